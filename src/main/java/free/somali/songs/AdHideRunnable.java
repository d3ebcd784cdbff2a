package free.somali.songs;

class AdHideRunnable implements Runnable
{

    final BaseActivity activity;

    AdHideRunnable(BaseActivity baseActivity)
    {
        activity=baseActivity;
    }

    @Override
    public void run() {
        // Hides the ad; AdShowRunnable can show it again.
        activity.setAdVisible(false);
    }
}
