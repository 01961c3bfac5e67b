/*
 * Retrofit call adapter that wraps each raw Call in a CacheableCallImpl. It passes along the
 * response type, the callback executor, the service method's annotations and the shared storage,
 * so the wrapper can derive its cache policy and key. Instances come from CacheCallAdapterFactory.
 */
package app.network.adapter;

import app.network.call.CacheableCall;
import app.network.call.CacheableCallImpl;
import app.network.cache.store.CacheStorage;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.CallAdapter;

public class CacheCallAdapter<R> implements CallAdapter<R, CacheableCall<R>> {

  private final Type responseType;
  private final Executor callbackExecutor;
  private final Annotation[] annotations;
  private CacheStorage storage;

  CacheCallAdapter(Type responseType, Executor callbackExecutor, Annotation[] annotations, CacheStorage storage) {
    this.responseType = responseType;
    this.callbackExecutor = callbackExecutor;
    this.annotations = annotations;
    this.storage = storage;
  }

  @Override
  public Type responseType() {
    // Retrofit uses this type to choose the converter for the wrapped call's body.
    return responseType;
  }

  @Override
  public CacheableCall<R> adapt(Call<R> call) {
    return new CacheableCallImpl<>(call, responseType, callbackExecutor, annotations, storage);
  }

}
