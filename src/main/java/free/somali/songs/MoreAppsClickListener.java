/*
 * Opens the store page named by the play_more_apps string resource in whatever app handles
 * ACTION_VIEW for that URI.
 */
package free.somali.songs;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class MoreAppsClickListener implements View.OnClickListener {

    final SettingActivity activity;

    MoreAppsClickListener(SettingActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        // If no activity can handle the view intent, startActivity throws
        // ActivityNotFoundException.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.play_more_apps))));
    }

}
