/*
 * Feeds a horizontal, snapping list of study-program cards and reports which card the user has
 * settled on. The fragment hands it a mutable list, and replaceItems swaps the contents of that
 * same list. Each card is inflated through data binding with the shared view model and filled by
 * StudentCardViewHolder. When scrolling stops, the snapped card's adapter position is written to
 * viewModel.tabIndex, which the fragment observes to move the page indicator.
 */
package com.velsazo.mijnstucommapp.controller.screens.student_card.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.velsazo.mijnstucommapp.controller.screens.student_card.StudentCardViewModel;
import com.velsazo.mijnstucommapp.databinding.StudentCardPropertiesBinding;
import com.velsazo.mijnstucommapp.models.user.StudentCardStudyProgram;
import com.velsazo.mijntio.R;

import java.util.List;

public class StudentCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final StudentCardViewModel viewModel;
    private final LifecycleOwner lifecycleOwner;
    /**
     * Held by reference and cleared and refilled by replaceItems, so the caller must pass a
     * modifiable list.
     */
    private final List<StudentCardStudyProgram> studyPrograms;
    /**
     * Stops a fling with one card centred, and is later asked which view is the snapped one.
     */
    private final SnapHelper snapHelper = new LinearSnapHelper();

    StudentCardAdapter(List<StudentCardStudyProgram> studyPrograms,
                       StudentCardViewModel viewModel,
                       LifecycleOwner lifecycleOwner) {
        this.viewModel = viewModel;
        this.lifecycleOwner = lifecycleOwner;
        this.studyPrograms = studyPrograms;
    }

    /**
     * A null list is ignored and the old cards stay; otherwise every item is replaced and all rows
     * are rebound.
     */
    void replaceItems(List<StudentCardStudyProgram> studyPrograms) {
        if (studyPrograms == null)
            return;

        this.studyPrograms.clear();
        this.studyPrograms.addAll(studyPrograms);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() { return this.studyPrograms.size(); }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        snapHelper.attachToRecyclerView(recyclerView);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Report the snapped card as the current index once scrolling settles
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Null when no child is laid out, for example with an empty list.
                    View view = snapHelper.findSnapView(recyclerView.getLayoutManager());

                    if (view != null) {
                        int position = recyclerView.getChildAdapterPosition(view);

                        // NO_POSITION comes back for a view that has no bound adapter position,
                        // such as while the adapter's data is changing.
                        if (position != RecyclerView.NO_POSITION)
                            viewModel.tabIndex.setValue(position);
                    }
                }

                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int postionIndex) {
        // The cast below holds because onCreateViewHolder only ever creates StudentCardViewHolder.
        if (studyPrograms.isEmpty())
            return;

        ((StudentCardViewHolder) holder).bind(studyPrograms.get(postionIndex));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the row view itself.
        StudentCardPropertiesBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.student_card_properties_card,
                parent,
                false);

        binding.setVariable(58, viewModel);

        return new StudentCardViewHolder(binding, lifecycleOwner);
    }
}
