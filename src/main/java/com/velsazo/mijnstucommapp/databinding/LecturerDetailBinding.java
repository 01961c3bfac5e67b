/*
 * Keeps the list of a lecturer detail screen as a public field and reserves a protected slot for
 * its LecturerDetailViewModel.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.controller.screens.lecturer_info.detail.LecturerDetailViewModel;

public abstract class LecturerDetailBinding extends ViewDataBinding {
  public final RecyclerView list;

  protected LecturerDetailViewModel mViewModel;

  /**
   * The title TextView is passed in but not stored, so code that needs it must find it in the root
   * view.
   */
  protected LecturerDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView list, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
  }
}
