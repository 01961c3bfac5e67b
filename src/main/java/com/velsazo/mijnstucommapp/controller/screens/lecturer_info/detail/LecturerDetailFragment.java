/*
 * Shows one lecturer's details. When the view is created it sets up the detail list with a generic
 * item adapter and turns off nested scrolling. It then hands the serialized "lecturer" navigation
 * argument to the view model.
 */
package com.velsazo.mijnstucommapp.controller.screens.lecturer_info.detail;

import android.os.Bundle;
import android.view.View;

import com.velsazo.mijnstucommapp.basescreen.BaseFragment;
import com.velsazo.mijnstucommapp.basescreen.GenericAdapter;
import com.velsazo.mijnstucommapp.databinding.LecturerDetailBinding;
import com.velsazo.mijnstucommapp.models.staffmembers.StaffMember;
import com.velsazo.mijntio.R;

public class LecturerDetailFragment extends BaseFragment<LecturerDetailBinding, LecturerDetailViewModel> {

    private void loadLecturer() {

        // Without arguments the view model never receives a lecturer, and its lecturer value stays
        // null.
        if(getArguments() != null){

            //Extract arguments set during navigation and set to viewModel
            StaffMember lecturer = (StaffMember) getArguments().getSerializable("lecturer");
            viewModel.setLecturer(lecturer);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.list.setAdapter(new GenericAdapter<>(R.layout.item_generic_detail));
        binding.list.setNestedScrollingEnabled(false);
        this.loadLecturer();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lecturer_info_fragment_detail;
    }
}
