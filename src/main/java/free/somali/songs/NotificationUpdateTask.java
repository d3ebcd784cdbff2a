/*
 * Reports the current song to the server, then refreshes the player notification's album art, all
 * on a background thread. It reads the shared queue and index from AppState, posts a request built
 * by the service's apiHelper, and has the service load the art into its albumArt field. It then
 * applies that bitmap and reposts the notification.
 */
package free.somali.songs;

import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;

import free.somali.utils.AppState;
import free.somali.utils.HttpClient;

class NotificationUpdateTask extends AsyncTask<String, String, String> {
    final PlayerService service;

    NotificationUpdateTask(PlayerService playerService) {
        this.service = playerService;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            // The steps run in order inside one try. An out-of-range currentIndex or a failed post
            // skips the art and notification update, and the error is only logged.
            HttpClient.post(AppState.serverUrl, this.service.apiHelper.getApiRequest("single_song", 0, Settings.Secure.getString(this.service.getContentResolver(), Settings.Secure.ANDROID_ID), AppState.currentSongs.get(AppState.currentIndex).getId(), "", "",
                    "", "", "", "", "", "", "", "", "", "", "", null));
            this.service.loadAlbumArt(AppState.currentSongs.get(AppState.currentIndex).getImage());
            // From Android O the art becomes the builder's large icon; older versions put it into
            // the two custom RemoteViews layouts instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                this.service.builder.setLargeIcon(this.service.albumArt);
            } else {
                this.service.notificationLayout.setImageViewBitmap(R.id.imageView_noti, this.service.albumArt);
                this.service.statusBarLayout.setImageViewBitmap(R.id.status_bar_album_art, this.service.albumArt);
            }
            // Posting again with id 101 replaces the notification already shown under that id
            // rather than adding another.
            this.service.notificationManager.notify(101, this.service.builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The result is unused; onPostExecute only calls the superclass.
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
    }
}
