/*
 * Sends the registration only after the activity's input validation passes; otherwise the click
 * does nothing here.
 */
package free.somali.songs;

import android.view.View;

class RegisterClickListener implements View.OnClickListener
{

    final RegisterActivity activity;

    RegisterClickListener(RegisterActivity registerActivity)
    {
        activity=registerActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.validateInputs()) {
            activity.submitRegistration();
        }
    }
}
