// Stand-in for Google Mobile Ads' AdListener (no registry serves the SDK). The stand-in
// ads never load: listeners only ever hear onAdFailedToLoad.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
