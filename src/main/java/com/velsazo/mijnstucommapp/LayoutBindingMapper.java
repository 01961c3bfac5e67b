/*
 * Turns a layout id and the root view inflated from it into the matching ViewDataBinding subclass,
 * for a fixed set of the app's layouts. When the class loads, the static block fills layoutCodes
 * with one code from 1 to 199 per layout id. getDataBinder looks up the code, requires the root
 * view to carry a non-null tag, and passes the code and tag to one of four helpers chosen by (code
 * - 1) / 50. In that helper a switch compares the tag with the exact expected string and then
 * constructs the binding. layoutCodes is the only shared state and is written only in the static
 * block; getDataBinder and getLayoutId only read it, getLayoutId to map a root tag back to a
 * layout id by reflection on R.layout. convertBrIdToString scans the public fields of BR for a
 * value, and collectDependencies returns a list holding one further mapper.
 */
package com.velsazo.mijnstucommapp;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import com.velsazo.mijnstucommapp.databinding.AbsenceFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.CalendarItemBinding;
import com.velsazo.mijnstucommapp.databinding.LoginFormBinding;
import com.velsazo.mijnstucommapp.databinding.ActivityLoginExternalBinding;
import com.velsazo.mijnstucommapp.databinding.ActivityLoginLdapBinding;
import com.velsazo.mijnstucommapp.databinding.ActivityLoginSsoBinding;
import com.velsazo.mijnstucommapp.databinding.AttendanceFragmentBinding2;
import com.velsazo.mijnstucommapp.databinding.AttendanceListItemRecentAbsenceBinding;
import com.velsazo.mijnstucommapp.databinding.AttendanceBindingImpl;
import com.velsazo.mijnstucommapp.databinding.BetaTesterActivityBinding;
import com.velsazo.mijnstucommapp.databinding.BuddyBeginnerOverviewFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.BuddyDetailFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.BuddyBeginnerBindingImpl;
import com.velsazo.mijnstucommapp.databinding.BuddyProfileBinding2;
import com.velsazo.mijnstucommapp.databinding.BuddyStartFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.CampusMapHeaderBinding;
import com.velsazo.mijnstucommapp.databinding.FloorItemBindingImpl;
import com.velsazo.mijnstucommapp.databinding.CampusMapOverviewFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.CampusMapItemBindingImpl;
import com.velsazo.mijnstucommapp.databinding.CampusMapFloorBinding;
import com.velsazo.mijnstucommapp.databinding.TitleIconCardBinding;
import com.velsazo.mijnstucommapp.databinding.CardPlaceholderFullScreenBinding;
import com.velsazo.mijnstucommapp.databinding.CardPlaceholderFullScreenNoMarginBinding;
import com.velsazo.mijnstucommapp.databinding.CardPlaceholderStudentSupportBinding;
import com.velsazo.mijnstucommapp.databinding.CheckInListItemBinding;
import com.velsazo.mijnstucommapp.databinding.CheckInOverviewFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.ContactsOverviewFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.ContactsOverviewHeaderItemBinding;
import com.velsazo.mijnstucommapp.databinding.ContactItemBinding;
import com.velsazo.mijnstucommapp.databinding.CustomHeaderBindingImpl;
import com.velsazo.mijnstucommapp.databinding.DashboardDeprecatedNotificationCardBinding;
import com.velsazo.mijnstucommapp.databinding.DashboardEnrollmentProgressCardBinding2;
import com.velsazo.mijnstucommapp.databinding.DashboardEnrollmentProgressBinding;
import com.velsazo.mijnstucommapp.databinding.EnrollmentProgressItemBinding;
import com.velsazo.mijnstucommapp.databinding.DashboardFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.DashboardNewsRecyclerBinding;
import com.velsazo.mijnstucommapp.databinding.NewsItemBinding2;
import com.velsazo.mijnstucommapp.databinding.DashboardResultsCardBinding;
import com.velsazo.mijnstucommapp.databinding.DashboardResultsCardListItemBinding;
import com.velsazo.mijnstucommapp.databinding.DashboardTimetableCardBinding2;
import com.velsazo.mijnstucommapp.databinding.DashboardUpdateNotificationCardBinding;
import com.velsazo.mijnstucommapp.databinding.FullscreenOverlayBinding2;
import com.velsazo.mijnstucommapp.databinding.DisclaimerFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.DropdownCardBinding2;
import com.velsazo.mijnstucommapp.databinding.DynamicContentDropdownDialogItemBinding;
import com.velsazo.mijnstucommapp.databinding.DynamicContentDetailBinding;
import com.velsazo.mijnstucommapp.databinding.DynamicContentBinding;
import com.velsazo.mijnstucommapp.databinding.DynamicContentItemHeaderBinding;
import com.velsazo.mijnstucommapp.databinding.DynamicContentItemImageBinding;
import com.velsazo.mijnstucommapp.databinding.DynamicContentBinding2;
import com.velsazo.mijnstucommapp.databinding.DynamicContentItemUrlBinding;
import com.velsazo.mijnstucommapp.databinding.DynamicContentItemWhatsappBinding2;
import com.velsazo.mijnstucommapp.databinding.EventsDetailFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.EventsOverviewFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.EventItemBinding;
import com.velsazo.mijnstucommapp.databinding.ExamRegistrationFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.ExamRegistrationFragmentDetailBinding;
import com.velsazo.mijnstucommapp.databinding.ExamRegistrationListItemOverviewBinding2;
import com.velsazo.mijnstucommapp.databinding.ExamRegistrationOverlayBinding;
import com.velsazo.mijnstucommapp.databinding.TitleBinding;
import com.velsazo.mijnstucommapp.databinding.FaqFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.FaqListItemBinding;
import com.velsazo.mijnstucommapp.databinding.FollowFunctionAddPersonBinding2;
import com.velsazo.mijnstucommapp.databinding.FollowFunctionActivityAddPersonLoginCodeBinding;
import com.velsazo.mijnstucommapp.databinding.FollowFunctionActivityEditPersonBinding;
import com.velsazo.mijnstucommapp.databinding.FollowFunctionFragmentOverviewBinding;
import com.velsazo.mijnstucommapp.databinding.FollowFunctionImageViewLoginCodeBinding;
import com.velsazo.mijnstucommapp.databinding.FollowFunctionPersonItemBinding;
import com.velsazo.mijnstucommapp.databinding.FollowFunctionTitleItemBinding;
import com.velsazo.mijnstucommapp.databinding.ForcedUpdateOverlayBinding;
import com.velsazo.mijnstucommapp.databinding.FragmentNotificationsSettingsItemBinding;
import com.velsazo.mijnstucommapp.databinding.FragmentResultsListItemBinding2;
import com.velsazo.mijnstucommapp.databinding.SurveyItemBinding;
import com.velsazo.mijnstucommapp.databinding.FragmentWalkthroughSlideMvvmBinding;
import com.velsazo.mijnstucommapp.databinding.FullscreenImageActivityBinding;
import com.velsazo.mijnstucommapp.databinding.FullscreenOverlayBinding6;
import com.velsazo.mijnstucommapp.databinding.ItemGenericDetailBinding;
import com.velsazo.mijnstucommapp.databinding.LecturerInfoFragmentDetailBinding;
import com.velsazo.mijnstucommapp.databinding.LecturerInfoListItemBinding;
import com.velsazo.mijnstucommapp.databinding.LecturerOverviewCardSearchTabsBinding;
import com.velsazo.mijnstucommapp.databinding.LecturerOverviewFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.LecturerOverviewListHeaderBinding;
import com.velsazo.mijnstucommapp.databinding.LecturerOverviewListItemBinding;
import com.velsazo.mijnstucommapp.databinding.LoginActivityBinding;
import com.velsazo.mijnstucommapp.databinding.MainActivityBinding2;
import com.velsazo.mijnstucommapp.databinding.MoreMenuItemBinding2;
import com.velsazo.mijnstucommapp.databinding.ModalDialogFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.MoreMenuBinding;
import com.velsazo.mijnstucommapp.databinding.MyBuddyFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.NewsDetailFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.NewsOverviewFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.NewsOverviewItemBinding2;
import com.velsazo.mijnstucommapp.databinding.NoConfigOverlayBinding;
import com.velsazo.mijnstucommapp.databinding.NoInternetMessageBinding;
import com.velsazo.mijnstucommapp.databinding.NoInternetOverlayBinding;
import com.velsazo.mijnstucommapp.databinding.NotificationCenterFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.NotificationCenterListItemBinding2;
import com.velsazo.mijnstucommapp.databinding.NotificationSettingsFragmentOverviewBinding;
import com.velsazo.mijnstucommapp.databinding.ObsoleteOverlayBinding;
import com.velsazo.mijnstucommapp.databinding.PageIndicatorStudentCardBinding;
import com.velsazo.mijnstucommapp.databinding.WeightedLayoutBinding;
import com.velsazo.mijnstucommapp.databinding.PasscodeActivityBinding;
import com.velsazo.mijnstucommapp.databinding.PasscodeFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.PasscodeFragmentSettingsBinding;
import com.velsazo.mijnstucommapp.databinding.PresenceRegistrationFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.PrivacyFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.QrCodeScannerActivityBinding;
import com.velsazo.mijnstucommapp.databinding.QrCodeScannerRegisterOverlayBinding;
import com.velsazo.mijnstucommapp.databinding.RegistrationDropdownDialogItemBinding;
import com.velsazo.mijnstucommapp.databinding.RegistrationFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.RegistrationFragmentHeaderBinding;
import com.velsazo.mijnstucommapp.databinding.RegistrationFragmentItemBinding;
import com.velsazo.mijnstucommapp.databinding.ResultFragmentDetailBinding;
import com.velsazo.mijnstucommapp.databinding.SearchBarBinding;
import com.velsazo.mijnstucommapp.databinding.ResultsOverviewFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.ResultsOverviewListHeaderBinding2;
import com.velsazo.mijnstucommapp.databinding.RoomAvailabilityDetailFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.RoomAvailabilityOverviewFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.RoomAvailabilityOverviewListItemBinding;
import com.velsazo.mijnstucommapp.databinding.RoomAvailabilitySearchCardBinding;
import com.velsazo.mijnstucommapp.databinding.SettingThemeTypeDropdownDialogListItemBinding;
import com.velsazo.mijnstucommapp.databinding.SettingsFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.SettingsSectionCardBinding2;
import com.velsazo.mijnstucommapp.databinding.SettingsSectionRowBinding;
import com.velsazo.mijnstucommapp.databinding.SplashActivityBinding;
import com.velsazo.mijnstucommapp.databinding.SsoActivityBinding;
import com.velsazo.mijnstucommapp.databinding.StatusMessageFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.StudentCardContainerFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.StudentCardDetailItemBinding;
import com.velsazo.mijnstucommapp.databinding.StudentCardDropdownDialogListItemBinding;
import com.velsazo.mijnstucommapp.databinding.StudentCardOverviewFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.StudentCardPropertiesCardBinding;
import com.velsazo.mijnstucommapp.databinding.StudentCardPropertiesListFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.StudentLibraryCardFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.StudentSupportDetailFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.StudentSupportIssueReportOverlayBinding;
import com.velsazo.mijnstucommapp.databinding.StudentSupportOverviewAskQuestionsCardBinding;
import com.velsazo.mijnstucommapp.databinding.StudentSupportOverviewFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.StudentSupportOverviewHeaderItemBinding;
import com.velsazo.mijnstucommapp.databinding.StudentSupportOverviewQuestionItemBinding;
import com.velsazo.mijnstucommapp.databinding.StudentSupportReportIssueActivityBinding;
import com.velsazo.mijnstucommapp.databinding.StudentSupportReportIssueDropdownDialogListItemBinding;
import com.velsazo.mijnstucommapp.databinding.StudentSupportReportIssueBindingImpl;
import com.velsazo.mijnstucommapp.databinding.StudyProgressDetailFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.StudyProgressDetailListItemBinding2;
import com.velsazo.mijnstucommapp.databinding.StudyProgressListItemHeaderRowBinding;
import com.velsazo.mijnstucommapp.databinding.StudyProgressListItemRowBinding;
import com.velsazo.mijnstucommapp.databinding.StudyProgressOverviewFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.StudyProgressProgramCardBinding2;
import com.velsazo.mijnstucommapp.databinding.StudyprogressDetailDropdownDialogListItemBinding;
import com.velsazo.mijnstucommapp.databinding.StudyprogressDropdownDialogListItemBinding;
import com.velsazo.mijnstucommapp.databinding.SurveyActivityBinding;
import com.velsazo.mijnstucommapp.databinding.SurveyOverviewFragmentBinding2;
import com.velsazo.mijnstucommapp.databinding.TalentDetailCallMeActivityBinding;
import com.velsazo.mijnstucommapp.databinding.TalentDetailCallMeDropdownDialogListItemBinding;
import com.velsazo.mijnstucommapp.databinding.TalentDetailBindingImpl;
import com.velsazo.mijnstucommapp.databinding.TalentDetailSubviewTabCompanyBinding;
import com.velsazo.mijnstucommapp.databinding.TalentDetailSubviewTabFunctionBinding;
import com.velsazo.mijnstucommapp.databinding.TalentLocationRadiusCircleBinding;
import com.velsazo.mijnstucommapp.databinding.TalentOverviewFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.TalentOverviewListItemBinding;
import com.velsazo.mijnstucommapp.databinding.TalentStartFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.TalentWizardActivityBinding;
import com.velsazo.mijnstucommapp.databinding.TalentWizardListItemStepChoiceBinding;
import com.velsazo.mijnstucommapp.databinding.TalentWizardListItemStepLocationBinding;
import com.velsazo.mijnstucommapp.databinding.TalentWizardListItemStepMultipleChoiceBinding;
import com.velsazo.mijnstucommapp.databinding.TalentWizardStepFragmentInterestsBinding;
import com.velsazo.mijnstucommapp.databinding.TalentWizardStepFragmentLocationBinding;
import com.velsazo.mijnstucommapp.databinding.TalentWizardStepFragmentMultipleChoiceBinding;
import com.velsazo.mijnstucommapp.databinding.TalentWizardStepFragmentPreferencesBinding;
import com.velsazo.mijnstucommapp.databinding.TalentWizardStepFragmentSingleChoiceBinding;
import com.velsazo.mijnstucommapp.databinding.TalentWizardStepInterestSelectedBinding;
import com.velsazo.mijnstucommapp.databinding.TalentWizardStepListItemInterestBinding;
import com.velsazo.mijnstucommapp.databinding.TimetableCardEventItemLayoutBinding;
import com.velsazo.mijnstucommapp.databinding.TimetableCardTransparentHeaderOverlayBinding;
import com.velsazo.mijnstucommapp.databinding.TimetableCardBinding;
import com.velsazo.mijnstucommapp.databinding.TimetableEventCardLayoutBinding;
import com.velsazo.mijnstucommapp.databinding.TimetableEventDetailLayoutBinding;
import com.velsazo.mijnstucommapp.databinding.TimetableOverviewBinding;
import com.velsazo.mijnstucommapp.databinding.TimetableMonthViewBinding;
import com.velsazo.mijnstucommapp.databinding.TimetableNewDayHeaderBinding2;
import com.velsazo.mijnstucommapp.databinding.TimetableOverviewEventNewBinding;
import com.velsazo.mijnstucommapp.databinding.TimetableOverviewFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.TimetableOverviewRowItemBinding;
import com.velsazo.mijnstucommapp.databinding.TimetableRowViewBinding;
import com.velsazo.mijnstucommapp.databinding.TimetableSettingsFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.TimetableSubscriptionDetailFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.TimetableSubscriptionDetailItemBinding;
import com.velsazo.mijnstucommapp.databinding.TimetableSubscriptionItemBinding;
import com.velsazo.mijnstucommapp.databinding.TimetableSubscriptionSearchResultItemBinding2;
import com.velsazo.mijnstucommapp.databinding.TimetableSubscriptionSearchSearchCardBinding;
import com.velsazo.mijnstucommapp.databinding.TimetableSubscriptionSearchOptionItemBinding;
import com.velsazo.mijnstucommapp.databinding.TimetableSubscriptionWizardActivityBinding;
import com.velsazo.mijnstucommapp.databinding.TimetableSubscriptionWizardListItemBinding;
import com.velsazo.mijnstucommapp.databinding.SubscriptionWizardSearchResultBinding;
import com.velsazo.mijnstucommapp.databinding.TimetableSubscriptionsSearchDropdownDialogListItemBinding;
import com.velsazo.mijnstucommapp.databinding.TimetableSubscriptionSearchBinding;
import com.velsazo.mijnstucommapp.databinding.WalkThroughActivityBinding;
import com.velsazo.mijnstucommapp.databinding.WhatsNewActivityBinding;
import com.velsazo.mijnstucommapp.databinding.WhatsNewListItemBinding;
import com.velsazo.mijntio.R;

import java.util.ArrayList;
import java.util.List;

/**
 *  Contains a map of our data binding objects<br>
 *  Acts as a factory for data binding bindings and inflate those from layouts
 */
public class LayoutBindingMapper extends DataBinderMapper {

    /**
     * Maps layout resource ids to internal binding indices (1..199)
     */
    private static final SparseIntArray layoutCodes = new SparseIntArray(199);

    static {
        // Each layout gets a fixed code from 1 to 199, and each code must equal the case label
        // that builds its binding. getDataBinder() picks the helper method by (code - 1) / 50, so a code also
        // fixes which helper must hold its case. Codes start at 1 because SparseIntArray.get
        // returns 0 for a missing key, and getDataBinder() reads 0 as "not mapped". If a layout id is put
        // twice, the later put replaces the earlier one. Renumbering an entry means moving its
        // case too, possibly into another helper.
        layoutCodes.put(R.layout.absence_fragment, 1);
        // The order of these puts does not affect lookups, because SparseIntArray keeps its keys
        // sorted by layout id and finds them by binary search. Only the pairing of each layout id
        // with its code matters, and each code must have a case in the helper its group selects.
        layoutCodes.put(R.layout.activity_login_demo, 2);
        layoutCodes.put(R.layout.activity_login_external, 3);
        layoutCodes.put(R.layout.activity_login_ldap, 4);
        layoutCodes.put(R.layout.activity_login_sso, 5);
        layoutCodes.put(R.layout.attendance_fragment, 6);
        layoutCodes.put(R.layout.attendance_list_item_recent_absence, 7);
        layoutCodes.put(R.layout.attendance_progress_bar, 8);
        layoutCodes.put(R.layout.beta_tester_activity, 9);
        layoutCodes.put(R.layout.buddy_beginner_overview_fragment, 10);
        layoutCodes.put(R.layout.buddy_detail_fragment, 11);
        layoutCodes.put(R.layout.buddy_overview_list_item, 12);
        layoutCodes.put(R.layout.buddy_profile_fragment, 13);
        layoutCodes.put(R.layout.buddy_start_fragment, 14);
        layoutCodes.put(R.layout.campus_map_detail_fragment, 15);
        layoutCodes.put(R.layout.campus_map_floors_dropdown_dialog_list_item, 16);
        layoutCodes.put(R.layout.campus_map_overview_fragment, 17);
        layoutCodes.put(R.layout.campus_map_overview_list_item, 18);
        layoutCodes.put(R.layout.campus_map_overview_sub_list_item, 19);
        layoutCodes.put(R.layout.card_placeholder, 20);
        layoutCodes.put(R.layout.card_placeholder_full_screen, 21);
        layoutCodes.put(R.layout.card_placeholder_full_screen_no_margin, 22);
        layoutCodes.put(R.layout.card_placeholder_student_support, 23);
        layoutCodes.put(R.layout.check_in_list_item, 24);
        layoutCodes.put(R.layout.check_in_overview_fragment, 25);
        layoutCodes.put(R.layout.contacts_overview_fragment, 26);
        layoutCodes.put(R.layout.contacts_overview_header_item, 27);
        layoutCodes.put(R.layout.contacts_overview_list_item, 28);
        layoutCodes.put(R.layout.custom_header, 29);
        layoutCodes.put(R.layout.dashboard_deprecated_notification_card, 30);
        layoutCodes.put(R.layout.dashboard_enrollment_progress_card, 31);
        layoutCodes.put(R.layout.dashboard_enrollment_progress_card_item_layout, 32);
        layoutCodes.put(R.layout.dashboard_enrollment_progress_status_action_list_item, 33);
        layoutCodes.put(R.layout.dashboard_fragment, 34);
        layoutCodes.put(R.layout.dashboard_news_recycler, 35);
        layoutCodes.put(R.layout.dashboard_news_recycler_card_item, 36);
        layoutCodes.put(R.layout.dashboard_results_card, 37);
        layoutCodes.put(R.layout.dashboard_results_card_list_item, 38);
        layoutCodes.put(R.layout.dashboard_timetable_card, 39);
        layoutCodes.put(R.layout.dashboard_update_notification_card, 40);
        layoutCodes.put(R.layout.deprecated_overlay, 41);
        layoutCodes.put(R.layout.disclaimer_fragment, 42);
        layoutCodes.put(R.layout.dropdown_card, 43);
        layoutCodes.put(R.layout.dynamic_content_dropdown_dialog_item, 44);
        layoutCodes.put(R.layout.dynamic_content_fragment, 45);
        layoutCodes.put(R.layout.dynamic_content_fragment_header, 46);
        layoutCodes.put(R.layout.dynamic_content_item_header, 47);
        layoutCodes.put(R.layout.dynamic_content_item_image, 48);
        layoutCodes.put(R.layout.dynamic_content_item_text, 49);
        // Code 50 is the last one for the first helper: (50 - 1) / 50 = 0.
        layoutCodes.put(R.layout.dynamic_content_item_url, 50);
        // Code 51 starts the second group: (51 - 1) / 50 = 1, so its case must live in
        // createBindingFor51To100.
        layoutCodes.put(R.layout.dynamic_content_item_whatsapp, 51);
        layoutCodes.put(R.layout.events_detail_fragment, 52);
        layoutCodes.put(R.layout.events_overview_fragment, 53);
        layoutCodes.put(R.layout.events_overview_item, 54);
        layoutCodes.put(R.layout.exam_registration_fragment, 55);
        layoutCodes.put(R.layout.exam_registration_fragment_detail, 56);
        layoutCodes.put(R.layout.exam_registration_list_item_overview, 57);
        layoutCodes.put(R.layout.exam_registration_overlay, 58);
        layoutCodes.put(R.layout.exam_registration_overview_list_header, 59);
        layoutCodes.put(R.layout.faq_fragment, 60);
        layoutCodes.put(R.layout.faq_list_item, 61);
        layoutCodes.put(R.layout.follow_function_activity_add_person, 62);
        layoutCodes.put(R.layout.follow_function_activity_add_person_login_code, 63);
        layoutCodes.put(R.layout.follow_function_activity_edit_person, 64);
        layoutCodes.put(R.layout.follow_function_fragment_overview, 65);
        layoutCodes.put(R.layout.follow_function_image_view_login_code, 66);
        layoutCodes.put(R.layout.follow_function_person_following_item, 67);
        layoutCodes.put(R.layout.follow_function_title_item, 68);
        layoutCodes.put(R.layout.forced_update_overlay, 69);
        layoutCodes.put(R.layout.fragment_notifications_settings_item, 70);
        layoutCodes.put(R.layout.fragment_results_list_item, 71);
        layoutCodes.put(R.layout.fragment_survey_overview_list_item, 72);
        layoutCodes.put(R.layout.fragment_walkthrough_slide_mvvm, 73);
        layoutCodes.put(R.layout.fullscreen_image_activity, 74);
        layoutCodes.put(R.layout.fullscreen_overlay_fragment, 75);
        layoutCodes.put(R.layout.item_generic_detail, 76);
        layoutCodes.put(R.layout.lecturer_info_fragment_detail, 77);
        layoutCodes.put(R.layout.lecturer_info_list_item, 78);
        layoutCodes.put(R.layout.lecturer_overview_card_search_tabs, 79);
        layoutCodes.put(R.layout.lecturer_overview_fragment, 80);
        layoutCodes.put(R.layout.lecturer_overview_list_header, 81);
        layoutCodes.put(R.layout.lecturer_overview_list_item, 82);
        layoutCodes.put(R.layout.login_activity, 83);
        layoutCodes.put(R.layout.main_activity, 84);
        layoutCodes.put(R.layout.menu_more_list_item, 85);
        layoutCodes.put(R.layout.modal_dialog_fragment, 86);
        layoutCodes.put(R.layout.more_menu_fragment, 87);
        layoutCodes.put(R.layout.my_buddy_fragment, 88);
        layoutCodes.put(R.layout.news_detail_fragment, 89);
        layoutCodes.put(R.layout.news_overview_fragment, 90);
        layoutCodes.put(R.layout.news_overview_item, 91);
        layoutCodes.put(R.layout.no_config_overlay, 92);
        layoutCodes.put(R.layout.no_internet_message, 93);
        layoutCodes.put(R.layout.no_internet_overlay, 94);
        layoutCodes.put(R.layout.notification_center_fragment, 95);
        layoutCodes.put(R.layout.notification_center_list_item, 96);
        layoutCodes.put(R.layout.notification_settings_fragment_overview, 97);
        layoutCodes.put(R.layout.obsolete_overlay, 98);
        layoutCodes.put(R.layout.page_indicator_student_card, 99);
        // (100 - 1) / 50 = 1 keeps code 100 in the second helper as its last case, not in the
        // third.
        layoutCodes.put(R.layout.page_progress_bar, 100);
        // (101 - 1) / 50 = 2, so code 101 opens the third helper.
        layoutCodes.put(R.layout.passcode_activity, 101);
        layoutCodes.put(R.layout.passcode_fragment, 102);
        layoutCodes.put(R.layout.passcode_fragment_settings, 103);
        layoutCodes.put(R.layout.presence_registration_fragment, 104);
        layoutCodes.put(R.layout.privacy_fragment, 105);
        layoutCodes.put(R.layout.qr_code_scanner_activity, 106);
        layoutCodes.put(R.layout.qr_code_scanner_register_overlay, 107);
        layoutCodes.put(R.layout.registration_dropdown_dialog_item, 108);
        layoutCodes.put(R.layout.registration_fragment, 109);
        layoutCodes.put(R.layout.registration_fragment_header, 110);
        layoutCodes.put(R.layout.registration_fragment_item, 111);
        layoutCodes.put(R.layout.result_fragment_detail, 112);
        layoutCodes.put(R.layout.results_card_search_tabs, 113);
        layoutCodes.put(R.layout.results_overview_fragment, 114);
        layoutCodes.put(R.layout.results_overview_list_header, 115);
        layoutCodes.put(R.layout.room_availability_detail_fragment, 116);
        layoutCodes.put(R.layout.room_availability_overview_fragment, 117);
        layoutCodes.put(R.layout.room_availability_overview_list_item, 118);
        layoutCodes.put(R.layout.room_availability_search_card, 119);
        layoutCodes.put(R.layout.setting_theme_type_dropdown_dialog_list_item, 120);
        layoutCodes.put(R.layout.settings_fragment, 121);
        layoutCodes.put(R.layout.settings_section_card, 122);
        layoutCodes.put(R.layout.settings_section_row, 123);
        layoutCodes.put(R.layout.splash_activity, 124);
        layoutCodes.put(R.layout.sso_activity, 125);
        layoutCodes.put(R.layout.status_message_fragment, 126);
        layoutCodes.put(R.layout.student_card_container_fragment, 127);
        layoutCodes.put(R.layout.student_card_detail_item, 128);
        layoutCodes.put(R.layout.student_card_dropdown_dialog_list_item, 129);
        layoutCodes.put(R.layout.student_card_overview_fragment, 130);
        layoutCodes.put(R.layout.student_card_properties_card, 131);
        layoutCodes.put(R.layout.student_card_properties_list_fragment, 132);
        layoutCodes.put(R.layout.student_library_card_fragment, 133);
        layoutCodes.put(R.layout.student_support_detail_fragment, 134);
        layoutCodes.put(R.layout.student_support_issue_report_overlay, 135);
        layoutCodes.put(R.layout.student_support_overview_ask_questions_card, 136);
        layoutCodes.put(R.layout.student_support_overview_fragment, 137);
        layoutCodes.put(R.layout.student_support_overview_header_item, 138);
        layoutCodes.put(R.layout.student_support_overview_question_item, 139);
        layoutCodes.put(R.layout.student_support_report_issue_activity, 140);
        layoutCodes.put(R.layout.student_support_report_issue_dropdown_dialog_list_item, 141);
        layoutCodes.put(R.layout.student_support_report_issue_form, 142);
        layoutCodes.put(R.layout.study_progress_detail_fragment, 143);
        layoutCodes.put(R.layout.study_progress_detail_list_item, 144);
        layoutCodes.put(R.layout.study_progress_list_item_header_row, 145);
        layoutCodes.put(R.layout.study_progress_list_item_row, 146);
        layoutCodes.put(R.layout.study_progress_overview_fragment, 147);
        layoutCodes.put(R.layout.study_progress_program_card, 148);
        layoutCodes.put(R.layout.studyprogress_detail_dropdown_dialog_list_item, 149);
        // Code 150 gives (150 - 1) / 50 = 2 and is the last case of createBindingFor101To150.
        layoutCodes.put(R.layout.studyprogress_dropdown_dialog_list_item, 150);
        // Code 151 gives (151 - 1) / 50 = 3 and is the first case of the last helper.
        layoutCodes.put(R.layout.survey_activity, 151);
        layoutCodes.put(R.layout.survey_overview_fragment, 152);
        layoutCodes.put(R.layout.talent_detail_call_me_activity, 153);
        layoutCodes.put(R.layout.talent_detail_call_me_dropdown_dialog_list_item, 154);
        layoutCodes.put(R.layout.talent_detail_fragment, 155);
        layoutCodes.put(R.layout.talent_detail_subview_tab_company, 156);
        layoutCodes.put(R.layout.talent_detail_subview_tab_function, 157);
        layoutCodes.put(R.layout.talent_location_radius_circle, 158);
        layoutCodes.put(R.layout.talent_overview_fragment, 159);
        layoutCodes.put(R.layout.talent_overview_list_item, 160);
        layoutCodes.put(R.layout.talent_start_fragment, 161);
        layoutCodes.put(R.layout.talent_wizard_activity, 162);
        layoutCodes.put(R.layout.talent_wizard_list_item_step_choice, 163);
        layoutCodes.put(R.layout.talent_wizard_list_item_step_location, 164);
        layoutCodes.put(R.layout.talent_wizard_list_item_step_multiple_choice, 165);
        layoutCodes.put(R.layout.talent_wizard_step_fragment_interests, 166);
        layoutCodes.put(R.layout.talent_wizard_step_fragment_location, 167);
        layoutCodes.put(R.layout.talent_wizard_step_fragment_multiple_choice, 168);
        layoutCodes.put(R.layout.talent_wizard_step_fragment_preferences, 169);
        layoutCodes.put(R.layout.talent_wizard_step_fragment_single_choice, 170);
        layoutCodes.put(R.layout.talent_wizard_step_interest_selected, 171);
        layoutCodes.put(R.layout.talent_wizard_step_list_item_interest, 172);
        layoutCodes.put(R.layout.timetable_card_event_item_layout, 173);
        layoutCodes.put(R.layout.timetable_card_transparent_header_overlay, 174);
        layoutCodes.put(R.layout.timetable_card_week_item, 175);
        layoutCodes.put(R.layout.timetable_event_card_layout, 176);
        layoutCodes.put(R.layout.timetable_event_detail_layout, 177);
        layoutCodes.put(R.layout.timetable_fragment, 178);
        layoutCodes.put(R.layout.timetable_month_view, 179);
        layoutCodes.put(R.layout.timetable_new_day_header, 180);
        layoutCodes.put(R.layout.timetable_overview_event_new, 181);
        layoutCodes.put(R.layout.timetable_overview_fragment, 182);
        layoutCodes.put(R.layout.timetable_overview_row_item_view, 183);
        layoutCodes.put(R.layout.timetable_row_view, 184);
        layoutCodes.put(R.layout.timetable_settings_fragment, 185);
        layoutCodes.put(R.layout.timetable_subscription_detail_fragment, 186);
        layoutCodes.put(R.layout.timetable_subscription_detail_item, 187);
        layoutCodes.put(R.layout.timetable_subscription_item, 188);
        layoutCodes.put(R.layout.timetable_subscription_search_result_item, 189);
        layoutCodes.put(R.layout.timetable_subscription_search_search_card, 190);
        layoutCodes.put(R.layout.timetable_subscription_search_timetable_option_item, 191);
        layoutCodes.put(R.layout.timetable_subscription_wizard_activity, 192);
        layoutCodes.put(R.layout.timetable_subscription_wizard_list_item, 193);
        layoutCodes.put(R.layout.timetable_subscription_wizard_result_item, 194);
        layoutCodes.put(R.layout.timetable_subscriptions_search_dropdown_dialog_list_item, 195);
        layoutCodes.put(R.layout.timetable_subscriptions_search_fragment, 196);
        layoutCodes.put(R.layout.walk_through_activity, 197);
        layoutCodes.put(R.layout.whats_new_activity, 198);
        // 199 is the highest code. It matches the SparseIntArray's initial capacity, so filling
        // the map needs no resize. (199 - 1) / 50 = 3 selects the last helper. A code of 200 would
        // also land there but has no case, so getDataBinder() would return null for it. Codes from 201 give
        // group 4, which getDataBinder() does not handle, so they return null as well.
        layoutCodes.put(R.layout.whats_new_list_item, 199);
    }

    /**
     * Get a binding object from a layout
     * @param view Inflated layout
     * @param layoutId Layout id
     * @return ViewDataBinding object, or null for an unknown layout
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: the id stored with 34 (dashboard_fragment) yields 34. An id that was never put
        // yields the default of 0 and skips the whole block below.
        int localizedLayoutId = layoutCodes.get(layoutId);
        // The static block stores only codes from 1 to 199, so this test is the same as asking
        // whether the layout id is in the table. An unknown layout therefore returns null even
        // when its view has no tag.
        if (localizedLayoutId > 0) {
            // The tag is read once and that same object is handed to the helper, so the null test
            // here and the string comparison in the case see the same value.
            final Object tag = view.getTag();
            if (tag == null) {
                // A mapped layout whose root view has no tag stops here, before any helper runs.
                // The helper cases therefore never receive a null tag.
                throw new RuntimeException("view must have a tag");
            }

            // Integer division groups the codes in fifties: 1 gives 0, 50 gives 49 / 50 = 0, 51
            // gives 1, 100 gives 1, 101 gives 2, 150 gives 2, 151 gives 3 and 199 gives 3.
            // Subtracting 1 first keeps each multiple of 50 in the group below it instead of
            // starting the next one.
            switch ((localizedLayoutId - 1) / 50) {
                case 0:
                    // The first helper's cases cover codes 1 to 50 exactly, so for a code from
                    // this group the call either returns a binding or throws on a wrong tag.
                    return createBindingFor1To50(component, view, localizedLayoutId, tag);
                case 1:
                    // Codes 51 to 100. The tag passed on is the object read above, unchanged.
                    return createBindingFor51To100(component, view, localizedLayoutId, tag);
                case 2:
                    // Codes 101 to 150, handled the same way as the other groups.
                    return createBindingFor101To150(component, view, localizedLayoutId, tag);
                case 3:
                    // Codes 151 to 199. With the table as it stands this is the highest group any
                    // stored code can reach.
                    return createBindingFor151To199(component, view, localizedLayoutId, tag);
            }
        }
        // Reached for layout ids missing from layoutCodes, and for any stored code whose group
        // falls outside 0 to 3. With codes capped at 199, the second case cannot come from the
        // current table.
        return null;
    }

    /**
     * Checks that the first of the given views has a tag when the layout is known;
     * no binding is created from a list of views
     * @param views List of layouts
     * @param layoutId Layout id
     * @return always null
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns before views[0] is read, so the index below cannot go out
        // of bounds.
        if (views == null || views.length == 0) {
            return null;
        }

        // Same lookup as in the other getDataBinder(). A missing layout id yields 0 and skips the tag check.
        int localizedLayoutId = layoutCodes.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the first view's tag is read. Tags on later views in the array are never
            // examined.
            final Object tag = views[0].getTag();
            if (tag == null) {
                // Like getDataBinder(), a mapped layout whose first view has no tag throws here rather than
                // returning null.
                throw new RuntimeException("view must have a tag");
            }
        }

        // Every path that does not throw ends here, so this overload never hands a binding back to
        // its caller.
        return null;
    }


    /**
     * Maps a root view's tag "layout/<name>_0" back to the layout id, for layouts this mapper knows.
     */
    @Override
    public int getLayoutId(String tag) {
        // All three tests must pass. A null tag, a tag without the "layout/" prefix or one not
        // ending in "_0" returns 0 with no reflection. Because "/" is not "_", any tag that passes
        // both string tests has at least nine characters, so the substring bounds below never
        // cross.
        if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
            return 0;
        }
        try {
            // substring(7, length - 2) drops the seven characters of "layout/" and the two of
            // "_0", so "layout/faq_fragment_0" gives "faq_fragment". getField looks up a public
            // field of that name on R.layout, and getInt(null) reads it as a static int.
            int layoutId = R.layout.class.getField(tag.substring(7, tag.length() - 2)).getInt(null);
            // Checking the result against layoutCodes means a name that exists on R.layout but was
            // never put in the static block still gives 0. A hit returns the layout id itself, not
            // its code.
            return layoutCodes.get(layoutId) > 0 ? layoutId : 0;
        } catch (ReflectiveOperationException e) {
            // NoSuchFieldException, thrown for a name with no field, and IllegalAccessException
            // both extend ReflectiveOperationException, so either one becomes 0 instead of
            // propagating.
            return 0;
        }
    }

    /**
     * Names a variable id by its BR field, or null when BR has none for it.
     */
    @Override
    public String convertBrIdToString(int localId) {
        // getFields returns only public fields, in no guaranteed order. If two fields held the
        // same int, which name comes back would depend on that order.
        for (java.lang.reflect.Field field : BR.class.getFields()) {
            try {
                // getInt(null) reads the field as a static value. The first field whose value
                // equals localId ends the loop with its name.
                if (field.getInt(null) == localId) {
                    return field.getName();
                }
            } catch (IllegalAccessException e) {
                // An access failure on any one field ends the whole scan with null. Fields after
                // it are not tried, even if one of them would match.
                return null;
            }
        }
        // Reached when no public field holds localId, including when the class has no public
        // fields.
        return null;
    }

    /**
     * Returns a new list on every call holding one new baseAdapters DataBinderMapperImpl instance. The
     * capacity of 1 matches the single add.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // A new instance is built on each call. Nothing in this class caches it, so two calls
        // return two separate dependency objects.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }


    /**
     * Builds the binding for codes 1 to 50; getDataBinder() only calls this for (code - 1) / 50 == 0. Each
     * case accepts only the exact tag string "layout/" + layout name + "_0". The string literal is
     * the receiver of equals, so a tag that is not a String, or one from another layout, never
     * matches and reaches the throw. The exception message shows the tag's string form. A code
     * with no case here falls out of the switch and returns null.
     */
    private ViewDataBinding createBindingFor1To50(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
        // Switch based on identifier and do a tag check before returning new binding object
        switch (localizedLayoutId) {
            // Code 1 is the lowest in the table, because 0 stands for a missing key. (1 - 1) / 50
            // = 0 sends it here.
            case  1: {
                // Only the exact tag string passes. A tag belonging to a different layout, or a
                // tag object that is not a String, falls through to the throw.
                if ("layout/absence_fragment_0".equals(tag)) {
                    // The binding is built from the caller's component and the tagged root view.
                    // This mapper keeps no reference to it afterwards.
                    return new AbsenceFragmentBinding(component, view);
                }
                // IllegalArgumentException is unchecked and leaves getDataBinder without a result.
                // An unknown layout id behaves differently and simply yields null there.
                throw new IllegalArgumentException("The tag for absence_fragment is invalid. Received: " + tag);
            }
            // Code 2 is activity_login_demo, but the class built is LoginFormBinding, whose name
            // does not follow the layout's. Renaming either side means editing this case and the
            // import.
            case  2: {
                if ("layout/activity_login_demo_0".equals(tag)) {
                    return new LoginFormBinding(component, view);
                }
                // The message names the layout rather than the code, so a failure can be traced
                // back to its entry in the static block by layout name.
                throw new IllegalArgumentException("The tag for activity_login_demo is invalid. Received: " + tag);
            }
            // Code 3, still in the first group: (3 - 1) / 50 = 0.
            case  3: {
                if ("layout/activity_login_external_0".equals(tag)) {
                    return new ActivityLoginExternalBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_login_external is invalid. Received: " + tag);
            }
            // Code 4, the activity_login_ldap entry of the static block.
            case  4: {
                if ("layout/activity_login_ldap_0".equals(tag)) {
                    return new ActivityLoginLdapBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_login_ldap is invalid. Received: " + tag);
            }
            // Code 5. The case label, the put value and the layout name inside the tag must all
            // agree for this branch to return a binding.
            case  5: {
                if ("layout/activity_login_sso_0".equals(tag)) {
                    return new ActivityLoginSsoBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_login_sso is invalid. Received: " + tag);
            }
            // Code 6 builds AttendanceFragmentBinding2, whose trailing 2 has no counterpart in the
            // layout name.
            case  6: {
                if ("layout/attendance_fragment_0".equals(tag)) {
                    return new AttendanceFragmentBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for attendance_fragment is invalid. Received: " + tag);
            }
            // Code 7 follows its layout name directly: attendance_list_item_recent_absence gives
            // AttendanceListItemRecentAbsenceBinding.
            case  7: {
                if ("layout/attendance_list_item_recent_absence_0".equals(tag)) {
                    return new AttendanceListItemRecentAbsenceBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for attendance_list_item_recent_absence is invalid. Received: " + tag);
            }
            // Code 8 maps attendance_progress_bar to AttendanceBindingImpl, so searching for a
            // class named after this layout will not find it.
            case  8: {
                if ("layout/attendance_progress_bar_0".equals(tag)) {
                    return new AttendanceBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for attendance_progress_bar is invalid. Received: " + tag);
            }
            // Code 9: (9 - 1) / 50 = 0.
            case  9: {
                if ("layout/beta_tester_activity_0".equals(tag)) {
                    return new BetaTesterActivityBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for beta_tester_activity is invalid. Received: " + tag);
            }
            // Code 10, the buddy_beginner_overview_fragment entry.
            case  10: {
                if ("layout/buddy_beginner_overview_fragment_0".equals(tag)) {
                    return new BuddyBeginnerOverviewFragmentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for buddy_beginner_overview_fragment is invalid. Received: " + tag);
            }
            // Code 11. equals compares every character, so the tag must match in case and suffix
            // as well.
            case  11: {
                if ("layout/buddy_detail_fragment_0".equals(tag)) {
                    return new BuddyDetailFragmentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for buddy_detail_fragment is invalid. Received: " + tag);
            }
            // Code 12: buddy_overview_list_item is built as BuddyBeginnerBindingImpl, a class name
            // that does not follow the layout name.
            case  12: {
                if ("layout/buddy_overview_list_item_0".equals(tag)) {
                    return new BuddyBeginnerBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for buddy_overview_list_item is invalid. Received: " + tag);
            }
            // Code 13 builds BuddyProfileBinding2 for buddy_profile_fragment.
            case  13: {
                if ("layout/buddy_profile_fragment_0".equals(tag)) {
                    return new BuddyProfileBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for buddy_profile_fragment is invalid. Received: " + tag);
            }
            // Code 14, buddy_start_fragment: (14 - 1) / 50 = 0.
            case  14: {
                if ("layout/buddy_start_fragment_0".equals(tag)) {
                    return new BuddyStartFragmentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for buddy_start_fragment is invalid. Received: " + tag);
            }
            // Code 15: campus_map_detail_fragment produces CampusMapHeaderBinding, not a class
            // named after the detail fragment.
            case  15: {
                if ("layout/campus_map_detail_fragment_0".equals(tag)) {
                    return new CampusMapHeaderBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for campus_map_detail_fragment is invalid. Received: " + tag);
            }
            // Code 16 returns FloorItemBindingImpl for the floors dropdown dialog list item.
            case  16: {
                if ("layout/campus_map_floors_dropdown_dialog_list_item_0".equals(tag)) {
                    return new FloorItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for campus_map_floors_dropdown_dialog_list_item is invalid. Received: " + tag);
            }
            // Code 17: (17 - 1) / 50 = 0.
            case  17: {
                if ("layout/campus_map_overview_fragment_0".equals(tag)) {
                    return new CampusMapOverviewFragmentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for campus_map_overview_fragment is invalid. Received: " + tag);
            }
            // Code 18 returns CampusMapItemBindingImpl for campus_map_overview_list_item.
            case  18: {
                if ("layout/campus_map_overview_list_item_0".equals(tag)) {
                    return new CampusMapItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for campus_map_overview_list_item is invalid. Received: " + tag);
            }
            // Code 19: the overview sub list item layout is built as CampusMapFloorBinding.
            case  19: {
                if ("layout/campus_map_overview_sub_list_item_0".equals(tag)) {
                    return new CampusMapFloorBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for campus_map_overview_sub_list_item is invalid. Received: " + tag);
            }
            // Code 20: card_placeholder gives TitleIconCardBinding, while codes 21 to 23 use
            // classes named after their layouts.
            case  20: {
                if ("layout/card_placeholder_0".equals(tag)) {
                    return new TitleIconCardBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for card_placeholder is invalid. Received: " + tag);
            }
            // Code 21. The "_0" suffix is part of the exact match, so a tag with any other ending
            // is rejected.
            case  21: {
                if ("layout/card_placeholder_full_screen_0".equals(tag)) {
                    return new CardPlaceholderFullScreenBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for card_placeholder_full_screen is invalid. Received: " + tag);
            }
            // Code 22. Its tag differs from code 21's only by "_no_margin", and equals tells the
            // two apart.
            case  22: {
                if ("layout/card_placeholder_full_screen_no_margin_0".equals(tag)) {
                    return new CardPlaceholderFullScreenNoMarginBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for card_placeholder_full_screen_no_margin is invalid. Received: " + tag);
            }
            // Code 23: (23 - 1) / 50 = 0.
            case  23: {
                if ("layout/card_placeholder_student_support_0".equals(tag)) {
                    return new CardPlaceholderStudentSupportBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for card_placeholder_student_support is invalid. Received: " + tag);
            }
            // Code 24, check_in_list_item.
            case  24: {
                if ("layout/check_in_list_item_0".equals(tag)) {
                    return new CheckInListItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for check_in_list_item is invalid. Received: " + tag);
            }
            // Code 25, check_in_overview_fragment: (25 - 1) / 50 = 0.
            case  25: {
                if ("layout/check_in_overview_fragment_0".equals(tag)) {
                    return new CheckInOverviewFragmentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for check_in_overview_fragment is invalid. Received: " + tag);
            }
            // Code 26, contacts_overview_fragment.
            case  26: {
                if ("layout/contacts_overview_fragment_0".equals(tag)) {
                    return new ContactsOverviewFragmentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for contacts_overview_fragment is invalid. Received: " + tag);
            }
            // Code 27, the contacts header item.
            case  27: {
                if ("layout/contacts_overview_header_item_0".equals(tag)) {
                    return new ContactsOverviewHeaderItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for contacts_overview_header_item is invalid. Received: " + tag);
            }
            // Code 28: contacts_overview_list_item is built as ContactItemBinding.
            case  28: {
                if ("layout/contacts_overview_list_item_0".equals(tag)) {
                    return new ContactItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for contacts_overview_list_item is invalid. Received: " + tag);
            }
            // Code 29 returns CustomHeaderBindingImpl for custom_header.
            case  29: {
                if ("layout/custom_header_0".equals(tag)) {
                    return new CustomHeaderBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for custom_header is invalid. Received: " + tag);
            }
            // Code 30: (30 - 1) / 50 = 0.
            case  30: {
                if ("layout/dashboard_deprecated_notification_card_0".equals(tag)) {
                    return new DashboardDeprecatedNotificationCardBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dashboard_deprecated_notification_card is invalid. Received: " + tag);
            }
            // Code 31 builds DashboardEnrollmentProgressCardBinding2, which adds a 2 to the
            // layout-based name.
            case  31: {
                if ("layout/dashboard_enrollment_progress_card_0".equals(tag)) {
                    return new DashboardEnrollmentProgressCardBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for dashboard_enrollment_progress_card is invalid. Received: " + tag);
            }
            // Code 32: the card item layout gives DashboardEnrollmentProgressBinding, whose name
            // drops the card_item_layout part.
            case  32: {
                if ("layout/dashboard_enrollment_progress_card_item_layout_0".equals(tag)) {
                    return new DashboardEnrollmentProgressBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dashboard_enrollment_progress_card_item_layout is invalid. Received: " + tag);
            }
            // Code 33: the status action list item is built as EnrollmentProgressItemBinding.
            case  33: {
                if ("layout/dashboard_enrollment_progress_status_action_list_item_0".equals(tag)) {
                    return new EnrollmentProgressItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dashboard_enrollment_progress_status_action_list_item is invalid. Received: " + tag);
            }
            // Code 34, dashboard_fragment: (34 - 1) / 50 = 0.
            case  34: {
                if ("layout/dashboard_fragment_0".equals(tag)) {
                    return new DashboardFragmentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dashboard_fragment is invalid. Received: " + tag);
            }
            // Code 35, dashboard_news_recycler.
            case  35: {
                if ("layout/dashboard_news_recycler_0".equals(tag)) {
                    return new DashboardNewsRecyclerBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dashboard_news_recycler is invalid. Received: " + tag);
            }
            // Code 36: the news recycler card item is built as NewsItemBinding2.
            case  36: {
                if ("layout/dashboard_news_recycler_card_item_0".equals(tag)) {
                    return new NewsItemBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for dashboard_news_recycler_card_item is invalid. Received: " + tag);
            }
            // Code 37, dashboard_results_card.
            case  37: {
                if ("layout/dashboard_results_card_0".equals(tag)) {
                    return new DashboardResultsCardBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dashboard_results_card is invalid. Received: " + tag);
            }
            // Code 38, the results card list item: (38 - 1) / 50 = 0.
            case  38: {
                if ("layout/dashboard_results_card_list_item_0".equals(tag)) {
                    return new DashboardResultsCardListItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dashboard_results_card_list_item is invalid. Received: " + tag);
            }
            // Code 39 builds DashboardTimetableCardBinding2.
            case  39: {
                if ("layout/dashboard_timetable_card_0".equals(tag)) {
                    return new DashboardTimetableCardBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for dashboard_timetable_card is invalid. Received: " + tag);
            }
            // Code 40, dashboard_update_notification_card.
            case  40: {
                if ("layout/dashboard_update_notification_card_0".equals(tag)) {
                    return new DashboardUpdateNotificationCardBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dashboard_update_notification_card is invalid. Received: " + tag);
            }
            // Code 41: deprecated_overlay is built as FullscreenOverlayBinding2, not a class named
            // after the overlay.
            case  41: {
                if ("layout/deprecated_overlay_0".equals(tag)) {
                    return new FullscreenOverlayBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for deprecated_overlay is invalid. Received: " + tag);
            }
            // Code 42: (42 - 1) / 50 = 0.
            case  42: {
                if ("layout/disclaimer_fragment_0".equals(tag)) {
                    return new DisclaimerFragmentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for disclaimer_fragment is invalid. Received: " + tag);
            }
            // Code 43 builds DropdownCardBinding2 for dropdown_card.
            case  43: {
                if ("layout/dropdown_card_0".equals(tag)) {
                    return new DropdownCardBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for dropdown_card is invalid. Received: " + tag);
            }
            // Code 44, dynamic_content_dropdown_dialog_item.
            case  44: {
                if ("layout/dynamic_content_dropdown_dialog_item_0".equals(tag)) {
                    return new DynamicContentDropdownDialogItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dynamic_content_dropdown_dialog_item is invalid. Received: " + tag);
            }
            // Code 45: dynamic_content_fragment gives DynamicContentDetailBinding.
            case  45: {
                if ("layout/dynamic_content_fragment_0".equals(tag)) {
                    return new DynamicContentDetailBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dynamic_content_fragment is invalid. Received: " + tag);
            }
            // Code 46: the fragment header gives DynamicContentBinding. Code 49 builds
            // DynamicContentBinding2, so the two names differ only by the 2.
            case  46: {
                if ("layout/dynamic_content_fragment_header_0".equals(tag)) {
                    return new DynamicContentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dynamic_content_fragment_header is invalid. Received: " + tag);
            }
            // Code 47, dynamic_content_item_header.
            case  47: {
                if ("layout/dynamic_content_item_header_0".equals(tag)) {
                    return new DynamicContentItemHeaderBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dynamic_content_item_header is invalid. Received: " + tag);
            }
            // Code 48: (48 - 1) / 50 = 0.
            case  48: {
                if ("layout/dynamic_content_item_image_0".equals(tag)) {
                    return new DynamicContentItemImageBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dynamic_content_item_image is invalid. Received: " + tag);
            }
            // Code 49: dynamic_content_item_text is built as DynamicContentBinding2.
            case  49: {
                if ("layout/dynamic_content_item_text_0".equals(tag)) {
                    return new DynamicContentBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for dynamic_content_item_text is invalid. Received: " + tag);
            }
            // Code 50 is the last case here, since (50 - 1) / 50 = 0 while 51 moves to the next
            // group.
            case  50: {
                if ("layout/dynamic_content_item_url_0".equals(tag)) {
                    return new DynamicContentItemUrlBinding(component, view);
                }
                // Code 51 has no case in this helper. It is only ever reached through
                // createBindingFor51To100.
                throw new IllegalArgumentException("The tag for dynamic_content_item_url is invalid. Received: " + tag);
            }
        }
        // Reached only for codes outside 1 to 50. getDataBinder() never passes such a code here.
        return null;
    }
    /**
     * Builds the binding for codes 51 to 100, which getDataBinder sends here when (code - 1) / 50
     * == 1. It uses the same exact-tag rule and the same exception as the first helper, and a code
     * with no case returns null.
     */
    private ViewDataBinding createBindingFor51To100(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
        // Switch based on identifier and do a tag check before returning new binding object
        switch (localizedLayoutId) {
            // Code 51, the first of this group: (51 - 1) / 50 = 1. It builds
            // DynamicContentItemWhatsappBinding2.
            case  51: {
                if ("layout/dynamic_content_item_whatsapp_0".equals(tag)) {
                    return new DynamicContentItemWhatsappBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for dynamic_content_item_whatsapp is invalid. Received: " + tag);
            }
            // Code 52, events_detail_fragment.
            case  52: {
                if ("layout/events_detail_fragment_0".equals(tag)) {
                    return new EventsDetailFragmentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for events_detail_fragment is invalid. Received: " + tag);
            }
            // Code 53: (53 - 1) / 50 = 1.
            case  53: {
                if ("layout/events_overview_fragment_0".equals(tag)) {
                    return new EventsOverviewFragmentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for events_overview_fragment is invalid. Received: " + tag);
            }
            // Code 54: events_overview_item is built as EventItemBinding.
            case  54: {
                if ("layout/events_overview_item_0".equals(tag)) {
                    return new EventItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for events_overview_item is invalid. Received: " + tag);
            }
            // Code 55, exam_registration_fragment.
            case  55: {
                if ("layout/exam_registration_fragment_0".equals(tag)) {
                    return new ExamRegistrationFragmentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for exam_registration_fragment is invalid. Received: " + tag);
            }
            // Code 56, the exam registration detail fragment.
            case  56: {
                if ("layout/exam_registration_fragment_detail_0".equals(tag)) {
                    return new ExamRegistrationFragmentDetailBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for exam_registration_fragment_detail is invalid. Received: " + tag);
            }
            // Code 57 builds ExamRegistrationListItemOverviewBinding2.
            case  57: {
                if ("layout/exam_registration_list_item_overview_0".equals(tag)) {
                    return new ExamRegistrationListItemOverviewBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for exam_registration_list_item_overview is invalid. Received: " + tag);
            }
            // Code 58: (58 - 1) / 50 = 1.
            case  58: {
                if ("layout/exam_registration_overlay_0".equals(tag)) {
                    return new ExamRegistrationOverlayBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for exam_registration_overlay is invalid. Received: " + tag);
            }
            // Code 59: exam_registration_overview_list_header is built as TitleBinding, a name
            // that gives no hint of the layout.
            case  59: {
                if ("layout/exam_registration_overview_list_header_0".equals(tag)) {
                    return new TitleBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for exam_registration_overview_list_header is invalid. Received: " + tag);
            }
            // Code 60, faq_fragment.
            case  60: {
                if ("layout/faq_fragment_0".equals(tag)) {
                    return new FaqFragmentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for faq_fragment is invalid. Received: " + tag);
            }
            // Code 61, faq_list_item: (61 - 1) / 50 = 1.
            case  61: {
                if ("layout/faq_list_item_0".equals(tag)) {
                    return new FaqListItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for faq_list_item is invalid. Received: " + tag);
            }
            // Code 62: follow_function_activity_add_person gives FollowFunctionAddPersonBinding2,
            // without the word Activity.
            case  62: {
                if ("layout/follow_function_activity_add_person_0".equals(tag)) {
                    return new FollowFunctionAddPersonBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for follow_function_activity_add_person is invalid. Received: " + tag);
            }
            // Code 63, the add-person login code activity.
            case  63: {
                if ("layout/follow_function_activity_add_person_login_code_0".equals(tag)) {
                    return new FollowFunctionActivityAddPersonLoginCodeBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for follow_function_activity_add_person_login_code is invalid. Received: " + tag);
            }
            // Code 64, follow_function_activity_edit_person.
            case  64: {
                if ("layout/follow_function_activity_edit_person_0".equals(tag)) {
                    return new FollowFunctionActivityEditPersonBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for follow_function_activity_edit_person is invalid. Received: " + tag);
            }
            // Code 65: (65 - 1) / 50 = 1.
            case  65: {
                if ("layout/follow_function_fragment_overview_0".equals(tag)) {
                    return new FollowFunctionFragmentOverviewBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for follow_function_fragment_overview is invalid. Received: " + tag);
            }
            // Code 66, follow_function_image_view_login_code.
            case  66: {
                if ("layout/follow_function_image_view_login_code_0".equals(tag)) {
                    return new FollowFunctionImageViewLoginCodeBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for follow_function_image_view_login_code is invalid. Received: " + tag);
            }
            // Code 67: the person following item is built as FollowFunctionPersonItemBinding.
            case  67: {
                if ("layout/follow_function_person_following_item_0".equals(tag)) {
                    return new FollowFunctionPersonItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for follow_function_person_following_item is invalid. Received: " + tag);
            }
            // Code 68, follow_function_title_item.
            case  68: {
                if ("layout/follow_function_title_item_0".equals(tag)) {
                    return new FollowFunctionTitleItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for follow_function_title_item is invalid. Received: " + tag);
            }
            // Code 69, forced_update_overlay: (69 - 1) / 50 = 1.
            case  69: {
                if ("layout/forced_update_overlay_0".equals(tag)) {
                    return new ForcedUpdateOverlayBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for forced_update_overlay is invalid. Received: " + tag);
            }
            // Code 70, the notifications settings item.
            case  70: {
                if ("layout/fragment_notifications_settings_item_0".equals(tag)) {
                    return new FragmentNotificationsSettingsItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_notifications_settings_item is invalid. Received: " + tag);
            }
            // Code 71 builds FragmentResultsListItemBinding2.
            case  71: {
                if ("layout/fragment_results_list_item_0".equals(tag)) {
                    return new FragmentResultsListItemBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_results_list_item is invalid. Received: " + tag);
            }
            // Code 72: fragment_survey_overview_list_item is built as SurveyItemBinding.
            case  72: {
                if ("layout/fragment_survey_overview_list_item_0".equals(tag)) {
                    return new SurveyItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_survey_overview_list_item is invalid. Received: " + tag);
            }
            // Code 73, fragment_walkthrough_slide_mvvm.
            case  73: {
                if ("layout/fragment_walkthrough_slide_mvvm_0".equals(tag)) {
                    return new FragmentWalkthroughSlideMvvmBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_walkthrough_slide_mvvm is invalid. Received: " + tag);
            }
            // Code 74: (74 - 1) / 50 = 1.
            case  74: {
                if ("layout/fullscreen_image_activity_0".equals(tag)) {
                    return new FullscreenImageActivityBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fullscreen_image_activity is invalid. Received: " + tag);
            }
            // Code 75: fullscreen_overlay_fragment gives FullscreenOverlayBinding6, a different
            // class from the FullscreenOverlayBinding2 that code 41 builds.
            case  75: {
                if ("layout/fullscreen_overlay_fragment_0".equals(tag)) {
                    return new FullscreenOverlayBinding6(component, view);
                }
                throw new IllegalArgumentException("The tag for fullscreen_overlay_fragment is invalid. Received: " + tag);
            }
            // Code 76, item_generic_detail.
            case  76: {
                if ("layout/item_generic_detail_0".equals(tag)) {
                    return new ItemGenericDetailBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_generic_detail is invalid. Received: " + tag);
            }
            // Code 77, lecturer_info_fragment_detail.
            case  77: {
                if ("layout/lecturer_info_fragment_detail_0".equals(tag)) {
                    return new LecturerInfoFragmentDetailBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for lecturer_info_fragment_detail is invalid. Received: " + tag);
            }
            // Code 78: (78 - 1) / 50 = 1.
            case  78: {
                if ("layout/lecturer_info_list_item_0".equals(tag)) {
                    return new LecturerInfoListItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for lecturer_info_list_item is invalid. Received: " + tag);
            }
            // Code 79, lecturer_overview_card_search_tabs.
            case  79: {
                if ("layout/lecturer_overview_card_search_tabs_0".equals(tag)) {
                    return new LecturerOverviewCardSearchTabsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for lecturer_overview_card_search_tabs is invalid. Received: " + tag);
            }
            // Code 80, lecturer_overview_fragment.
            case  80: {
                if ("layout/lecturer_overview_fragment_0".equals(tag)) {
                    return new LecturerOverviewFragmentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for lecturer_overview_fragment is invalid. Received: " + tag);
            }
            // Code 81, the lecturer list header.
            case  81: {
                if ("layout/lecturer_overview_list_header_0".equals(tag)) {
                    return new LecturerOverviewListHeaderBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for lecturer_overview_list_header is invalid. Received: " + tag);
            }
            // Code 82, the lecturer list item: (82 - 1) / 50 = 1.
            case  82: {
                if ("layout/lecturer_overview_list_item_0".equals(tag)) {
                    return new LecturerOverviewListItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for lecturer_overview_list_item is invalid. Received: " + tag);
            }
            // Code 83, login_activity.
            case  83: {
                if ("layout/login_activity_0".equals(tag)) {
                    return new LoginActivityBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for login_activity is invalid. Received: " + tag);
            }
            // Code 84: main_activity is built as MainActivityBinding2.
            case  84: {
                if ("layout/main_activity_0".equals(tag)) {
                    return new MainActivityBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for main_activity is invalid. Received: " + tag);
            }
            // Code 85: menu_more_list_item gives MoreMenuItemBinding2, with the words of the
            // layout name reordered.
            case  85: {
                if ("layout/menu_more_list_item_0".equals(tag)) {
                    return new MoreMenuItemBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for menu_more_list_item is invalid. Received: " + tag);
            }
            // Code 86, modal_dialog_fragment.
            case  86: {
                if ("layout/modal_dialog_fragment_0".equals(tag)) {
                    return new ModalDialogFragmentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for modal_dialog_fragment is invalid. Received: " + tag);
            }
            // Code 87: more_menu_fragment is built as MoreMenuBinding.
            case  87: {
                if ("layout/more_menu_fragment_0".equals(tag)) {
                    return new MoreMenuBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for more_menu_fragment is invalid. Received: " + tag);
            }
            // Code 88: (88 - 1) / 50 = 1.
            case  88: {
                if ("layout/my_buddy_fragment_0".equals(tag)) {
                    return new MyBuddyFragmentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for my_buddy_fragment is invalid. Received: " + tag);
            }
            // Code 89, news_detail_fragment.
            case  89: {
                if ("layout/news_detail_fragment_0".equals(tag)) {
                    return new NewsDetailFragmentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for news_detail_fragment is invalid. Received: " + tag);
            }
            // Code 90, news_overview_fragment.
            case  90: {
                if ("layout/news_overview_fragment_0".equals(tag)) {
                    return new NewsOverviewFragmentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for news_overview_fragment is invalid. Received: " + tag);
            }
            // Code 91 builds NewsOverviewItemBinding2.
            case  91: {
                if ("layout/news_overview_item_0".equals(tag)) {
                    return new NewsOverviewItemBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for news_overview_item is invalid. Received: " + tag);
            }
            // Code 92, no_config_overlay: (92 - 1) / 50 = 1.
            case  92: {
                if ("layout/no_config_overlay_0".equals(tag)) {
                    return new NoConfigOverlayBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for no_config_overlay is invalid. Received: " + tag);
            }
            // Code 93, no_internet_message. Its tag differs from code 94's only in the last word.
            case  93: {
                if ("layout/no_internet_message_0".equals(tag)) {
                    return new NoInternetMessageBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for no_internet_message is invalid. Received: " + tag);
            }
            // Code 94, no_internet_overlay.
            case  94: {
                if ("layout/no_internet_overlay_0".equals(tag)) {
                    return new NoInternetOverlayBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for no_internet_overlay is invalid. Received: " + tag);
            }
            // Code 95, notification_center_fragment.
            case  95: {
                if ("layout/notification_center_fragment_0".equals(tag)) {
                    return new NotificationCenterFragmentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for notification_center_fragment is invalid. Received: " + tag);
            }
            // Code 96 builds NotificationCenterListItemBinding2.
            case  96: {
                if ("layout/notification_center_list_item_0".equals(tag)) {
                    return new NotificationCenterListItemBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for notification_center_list_item is invalid. Received: " + tag);
            }
            // Code 97: (97 - 1) / 50 = 1.
            case  97: {
                if ("layout/notification_settings_fragment_overview_0".equals(tag)) {
                    return new NotificationSettingsFragmentOverviewBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for notification_settings_fragment_overview is invalid. Received: " + tag);
            }
            // Code 98, obsolete_overlay.
            case  98: {
                if ("layout/obsolete_overlay_0".equals(tag)) {
                    return new ObsoleteOverlayBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for obsolete_overlay is invalid. Received: " + tag);
            }
            // Code 99, page_indicator_student_card.
            case  99: {
                if ("layout/page_indicator_student_card_0".equals(tag)) {
                    return new PageIndicatorStudentCardBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for page_indicator_student_card is invalid. Received: " + tag);
            }
            // Code 100 is the last case here: (100 - 1) / 50 = 1. page_progress_bar is built as
            // WeightedLayoutBinding.
            case  100: {
                if ("layout/page_progress_bar_0".equals(tag)) {
                    return new WeightedLayoutBinding(component, view);
                }
                // Code 101 is not handled in this helper. getDataBinder sends it to
                // createBindingFor101To150.
                throw new IllegalArgumentException("The tag for page_progress_bar is invalid. Received: " + tag);
            }
        }
        // Reached only for codes outside 51 to 100. getDataBinder() never passes such a code here.
        return null;
    }

    /**
     * Builds the binding for codes 101 to 150, which getDataBinder sends here when (code - 1) / 50
     * == 2. It uses the same tag rule and the same exception as the other helpers, and any code
     * without a case returns null.
     */
    private ViewDataBinding createBindingFor101To150(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
        // Switch based on identifier and do a tag check before returning new binding object
        switch (localizedLayoutId) {
            // Code 101, the first of this group: (101 - 1) / 50 = 2.
            case  101: {
                if ("layout/passcode_activity_0".equals(tag)) {
                    return new PasscodeActivityBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for passcode_activity is invalid. Received: " + tag);
            }
            // Code 102, passcode_fragment.
            case  102: {
                if ("layout/passcode_fragment_0".equals(tag)) {
                    return new PasscodeFragmentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for passcode_fragment is invalid. Received: " + tag);
            }
            // Code 103, passcode_fragment_settings. A tag of code 102's layout fails here because
            // equals needs the full string.
            case  103: {
                if ("layout/passcode_fragment_settings_0".equals(tag)) {
                    return new PasscodeFragmentSettingsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for passcode_fragment_settings is invalid. Received: " + tag);
            }
            // Code 104, presence_registration_fragment.
            case  104: {
                if ("layout/presence_registration_fragment_0".equals(tag)) {
                    return new PresenceRegistrationFragmentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for presence_registration_fragment is invalid. Received: " + tag);
            }
            // Code 105: (105 - 1) / 50 = 2.
            case  105: {
                if ("layout/privacy_fragment_0".equals(tag)) {
                    return new PrivacyFragmentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for privacy_fragment is invalid. Received: " + tag);
            }
            // Code 106, qr_code_scanner_activity.
            case  106: {
                if ("layout/qr_code_scanner_activity_0".equals(tag)) {
                    return new QrCodeScannerActivityBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for qr_code_scanner_activity is invalid. Received: " + tag);
            }
            // Code 107, the QR scanner register overlay.
            case  107: {
                if ("layout/qr_code_scanner_register_overlay_0".equals(tag)) {
                    return new QrCodeScannerRegisterOverlayBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for qr_code_scanner_register_overlay is invalid. Received: " + tag);
            }
            // Code 108, registration_dropdown_dialog_item.
            case  108: {
                if ("layout/registration_dropdown_dialog_item_0".equals(tag)) {
                    return new RegistrationDropdownDialogItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for registration_dropdown_dialog_item is invalid. Received: " + tag);
            }
            // Code 109: (109 - 1) / 50 = 2.
            case  109: {
                if ("layout/registration_fragment_0".equals(tag)) {
                    return new RegistrationFragmentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for registration_fragment is invalid. Received: " + tag);
            }
            // Code 110, registration_fragment_header.
            case  110: {
                if ("layout/registration_fragment_header_0".equals(tag)) {
                    return new RegistrationFragmentHeaderBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for registration_fragment_header is invalid. Received: " + tag);
            }
            // Code 111, registration_fragment_item.
            case  111: {
                if ("layout/registration_fragment_item_0".equals(tag)) {
                    return new RegistrationFragmentItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for registration_fragment_item is invalid. Received: " + tag);
            }
            // Code 112, result_fragment_detail.
            case  112: {
                if ("layout/result_fragment_detail_0".equals(tag)) {
                    return new ResultFragmentDetailBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for result_fragment_detail is invalid. Received: " + tag);
            }
            // Code 113: results_card_search_tabs is built as SearchBarBinding, whereas code 79
            // keeps the layout-based name for the lecturer tabs.
            case  113: {
                if ("layout/results_card_search_tabs_0".equals(tag)) {
                    return new SearchBarBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for results_card_search_tabs is invalid. Received: " + tag);
            }
            // Code 114: (114 - 1) / 50 = 2.
            case  114: {
                if ("layout/results_overview_fragment_0".equals(tag)) {
                    return new ResultsOverviewFragmentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for results_overview_fragment is invalid. Received: " + tag);
            }
            // Code 115 builds ResultsOverviewListHeaderBinding2.
            case  115: {
                if ("layout/results_overview_list_header_0".equals(tag)) {
                    return new ResultsOverviewListHeaderBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for results_overview_list_header is invalid. Received: " + tag);
            }
            // Code 116, room_availability_detail_fragment.
            case  116: {
                if ("layout/room_availability_detail_fragment_0".equals(tag)) {
                    return new RoomAvailabilityDetailFragmentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for room_availability_detail_fragment is invalid. Received: " + tag);
            }
            // Code 117, room_availability_overview_fragment.
            case  117: {
                if ("layout/room_availability_overview_fragment_0".equals(tag)) {
                    return new RoomAvailabilityOverviewFragmentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for room_availability_overview_fragment is invalid. Received: " + tag);
            }
            // Code 118: (118 - 1) / 50 = 2.
            case  118: {
                if ("layout/room_availability_overview_list_item_0".equals(tag)) {
                    return new RoomAvailabilityOverviewListItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for room_availability_overview_list_item is invalid. Received: " + tag);
            }
            // Code 119, room_availability_search_card.
            case  119: {
                if ("layout/room_availability_search_card_0".equals(tag)) {
                    return new RoomAvailabilitySearchCardBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for room_availability_search_card is invalid. Received: " + tag);
            }
            // Code 120, the theme type dropdown list item.
            case  120: {
                if ("layout/setting_theme_type_dropdown_dialog_list_item_0".equals(tag)) {
                    return new SettingThemeTypeDropdownDialogListItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for setting_theme_type_dropdown_dialog_list_item is invalid. Received: " + tag);
            }
            // Code 121, settings_fragment.
            case  121: {
                if ("layout/settings_fragment_0".equals(tag)) {
                    return new SettingsFragmentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for settings_fragment is invalid. Received: " + tag);
            }
            // Code 122 builds SettingsSectionCardBinding2.
            case  122: {
                if ("layout/settings_section_card_0".equals(tag)) {
                    return new SettingsSectionCardBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for settings_section_card is invalid. Received: " + tag);
            }
            // Code 123: (123 - 1) / 50 = 2.
            case  123: {
                if ("layout/settings_section_row_0".equals(tag)) {
                    return new SettingsSectionRowBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for settings_section_row is invalid. Received: " + tag);
            }
            // Code 124, splash_activity.
            case  124: {
                if ("layout/splash_activity_0".equals(tag)) {
                    return new SplashActivityBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for splash_activity is invalid. Received: " + tag);
            }
            // Code 125, sso_activity. This is a separate entry from code 5, activity_login_sso.
            case  125: {
                if ("layout/sso_activity_0".equals(tag)) {
                    return new SsoActivityBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for sso_activity is invalid. Received: " + tag);
            }
            // Code 126, status_message_fragment.
            case  126: {
                if ("layout/status_message_fragment_0".equals(tag)) {
                    return new StatusMessageFragmentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for status_message_fragment is invalid. Received: " + tag);
            }
            // Code 127: (127 - 1) / 50 = 2.
            case  127: {
                if ("layout/student_card_container_fragment_0".equals(tag)) {
                    return new StudentCardContainerFragmentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for student_card_container_fragment is invalid. Received: " + tag);
            }
            // Code 128, student_card_detail_item.
            case  128: {
                if ("layout/student_card_detail_item_0".equals(tag)) {
                    return new StudentCardDetailItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for student_card_detail_item is invalid. Received: " + tag);
            }
            // Code 129, the student card dropdown list item.
            case  129: {
                if ("layout/student_card_dropdown_dialog_list_item_0".equals(tag)) {
                    return new StudentCardDropdownDialogListItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for student_card_dropdown_dialog_list_item is invalid. Received: " + tag);
            }
            // Code 130, student_card_overview_fragment.
            case  130: {
                if ("layout/student_card_overview_fragment_0".equals(tag)) {
                    return new StudentCardOverviewFragmentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for student_card_overview_fragment is invalid. Received: " + tag);
            }
            // Code 131: (131 - 1) / 50 = 2.
            case  131: {
                if ("layout/student_card_properties_card_0".equals(tag)) {
                    return new StudentCardPropertiesCardBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for student_card_properties_card is invalid. Received: " + tag);
            }
            // Code 132, student_card_properties_list_fragment.
            case  132: {
                if ("layout/student_card_properties_list_fragment_0".equals(tag)) {
                    return new StudentCardPropertiesListFragmentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for student_card_properties_list_fragment is invalid. Received: " + tag);
            }
            // Code 133, student_library_card_fragment.
            case  133: {
                if ("layout/student_library_card_fragment_0".equals(tag)) {
                    return new StudentLibraryCardFragmentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for student_library_card_fragment is invalid. Received: " + tag);
            }
            // Code 134, student_support_detail_fragment.
            case  134: {
                if ("layout/student_support_detail_fragment_0".equals(tag)) {
                    return new StudentSupportDetailFragmentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for student_support_detail_fragment is invalid. Received: " + tag);
            }
            // Code 135: (135 - 1) / 50 = 2.
            case  135: {
                if ("layout/student_support_issue_report_overlay_0".equals(tag)) {
                    return new StudentSupportIssueReportOverlayBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for student_support_issue_report_overlay is invalid. Received: " + tag);
            }
            // Code 136, the ask questions card.
            case  136: {
                if ("layout/student_support_overview_ask_questions_card_0".equals(tag)) {
                    return new StudentSupportOverviewAskQuestionsCardBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for student_support_overview_ask_questions_card is invalid. Received: " + tag);
            }
            // Code 137, student_support_overview_fragment.
            case  137: {
                if ("layout/student_support_overview_fragment_0".equals(tag)) {
                    return new StudentSupportOverviewFragmentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for student_support_overview_fragment is invalid. Received: " + tag);
            }
            // Code 138, the student support header item.
            case  138: {
                if ("layout/student_support_overview_header_item_0".equals(tag)) {
                    return new StudentSupportOverviewHeaderItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for student_support_overview_header_item is invalid. Received: " + tag);
            }
            // Code 139: (139 - 1) / 50 = 2.
            case  139: {
                if ("layout/student_support_overview_question_item_0".equals(tag)) {
                    return new StudentSupportOverviewQuestionItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for student_support_overview_question_item is invalid. Received: " + tag);
            }
            // Code 140, student_support_report_issue_activity.
            case  140: {
                if ("layout/student_support_report_issue_activity_0".equals(tag)) {
                    return new StudentSupportReportIssueActivityBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for student_support_report_issue_activity is invalid. Received: " + tag);
            }
            // Code 141, the report issue dropdown list item.
            case  141: {
                if ("layout/student_support_report_issue_dropdown_dialog_list_item_0".equals(tag)) {
                    return new StudentSupportReportIssueDropdownDialogListItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for student_support_report_issue_dropdown_dialog_list_item is invalid. Received: " + tag);
            }
            // Code 142: student_support_report_issue_form is built as
            // StudentSupportReportIssueBindingImpl.
            case  142: {
                if ("layout/student_support_report_issue_form_0".equals(tag)) {
                    return new StudentSupportReportIssueBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for student_support_report_issue_form is invalid. Received: " + tag);
            }
            // Code 143: (143 - 1) / 50 = 2.
            case  143: {
                if ("layout/study_progress_detail_fragment_0".equals(tag)) {
                    return new StudyProgressDetailFragmentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for study_progress_detail_fragment is invalid. Received: " + tag);
            }
            // Code 144 builds StudyProgressDetailListItemBinding2.
            case  144: {
                if ("layout/study_progress_detail_list_item_0".equals(tag)) {
                    return new StudyProgressDetailListItemBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for study_progress_detail_list_item is invalid. Received: " + tag);
            }
            // Code 145, the header row. Its tag differs from code 146's by the word "header".
            case  145: {
                if ("layout/study_progress_list_item_header_row_0".equals(tag)) {
                    return new StudyProgressListItemHeaderRowBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for study_progress_list_item_header_row is invalid. Received: " + tag);
            }
            // Code 146, study_progress_list_item_row.
            case  146: {
                if ("layout/study_progress_list_item_row_0".equals(tag)) {
                    return new StudyProgressListItemRowBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for study_progress_list_item_row is invalid. Received: " + tag);
            }
            // Code 147: (147 - 1) / 50 = 2.
            case  147: {
                if ("layout/study_progress_overview_fragment_0".equals(tag)) {
                    return new StudyProgressOverviewFragmentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for study_progress_overview_fragment is invalid. Received: " + tag);
            }
            // Code 148 builds StudyProgressProgramCardBinding2.
            case  148: {
                if ("layout/study_progress_program_card_0".equals(tag)) {
                    return new StudyProgressProgramCardBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for study_progress_program_card is invalid. Received: " + tag);
            }
            // Code 149. The layout name starts with "studyprogress" with no underscore, and the
            // tag must match that spelling.
            case  149: {
                if ("layout/studyprogress_detail_dropdown_dialog_list_item_0".equals(tag)) {
                    return new StudyprogressDetailDropdownDialogListItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for studyprogress_detail_dropdown_dialog_list_item is invalid. Received: " + tag);
            }
            // Code 150 is the last case here: (150 - 1) / 50 = 2.
            case  150: {
                if ("layout/studyprogress_dropdown_dialog_list_item_0".equals(tag)) {
                    return new StudyprogressDropdownDialogListItemBinding(component, view);
                }
                // Code 151 is handled in the last helper, not here.
                throw new IllegalArgumentException("The tag for studyprogress_dropdown_dialog_list_item is invalid. Received: " + tag);
            }
        }
        // Reached only for codes outside 101 to 150. getDataBinder() never passes such a code here.
        return null;
    }
    /**
     * Builds the binding for codes 151 to 199 and follows the same tag rule as the other helpers.
     * getDataBinder() also sends any code of exactly 200 here, so a new code of 200 needs a case in this
     * switch.
     */
    private ViewDataBinding createBindingFor151To199(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
        // Switch based on identifier and do a tag check before returning new binding object
        switch (localizedLayoutId) {
            // Code 151, the first of the last group: (151 - 1) / 50 = 3.
            case  151: {
                if ("layout/survey_activity_0".equals(tag)) {
                    return new SurveyActivityBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for survey_activity is invalid. Received: " + tag);
            }
            // Code 152 builds SurveyOverviewFragmentBinding2.
            case  152: {
                if ("layout/survey_overview_fragment_0".equals(tag)) {
                    return new SurveyOverviewFragmentBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for survey_overview_fragment is invalid. Received: " + tag);
            }
            // Code 153, talent_detail_call_me_activity.
            case  153: {
                if ("layout/talent_detail_call_me_activity_0".equals(tag)) {
                    return new TalentDetailCallMeActivityBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for talent_detail_call_me_activity is invalid. Received: " + tag);
            }
            // Code 154, the call-me dropdown list item.
            case  154: {
                if ("layout/talent_detail_call_me_dropdown_dialog_list_item_0".equals(tag)) {
                    return new TalentDetailCallMeDropdownDialogListItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for talent_detail_call_me_dropdown_dialog_list_item is invalid. Received: " + tag);
            }
            // Code 155: talent_detail_fragment is built as TalentDetailBindingImpl.
            case  155: {
                if ("layout/talent_detail_fragment_0".equals(tag)) {
                    return new TalentDetailBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for talent_detail_fragment is invalid. Received: " + tag);
            }
            // Code 156: (156 - 1) / 50 = 3.
            case  156: {
                if ("layout/talent_detail_subview_tab_company_0".equals(tag)) {
                    return new TalentDetailSubviewTabCompanyBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for talent_detail_subview_tab_company is invalid. Received: " + tag);
            }
            // Code 157, the function tab. Its tag differs from code 156's only in the last word.
            case  157: {
                if ("layout/talent_detail_subview_tab_function_0".equals(tag)) {
                    return new TalentDetailSubviewTabFunctionBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for talent_detail_subview_tab_function is invalid. Received: " + tag);
            }
            // Code 158, talent_location_radius_circle.
            case  158: {
                if ("layout/talent_location_radius_circle_0".equals(tag)) {
                    return new TalentLocationRadiusCircleBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for talent_location_radius_circle is invalid. Received: " + tag);
            }
            // Code 159, talent_overview_fragment.
            case  159: {
                if ("layout/talent_overview_fragment_0".equals(tag)) {
                    return new TalentOverviewFragmentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for talent_overview_fragment is invalid. Received: " + tag);
            }
            // Code 160: (160 - 1) / 50 = 3.
            case  160: {
                if ("layout/talent_overview_list_item_0".equals(tag)) {
                    return new TalentOverviewListItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for talent_overview_list_item is invalid. Received: " + tag);
            }
            // Code 161, talent_start_fragment.
            case  161: {
                if ("layout/talent_start_fragment_0".equals(tag)) {
                    return new TalentStartFragmentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for talent_start_fragment is invalid. Received: " + tag);
            }
            // Code 162, talent_wizard_activity.
            case  162: {
                if ("layout/talent_wizard_activity_0".equals(tag)) {
                    return new TalentWizardActivityBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for talent_wizard_activity is invalid. Received: " + tag);
            }
            // Code 163, the single choice step list item.
            case  163: {
                if ("layout/talent_wizard_list_item_step_choice_0".equals(tag)) {
                    return new TalentWizardListItemStepChoiceBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for talent_wizard_list_item_step_choice is invalid. Received: " + tag);
            }
            // Code 164: (164 - 1) / 50 = 3.
            case  164: {
                if ("layout/talent_wizard_list_item_step_location_0".equals(tag)) {
                    return new TalentWizardListItemStepLocationBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for talent_wizard_list_item_step_location is invalid. Received: " + tag);
            }
            // Code 165, the multiple choice step list item.
            case  165: {
                if ("layout/talent_wizard_list_item_step_multiple_choice_0".equals(tag)) {
                    return new TalentWizardListItemStepMultipleChoiceBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for talent_wizard_list_item_step_multiple_choice is invalid. Received: " + tag);
            }
            // Code 166, the interests step fragment.
            case  166: {
                if ("layout/talent_wizard_step_fragment_interests_0".equals(tag)) {
                    return new TalentWizardStepFragmentInterestsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for talent_wizard_step_fragment_interests is invalid. Received: " + tag);
            }
            // Code 167, the location step fragment.
            case  167: {
                if ("layout/talent_wizard_step_fragment_location_0".equals(tag)) {
                    return new TalentWizardStepFragmentLocationBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for talent_wizard_step_fragment_location is invalid. Received: " + tag);
            }
            // Code 168: (168 - 1) / 50 = 3.
            case  168: {
                if ("layout/talent_wizard_step_fragment_multiple_choice_0".equals(tag)) {
                    return new TalentWizardStepFragmentMultipleChoiceBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for talent_wizard_step_fragment_multiple_choice is invalid. Received: " + tag);
            }
            // Code 169, the preferences step fragment.
            case  169: {
                if ("layout/talent_wizard_step_fragment_preferences_0".equals(tag)) {
                    return new TalentWizardStepFragmentPreferencesBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for talent_wizard_step_fragment_preferences is invalid. Received: " + tag);
            }
            // Code 170, the single choice step fragment.
            case  170: {
                if ("layout/talent_wizard_step_fragment_single_choice_0".equals(tag)) {
                    return new TalentWizardStepFragmentSingleChoiceBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for talent_wizard_step_fragment_single_choice is invalid. Received: " + tag);
            }
            // Code 171, talent_wizard_step_interest_selected.
            case  171: {
                if ("layout/talent_wizard_step_interest_selected_0".equals(tag)) {
                    return new TalentWizardStepInterestSelectedBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for talent_wizard_step_interest_selected is invalid. Received: " + tag);
            }
            // Code 172: (172 - 1) / 50 = 3.
            case  172: {
                if ("layout/talent_wizard_step_list_item_interest_0".equals(tag)) {
                    return new TalentWizardStepListItemInterestBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for talent_wizard_step_list_item_interest is invalid. Received: " + tag);
            }
            // Code 173, timetable_card_event_item_layout.
            case  173: {
                if ("layout/timetable_card_event_item_layout_0".equals(tag)) {
                    return new TimetableCardEventItemLayoutBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for timetable_card_event_item_layout is invalid. Received: " + tag);
            }
            // Code 174, the transparent header overlay.
            case  174: {
                if ("layout/timetable_card_transparent_header_overlay_0".equals(tag)) {
                    return new TimetableCardTransparentHeaderOverlayBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for timetable_card_transparent_header_overlay is invalid. Received: " + tag);
            }
            // Code 175: timetable_card_week_item is built as TimetableCardBinding.
            case  175: {
                if ("layout/timetable_card_week_item_0".equals(tag)) {
                    return new TimetableCardBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for timetable_card_week_item is invalid. Received: " + tag);
            }
            // Code 176: (176 - 1) / 50 = 3.
            case  176: {
                if ("layout/timetable_event_card_layout_0".equals(tag)) {
                    return new TimetableEventCardLayoutBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for timetable_event_card_layout is invalid. Received: " + tag);
            }
            // Code 177, timetable_event_detail_layout.
            case  177: {
                if ("layout/timetable_event_detail_layout_0".equals(tag)) {
                    return new TimetableEventDetailLayoutBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for timetable_event_detail_layout is invalid. Received: " + tag);
            }
            // Code 178: timetable_fragment gives TimetableOverviewBinding. Code 182,
            // timetable_overview_fragment, builds a different class.
            case  178: {
                if ("layout/timetable_fragment_0".equals(tag)) {
                    return new TimetableOverviewBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for timetable_fragment is invalid. Received: " + tag);
            }
            // Code 179, timetable_month_view.
            case  179: {
                if ("layout/timetable_month_view_0".equals(tag)) {
                    return new TimetableMonthViewBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for timetable_month_view is invalid. Received: " + tag);
            }
            // Code 180 builds TimetableNewDayHeaderBinding2.
            case  180: {
                if ("layout/timetable_new_day_header_0".equals(tag)) {
                    return new TimetableNewDayHeaderBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for timetable_new_day_header is invalid. Received: " + tag);
            }
            // Code 181: (181 - 1) / 50 = 3.
            case  181: {
                if ("layout/timetable_overview_event_new_0".equals(tag)) {
                    return new TimetableOverviewEventNewBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for timetable_overview_event_new is invalid. Received: " + tag);
            }
            // Code 182, timetable_overview_fragment.
            case  182: {
                if ("layout/timetable_overview_fragment_0".equals(tag)) {
                    return new TimetableOverviewFragmentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for timetable_overview_fragment is invalid. Received: " + tag);
            }
            // Code 183: timetable_overview_row_item_view is built as CalendarItemBinding.
            case  183: {
                if ("layout/timetable_overview_row_item_view_0".equals(tag)) {
                    return new CalendarItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for timetable_overview_row_item_view is invalid. Received: " + tag);
            }
            // Code 184, timetable_row_view.
            case  184: {
                if ("layout/timetable_row_view_0".equals(tag)) {
                    return new TimetableRowViewBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for timetable_row_view is invalid. Received: " + tag);
            }
            // Code 185: (185 - 1) / 50 = 3.
            case  185: {
                if ("layout/timetable_settings_fragment_0".equals(tag)) {
                    return new TimetableSettingsFragmentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for timetable_settings_fragment is invalid. Received: " + tag);
            }
            // Code 186, the subscription detail fragment.
            case  186: {
                if ("layout/timetable_subscription_detail_fragment_0".equals(tag)) {
                    return new TimetableSubscriptionDetailFragmentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for timetable_subscription_detail_fragment is invalid. Received: " + tag);
            }
            // Code 187, the subscription detail item.
            case  187: {
                if ("layout/timetable_subscription_detail_item_0".equals(tag)) {
                    return new TimetableSubscriptionDetailItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for timetable_subscription_detail_item is invalid. Received: " + tag);
            }
            // Code 188, timetable_subscription_item.
            case  188: {
                if ("layout/timetable_subscription_item_0".equals(tag)) {
                    return new TimetableSubscriptionItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for timetable_subscription_item is invalid. Received: " + tag);
            }
            // Code 189 builds TimetableSubscriptionSearchResultItemBinding2.
            case  189: {
                if ("layout/timetable_subscription_search_result_item_0".equals(tag)) {
                    return new TimetableSubscriptionSearchResultItemBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for timetable_subscription_search_result_item is invalid. Received: " + tag);
            }
            // Code 190: (190 - 1) / 50 = 3.
            case  190: {
                if ("layout/timetable_subscription_search_search_card_0".equals(tag)) {
                    return new TimetableSubscriptionSearchSearchCardBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for timetable_subscription_search_search_card is invalid. Received: " + tag);
            }
            // Code 191: the class built, TimetableSubscriptionSearchOptionItemBinding, drops the
            // word timetable that the layout name has before option.
            case  191: {
                if ("layout/timetable_subscription_search_timetable_option_item_0".equals(tag)) {
                    return new TimetableSubscriptionSearchOptionItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for timetable_subscription_search_timetable_option_item is invalid. Received: " + tag);
            }
            // Code 192, timetable_subscription_wizard_activity.
            case  192: {
                if ("layout/timetable_subscription_wizard_activity_0".equals(tag)) {
                    return new TimetableSubscriptionWizardActivityBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for timetable_subscription_wizard_activity is invalid. Received: " + tag);
            }
            // Code 193, the wizard list item.
            case  193: {
                if ("layout/timetable_subscription_wizard_list_item_0".equals(tag)) {
                    return new TimetableSubscriptionWizardListItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for timetable_subscription_wizard_list_item is invalid. Received: " + tag);
            }
            // Code 194: the wizard result item is built as SubscriptionWizardSearchResultBinding.
            case  194: {
                if ("layout/timetable_subscription_wizard_result_item_0".equals(tag)) {
                    return new SubscriptionWizardSearchResultBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for timetable_subscription_wizard_result_item is invalid. Received: " + tag);
            }
            // Code 195: (195 - 1) / 50 = 3. The layout name uses "subscriptions", plural.
            case  195: {
                if ("layout/timetable_subscriptions_search_dropdown_dialog_list_item_0".equals(tag)) {
                    return new TimetableSubscriptionsSearchDropdownDialogListItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for timetable_subscriptions_search_dropdown_dialog_list_item is invalid. Received: " + tag);
            }
            // Code 196: timetable_subscriptions_search_fragment is built as
            // TimetableSubscriptionSearchBinding.
            case  196: {
                if ("layout/timetable_subscriptions_search_fragment_0".equals(tag)) {
                    return new TimetableSubscriptionSearchBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for timetable_subscriptions_search_fragment is invalid. Received: " + tag);
            }
            // Code 197, walk_through_activity.
            case  197: {
                if ("layout/walk_through_activity_0".equals(tag)) {
                    return new WalkThroughActivityBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for walk_through_activity is invalid. Received: " + tag);
            }
            // Code 198, whats_new_activity.
            case  198: {
                if ("layout/whats_new_activity_0".equals(tag)) {
                    return new WhatsNewActivityBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for whats_new_activity is invalid. Received: " + tag);
            }
            // Code 199: (199 - 1) / 50 = 3, the last case of the whole mapper.
            case  199: {
                if ("layout/whats_new_list_item_0".equals(tag)) {
                    return new WhatsNewListItemBinding(component, view);
                }
                // As in every other case, this exception escapes getDataBinder unchanged, since
                // nothing in this class catches it.
                throw new IllegalArgumentException("The tag for whats_new_list_item is invalid. Received: " + tag);
            }
        }
        // Reached for codes outside 151 to 199. From getDataBinder() that happens only for a code of 200.
        return null;
    }
}
