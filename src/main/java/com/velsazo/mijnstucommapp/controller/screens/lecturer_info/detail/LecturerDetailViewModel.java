/*
 * Backs the lecturer detail screen. It keeps the selected lecturer in LiveData and mirrors whether
 * one is set into lastBlocked. Detail rows are built from the field names the lecturer-info config
 * requests. The email and call flags combine config switches with the lecturer's data. The
 * LecturerInfoHost methods either read the config, return fixed values or delegate to the
 * interface defaults.
 */
package com.velsazo.mijnstucommapp.controller.screens.lecturer_info.detail;

import android.graphics.drawable.Drawable;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.velsazo.mijnstucommapp.config.ConfigProviderLecturerInfo;
import com.velsazo.mijnstucommapp.basescreen.BaseViewModel;
import com.velsazo.mijnstucommapp.basescreen.GenericDetailItem;
import com.velsazo.mijnstucommapp.basescreen.lecturer.LecturerInfoHost;
import com.velsazo.mijnstucommapp.models.staffmembers.StaffMember;
import com.velsazo.mijntio.R;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

import java.util.List;

public class LecturerDetailViewModel extends BaseViewModel implements LecturerInfoHost {

    public final MutableLiveData<StaffMember> lecturer = new MutableLiveData<>();
    private final Observer<StaffMember> lecturerObserver;
    private final ConfigProviderLecturerInfo config;

    public LecturerDetailViewModel() {
        // lastBlocked is true exactly while a lecturer is set. The observer uses observeForever
        // because a ViewModel has no lifecycle owner, so onCleared must remove it.
        this.lecturerObserver = lecturer -> this.lastBlocked.setValue(lecturer != null);
        this.config = new ConfigProviderLecturerInfo();
        this.lecturer.observeForever(this.lecturerObserver);
    }

    private GenericDetailItem createDetailItem(String detailFieldName) {

        // A missing lecturer logs an error and returns an empty item with icon 0. An unsupported
        // field name returns the same empty item without logging.
        if(lecturer.getValue() != null){

            switch (detailFieldName){
               // For "visibility_faculty" the row shows the faculties joined by getFacultyText
               // with the faculty icon.
               case  ("visibility_faculty"):
                    return new GenericDetailItem(R.string.detail_staffmember_absence_faculties, this.getFacultyText(lecturer.getValue()), R.drawable.ic_faculty);
            }

        } else{
            String tag = this.screenClassName + "_createDetailItemForFieldName: Detail item doesnt have lecturer object to work with";
            this.tracker.logError(tag, new IllegalStateException(tag));
            return new GenericDetailItem("", "", 0);
        }

        //Return empty item for unsupported field names
        return new GenericDetailItem("", "", 0);
    }

    @Override
    public String getFacultyText(StaffMember staffMember){
        // Joins the faculty names with line breaks and adds none at the end. For example,
        // ["A","B","C"] gives "A\nB\nC". A null staff member, a null list or an empty list gives
        // "".
        StringBuilder result = new StringBuilder();
        if (staffMember != null && staffMember.getFaculties() != null){
            int faculties = staffMember.getFaculties().size();

            if (faculties == 0){
                return result.toString();
            } else{
                for(int i = 0; i < faculties; i++){
                    result.append(staffMember.getFaculties().get(i));
                    // The separator goes only between entries: with 3 faculties it is added after
                    // i=0 and i=1, not after i=2.
                    if (i < faculties - 1) {
                        result.append("\n");
                    }
                }
                return result.toString();
            }
        }

        return result.toString();
    }

    public List<GenericDetailItem> getDetailItems() {
        // Builds one item per configured field name, in config order. Unsupported names still add
        // an empty item, so the list size always equals the number of configured fields.
        return StreamSupport.stream(this.config.getRequestedDetailScreenFields())
                .map(this::createDetailItem)
                .collect(Collectors.toList());
    }

    /**
     * Check whether the currently selected lecturer is absent
     * @return Boolean with the flag
     */
    public boolean isAbsent(){

        // Each link of the chain is null-checked. The match ignores case, so "ABSENT" also counts
        // as absent.
        if (lecturer.getValue() != null && lecturer.getValue().getStatus() != null && lecturer.getValue().getStatus().getType() != null){
            return  lecturer.getValue().getStatus().getType().equalsIgnoreCase("absent");
        }
        return false;
    }

    public void setLecturer(StaffMember lecturer) {
        this.lecturer.setValue(lecturer);
    }

    public boolean canEmail() {
        // Needs the config switch plus a non-empty email. A value of only spaces still passes.
        return config.showEmailButton() && lecturer.getValue() != null && lecturer.getValue().getEmail() != null && !lecturer.getValue().getEmail().isEmpty();
    }

    public boolean canCall() {
        return config.showCallButton() && lecturer.getValue() != null && lecturer.getValue().getPhone() != null && !lecturer.getValue().getPhone().isEmpty();
    }

    @Override
    public ConfigProviderLecturerInfo getLecturerInfoConfig() {
        return config;
    }

    @Override
    public boolean shouldShowFaculty() {
        // Always false, so this screen never asks for the faculty to be shown.
        return false;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Removes the forever observer. Otherwise it would stay attached to lecturer after the
        // ViewModel is cleared.
        lecturer.removeObserver(lecturerObserver);
    }

    @Override
    public boolean isExpanded() {
        // The expanded state comes straight from the config's abbreviation setting.
        return config.shouldShowLecturerAbbreviation();
    }

    @Override
    public void onStaffMemberClicked(StaffMember staffMember) {
        LecturerInfoHost.super.onStaffMemberClicked(staffMember);
    }

    @Override
    public boolean isSelectable() {
        return LecturerInfoHost.super.isSelectable();
    }

    @Override
    public boolean shouldShowImages() {
        return LecturerInfoHost.super.shouldShowImages();
    }

    @Override
    public Drawable getLetterBadge(StaffMember staffMember) {
        return LecturerInfoHost.super.getLetterBadge(staffMember);
    }

    @Override
    public boolean isDetailsVisible() {
        return LecturerInfoHost.super.isDetailsVisible();
    }
}
