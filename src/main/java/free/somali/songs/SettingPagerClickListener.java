package free.somali.songs;

import android.view.View;

class SettingPagerClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingPagerClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Reloads the settings pager content on any click of this view.
        activity.settingPager.refresh();
    }
}
