/*
 * Checks that TimetableWizardItemDeserializer, registered for TimetableWizardItem on a Gson
 * instance, turns the options array of objects into one KeyValue per entry, keeping their order.
 * It also checks that it reads the results and leaves options and results null when they are null
 * or absent in the JSON.
 */
package com.velsazo.mijnstucommapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velsazo.mijnstucommapp.deserializer.TimetableWizardItemDeserializer;
import com.velsazo.mijnstucommapp.models.timetable.KeyValue;
import com.velsazo.mijnstucommapp.models.timetable.TimetableWizardItem;

import org.junit.Test;

public class TimetableWizardItemDeserializerTest {

  private final Gson gson = new GsonBuilder()
      .registerTypeAdapter(TimetableWizardItem.class, new TimetableWizardItemDeserializer())
      .create();

  @Test
  public void everyEntryOfEveryOptionBecomesAKeyValueAndResultsAreRead() {
    TimetableWizardItem item = gson.fromJson("{\"title\":\"Programme\","
        + "\"options\":[{\"ict\":\"ICT\",\"law\":\"Law\"},{\"art\":\"Art\"}],"
        + "\"results\":[{\"id\":\"c1\",\"name\":\"ICT-1A\"}]}", TimetableWizardItem.class);

    assertEquals("Programme", item.getTitle());
    // Two option objects with two entries and one entry give three KeyValues, and index 2 is the
    // single entry of the second object.
    assertEquals(3, item.getOptions().size());
    KeyValue last = item.getOptions().get(2);
    assertEquals("art", last.getKey());
    assertEquals("Art", last.getValue());
    assertEquals("ICT-1A", item.getResults().get(0).getName());
  }

  @Test
  public void nullOptionsAndMissingResultsLeaveTheDefaults() {
    TimetableWizardItem item = gson.fromJson("{\"title\":\"Class\",\"options\":null}",
        TimetableWizardItem.class);

    // An explicit null for options and a missing results key both end as null, not as an empty
    // list.
    assertNull(item.getOptions());
    assertNull(item.getResults());
  }
}
