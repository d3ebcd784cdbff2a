/*
 * Builds the settings screen: the auto-login and ad-personalisation switches, the privacy policy
 * dialog, the clear-cache entry, about and more apps. Each row gets a small listener holding this
 * activity. The activity keeps the AutoLoginSetting and CacheCleaner helpers, and reloadSettings
 * shows the current cache size.
 */
package free.somali.songs;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.Switch;
import android.widget.TextView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import free.somali.utils.SessionManager;

/** Auto login, ad personalisation, the privacy policy, the image cache, about and more apps. */
public class SettingActivity extends AppCompatActivity {
    AutoLoginSetting autoLoginSetting;
    CacheCleaner cacheCleaner;
    TextView cacheView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        SessionManager sessionManager = new SessionManager(this);
        autoLoginSetting = new AutoLoginSetting(sessionManager);
        // CacheCleaner works on the app's cache directory and reports back through
        // SettingCallback.
        cacheCleaner = new CacheCleaner(getCacheDir(), new SettingCallback(this));
        cacheView = (TextView) findViewById(R.id.tv_setting_cache);
        Switch autoLogin = (Switch) findViewById(R.id.switch_setting_autologin);
        autoLogin.setChecked(sessionManager.isAutoLogin());
        autoLogin.setOnCheckedChangeListener(new AutoLoginCheckListener(this));
        Switch consent = (Switch) findViewById(R.id.switch_setting_consent);
        // The switch is on only when the stored consent status is PERSONALIZED; any other status
        // shows it off.
        consent.setChecked(ConsentInformation.getInstance(this).getConsentStatus() == ConsentStatus.PERSONALIZED);
        consent.setOnCheckedChangeListener(new ConsentSwitchListener(this));
        findViewById(R.id.tv_setting_privacy).setOnClickListener(new PrivacyPolicyClickListener(this));
        cacheView.setOnClickListener(new CacheClearClickListener(this));
        findViewById(R.id.tv_setting_about).setOnClickListener(new AboutClickListener(this));
        findViewById(R.id.tv_setting_moreapps).setOnClickListener(new MoreAppsClickListener(this));
        // Fills in the cache label when the screen opens.
        reloadSettings();
    }

    void showPrivacyPolicy() {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.privacy_policy))
                .setMessage(getString(R.string.privacy_policy_text))
                .setPositiveButton(getString(R.string.ok), null)
                .show();
    }

    void reloadSettings() {
        // The size from CacheCleaner.size is recomputed on each call and divided by 1024 to show
        // it in KB.
        cacheView.setText(getString(R.string.clear_cache) + "\n" + CacheCleaner.size(getCacheDir()) / 1024 + " KB");
    }
}
