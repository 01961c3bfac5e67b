/*
 * Binds a single staff member card, pairing the CardView with a StaffMember model and a
 * LecturerInfoHost handler.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.basescreen.lecturer.LecturerInfoHost;
import com.velsazo.mijnstucommapp.models.staffmembers.StaffMember;

public abstract class StaffMemberBinding extends ViewDataBinding {

  @NonNull
  public final CardView card;

  protected StaffMember staffMember;

  /**
   * No setter for handler is declared here, unlike staffMember, so it stays null unless a subclass
   * assigns it.
   */
  protected LecturerInfoHost handler;

  protected StaffMemberBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView card) {
    super(_bindingComponent, _root, _localFieldCount);
    this.card = card;
  }

  public abstract void setStaffMember(StaffMember staffMember);
}
