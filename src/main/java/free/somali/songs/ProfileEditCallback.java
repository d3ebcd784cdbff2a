/*
 * Handles the result of saving an edited profile, inside a progress dialog: success updates the
 * local profile, sets the shared profileUpdated flag, closes the screen and shows a toast, and a
 * rejection that says the email is already used marks the email field.
 */
package free.somali.songs;

import android.widget.Toast;

import core.app.interfaces.StatusCallback;

class ProfileEditCallback implements StatusCallback
{

    final ProfileEditActivity activity;

    ProfileEditCallback(ProfileEditActivity profileEditActivity)
    {
        activity=profileEditActivity;
    }

    @Override
    public void onStart() {
        activity.progressDialog.show();
    }

    @Override
    public void onResult(String output,String state,String message) {
        activity.progressDialog.dismiss();
        if (output.equals("1")) {
            if (state.equals("1")) {
                activity.updateLocalProfile();
                 // The flag is set in shared AppState before finish, so it is already true when
                 // the screen closes.
                 free.somali.utils.AppState.profileUpdated = true;
                activity.finish();
                Toast.makeText(activity, activity.getString(R.string.update_prof_succ), Toast.LENGTH_SHORT).show();
            } else {
                // Only this exact substring is handled; any other rejection with a state other
                // than "1" just closes the dialog and gives no feedback.
                if (message.contains("Email address already used")) {
                    activity.emailInput.setError(activity.getString(R.string.email_already_regis));
                    activity.emailInput.requestFocus();
                    Toast.makeText(activity, activity.getString(R.string.email_already_regis), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Toast.makeText(activity, activity.getString(R.string.err_server), Toast.LENGTH_SHORT).show();
        }
    }
}
