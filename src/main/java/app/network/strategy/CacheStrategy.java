package app.network.strategy;

import app.network.CachePolicy;
import app.network.cache.store.CacheStorage;
import app.network.callback.NetworkCallback;
import app.network.callback.NetworkResponse;

import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import retrofit2.Call;

/**
 * Answers from the stored copy of the policy's key, without the network.
 */
public class CacheStrategy<T> {

  public void execute(CachePolicy policy, Call<T> call, Type responseType,
      NetworkCallback<T> callback, CacheStorage storage, Executor executor) {
    T data = storage.load(policy.getKey(), responseType);
    deliver(executor, callback, new NetworkResponse<>(call.request(), data, null));
  }

  protected void deliver(Executor executor, NetworkCallback<T> callback,
      NetworkResponse<T> response) {
    if (executor == null) {
      callback.onResponse(response);
    } else {
      executor.execute(() -> callback.onResponse(response));
    }
  }

}
