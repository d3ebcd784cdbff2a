/*
 * Runnable that moves the splash screen on by calling openNextScreen when run.
 */
package free.somali.songs;

class SplashDelayRunnable implements Runnable
{

    final SplashActivity activity;

    SplashDelayRunnable(SplashActivity splashActivity)
    {
        activity=splashActivity;
    }

    @Override
    public void run() {
        activity.openNextScreen();
    }
}
