/*
 * Closes the registration screen when cancel is tapped, without submitting anything.
 */
package free.somali.songs;

import android.view.View;

class RegisterCancelClickListener implements View.OnClickListener
{

    final RegisterActivity activity;

    RegisterCancelClickListener(RegisterActivity registerActivity)
    {
        activity=registerActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
