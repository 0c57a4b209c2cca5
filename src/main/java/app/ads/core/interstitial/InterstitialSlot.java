package app.ads.core.interstitial;

import app.ads.core.AdSlot;

public class InterstitialSlot extends AdSlot {
}
