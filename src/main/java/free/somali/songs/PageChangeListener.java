/*
 * Keeps the song details in step with the swipeable player pager. Each page selection shows that
 * page's song from the shared queue and shows the play overlay only on pages that are not the song
 * now playing. refresh re-runs the same step for the current page, guarded against a queue that
 * has shrunk.
 */
package free.somali.songs;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import free.somali.utils.AppState;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final BaseActivity activity;

    PageChangeListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // position indexes AppState.currentSongs directly, so page i must be the i-th queued song;
        // a position past the queue's end throws.
        activity.showSong(AppState.currentSongs.get(position));
        // Pages are found by the tag "myview" plus their index; a page not yet built returns null
        // and is skipped.
        View nowView = activity.viewPager.findViewWithTag("myview" + position);
        if (nowView != null) {
            ((ImageView) nowView.findViewById(R.id.iv_vp_play)).setVisibility(AppState.currentIndex == position ? View.GONE : View.VISIBLE);
        }
    }

    /** Shows the song of the page on screen again, if the queue has it. */
    void refresh() {
        // Skips the refresh when the pager still points past the end of a shortened queue, e.g.
        // item 5 with only 3 songs.
        if (activity.viewPager.getCurrentItem() < AppState.currentSongs.size()) {
            onPageSelected(activity.viewPager.getCurrentItem());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
