/*
 * CacheStorage that serializes values to JSON with Gson and keeps the text in CacheStore under the
 * cache key. A null Gson is replaced by a default instance. save returns CacheStore's commit
 * result. load returns null for a missing entry, which Gson reads from an empty string, and also
 * when parsing throws either of the two caught exceptions.
 */
package app.network.cache.store;

import com.google.gson.Gson;

import app.network.cache.CacheStore;

import java.lang.reflect.Type;

public class GsonCacheStorage implements CacheStorage {

  private Gson gson;

  public GsonCacheStorage(Gson gson) {
    this.gson = gson != null ? gson : new Gson();
  }

  @Override
  public <T> boolean save(String key, T data, Type type) {
    String json = gson.toJson(data, type);
    return CacheStore.getInstance()
        .putCachedData(key, json);
  }

  @Override
  public <T> T load(String key, Type type) {
    T result = null;
    String json = CacheStore.getInstance()
        .getCachedData(key);
    try {
      result = gson.fromJson(json, type);
    } catch (UnsupportedOperationException ignored) {
    } catch (IllegalStateException ignored) {
    }
    return result;
  }

}
