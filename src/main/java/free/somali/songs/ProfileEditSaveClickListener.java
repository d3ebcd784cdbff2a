/*
 * Submits the edited profile only when the activity's input validation passes; otherwise the click
 * does nothing here.
 */
package free.somali.songs;

import android.view.View;

class ProfileEditSaveClickListener implements View.OnClickListener
{

    final ProfileEditActivity activity;

    ProfileEditSaveClickListener(ProfileEditActivity profileEditActivity)
    {
        activity=profileEditActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.validateInputs()) {
            activity.submitProfile();
        }
    }
}
