package app.http;

/**
 * Result of one request. HttpManager calls onSuccess with the parsed body, or onFailure with a
 * message. Callers override one of onFailure, onError or onFail; the three hand on to each other,
 * so the overridden one runs exactly once.
 */
public abstract class HttpCallback<T> {

    public abstract void onSuccess(T result);

    public void onFailure(String message) {
        onError(message);
    }

    public void onError(String message) {
        onFail(message);
    }

    public void onFail(String message) {
    }
}
