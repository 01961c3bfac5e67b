/*
 * Wraps a Retrofit call with cache behaviour driven by the service method's annotations. The
 * constructor derives a cache key from the first segment of the GET path and a hash of the request
 * URL and method. Each execute builds a fresh CachePolicy from MaxAge, MaxStale and Fallback. It
 * picks CacheStrategy when CacheStore holds data for the key and CacheValidator.shouldFetchNetwork
 * agrees, and NetworkStrategy otherwise. enqueue always uses NetworkStrategy with a fallback
 * policy. evict and evictGroup remove stored entries through CacheStore, by full key or by group.
 */
package app.network.call;

import app.network.CachePolicy;
import app.network.annotation.Fallback;
import app.network.annotation.MaxAge;
import app.network.annotation.MaxStale;
import app.network.cache.CacheStore;
import app.network.cache.CacheValidator;
import app.network.cache.store.CacheStorage;
import app.network.callback.NetworkCallback;
import app.network.strategy.CacheStrategy;
import app.network.strategy.NetworkStrategy;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.http.GET;

public class CacheableCallImpl<T> implements CacheableCall<T> {

  private final Call<T> delegate;
  private final Executor executor;
  private Type responseType;
  private Annotation[] annotations;
  private String cacheKey;
  private CacheStorage storage;

  public CacheableCallImpl(Call<T> setter, Type responseType,
      Executor callbackExecutor, Annotation[] annotations, CacheStorage storage) {
    this.delegate = setter;
    this.executor = callbackExecutor;
    this.responseType = responseType;
    this.annotations = annotations;
    // buildCacheKey reads both annotations and delegate, so it must run after both are assigned.
    this.cacheKey = buildCacheKey();
    this.storage = storage;
  }

  /**
   * Other annotations are ignored. For example, MaxAge(60) plus Fallback yields maxAge 60,
   * maxStale 0 (unset) and fallback true.
   */
  private CachePolicy parsePolicy(Annotation[] annotations, boolean noCache) {
    CachePolicy policy = new CachePolicy(noCache, cacheKey);
    for (Annotation annotation : annotations) {
      if (MaxAge.class == annotation.annotationType()) {
        MaxAge maxAge = (MaxAge) annotation;
        policy.setMaxAge(maxAge.value());
      } else if (MaxStale.class == annotation.annotationType()) {
        MaxStale maxStale = (MaxStale) annotation;
        policy.setMaxStale(maxStale.value());
      } else if (Fallback.class == annotation.annotationType()) {
        policy.setFallback(true);
      }
    }
    return policy;
  }

  private CachePolicy createFallbackPolicy() {
    // Used only by enqueue: no bypass, no age limits, fallback on.
    CachePolicy policy = new CachePolicy(false, cacheKey);
    policy.setFallback(true);

    return policy;
  }

  // Key has the form "<first path segment>/<hash of the request>"
  private String buildCacheKey() {
    // Without a GET annotation the group is "-". A value like "users/{id}" gives "users"; a
    // leading "/" gives an empty group.
    String group = "-";
    for (Annotation annotation : annotations) {
      if (GET.class == annotation.annotationType()) {
        GET get = (GET) annotation;
        group = get.value();
        int limit = group.indexOf("/");
        if (limit != -1) {
          group = group.substring(0, limit);
        }
      }
    }

    // The URL text, including any query, is concatenated with the method, so a GET and a POST to
    // one URL get different keys. For example, GET "users/{id}" gives a key of the form
    // "users/<hash>".
    int scope = (delegate.request()
        .url() + delegate.request()
        .method()).hashCode();
    return group + "/" + scope;
  }

  @Override
  public void execute(NetworkCallback<T> callback, boolean noCache) {
    // With no stored data for the key, NetworkStrategy runs whatever the policy says; otherwise
    // the validator decides.
    CachePolicy policy = parsePolicy(annotations, noCache);

    (CacheStore.getInstance()
        .hasCachedData(policy.getKey()) && CacheValidator.shouldFetchNetwork(policy)
        ? new CacheStrategy<T>()
        : new NetworkStrategy<T>())
        .execute(policy, delegate, responseType, callback, storage, executor);
  }

  @Override
  public void load(NetworkCallback<T> callback) {
    execute(callback, false);
  }

  @Override
  public void enqueue(NetworkCallback<T> callback) {
    new NetworkStrategy<T>().execute(createFallbackPolicy(), delegate, responseType, callback, storage, executor);
  }

  @Override
  public void evict() {
    // removeEntry matches by substring, so both the data and the date stored for this key are
    // dropped.
    CacheStore.getInstance()
        .removeEntry(cacheKey);
  }

  @Override
  public void evictGroup() {
    // A key "users/123456" gives the group "users", and removeEntry then drops every data and date
    // key containing that group after its prefix. A call without GET has the group "-".
    int limit = cacheKey.indexOf("/");

    String group = cacheKey;
    if (limit != -1) {
      group = cacheKey.substring(0, limit);
    }
    CacheStore.getInstance()
        .removeEntry(group);
  }
}
