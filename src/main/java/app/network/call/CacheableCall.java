/*
 * Handle for cache-aware service calls: run with or without cache bypass, use the network only, or
 * evict an entry or its whole group.
 */
package app.network.call;

import app.network.callback.NetworkCallback;

public interface CacheableCall<T> {

  void execute(NetworkCallback<T> callback, boolean noCache);

  void load(NetworkCallback<T> callback);

  void enqueue(NetworkCallback<T> callback);

  void evict();

  void evictGroup();

}
