package app.network.callback;

import okhttp3.Headers;
import okhttp3.Request;

/**
 * The outcome of one call: data on success, networkingError otherwise.
 */
public class NetworkResponse<T> {

  private final Request request;
  private final T data;
  private final NetworkError networkingError;
  private final Headers headers;

  public NetworkResponse(Request request, T data, NetworkError networkingError) {
    this(request, data, networkingError, null);
  }

  public NetworkResponse(Request request, T data, NetworkError networkingError, Headers headers) {
    this.request = request;
    this.data = data;
    this.networkingError = networkingError;
    this.headers = headers;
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

  /** The server's answer headers (e.g. Allow); null for a stored copy or a failed call. */
  public Headers getHeaders() {
    return headers;
  }

}
