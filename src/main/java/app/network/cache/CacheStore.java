/*
 * Singleton over one private SharedPreferences file, named from the package name plus
 * "networking". Each payload is stored under "cache_data/<key>" and its save time in milliseconds
 * under "date_cache/<key>". init must run before getInstance returns anything but null. Data
 * writes use commit and report success, while date writes and removals use apply.
 */
package app.network.cache;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;
import java.util.Map;

public class CacheStore {

  private static CacheStore instance;
  private SharedPreferences prefs;

  private CacheStore(Context context) {
    prefs = context.getSharedPreferences(context.getPackageName() + "networking",
        Context.MODE_PRIVATE);
  }

  public static CacheStore getInstance() {
    return instance;
  }

  public static CacheStore init(Context context) {
    if (instance == null) {
      instance = new CacheStore(context);
    }
    return instance;
  }

  public String getCachedData(String key) {
    // An empty string stands for "no entry", and hasCachedData relies on that.
    return prefs.getString("cache_data/" + key, "");
  }

  public Date getCacheDate(String key) {
    // A missing date reads as 0, the epoch, so CacheValidator treats that entry as far older than
    // any realistic limit.
    long ms = prefs.getLong("date_cache/" + key, 0);
    return new Date(ms);
  }

  public boolean hasCachedData(String key) {
    return !getCachedData(key).isEmpty();
  }

  /**
   * Removes every key in this preference file, both data and dates.
   */
  public void clearAll() {
    Map<String, ?> all = prefs.getAll();
    SharedPreferences.Editor editor = prefs.edit();

    for (Map.Entry<String, ?> stringEntry : all.entrySet()) {
      editor.remove(stringEntry.getKey());
    }

    editor.apply();
  }

  /**
   * Matching is by substring, so a group name works as well as a full key. For example, "users"
   * removes "cache_data/users/123" and every other data key containing "cache_data/users".
   */
  public void removeEntry(String key) {
    SharedPreferences.Editor editor = prefs.edit();

    Map<String, ?> all = prefs.getAll();

    for (Map.Entry<String, ?> stringEntry : all.entrySet()) {
      if (stringEntry.getKey()
          .contains("cache_data/" + key)) {
        editor.remove(stringEntry.getKey());
        // Dates are removed once per matching data entry, each time through a separate editor and
        // apply.
        removeContaining("date_cache/" + key);
      }
    }

    editor.apply();
  }

  public void removeContaining(String containing) {
    SharedPreferences.Editor editor = prefs.edit();

    Map<String, ?> all = prefs.getAll();

    for (Map.Entry<String, ?> stringEntry : all.entrySet()) {
      if (stringEntry.getKey()
          .contains(containing)) {
        editor.remove(stringEntry.getKey());
      }
    }

    editor.apply();
  }

  public boolean putCachedData(String key, String data) {
    return prefs.edit()
        .putString("cache_data/" + key, data)
        .commit();
  }

  public void putCacheDate(String key, Date date) {
    long ms = date.getTime();
    prefs.edit()
        .putLong("date_cache/" + key, ms)
        .apply();
  }

}
