/*
 * Retrofit adapter factory that handles only return types whose raw type is CacheableCall. It
 * takes the type argument as the response type and builds a CacheCallAdapter that carries the
 * shared CacheStorage and Retrofit's callback executor. Returning null for any other type lets
 * Retrofit fall through to its other factories.
 */
package app.network.adapter;

import app.network.call.CacheableCall;
import app.network.cache.store.CacheStorage;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

public class CacheCallAdapterFactory extends CallAdapter.Factory {
  private CacheStorage storage;

  public CacheCallAdapterFactory(CacheStorage storage) {
    this.storage = storage;
  }


  @Override
  public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
    if (getRawType(returnType) != CacheableCall.class) {
      return null;
    }
    // A raw CacheableCall has no type argument to serve as the response type, so it is rejected.
    if (!(returnType instanceof ParameterizedType)) {
      throw new IllegalStateException(
          "NetworkCall must have generic type (e.g., NetworkCall<ResponseBody>)");
    }

    // For CacheableCall<? extends Foo>, the upper bound Foo becomes the response type.
    Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
    // The executor from retrofit.callbackExecutor() is passed to every call.
    Executor callbackExecutor = retrofit.callbackExecutor();
    return new CacheCallAdapter<>(responseType, callbackExecutor, annotations, storage);
  }

}
