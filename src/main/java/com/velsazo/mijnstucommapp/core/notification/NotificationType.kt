package com.velsazo.mijnstucommapp.core.notification

import androidx.annotation.IdRes
import androidx.annotation.StringRes
import com.velsazo.mijntio.R

/**
 * Type of a notification, sent as the int "notification_type" by the backend (ids are this app's
 * numbering) or set locally for reminders. Each type knows the menu item (config class name) and
 * nav destination it opens, and the notification channel it is posted in.
 */
enum class NotificationType(
    val id: Int,
    val menuItemId: String,
    @IdRes val navigationId: Int,
    @StringRes val channelIdRes: Int,
    @StringRes val channelNameRes: Int
) {
    DEFAULT(0, "NotificationCenter", R.id.NotificationCenter, R.string.notification_channel_id_default, R.string.notification_channel_default),
    ANNOUNCEMENT(1, "NotificationCenter", R.id.NotificationCenter, R.string.notification_channel_id_announcement, R.string.notification_channel_announcement),
    BLACKBOARD(2, "NotificationCenter", R.id.NotificationCenter, R.string.notification_channel_id_blackboard, R.string.notification_channel_blackboard),
    TIMETABLE(3, "Timetable", R.id.Timetable, R.string.notification_channel_id_timetable, R.string.notification_channel_timetable),
    STUDY_RESULT(4, "Results", R.id.Results, R.string.notification_channel_id_study_result, R.string.notification_channel_study_result),
    STUDY_RESULT_ASSIGNMENT(5, "Results", R.id.Results, R.string.notification_channel_id_study_result_assignment, R.string.notification_channel_study_result_assignment),
    LECTURER_ABSENCE(6, "Staffmembers", R.id.Staffmembers, R.string.notification_channel_id_lecturer_absence, R.string.notification_channel_lecturer_absence),
    NEWS(7, "News", R.id.News, R.string.notification_channel_id_news, R.string.notification_channel_news),
    EVENT_CALENDAR(8, "EventCalendar", R.id.EventCalendar, R.string.notification_channel_id_event_calendar, R.string.notification_channel_event_calendar),
    SURVEY(9, "SurveyChooser", R.id.SurveyChooser, R.string.survey_reminder_notification_channel_id, R.string.notification_channel_survey_reminder),
    EXAM_REGISTRATION(10, "ExamRegistration", R.id.ExamRegistration, R.string.notification_channel_id_exam_registration, R.string.notification_channel_exam_registration),
    CHECK_IN_REMINDER(11, "CheckIn", R.id.CheckIn, R.string.check_in_reminder_notification_channel_id, R.string.notification_channel_check_in_reminder);

    companion object {
        /**
         * Unknown ids give DEFAULT.
         */
        @JvmStatic
        fun fromValue(value: Int): NotificationType {
            return values().firstOrNull { it.id == value } ?: DEFAULT
        }
    }
}
