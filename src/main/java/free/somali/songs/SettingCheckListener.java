package free.somali.songs;

import android.widget.CompoundButton;

class SettingCheckListener implements CompoundButton.OnCheckedChangeListener
{

    final SettingActivity activity;

    SettingCheckListener(SettingActivity settingActivity)
    {
        activity=settingActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The switch writes its state straight through, with no confirmation or undo.
        activity.preferenceHelper.setEnabled(isChecked);
    }
}
