/*
 * Enables the auto-login setting control while the watched checkbox is checked and disables it
 * when the box is unchecked.
 */
package free.somali.songs;

import android.widget.CompoundButton;

class AutoLoginCheckListener implements CompoundButton.OnCheckedChangeListener
{

    final SettingActivity activity;

    AutoLoginCheckListener(SettingActivity settingActivity)
    {
        activity=settingActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.autoLoginSetting.setEnabled(isChecked);
    }
}
