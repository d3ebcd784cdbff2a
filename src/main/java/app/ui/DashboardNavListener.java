/*
 * Handles the dashboard's bottom navigation for a DashboardFragment. The home action opens
 * OfflineMusicActivity, and a selected tab swaps in a new fragment through showFragment, titled
 * with a string resource.
 */
package app.ui;

import android.content.Intent;

import com.irfaan008.irbottomnavigation.BottomNavigationClickListener;

import free.somali.songs.OfflineMusicActivity;
import free.somali.songs.R;

class DashboardNavListener implements BottomNavigationClickListener{
    final DashboardFragment owner;

    DashboardNavListener(DashboardFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onHome() {
        Intent intent = new Intent(this.owner.getActivity(), OfflineMusicActivity.class);
        this.owner.startActivity(intent);
    }

    @Override
    public void onTabSelected(int position, String name) {
        // Tabs 0 to 3 map to home, recently played, categories and latest songs, and any other
        // position does nothing. Each selection builds a new fragment instance.
        switch (position) {
            case 0:
                this.owner.showFragment(new HomeFragment(), this.owner.getString(R.string.home));
                return;
            case 1:
                this.owner.showFragment(new RecentFragment(), this.owner.getString(R.string.recently_played));
                return;
            case 2:
                this.owner.showFragment(new ServerCategoriesFragment(), this.owner.getString(R.string.categories));
                return;
            case 3:
                this.owner.showFragment(new LatestSongsFragment(), this.owner.getString(R.string.latest));
                return;
            default:
                return;
        }
    }

    /**
     * Reselecting the current tab is ignored, so its fragment is not replaced.
     */
    @Override
    public void onTabReselected(int position, String name) {
    }
}
