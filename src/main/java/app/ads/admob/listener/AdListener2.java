package app.ads.admob.listener;

/**
 * Ad events the loaders hand on to their caller.
 */
public interface AdListener2 {
    void onAdClosed();

    void onAdFailed();

    /**
     * Loaders call this from onAdLeftApplication, not from an SDK click event.
     */
    void onAdClicked();

    void onAdShown();
}
