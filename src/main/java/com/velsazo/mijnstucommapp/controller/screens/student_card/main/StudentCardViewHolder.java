/*
 * Holds one inflated study-program card, gives its inner item list its own adapter, and binds a
 * program to the layout each time the card is reused.
 */
package com.velsazo.mijnstucommapp.controller.screens.student_card.main;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.basescreen.GenericAdapter;
import com.velsazo.mijnstucommapp.databinding.StudentCardPropertiesBinding;
import com.velsazo.mijnstucommapp.models.user.StudentCardStudyProgram;
import com.velsazo.mijntio.R;

public class StudentCardViewHolder extends RecyclerView.ViewHolder {

    private final StudentCardPropertiesBinding binding;
    private final LifecycleOwner lifecycleOwner;

    public StudentCardViewHolder(StudentCardPropertiesBinding binding, LifecycleOwner lifecycleOwner) {
        super(binding.getRoot());

        this.binding = binding;
        this.lifecycleOwner = lifecycleOwner;

        // Each holder gets its own inner adapter, and nested scrolling is off so the inner list
        // moves with the outer page.
        GenericAdapter adapter = new GenericAdapter<>(R.layout.item_generic_detail);
        binding.itemsList.setAdapter(adapter);
        binding.itemsList.setNestedScrollingEnabled(false);
    }

    public void bind(StudentCardStudyProgram program) {
        binding.setProgram(program);
        binding.setLifecycleOwner(lifecycleOwner);
        // Applies the binding now, so a recycled card shows the new program when it is measured
        // and drawn rather than one frame later.
        binding.executePendingBindings();
    }
}
