// Stand-in for Google Mobile Ads' InitializationStatus. There are no mediation adapters here, so
// the status carries nothing beyond the fact that initialisation finished.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
