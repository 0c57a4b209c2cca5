// Stand-in for Google Mobile Ads' initialization status, which is not rebuilt here.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
