/*
 * Pins down LiveDataCombiner's three combining rules on two or three MutableLiveData sources. Each
 * combined result is kept active by an empty observeForever, so it follows every change of its
 * sources.
 */
package com.velsazo.mijnstucommapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velsazo.mijnstucommapp.livedata.LiveDataCombiner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveDataCombinerTest {

  private final MutableLiveData<String> first = new MutableLiveData<>();
  private final MutableLiveData<Integer> second = new MutableLiveData<>();

  @Test
  public void combinePassesNullForASourceThatHasNotEmitted() {
    LiveData<String> combined = LiveDataCombiner.combine(first, second, (a, b) -> a + "/" + b);
    combined.observeForever(value -> { });

    first.setValue("a");
    // combine runs the function as soon as one source has a value and passes null for the other,
    // so "a" and nothing give "a/null".
    assertEquals("a/null", combined.getValue());
    second.setValue(2);
    assertEquals("a/2", combined.getValue());
  }

  @Test
  public void combineNonNullWaitsForBothSources() {
    LiveData<String> combined = LiveDataCombiner.combineNonNull(first, second, (a, b) -> a + "/" + b);
    combined.observeForever(value -> { });

    first.setValue("a");
    // combineNonNull holds back until both sources have a value, so the result is still unset
    // here.
    assertNull(combined.getValue());
    second.setValue(2);
    assertEquals("a/2", combined.getValue());
  }

  @Test
  public void combine3NonNullKeepsTheLastValueWhenASourceTurnsNull() {
    MutableLiveData<Boolean> third = new MutableLiveData<>();
    LiveData<String> combined = LiveDataCombiner.combine3NonNull(first, second, third,
        (a, b, c) -> a + b + c);
    combined.observeForever(value -> { });

    first.setValue("a");
    second.setValue(1);
    third.setValue(true);
    assertEquals("a1true", combined.getValue());
    // A null from any source is skipped, and the last combined value "a1true" stays in place.
    first.setValue(null);
    assertEquals("a1true", combined.getValue());
  }
}
