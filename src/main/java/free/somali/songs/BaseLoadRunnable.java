package free.somali.songs;

class BaseLoadRunnable implements Runnable
{

    final BaseActivity activity;

    BaseLoadRunnable(BaseActivity baseActivity)
    {
        activity=baseActivity;
    }

    @Override
    public void run() {
        // Hides the ad; BasePanelCollapseRunnable can show it again.
        activity.setAdVisible(false);
    }
}
