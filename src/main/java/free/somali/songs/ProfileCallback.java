/*
 * Wraps the profile load request in a progress dialog and handles its result: output and state "1"
 * load the profile, output "1" with another state reports an invalid user and logs out, and any
 * other output shows a server error toast.
 */
package free.somali.songs;

import android.widget.Toast;

import core.app.interfaces.StatusCallback;

class ProfileCallback implements StatusCallback
{

    final  ProfileActivity activity;

    ProfileCallback(ProfileActivity profileActivity)
    {
        activity=profileActivity;
    }

    @Override
    public void onStart() {
        activity.progressDialog.show();
    }

    @Override
    public void onResult(String output,String state,String  message) {
        activity.progressDialog.dismiss();
        if (output.equals("1")) {
            if (state.equals("1")) {
                activity.loadProfile();
            } else {
                activity.showStatus(false,activity.getString(R.string.invalid_user));
                activity.sessionManager.logout(activity);
            }
        } else {
            Toast.makeText(activity, activity.getString(R.string.err_server), Toast.LENGTH_SHORT).show();
        }
    }
}
