/*
 * Binds a dashboard card with an enrollment's progress: a pie chart, the enrollment name and a
 * status summary. Tapping the card hands the enrollment to the view model's detail navigation.
 * Each setter stores its value, sets one dirtyFlags bit and requests a rebind. executeBindings
 * snapshots and clears the bits under the lock and refreshes only views whose inputs are marked.
 * The summary depends on both the status formatter and the enrollment; the chart and name depend
 * on the enrollment alone.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velsazo.mijnstucommapp.controller.screens.dashboard.DashboardViewModel;
import com.velsazo.mijnstucommapp.controller.screens.dashboard.viewholders.EnrollmentProgressPieChart;
import com.velsazo.mijnstucommapp.controller.screens.registration.ProgressStatusFormatter;
import com.velsazo.mijnstucommapp.listeners.IndexedClickListener;
import com.velsazo.mijnstucommapp.models.registration.EnrollmentProgress;
import com.velsazo.mijntio.R;

public class DashboardEnrollmentProgressBinding extends DashboardBaseBinding implements IndexedClickListener.ClickHandler {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rv_study_progress_points, 4);
    sViewsWithIds.put(R.id.iv_enrollment_progress_icon, 5);
    // These three views are found by id into slots 4 to 6; slots 0 to 3 are the container, the
    // chart and the two text views cast in the private constructor.
    sViewsWithIds.put(R.id.ll_dashboard_enrollment_progress_status_items, 6);
  }
  /**
   * The root LinearLayout, held privately because only this class attaches the click listener to
   * it.
   */
  private final LinearLayout container;
  private final View.OnClickListener callback;

  public DashboardEnrollmentProgressBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private DashboardEnrollmentProgressBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (EnrollmentProgressPieChart) bindings[1]
        , (ImageView) bindings[5]
        , (LinearLayout) bindings[6]
        , (RelativeLayout) bindings[4]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        );
    this.progressChart.setTag(null);
    this.container = (LinearLayout) bindings[0];
    this.container.setTag(null);
    this.nameText.setTag(null);
    this.summaryText.setTag(null);
    setRootTag(root);
    callback = new IndexedClickListener(this, 1);
    invalidateAll();
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x8 marks a full rebind; every mask in executeBindings contains it, so the next pass sets
      // both texts, the chart and the listener.
      dirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    if (59 == variableId) {
      setRegistrationStatus((ProgressStatusFormatter) variable);
    }
    else if (8 == variableId) {
      setEnrollmentProgress((EnrollmentProgress) variable);
    }
    else if (58 == variableId) {
      setViewModel((DashboardViewModel) variable);
    }
    else {
      // Unknown ids return false without touching any state.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setEnrollmentProgress(EnrollmentProgress EnrollmentProgress) {
    this.enrollmentProgress = EnrollmentProgress;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }
  @Override
  public void setViewModel(DashboardViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      // viewModel is in none of the binding masks, so this change only matters when the card is
      // tapped.
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(58);
    super.requestRebind();
  }
  @Override
  public void setRegistrationStatus(ProgressStatusFormatter RegistrationStatus) {
    this.registrationStatus = RegistrationStatus;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(59);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void handleClick(int sourceViewId, android.view.View callbackArg_0) {
    // localize variables for thread safety
    final EnrollmentProgress enrollmentProgress = this.enrollmentProgress;
    final DashboardViewModel viewModel = this.viewModel;
    boolean viewModelJavaLangObjectNull = false;

    // A tap with no view model is ignored; the enrollment is forwarded even when null.
    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {

      viewModel.navigateToEnrollmentDetail(enrollmentProgress);
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    final ProgressStatusFormatter registrationStatus = this.registrationStatus;
    java.lang.String enrollmentProgressName = null;
    java.lang.String registrationStatusSummaryText = null;
    final EnrollmentProgress enrollmentProgress = this.enrollmentProgress;

    // 0xb is registrationStatus, enrollmentProgress or full rebind; the summary needs both inputs
    // because summaryText takes the enrollment as its argument.
    if ((dirtyFlags & 0xbL) != 0) {

        // 0xa is enrollmentProgress or full rebind. Example: setRegistrationStatus alone leaves
        // 0x1, so 0x1 & 0xb recomputes the summary while 0x1 & 0xa is zero and the name keeps its
        // old text.
        if ((dirtyFlags & 0xaL) != 0) {

          if (enrollmentProgress != null) {
            enrollmentProgressName = enrollmentProgress.getName();
          }
        }
        // With no formatter the summary stays null, so the text view is cleared.
        if (registrationStatus != null) {
          registrationStatusSummaryText = registrationStatus.summaryText(enrollmentProgress);
        }
    }
    if ((dirtyFlags & 0xaL) != 0) {

      // A null enrollment skips the chart, leaving whatever it last showed, while the name text
      // below is cleared to null.
      if (enrollmentProgress != null) {
        EnrollmentProgressPieChart.bindProgress(this.progressChart, enrollmentProgress);
      }
      TextViewBindingAdapter.setText(this.nameText, enrollmentProgressName);
    }
    if ((dirtyFlags & 0x8L) != 0) {

      this.container.setOnClickListener(callback);
    }
    if ((dirtyFlags & 0xbL) != 0) {

      TextViewBindingAdapter.setText(this.summaryText, registrationStatusSummaryText);
    }
  }
  private  long dirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): registrationStatus
      flag 1 (0x2L): enrollmentProgress
      flag 2 (0x4L): viewModel
      flag 3 (0x8L): null
    flag mapping end*/
}
