/*
 * Hands a click on its view to the settings activity's showPrivacyPolicy, which decides how the
 * policy is displayed.
 */
package free.somali.songs;

import android.view.View;

class PrivacyPolicyClickListener implements View.OnClickListener {
    final SettingActivity activity;

    PrivacyPolicyClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showPrivacyPolicy();
    }
}
