package app.ui;

import android.widget.Toast;

import free.somali.songs.R;

import app.listener.PageRequestCallback;

/**
 * Page requests for the recent section of the HomeCallback fragment.
 */
class RecentCategoryPageListener implements PageRequestCallback {
    final HomeCallback owner;

    RecentCategoryPageListener(HomeCallback task) {
        this.owner = task;
    }

    @Override
    public void onPageRequested(int position) {
        // The network is checked before each request. Without it a short toast is shown and
        // nothing is requested.
        if (this.owner.fragment.apiClient.isOnline()) {
            // The localized recent string is passed as the label.
            this.owner.fragment.apiClient.selectItem(position, this.owner.fragment.getString(R.string.recent));
        } else {
            Toast.makeText(this.owner.fragment.getActivity(), this.owner.fragment.getResources().getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onReset() {
    }
}
