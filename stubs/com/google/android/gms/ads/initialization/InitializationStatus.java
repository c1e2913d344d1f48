// Stand-in for the Google Mobile Ads SDK (not served here): no ad ever loads.
package com.google.android.gms.ads.initialization;

/**
 * Lacks the SDK's getAdapterStatusMap.
 */
public interface InitializationStatus {
}
