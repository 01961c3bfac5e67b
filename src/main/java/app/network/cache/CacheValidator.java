/*
 * Static checks that compare the age of a cache entry, read from CacheStore, with a CachePolicy's
 * max-stale and max-age limits in seconds. A limit that is unset counts as already expired.
 * CacheableCallImpl uses shouldFetchNetwork, together with the presence of cached data, to choose
 * CacheStrategy.
 */
package app.network.cache;

import app.network.CachePolicy;

import java.util.Date;

public class CacheValidator {

  private static boolean isMaxAgeExpired(Date cacheDate, CachePolicy cache) {
      if (!cache.hasMaxAge()) return true;

    boolean isExpired = true;
    if (cacheDate != null) {
      Date now = new Date();

      long diff = now.getTime() - cacheDate.getTime();
      // Example: maxAge 60 and an entry saved 45000 ms ago gives 45000 >= 60000, which is false,
      // so the entry is still fresh.
      isExpired = diff >= cache.getMaxAge() * 1000L;
    }

    return isExpired;
  }


  private static boolean isMaxStaleExpired(Date cacheDate, CachePolicy cache) {
      if (!cache.hasMaxStale()) return true;

    boolean isExpired = true;
    if (cacheDate != null) {
      Date now = new Date();

      long diff = now.getTime() - cacheDate.getTime();
      isExpired = diff >= cache.getMaxStale() * 1000L;
    }

    return isExpired;
  }

  public static boolean shouldSkipNetwork(CachePolicy cache) {
    Date cacheDate = CacheStore.getInstance()
        .getCacheDate(cache.getKey());

    // If either limit is still fresh, this returns true; otherwise the fallback flag decides.
    if (!isMaxStaleExpired(cacheDate, cache)) {
      return true;
    }
    if (!isMaxAgeExpired(cacheDate, cache)) {
      return true;
    }

    return cache.isFallback();
  }

  public static boolean shouldFetchNetwork(CachePolicy cache) {
    Date cacheDate = CacheStore.getInstance()
        .getCacheDate(cache.getKey());
    if (!isMaxStaleExpired(cacheDate, cache)) {
      return true;
    }
    // At this point max stale has already expired. An entry still within max age qualifies only
    // when noCache is off, so noCache overrides max age but not max stale.
    if (isMaxStaleExpired(cacheDate, cache) && !isMaxAgeExpired(cacheDate, cache)) {
      return !cache.isNoCache();
    }

    return false;
  }

}
