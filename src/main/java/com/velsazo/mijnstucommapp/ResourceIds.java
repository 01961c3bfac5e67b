package com.velsazo.mijnstucommapp;

import com.velsazo.mijntio.R;

/**
 * The styleable attribute arrays of the custom views. Callers read the attributes by index, so
 * the attribute order of each declare-styleable must match those indices.
 */
public final class ResourceIds {
    public static final int[] CustomHeader = R.styleable.CustomHeader;
    public static final int[] DashDividerLine = R.styleable.DashDividerLine;
    public static final int[] DropDownCard = R.styleable.DropDownCard;
    public static final int[] NestedScrollViewWithTransparentHeader = R.styleable.NestedScrollViewWithTransparentHeader;

    private ResourceIds() {
    }
}
