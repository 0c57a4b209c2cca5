/*
 * Callback pair reporting whether an operation succeeded or failed.
 */
package app.recom.callback;

public interface RecomListener {
    void onSuccess();
    void onFailure();
}
