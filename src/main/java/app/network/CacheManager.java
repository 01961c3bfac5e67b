/*
 * Process-wide holder that initializes CacheStore once through init(Context) and can wipe every
 * cached entry. getInstance returns null until init has run.
 */
package app.network;

import android.content.Context;

import app.network.cache.CacheStore;

public class CacheManager {

  private static CacheManager instance;

  private CacheManager(Context context) {
    CacheStore.init(context);
  }

  public synchronized static CacheManager getInstance() {
    return instance;
  }

  public static void init(Context context) {
    if (instance == null) {
      instance = new CacheManager(context);
    }
  }

  public void clearCache() {
    CacheStore.getInstance().clearAll();
  }

}
