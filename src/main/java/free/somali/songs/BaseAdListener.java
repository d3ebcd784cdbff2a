/*
 * Ad listener that records in the base activity whether the latest ad request loaded, which is the
 * flag AdShowRunnable checks before showing the ad.
 */
package free.somali.songs;

import com.google.android.gms.ads.AdListener;

class BaseAdListener extends AdListener
{

    final  BaseActivity activity;

    BaseAdListener(BaseActivity baseActivity)
    {
        activity=baseActivity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Clearing adLoaded makes AdShowRunnable keep the ad hidden.
        activity.adLoaded=false;
        super.onAdFailedToLoad(errorCode);
    }

    @Override
    public void onAdLoaded() {
        activity.adLoaded=true;
        super.onAdLoaded();
    }
}
