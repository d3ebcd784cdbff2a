package free.somali.songs;

import android.view.View;

import app.ui.DashboardFragment;
import free.somali.utils.ConnectivityChecker;

/** The app started offline and the network is back: load as an online start does. */
class NetworkListener implements ConnectivityChecker.Listener {
    final MainActivity activity;

    NetworkListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNetworkAvailable() {
        activity.rateButton.setVisibility(View.VISIBLE);
        activity.loadSongs();
        activity.showFragment(new DashboardFragment(), activity.getString(R.string.dashboard), activity.fragmentManager);
        activity.navigationView.setCheckedItem(R.id.nav_home);
    }
}
