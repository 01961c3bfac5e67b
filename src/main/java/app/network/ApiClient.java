package app.network;

import com.google.gson.Gson;

import app.network.adapter.CacheCallAdapterFactory;
import app.network.cache.store.CacheStorage;
import app.network.cache.store.GsonCacheStorage;

import l.c0;
import l.z;

import o.u;

public class ApiClient {

  private u retrofit;

  public <T> T create(Class<T> service) {
    return retrofit.c(service);
  }

  /**
   * The client builder is built here, so interceptors added after build() do not reach this
   * instance.
   */
  private ApiClient(u.b retrofitBuilder, c0.a okHttpBuilder) {
    retrofitBuilder.g(okHttpBuilder.b());
    retrofit = retrofitBuilder.e();
  }

  public static class Builder {
    private u.b retrofitBuilder = new u.b();
    private c0.a okHttpBuilder = new c0.a();
    private CacheStorage cacheStorage;
    private Gson gson;

    public Builder addInterceptor(z interceptor) {
      okHttpBuilder.a(interceptor);
      return this;
    }

    public ApiClient build() {
      // The default storage uses the Gson from setGson, or a default Gson when setGson was never
      // called.
      if (cacheStorage == null) {
        cacheStorage = new GsonCacheStorage(gson);
      }
      CacheCallAdapterFactory cacheCallAdapterFactory = new CacheCallAdapterFactory(cacheStorage);
      retrofitBuilder.a(cacheCallAdapterFactory);

      return new ApiClient(retrofitBuilder, okHttpBuilder);
    }


    public Builder baseUrl(String baseUrl) {
      retrofitBuilder.c(baseUrl);
      return this;
    }

    /**
     * The same Gson is handed to the default cache storage in build().
     */
    public Builder setGson(Gson gson) {
      this.gson = gson;
      retrofitBuilder.b(o.z.a.a.f(gson));
      return this;
    }

    public Builder setLogging(l.l0.a.a_2 logLevel) {
      l.l0.a logging = new l.l0.a();
      logging.d(logLevel);
      return addInterceptor(logging);
    }
  }

}
