/*
 * Cross-fades between the mini player and the expanded player as the sliding panel moves, and
 * records whether the panel is fully open in the activity's panelExpanded flag. When the panel
 * settles expanded, it turns the pager to the song now playing, rebuilding the pager once if that
 * first attempt throws.
 */
package free.somali.songs;

import android.view.View;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import free.somali.utils.AppState;

class PlayerPanelSlideListener implements SlidingUpPanelLayout.PanelSlideListener {
    final BaseActivity activity;

    PlayerPanelSlideListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        // cross-fade between the mini player and the expanded player while sliding
        if (slideOffset == 0.00f) {
            // Offset 0 is fully collapsed: only the mini player stays visible and the flag is
            // cleared.
            activity.panelExpanded = false;
            activity.miniPlayer.setVisibility(View.VISIBLE);
            activity.expandedPlayer.setVisibility(View.INVISIBLE);
        } else if (slideOffset > 0.00f && slideOffset < 1.00f) {
            // While the panel moves, both players are visible and their alphas sum to one; at
            // offset 0.25 the mini player is at 0.75 and the expanded one at 0.25.
            activity.miniPlayer.setVisibility(View.VISIBLE);
            activity.expandedPlayer.setVisibility(View.VISIBLE);
            if (activity.panelExpanded) {
                activity.miniPlayer.setAlpha(0.0f + (1-slideOffset));
                activity.expandedPlayer.setAlpha(0.0f + slideOffset);
            } else {
                activity. miniPlayer.setAlpha(0.0f + (1-slideOffset));
                activity.expandedPlayer.setAlpha(0.0f + slideOffset);
                }
            } else {
            // Any offset that is not exactly 0 and not strictly between 0 and 1 lands here and
            // counts as fully open.
            activity.panelExpanded = true;
            activity.miniPlayer.setVisibility(View.INVISIBLE);
            activity.expandedPlayer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {

            // Only EXPANDED acts; other states leave the pager where it is.
            if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                try {
                    activity.viewPager.setCurrentItem(AppState.currentIndex);
                } catch (Exception e) {
                    // On failure the adapter is reset and the same index is tried again; a second
                    // exception is not caught and propagates.
                    activity.pagerAdapter.reset();
                    activity.viewPager.setCurrentItem(AppState.currentIndex);
                }
            }
    }
}
