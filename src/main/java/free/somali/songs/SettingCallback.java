/*
 * Forwards a refresh request to the settings screen so it reloads its settings.
 */
package free.somali.songs;

import core.app.interfaces.RefreshCallback;

class SettingCallback implements RefreshCallback
{

    final  SettingActivity activity;

    SettingCallback(SettingActivity settingActivity)
    {
        activity=settingActivity;
    }

    @Override
    public void onRefresh() {
        activity.reloadSettings();
    }
}
