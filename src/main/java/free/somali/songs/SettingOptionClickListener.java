package free.somali.songs;

import android.view.View;

class SettingOptionClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingOptionClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Delegates to the activity, which owns the dialog it shows.
        activity.showDialog();
    }
}
