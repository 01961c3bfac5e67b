package com.velsazo.mijnstucommapp.presentation.timetable;

import java9.util.function.BinaryOperator;

import java.util.List;

/**
 * Merge function for two lists that share a key: the first list is kept
 * and the second one is ignored.
 */
public final class ListConcatenator implements BinaryOperator<Object> {
    /**
     * Single shared instance; the class holds no state.
     */
    public static final ListConcatenator instance = new ListConcatenator();
    /**
     * @param obj First list, returned as it is
     * @param obj2 Second list, ignored
     * @return The first list
     */
    @Override
    public final Object apply(Object obj, Object obj2) {
        // On a duplicate key the earlier list wins and obj2 is dropped without being read.
        List list = (List) obj;
        return list;
    }

    private ListConcatenator() {
    }
}
