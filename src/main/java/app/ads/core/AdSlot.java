package app.ads.core;

/**
 * A place on a screen that holds an ad.
 */
public abstract class AdSlot {
}
