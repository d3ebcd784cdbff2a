/*
 * Dialog button handler that retries the splash screen's startup by calling loadAppData again.
 */
package free.somali.songs;

import android.content.DialogInterface;

class SplashRetryClickListener implements DialogInterface.OnClickListener
{

    final SplashActivity activity;

    SplashRetryClickListener(SplashActivity splashActivity)
    {
        activity=splashActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.loadAppData();
    }
}
