package com.velsazo.mijnstucommapp.host;

import android.content.Context;

import com.getkeepsafe.relinker.ReLinker;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's native-library loader. Robolectric's JVM stands in for the device and has no Android .so files, so
 * loading one succeeds without loading anything.
 */
@Implements(ReLinker.class)
public class ShadowReLinker {

  @Implementation
  protected static void loadLibrary(Context context, String library) {
  }
}
