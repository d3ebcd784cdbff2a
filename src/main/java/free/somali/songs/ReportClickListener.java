/*
 * Checks the report text before sending: empty text only asks for input, and a non-empty report is
 * submitted when the user is logged in or replaced by a login prompt when not.
 */
package free.somali.songs;

import android.view.View;
import android.widget.Toast;

import free.somali.utils.AppState;

class ReportClickListener implements View.OnClickListener
{

    final  ReportActivity activity;


    ReportClickListener(ReportActivity reportActivity)
    {
        activity=reportActivity;
    }

    @Override
    public void onClick(View v) {
        // trim() makes a report of only spaces count as empty.
        if ( activity.reportInput.getText().toString().trim().isEmpty()) {
            Toast.makeText(activity, activity.getString(R.string.enter_report), Toast.LENGTH_SHORT).show();
        } else {
            if (AppState.isLoggedIn) {
                activity.submitReport();
            } else {
                activity.apiHelper.showLoginPrompt();
            }
        }
    }
}
