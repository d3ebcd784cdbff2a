/*
 * Runnable that shows the ad again only when an ad view exists, an ad has loaded and the sliding
 * player panel is collapsed.
 */
package free.somali.songs;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

class AdShowRunnable implements Runnable
{

    final BaseActivity activity;

    AdShowRunnable(BaseActivity baseActivity)
    {
        activity=baseActivity;
    }

    @Override
    public void run() {
        // If any check fails, the ad is left as it is; this runnable never hides it.
        if (activity.adView != null && activity.adLoaded && activity.slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED) {
            activity.setAdVisible(true);
        }
    }
}
