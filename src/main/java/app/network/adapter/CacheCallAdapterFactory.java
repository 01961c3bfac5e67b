package app.network.adapter;

import app.network.call.CacheableCall;
import app.network.cache.store.CacheStorage;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import o.e_2;
import o.u;

public class CacheCallAdapterFactory extends e_2.a {
  private CacheStorage storage;

  public CacheCallAdapterFactory(CacheStorage storage) {
    this.storage = storage;
  }


  @Override
  public e_2<?, ?> a(Type returnType, Annotation[] annotations, u retrofit) {
    // Any return type other than CacheableCall is declined with null.
    if (e_2.a.c(returnType) != CacheableCall.class) {
      return null;
    }
    // A raw CacheableCall has no element type and is rejected.
    if (!(returnType instanceof ParameterizedType)) {
      throw new IllegalStateException(
          "NetworkCall must have generic type (e.g., NetworkCall<ResponseBody>)");
    }

    // The first type argument becomes the response type, e.g. String for CacheableCall<String>.
    Type responseType = e_2.a.b(0, (ParameterizedType) returnType);
    // The executor from retrofit.b() is passed to every call.
    Executor callbackExecutor = retrofit.b();
    return new CacheCallAdapter<>(responseType, callbackExecutor, annotations, storage);
  }

}
