package app.ui;

import android.view.View;

/**
 * Retry of the home screen's error layout: loads the home feed again.
 */
class HomeRetryListener implements View.OnClickListener {
    final HomeFragment fragment;

    HomeRetryListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadHome();
    }
}
