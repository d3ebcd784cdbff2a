/*
 * Shows a progress dialog while a report is sent; output and state "1" finish the screen and show
 * the server's message, output "1" with another state leaves the screen open without a message,
 * and other output shows a server error toast.
 */
package free.somali.songs;

import android.widget.Toast;

import core.app.interfaces.StatusCallback;

class ReportCallback implements StatusCallback
{

    final ReportActivity activity;

    ReportCallback(ReportActivity reportActivity)
    {
        activity=reportActivity;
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
                activity.finish();
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, activity.getString(R.string.err_server), Toast.LENGTH_SHORT).show();
        }
    }
}
