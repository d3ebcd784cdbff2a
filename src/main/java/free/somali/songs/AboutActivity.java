/*
 * onCreate builds an AboutTask for the "about" request and runs it only when online, otherwise
 * showing a toast. loadAboutData reads the task's item into info and description and starts a
 * LogoLoader for app_logo. showAboutInfo puts those strings into their TextViews and reveals the
 * layout. loadAboutData must therefore run first, because showAboutInfo only shows what it stored.
 */
package free.somali.songs;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import free.somali.utils.ApiClient;

/** The app details the server gives under "about". */
public class AboutActivity extends AppCompatActivity {
    ProgressBar progressBar;
    AboutTask aboutTask;
    LogoLoader logoLoader;
    View aboutView;
    String info = "";
    String description = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        progressBar = (ProgressBar) findViewById(R.id.pb_about);
        aboutView = findViewById(R.id.ll_about);
        ApiClient apiHelper = new ApiClient(this);
        // The task is built even when offline; in that case it is never executed.
        aboutTask = new AboutTask(new AboutActivityCallback(this), apiHelper.getApiRequest("about", 0, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null));
        if (apiHelper.isOnline()) {
            aboutTask.execute();
        } else {
            Toast.makeText(this, getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
        }
    }

    void loadAboutData() {
        String[] keys = {"app_name", "app_version", "app_author", "app_email", "app_website", "app_contact"};
        for (String key : keys) {
            // info is appended to rather than reset, so the six keys give six lines each ending in
            // a newline, and a missing key adds an empty line; a second call would repeat them.
            info += aboutTask.item.optString(key) + "\n";
        }
        description = aboutTask.item.optString("app_description");
        logoLoader = new LogoLoader(aboutTask.item.optString("app_logo"), (ImageView) findViewById(R.id.iv_about_logo));
    }

    void showAboutInfo() {
        ((TextView) findViewById(R.id.tv_about_info)).setText(info);
        ((TextView) findViewById(R.id.tv_about_desc)).setText(description);
        aboutView.setVisibility(View.VISIBLE);
    }
}
