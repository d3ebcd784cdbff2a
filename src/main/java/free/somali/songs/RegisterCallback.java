/*
 * Handles the registration request's result around a progress dialog: on success it shows a toast,
 * opens the login screen and finishes; on a rejection it marks the email field for known messages;
 * any other output shows a server error toast.
 */
package free.somali.songs;

import android.content.Intent;
import android.widget.Toast;

import core.app.interfaces.StatusCallback;

class RegisterCallback implements StatusCallback
{

    final RegisterActivity activity;

    RegisterCallback(RegisterActivity registerActivity)
    {
        activity=registerActivity;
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
                Toast.makeText(activity, activity.getString(R.string.register_success), Toast.LENGTH_SHORT).show();
                Intent loginScreen = new Intent(activity, free.somali.songs.LoginActivity.class);
                // CLEAR_TOP reuses a login activity already in the task and closes the activities
                // above it, instead of stacking a new one; "from" is passed as an empty string.
                loginScreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                loginScreen.putExtra("from", "");
                activity.startActivity(loginScreen);
                activity.finish();
            } else {
                // The "already" check runs first, so a message containing both phrases is treated
                // as a duplicate email; other rejections give no feedback.
                if (message.contains("already")) {
                    activity.emailInput.setError(activity.getResources().getString(R.string.email_already_regis));
                    activity.emailInput.requestFocus();
                } else if (message.contains("Invalid email format")) {
                    activity.emailInput.setError(activity.getResources().getString(R.string.error_invalid_email));
                    activity.emailInput.requestFocus();
                }
            }
        } else {
            Toast.makeText(activity, activity.getString(R.string.err_server), Toast.LENGTH_SHORT).show();
        }
    }
}
