/*
 * Tests the report, song suggestion, settings and about screens, each reached from a main window
 * that AccountTest.loggedIn opens for a stored user. Results are checked against what the test
 * server recorded, the stored session and the ad consent status. song makes a minimal Song for the
 * player's current list, and image makes a picked image either as a file or as a content URI with
 * no file behind it.
 */
package free.somali.songs;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.PopupMenu;
import android.view.View;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.model.Song;
import free.somali.utils.AppState;
import free.somali.utils.SessionManager;

import static free.somali.songs.AccountTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 37 and 52-55: report the playing song, suggest a song, and the settings with about. */
public class FormsTest extends AppTest {

    /**
     * Only the id and the title "Song " + id are read back by the tests; the other constructor
     * arguments are fixed strings.
     */
    static Song song(String id) {
        return new Song(id, "1", "", "", "", "", "", "Song " + id, "", "", "0", "0", "0", "0");
    }

    /**
     * Two songs are loaded into the player list, and currentIndex picks which one is reported.
     * Each report is first sent blank, which is refused with a toast, then with text. Example: for
     * i = 1 the server's report row must be user "1", song "5", "Bad sound".
     */
    @Test
    public void reportThePlayingSong() {
        MainActivity main = loggedIn("1", "amina@example.com", "secret1");
        AppState.currentSongs.add(song("3"));
        AppState.currentSongs.add(song("5"));
        String[] texts = {"Wrong title", "Bad sound"};
        for (int i = 0; i < 2; i++) {
            AppState.currentIndex = i;
            View more = main.findViewById(R.id.iv_player_more);
            more.performClick();
            // A separate popup is inflated from the same menu and its report item is passed to a
            // new BasePopupMenuClickListener, rather than reading the popup that the click showed.
            PopupMenu popup = new PopupMenu(main, more);
            popup.inflate(R.menu.popup_base);
            new BasePopupMenuClickListener(main).onMenuItemClick(popup.getMenu().findItem(R.id.popup_base_report));
            ReportActivity report = next(main, ReportActivity.class);
            type(report, R.id.et_report, "  ");
            report.findViewById(R.id.button_report_submit).performClick();
            assertEquals(app.getString(R.string.enter_report), toast());
            type(report, R.id.et_report, texts[i]);
            report.findViewById(R.id.button_report_submit).performClick();
            waitFor(report::isFinishing);
            assertEquals("Report sent", toast());
            assertArrayEquals(new String[]{"1", i == 0 ? "3" : "5", texts[i]}, server.reports.get(i));
        }
    }

    /** A picked image of size bytes: a file, or a gallery's content document that has no file path. */
    static Uri image(Activity a, int size, boolean document) throws IOException {
        // The document form has no file path, so the test registers a stream of size zero bytes
        // for the URI; the app must read the bytes through the content resolver.
        if (document) {
            Uri uri = Uri.parse("content://com.android.providers.media.documents/document/image%3A" + size);
            shadowOf(a.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(new byte[size]));
            return uri;
        }
        // The file form writes size zero bytes to the cache directory and returns a file URI.
        File f = new File(a.getCacheDir(), "pick" + size + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        return Uri.fromFile(f);
    }

    /**
     * A submit without a title is refused, and one without an image is refused next. Picking an
     * image goes through the activity result of the chooser. Example: pass 0 sends a 10-byte file
     * and the server row must end with "10"; pass 1 sends an 11-byte content document and must end
     * with "11".
     */
    @Test
    public void suggestASongFromTheDrawer() throws IOException {
        MainActivity main = loggedIn("2", "omar@example.com", "secret2");
        drawer(main, R.id.nav_suggest);
        SuggestionActivity sugg = next(main, SuggestionActivity.class);
        sugg.button_sugg_submit.performClick();
        assertEquals(app.getString(R.string.enter_song_title), toast());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String[][] forms = {{"Hooyo", "By Ahmed"}, {"Nabad", "By Maryan"}};
        for (int i = 0; i < 2; i++) {
            type(sugg, R.id.et_sugg_title, forms[i][0]);
            type(sugg, R.id.et_sugg_desc, forms[i][1]);
            sugg.button_sugg_submit.performClick();
            assertEquals(app.getString(R.string.select_song_image), toast());
            sugg.findViewById(R.id.ll_sugg).performClick();
            Intent chooser = shadowOf(sugg).getNextStartedActivityForResult().intent;
            shadowOf(sugg).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(image(sugg, 10 + i, i == 1)));
            sugg.button_sugg_submit.performClick();
            int n = i + 1;
            // n is copied into a final local so the lambda can use it; the wait ends once the
            // server has the row and the form has been cleared.
            waitFor(() -> server.suggestions.size() == n && sugg.et_sugg_title.length() == 0);
            assertArrayEquals(new String[]{"2", forms[i][0], forms[i][1], "" + (10 + i)}, server.suggestions.get(i));
            assertEquals(app.getString(R.string.upload_success), dialogText(R.id.alertTitle));
            assertEquals("", sugg.et_sugg_title.getText().toString());
        }
    }

    /**
     * A 4096-byte file is written to the cache first, so the cache line reads 4 KB (4096 / 1024).
     * Clearing the cache must bring it to 0 KB and empty the directory. Each switch is tapped
     * twice to check that it toggles both ways.
     */
    @Test
    public void settingsSwitchesPrivacyAndCache() throws IOException {
        MainActivity main = loggedIn("1", "amina@example.com", "secret1");
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "img"))) {
            out.write(new byte[4096]);
        }
        drawer(main, R.id.nav_settings);
        SettingActivity settings = next(main, SettingActivity.class);
        View auto = settings.findViewById(R.id.switch_setting_autologin);
        auto.performClick();
        assertFalse(new SessionManager(app).isAutoLogin());
        auto.performClick();
        assertTrue(new SessionManager(app).isAutoLogin());
        View consent = settings.findViewById(R.id.switch_setting_consent);
        consent.performClick();
        assertEquals(ConsentStatus.PERSONALIZED, ConsentInformation.getInstance(app).getConsentStatus());
        consent.performClick();
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(app).getConsentStatus());
        settings.findViewById(R.id.tv_setting_privacy).performClick();
        assertEquals(app.getString(R.string.privacy_policy), dialogText(R.id.alertTitle));
        assertTrue(text(settings, R.id.tv_setting_cache).endsWith("\n4 KB"));
        settings.cacheView.performClick();
        assertTrue(text(settings, R.id.tv_setting_cache).endsWith("\n0 KB"));
        assertEquals(0, app.getCacheDir().list().length);
    }

    /**
     * The about screen loads its text from the server: the info starts with the app name and
     * version, and the progress bar is hidden. After the server is stopped, a second about screen
     * hides the progress bar but never shows the info. The more-apps item must open an http or
     * https link.
     */
    @Test
    public void aboutAndMoreAppsFromTheSettings() {
        MainActivity main = loggedIn("1", "amina@example.com", "secret1");
        drawer(main, R.id.nav_settings);
        SettingActivity settings = next(main, SettingActivity.class);
        settings.findViewById(R.id.tv_setting_about).performClick();
        AboutActivity about = next(settings, AboutActivity.class);
        waitFor(() -> about.aboutView.getVisibility() == View.VISIBLE);
        assertTrue(text(about, R.id.tv_about_info).startsWith("Somali Songs\n1.0\n"));
        assertEquals(View.GONE, about.progressBar.getVisibility());
        settings.findViewById(R.id.tv_setting_moreapps).performClick();
        Intent store = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getData().getScheme().startsWith("http"));
        server.stop();
        settings.findViewById(R.id.tv_setting_about).performClick();
        AboutActivity down = next(settings, AboutActivity.class);
        waitFor(() -> down.progressBar.getVisibility() == View.GONE);
        assertNotEquals(View.VISIBLE, down.aboutView.getVisibility());
    }
}
