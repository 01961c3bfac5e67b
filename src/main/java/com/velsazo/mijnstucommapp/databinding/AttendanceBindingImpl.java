/*
 * Binds attendance figures to a card with four labels and a divider. Each of the ten setters
 * stores its value in a field inherited from AttendanceStatsBinding, ORs one bit into mDirtyFlags,
 * fires a property change and requests a rebind. When the rebind runs, executeBindings takes and
 * clears the dirty bits under the same lock the setters use. For each dirty value it then turns
 * percentages into label weights, counts into label background colors, the highlighted flag into
 * divider visibility, and the total percentage into an int passed to
 * AttendanceFragment.bindTranslation. Null inputs are unboxed to 0, 0.0 or false by safeUnbox
 * before use.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.velsazo.mijnstucommapp.controller.screens.attendance.AttendanceFragment;
import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;

public class AttendanceBindingImpl extends AttendanceStatsBinding {
    /**
     * Both are passed to mapBindings as null, so no included layouts or extra id-only views are
     * mapped, and the returned array holds just the six views the constructor reads.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts with every bit set, so hasPendingBindings reports true until the constructor's
     * invalidateAll narrows it. Bits: 1 absentCount, 2 presentCount, 4 absentPercentage, 8
     * excusedPercentage, 16 latePercentage, 32 excusedCount, 64 lateCount, 128 highlighted, 256
     * totalPercentage, 512 presentPercentage.
     */
    private long mDirtyFlags = -1;
    private final CardView card;
    private final TextView presentLabel;
    private final TextView absentLabel;
    private final TextView lateLabel;
    private final TextView excusedLabel;
    private final View divider;

    public AttendanceBindingImpl(DataBindingComponent component, View root) {
        // The count 6 must match indexes 0 to 5 read in the private constructor; a view of another
        // type at any index fails its cast with ClassCastException.
        this(component, root, ViewDataBinding.mapBindings(component, root, 6, sIncludes, sViewsWithIds));
    }

    private AttendanceBindingImpl(DataBindingComponent component, View root, Object[] objects) {
        super(component, root, 0);
        this.card = (CardView)objects[0];
        this.card.setTag(null);
        this.presentLabel = (TextView)objects[1];
        this.presentLabel.setTag(null);
        this.absentLabel = (TextView)objects[2];
        this.absentLabel.setTag(null);
        this.lateLabel = (TextView)objects[3];
        this.lateLabel.setTag(null);
        this.excusedLabel = (TextView)objects[4];
        this.excusedLabel.setTag(null);
        this.divider = (View)objects[5];
        this.divider.setTag(null);
        // setRootTag links the root view to this binding. invalidateAll then replaces the all-ones
        // start value with the single invalidate bit and requests the first rebind, so every view
        // is bound once even if no setter is ever called.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the lock that the setters and executeBindings share, so a bit set on another
        // thread is seen; any nonzero value, including the initial -1, counts as pending.
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Bit 10 marks every variable as changed
        synchronized (this) {
            // Assignment rather than OR: earlier per-variable bits can be dropped because 1024
            // alone matches every mask in executeBindings.
            this.mDirtyFlags = 1024L;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Routes a binding id to its setter; each id equals the one that setter passes to
        // notifyPropertyChanged, e.g. 41 goes to setAbsentCount, which notifies 41. Unknown ids
        // return false and change nothing; a value of the wrong boxed type throws
        // ClassCastException at the cast.
        if (41 != variableId) {
            if (12 != variableId) {
                if (42 != variableId) {
                    if (16 != variableId) {
                        if (55 != variableId) {
                            if (15 != variableId) {
                                if (54 != variableId) {
                                    if (46 != variableId) {
                                        if (28 != variableId) {
                                            if (13 != variableId) {
                                                return false;
                                            }
                                            this.setPresentPercentage((Double) variable);
                                        } else {
                                            this.setTotalPercentage((Double) variable);
                                        }
                                    } else {
                                        this.setHighlighted((Boolean) variable);
                                    }
                                } else {
                                    this.setLateCount((Integer) variable);
                                }
                            } else {
                                this.setExcusedCount((Integer) variable);
                            }
                        } else {
                            this.setLatePercentage((Double) variable);
                        }
                    } else {
                        this.setExcusedPercentage((Double) variable);
                    }
                } else {
                    this.setAbsentPercentage((Double) variable);
                }
            } else {
                this.setPresentCount((Integer) variable);
            }
        } else {
            this.setAbsentCount((Integer) variable);
        }
        return true;
    }

    @Override
    public void setPresentCount(Integer presentCount) {
        // Same steps in all ten setters: store, OR the bit under the lock, notify, request a
        // rebind. Bits accumulate until executeBindings clears them, so several setter calls
        // before a rebind are applied in one pass.
        this.presentCount = presentCount;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        this.notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setPresentPercentage(Double presentPercentage) {
        this.presentPercentage = presentPercentage;
        synchronized (this) {
            this.mDirtyFlags |= 512;
        }
        this.notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setExcusedCount(Integer excusedCount) {
        this.excusedCount = excusedCount;
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        this.notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setExcusedPercentage(Double excusedPercentage) {
        this.excusedPercentage = excusedPercentage;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        this.notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public void setTotalPercentage(Double totalPercentage) {
        this.totalPercentage = totalPercentage;
        synchronized (this) {
            // Bit 256; executeBindings truncates this value to an int before passing it on.
            this.mDirtyFlags |= 256;
        }
        this.notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public void setAbsentCount(Integer absentCount) {
        this.absentCount = absentCount;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        this.notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public void setAbsentPercentage(Double absentPercentage) {
        this.absentPercentage = absentPercentage;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        this.notifyPropertyChanged(42);
        super.requestRebind();
    }

    @Override
    public void setHighlighted(Boolean highlighted) {
        this.highlighted = highlighted;
        synchronized (this) {
            this.mDirtyFlags |= 128;
        }
        this.notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    public void setLateCount(Integer lateCount) {
        this.lateCount = lateCount;
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        this.notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    public void setLatePercentage(Double latePercentage) {
        this.latePercentage = latePercentage;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        this.notifyPropertyChanged(55);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copy then clear inside the lock: a setter running during the bind sets a fresh bit
            // and requests another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        int colorInt1 = 0;
        int colorInt2 = 0;
        int colorInt3 = 0;
        double presentLabelBgWeight = 0.0;
        // Each mask combines a variable's dirty bit with the invalidate-all bit
        if ((dirtyFlags & 1025L) != 0L) {
            // The unboxed absentCount is passed to getColor as a color resource id, and the
            // resolved color becomes the absent label's background further down.
            colorInt1 = ViewDataBinding.safeUnbox(this.absentCount);
            colorInt1 = ContextCompat.getColor(this.getRoot().getContext(), colorInt1);
        }
        if ((dirtyFlags & 1026L) != 0L) {
            colorInt2 = ViewDataBinding.safeUnbox(this.presentCount);
            colorInt2 = ContextCompat.getColor(this.getRoot().getContext(), colorInt2);
        }
        double absentLabelBgWeight = 0.0;
        if ((dirtyFlags & 1028L) != 0L) {
            // A null percentage unboxes to 0.0, which then becomes the absent label's weight.
            absentLabelBgWeight = ViewDataBinding.safeUnbox(this.absentPercentage);
        }
        double excusedLabelBgWeight = 0.0;
        if ((dirtyFlags & 1032L) != 0L) {
            excusedLabelBgWeight = ViewDataBinding.safeUnbox(this.excusedPercentage);
        }
        double lateLabelBgWeight = 0.0;
        if ((dirtyFlags & 1040L) != 0L) {
            lateLabelBgWeight = ViewDataBinding.safeUnbox(this.latePercentage);
        }
        if ((dirtyFlags & 1056L) != 0L) {
            colorInt3 = ViewDataBinding.safeUnbox(this.excusedCount);
            colorInt3 = ContextCompat.getColor(this.getRoot().getContext(), colorInt3);
        }
        int colorInt4 = 0;
        if ((dirtyFlags & 1088L) != 0L) {
            colorInt4 = ViewDataBinding.safeUnbox(this.lateCount);
            colorInt4 = ContextCompat.getColor(this.getRoot().getContext(), colorInt4);
        }
        boolean highlighted = false;
        if ((dirtyFlags & 1152L) != 0L) {
            highlighted = ViewDataBinding.safeUnbox(this.highlighted);
        }
        int totalPercentageInt = 0;
        if ((dirtyFlags & 1280L) != 0L) {
            // The cast truncates toward zero: 87.9 becomes 87 and -0.5 becomes 0.
            totalPercentageInt = (int) ViewDataBinding.safeUnbox(this.totalPercentage);
        }
        if ((dirtyFlags & 1536L) != 0L) {
            presentLabelBgWeight = ViewDataBinding.safeUnbox(this.presentPercentage);
            BindingAdapters.setWeightDouble(this.presentLabel, presentLabelBgWeight);
        }
        // Each view update re-tests the mask used to compute its value, so no view ever receives
        // the 0 placeholder a local starts with.
        if ((dirtyFlags & 1026L) != 0L) {
            ViewBindingAdapter.setBackground(this.presentLabel, Converters.convertColorToDrawable(colorInt2));
        }
        if ((dirtyFlags & 1028L) != 0L) {
            BindingAdapters.setWeightDouble(this.absentLabel, absentLabelBgWeight);
        }
        if ((dirtyFlags & 1025L) != 0L) {
            ViewBindingAdapter.setBackground(this.absentLabel, Converters.convertColorToDrawable(colorInt1));
        }
        if ((dirtyFlags & 1040L) != 0L) {
            BindingAdapters.setWeightDouble(this.lateLabel, lateLabelBgWeight);
        }
        if ((dirtyFlags & 1088L) != 0L) {
            ViewBindingAdapter.setBackground(this.lateLabel, Converters.convertColorToDrawable(colorInt4));
        }
        if ((dirtyFlags & 1032L) != 0L) {
            BindingAdapters.setWeightDouble(this.excusedLabel, excusedLabelBgWeight);
        }
        if ((dirtyFlags & 1056L) != 0L) {
            ViewBindingAdapter.setBackground(this.excusedLabel, Converters.convertColorToDrawable(colorInt3));
        }
        if ((dirtyFlags & 1152L) != 0L) {
            // The divider takes two bindings, visibility from highlighted and then the truncated
            // total via bindTranslation, each gated by its own bit or 1024.
            BindingAdapters.setVisible(this.divider, highlighted);
        }
        if ((dirtyFlags & 1280L) != 0L) {
            AttendanceFragment.bindTranslation(this.divider, totalPercentageInt);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the super call registered zero observable fields, so no
        // field-change callback applies.
        return false;
    }
}
