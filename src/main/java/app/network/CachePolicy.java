/*
 * Per-request cache settings: the storage key, whether the caller bypasses the cache, max age and
 * max stale in seconds, and the fallback flag. CacheValidator multiplies the ages by 1000. A value
 * of zero or less counts as unset through hasMaxAge and hasMaxStale, which is also the state when
 * no annotation sets it.
 */
package app.network;

public class CachePolicy {
   private boolean noCache;
    private String key;
    private int maxAge;
    private int maxStale;
    private boolean fallback;
    public CachePolicy(boolean noCache, String key) {
        this.noCache = noCache;
        this.key = key;
        this.fallback = false;
    }
    public int getMaxAge() {
        return this.maxAge;
    }
    public int getMaxStale() {
        return this.maxStale;
    }
    public String getKey() {
        return this.key;
    }
    public boolean hasMaxAge() {
        return (this.maxAge > 0);
    }
    public boolean hasMaxStale() {
        return (this.maxStale > 0);
    }

    public boolean isNoCache() {
        return noCache;
    }

    public void setMaxAge(int maxAge) {
        this.maxAge = maxAge;
    }
    public void setMaxStale(int maxStale) {
        this.maxStale = maxStale;
    }
    public void setFallback(boolean fall) {
        this.fallback = fall;
    }
    public boolean isFallback(){
        return this.fallback;
    }



}
