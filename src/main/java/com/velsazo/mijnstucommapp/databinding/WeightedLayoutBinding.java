/*
 * Binds two LinearLayouts to a weight and a weight sum: the root container gets the sum, and the
 * inner layout gets the weight through BindingAdapters.setWeight. Each setter ORs its dirty bit
 * (0x1 weight, 0x2 sum) and requests a rebind. executeBindings then applies only the values whose
 * bits, or the invalidate-all bit 0x4, are set. There are no observable fields, so only these
 * setters change the views.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;

public class WeightedLayoutBinding extends WeightedLayoutBindingBase {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * With no id map, both views come from the layout's binding tags, in slots 0 and 1.
     */
    private static final SparseIntArray viewsWithIds = null;

    private final LinearLayout llContainer;

    private final LinearLayout llWeighted;

    private long dirtyFlags;

    public WeightedLayoutBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, includedLayouts, viewsWithIds));
    }

    private WeightedLayoutBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // 0 observable fields, which is why onFieldChange always returns false.
        super(bindingComponent, view, 0);
        this.dirtyFlags = -1L;
        LinearLayout linearLayout = (LinearLayout) objArr[0];
        this.llContainer = linearLayout;
        linearLayout.setTag(null);
        LinearLayout linearLayout2 = (LinearLayout) objArr[1];
        this.llWeighted = linearLayout2;
        linearLayout2.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        // 60 and 26 are the ids the setters pass to notifyPropertyChanged; any other id returns
        // false.
        if (60 == variableId) {
            setWeight((Float) variable);
        } else if (26 != variableId) {
            return false;
        } else {
            setWeightSum((Float) variable);
        }
        return true;
    }

    @Override
    public void setWeightSum(Float weightSum) {
        this.weightSum = weightSum;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setWeight(Float weight) {
        this.weight = weight;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        Float weight = this.weight;
        Float weightSum = this.weightSum;
        float weightSumValue = 0.0f;
        // 5 is 0x1|0x4 and 6 is 0x2|0x4, and safeUnbox maps a null Float to 0.0f. For example,
        // after only setWeight(2f) the flags are 0x1, so only the weight 2.0 is applied and the
        // container's sum is left as it was.
        float weightValue = (5 & flags) != 0 ? ViewDataBinding.safeUnbox(weight) : 0.0f;
        if ((6 & flags) != 0) {
            weightSumValue = ViewDataBinding.safeUnbox(weightSum);
        }
        if ((6 & flags) != 0) {
            this.llContainer.setWeightSum(weightSumValue);
        }
        if ((flags & 5) != 0) {
            BindingAdapters.setWeight(this.llWeighted, weightValue);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 alone matches both masks, 5 and 6, so a full pass applies both values.
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }
}
