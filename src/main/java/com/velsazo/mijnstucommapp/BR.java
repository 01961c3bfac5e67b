package com.velsazo.mijnstucommapp;

/**
 * Data binding variable ids, the numbers the binding classes' setVariable switches on.
 */
public class BR {
  public static final int aboutSection = 27;

  public static final int clickListener = 31;

  public static final int viewModel = 58;
}
