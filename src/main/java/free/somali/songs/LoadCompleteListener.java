/*
 * Reacts to the app config result: applies the config when approved and starts a song request for
 * a pending push.
 */
package free.somali.songs;

import app.task.SongsTask;
import core.app.interfaces.ActionCallback;
import free.somali.utils.AppState;
import free.somali.utils.DatabaseHelper;

/** The app config has loaded: apply it when the server approves this app, then play a pushed song. */
class LoadCompleteListener implements ActionCallback {
    final MainActivity activity;

    LoadCompleteListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResult(String status, String message) {
        // The config is applied only for status "1" and when the expected package equals this
        // app's own package.
        if (status.equals("1") && AppState.expectedPackage.equals(activity.getPackageName())) {
            new DatabaseHelper(activity).applyConfig();
        }
        // "0" means no pushed song; the id is reset before the request so the song is fetched
        // once, and the current category is cleared.
        if (!AppState.pushId.equals("0")) {
            String songId = AppState.pushId;
            AppState.pushId = "0";
            AppState.currentCategory = "";
            new SongsTask(new PushSongPlayCallback(activity), activity.playerHelper.getApiRequest("single_song", 0,
                    activity.deviceId(), songId, "", "", "", "", "", "", "", "", "", "", "", "", "", null)).execute();
        }
    }
}
