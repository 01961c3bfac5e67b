package app.network.callback;

import okhttp3.Request;

/**
 * The outcome of one call: data on success, networkingError otherwise.
 */
public class NetworkResponse<T> {

  private final Request request;
  private final T data;
  private final NetworkError networkingError;

  public NetworkResponse(Request request, T data, NetworkError networkingError) {
    this.request = request;
    this.data = data;
    this.networkingError = networkingError;
  }

  public Request getRequest() {
    return request;
  }

  public T getData() {
    return data;
  }

  public NetworkError getNetworkingError() {
    return networkingError;
  }

}
