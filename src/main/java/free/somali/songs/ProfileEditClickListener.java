/*
 * Opens ProfileEditActivity from the profile screen. ProfileActivity reloads in onResume when
 * AppState.profileUpdated is set.
 */
package free.somali.songs;

import android.content.Intent;
import android.view.View;

class ProfileEditClickListener implements View.OnClickListener {
    final ProfileActivity activity;

    ProfileEditClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, ProfileEditActivity.class));
    }
}
