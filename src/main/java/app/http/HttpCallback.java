package app.http;

/**
 * Result of one request. HttpManager calls onSuccess with the parsed body, or onFailure with a
 * message.
 */
public abstract class HttpCallback<T> {

    public abstract void onSuccess(T result);

    public void onFailure(String message) {
    }
}
