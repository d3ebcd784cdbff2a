/*
 * Dialog button handler that closes the splash activity, whichever button or dialog triggered it.
 */
package free.somali.songs;

import android.content.DialogInterface;

class SplashExitClickListener implements DialogInterface.OnClickListener
{

    final SplashActivity activity;

    SplashExitClickListener(SplashActivity splashActivity)
    {
        activity=splashActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
