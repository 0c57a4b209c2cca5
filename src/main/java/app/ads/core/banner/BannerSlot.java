package app.ads.core.banner;

import app.ads.core.AdSlot;

public class BannerSlot extends AdSlot {
}
