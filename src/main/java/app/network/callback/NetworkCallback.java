package app.network.callback;

/**
 * Receives the outcome of a call: the data, or the error that stopped it.
 */
public interface NetworkCallback<T> {

  void onResponse(NetworkResponse<T> response);

}
