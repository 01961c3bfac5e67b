/*
 * Feeds a RecyclerView whose rows are, in order, a transparent header (type 0), an optional
 * search-and-tabs card (type 1), then letter headers (type 2), each followed by its staff members
 * (type 3). setStaffMembers flattens the grouped map into the items list. Every position lookup
 * subtracts one or two depending on shouldShowSearchHeader, so that check must give the same
 * answer when a position's type and its item are read. The last row is stretched so the content
 * can scroll past the header: the fragment stores the list's measured height in headerHeight,
 * measureOverflow turns it into extraHeight, and adjustItemHeight applies it.
 */
package com.velsazo.mijnstucommapp.controller.screens.lecturer_info.overview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.basescreen.HeightAdjustedViewHolder;
import com.velsazo.mijnstucommapp.basescreen.IndexedValue;
import com.velsazo.mijnstucommapp.databinding.CardTextBinding;
import com.velsazo.mijnstucommapp.databinding.LecturerOverviewCardSearchTabsBinding;
import com.velsazo.mijnstucommapp.databinding.StaffMemberBinding;
import com.velsazo.mijnstucommapp.models.staffmembers.StaffMember;
import com.velsazo.mijntio.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class LecturerOverviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * After the next global layout, extends the item by the measured extra height,
     * or gives it a bottom margin when there is no extra height.
     * @param holder the item to adjust
     */
    private void adjustItemHeight(LecturerOverviewItemViewHolder holder) {
        //wait until the view tree has been laid out
        holder.getView().getRootView().getViewTreeObserver().
                addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removed first so the work runs once per bind, because a global layout
                        // listener fires on every layout pass of the whole tree.
                        holder.getView().getRootView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // extraHeight is whatever measureOverflow last stored, and 0 before any
                        // measurement, so a first pass takes the margin branch. Example:
                        // headerHeight 1200 and a row bottom of 900 give 300, so a row measured
                        // 200 tall gets a minimum height of 500.
                        if(extraHeight > 0) {
                            holder.getView().setMinimumHeight(holder.getView().getMeasuredHeight()+extraHeight);
                        }
                        else {
                            holder.applyBottomMargin();
                        }
                    }
                });
    }
    /**
     * Measure the difference between the header height and the bottom of the item
     * after the next layout change
     * @param holder the item to measure
     */
    private void measureOverflow(LecturerOverviewItemViewHolder holder) {
        holder.getView().getRootView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // v is the view the listener was added to (the row itself while it was unattached)
                v.removeOnLayoutChangeListener(this);
                // The row's own bottom edge in its parent's coordinates.
                int headerBottom = holder.getView().getBottom();
                // A positive value is how far the row falls short of the list's height; it reaches
                // adjustItemHeight only through this shared field.
                extraHeight = headerHeight - headerBottom;
                if (extraHeight < 0) {
                    //the item already reaches past the header height
                    holder.applyBottomMargin();
                }
            }
        });
    }

    /**
     * Measured height of the RecyclerView, set by the fragment on every layout change; 0 until the
     * first layout.
     */
    private int headerHeight;
    /**
     * Shortfall in pixels between headerHeight and the last row's bottom; negative when the row
     * already reaches past it.
     */
    private int extraHeight;
    private final LecturerOverviewViewModel viewModel;
    private final String tag = LecturerOverviewAdapter.class.getSimpleName();
    /**
     * Rows after the fixed ones; index holds the view type (2 or 3) and value holds a String
     * letter or a StaffMember.
     */
    private final List<IndexedValue<?>> items = new ArrayList<>();
    private final LifecycleOwner lifecycleOwner;

    public LecturerOverviewAdapter(LecturerOverviewViewModel viewModel, LifecycleOwner owner) {
        this.viewModel = viewModel;
        lifecycleOwner = owner;
    }

    /**
     * True for the last adapter position. With the search card the count is size+2, so the last
     * position is size+1; without the card it is size. Example: 5 items with the card, position 6
     * gives 6-5 = 1.
     */
    private boolean isFirstContentItem(RecyclerView.ViewHolder holder) {

        return shouldShowSearchHeader()
                ? holder.getBindingAdapterPosition()-items.size() == 1
                : holder.getBindingAdapterPosition()-items.size() == 0;
    }
    /**
     * The {@link LecturerOverviewCardSearchTabsBinding} is shown when there are items, when there is more than
     * one tab, or when there is search text
     * @return Whether the {@link LecturerOverviewCardSearchTabsBinding} will be displayed
     */
    private boolean shouldShowSearchHeader() {
        // Depends on items, tabs and search text, so the row count and every position offset shift
        // as soon as any of these changes.
        return !items.isEmpty() || viewModel.getActiveTabIds().size() > 1
                || viewModel.searchText.getValue() != null && !viewModel.searchText.getValue().isEmpty();
    }

    /**
     * @return The item count plus the transparent header and, when shown, the
     * {@link LecturerOverviewCardSearchTabsBinding}
     */
    @Override
    public int getItemCount() {
        if(shouldShowSearchHeader()) {
            return items.size()+2;
        }
        return items.size()+1;
    }


    /**
     * @param position 0 will always be the transparent header
     * @return 0 for the transparent header, 1 for the search and tabs card, otherwise the type of the item
     */
    @Override
    public int getItemViewType(int  position) {
        // Items sit at position-2 with the search card and at position-1 without it; for example,
        // with the card, position 2 is items[0].
        int type = 0;
        if (position != 0) {
            if (position != 1) {
                type = shouldShowSearchHeader() ?
                items.get(position-2).index
                :
                items.get(position-1).index;
            }
            else {
                // Position 1 is the search card when it is shown, otherwise the first item.
                type = shouldShowSearchHeader() ? 1 : shouldShowSearchHeader() ?
                    items.get(position-2).index
                    :
                    items.get(position-1).index;
            }
        }
        return type;
    }
    private Object getItemAt(int  position) {
        return shouldShowSearchHeader() ?
            items.get(position-2).value
            :
            items.get(position-1).value;
    }

    public void setHeaderHeight(int height) {
        headerHeight = height;
    }
    public void setStaffMembers(Map<Character,List<StaffMember>> staffMembers) {
        // Keys are sorted so letters appear alphabetically whatever the map's iteration order.
        Character[] keys = Arrays.copyOf(staffMembers.keySet().toArray(), staffMembers.size(), Character[].class);
        Arrays.sort(keys);
        items.clear();
        // Example: {'B':[x], 'A':[y,z]} becomes A, y, z, B, x; a key with a null list yields only
        // its letter row.
        for (Character key : keys) {

            items.add(new IndexedValue<>(2, String.valueOf(key)));
            List<StaffMember> staffMembersWithKey = staffMembers.get(key);
            if (staffMembersWithKey != null) {
                for (StaffMember s : staffMembersWithKey) {
                    items.add(new IndexedValue<>(3, s));
                }
            }
        }
        // Full rebind, since both the row count and the search card's presence can change.
        notifyDataSetChanged();
    }
    private void bindHeader(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof LecturerOverviewHeaderViewHolder && !items.isEmpty()) {
            LecturerOverviewHeaderViewHolder h = (LecturerOverviewHeaderViewHolder) holder;
            // The text comes from the position argument, while the offset check below uses the
            // holder's binding adapter position.
            h.bind((String) getItemAt(position));
            //only the header at adapter position 2 gets the offset
            if(holder.getBindingAdapterPosition() == 2 ) {
                h.applyCardOffset();
            }
            else {
                // A holder that got the offset at position 2 can be bound here later, so its
                // content margins are cleared.
                h.resetMargins();
                h.setIsRecyclable(true);
            }
        }
    }

    private void bindItem(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof LecturerOverviewItemViewHolder && !items.isEmpty()) {
            LecturerOverviewItemViewHolder h = ((LecturerOverviewItemViewHolder)holder);
            h.bind((StaffMember) getItemAt(position));
            // Only the last row is stretched; both listeners are registered again on every bind of
            // that row.
            if(isFirstContentItem(holder)) {
                adjustItemHeight(h);
                measureOverflow(h);
                // Keeps this holder, whose height and margins were changed, from being handed to
                // other positions.
                h.setIsRecyclable(false);
            }
            else {
                // Clears any bottom margin applied earlier by applyBottomMargin.
                h.resetMargins();
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type comes from the holder's current binding adapter position, whereas bindHeader
        // and bindItem fetch data with the position argument.
        int holderType = getItemViewType(holder.getBindingAdapterPosition());
        switch (holderType) {
            case 2:
                bindHeader(holder, position);
                break;
            case 3:
                bindItem(holder, position);
                break;
            // The transparent header and the search card are set up fully in onCreateViewHolder.
            case 0:
            case 1:
                //do nothing
                break;
            default:
                // Reached for any type other than 0 to 3; the error is logged and the row stays
                // unbound.
                String message = tag + "onBindViewHolder: Unable to determine view type. Should never happen!! Inspection required + position: " + position + " holderType" + getItemViewType(position);
                viewModel.tracker.logError(message, new IllegalStateException());
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch(viewType) {
            case 0:
                // These type numbers must match getItemViewType and the indexes written in
                // setStaffMembers.
                return new HeightAdjustedViewHolder(inflater.inflate(R.layout.recycler_item_transparent_header, parent,  false));
            case 1:
                LecturerOverviewCardSearchTabsBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.lecturer_overview_card_search_tabs, parent, false);
                binding.setVariable(58, viewModel);
                return new LecturerOverviewTabsViewHolder(binding, viewModel, lifecycleOwner);
            case 2:
                CardTextBinding headerBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.lecturer_overview_list_header, parent, false);
                headerBinding.setVariable(58, viewModel);
                return new LecturerOverviewHeaderViewHolder(headerBinding);
            case 3:
                StaffMemberBinding itemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.lecturer_overview_list_item, parent, false);
                itemBinding.setVariable(58, viewModel);
                return new LecturerOverviewItemViewHolder(itemBinding);
            default:
                // An unknown type is logged and a generic row is still returned, since
                // onCreateViewHolder must not return null.
                String message = tag + "onCreateViewHolder: Unable to determine view type. Should never happen!! Inspection required; viewType: " + viewType;
                viewModel.tracker.logError(message, new IllegalStateException());
                View view = inflater.inflate(R.layout.item_generic_detail, parent, false);
                return new HeightAdjustedViewHolder(view);
        }
    }
}
