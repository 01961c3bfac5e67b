package app.network.strategy;

import app.network.CachePolicy;
import app.network.cache.CacheStore;
import app.network.cache.CacheValidator;
import app.network.cache.store.CacheStorage;
import app.network.callback.NetworkCallback;
import app.network.callback.NetworkError;
import app.network.callback.NetworkResponse;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.concurrent.Executor;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks the server and stores a successful answer under the policy's key. When the call fails, the
 * stored copy answers instead where CacheValidator.shouldSkipNetwork allows it.
 */
public class NetworkStrategy<T> extends CacheStrategy<T> {

  @Override
  public void execute(CachePolicy policy, Call<T> call, Type responseType,
      NetworkCallback<T> callback, CacheStorage storage, Executor executor) {
    call.clone().enqueue(new Callback<T>() {
      @Override
      public void onResponse(Call<T> sent, Response<T> response) {
        if (response.isSuccessful()) {
          T data = response.body();
          // A raw ResponseBody is a one-shot stream, not data that can be stored.
          if (data != null && !(data instanceof ResponseBody) && storage.save(policy.getKey(), data, responseType)) {
            CacheStore.getInstance().putCacheDate(policy.getKey(), new Date());
          }
          deliver(executor, callback, new NetworkResponse<>(sent.request(), data, null, response.headers()));
        } else {
          fail(new NetworkError(response.code(), response.message(), errorBody(response), null));
        }
      }

      @Override
      public void onFailure(Call<T> sent, Throwable t) {
        fail(new NetworkError(NetworkError.NO_CONNECTION, t.getMessage(), null, t));
      }

      private void fail(NetworkError error) {
        if (CacheStore.getInstance().hasCachedData(policy.getKey())
            && CacheValidator.shouldSkipNetwork(policy)) {
          NetworkStrategy.super.execute(policy, call, responseType, callback, storage, executor);
        } else {
          deliver(executor, callback, new NetworkResponse<>(call.request(), null, error));
        }
      }
    });
  }

  private static String errorBody(Response<?> response) {
    try {
      return response.errorBody() == null ? null : response.errorBody().string();
    } catch (IOException e) {
      return null;
    }
  }

}
