/*
 * Pluggable store that saves typed values under a cache key and loads them back by Type.
 */
package app.network.cache.store;

import java.lang.reflect.Type;

public interface CacheStorage {

  <T> boolean save(String key, T data, Type type);

  <T> T load(String key, Type type);

}
