package app.network.callback;

/**
 * Why a call failed: the HTTP status code, or NO_CONNECTION when no answer came.
 */
public class NetworkError {

  public static final int NO_CONNECTION = -200;

  private final int statusCode;
  private final String message;
  private final String body;
  private final Throwable throwable;

  public NetworkError(int statusCode, String message, String body, Throwable throwable) {
    this.statusCode = statusCode;
    this.message = message;
    this.body = body;
    this.throwable = throwable;
  }

  public int getStatusCode() {
    return statusCode;
  }

  public String getMessage() {
    return message;
  }

  /**
   * The error body the server sent, if any.
   */
  public String getBody() {
    return body;
  }

  public Throwable getThrowable() {
    return throwable;
  }

}
