package free.somali.songs;

import android.view.View;

class CacheClearClickListener implements View.OnClickListener {
    final SettingActivity activity;

    CacheClearClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Empties the image cache folder on any click of this view.
        activity.cacheCleaner.clear();
    }
}
