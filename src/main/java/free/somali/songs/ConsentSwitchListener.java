/*
 * Maps a settings switch onto the ad consent status held by the consent library: checked selects
 * personalized ads, unchecked selects non-personalized.
 */
package free.somali.songs;

import android.widget.CompoundButton;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

class ConsentSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    ConsentSwitchListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each toggle writes the status at once through the library's shared instance, with no
        // confirmation step, so switching back and forth just overwrites the previous status.
        if (isChecked) {
            ConsentInformation.getInstance(activity).setConsentStatus(ConsentStatus.PERSONALIZED);
        } else {
            ConsentInformation.getInstance(activity).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        }
    }
}
