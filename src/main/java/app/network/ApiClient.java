/*
 * Builds a Retrofit instance on top of an OkHttp client and installs a call adapter factory, so
 * service methods declared to return CacheableCall become cache-aware calls. The Builder collects
 * the base URL, the Gson converter, interceptors and the logging level. build() then adds the
 * cache adapter with its storage, and the private constructor builds the OkHttp client and
 * Retrofit. create() turns a service interface into an implementation.
 */
package app.network;

import com.google.gson.Gson;

import app.network.adapter.CacheCallAdapterFactory;
import app.network.cache.store.CacheStorage;
import app.network.cache.store.GsonCacheStorage;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

  private Retrofit retrofit;

  public <T> T create(Class<T> service) {
    // Methods returning CacheableCall are adapted by the CacheCallAdapterFactory added in build().
    return retrofit.create(service);
  }

  private ApiClient(Retrofit.Builder retrofitBuilder, OkHttpClient.Builder okHttpBuilder) {
    // The client is built here, after every interceptor was added through the Builder.
    retrofitBuilder.client(okHttpBuilder.build());
    retrofit = retrofitBuilder.build();
  }

  public static class Builder {
    private Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
    private OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
    private CacheStorage cacheStorage;
    private Gson gson;

    public Builder addInterceptor(Interceptor interceptor) {
      okHttpBuilder.addInterceptor(interceptor);
      return this;
    }

    public ApiClient build() {
      // With no storage set, the Gson given to setGson is reused; if setGson was never called,
      // null is passed and GsonCacheStorage creates its own Gson.
      if (cacheStorage == null) {
        cacheStorage = new GsonCacheStorage(gson);
      }
      CacheCallAdapterFactory cacheCallAdapterFactory = new CacheCallAdapterFactory(cacheStorage);
      retrofitBuilder.addCallAdapterFactory(cacheCallAdapterFactory);

      return new ApiClient(retrofitBuilder, okHttpBuilder);
    }


    public Builder baseUrl(String baseUrl) {
      retrofitBuilder.baseUrl(baseUrl);
      return this;
    }

    public Builder setGson(Gson gson) {
      this.gson = gson;
      // The same Gson instance serves response conversion here and, through build(), the cache
      // storage.
      retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson));
      return this;
    }

    public Builder setLogging(HttpLoggingInterceptor.Level logLevel) {
      HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
      logging.setLevel(logLevel);
      // The logger goes in as an ordinary interceptor, in order after any interceptors added
      // earlier.
      return addInterceptor(logging);
    }
  }

}
