/*
 * Hides a loading spinner when a Picasso image load ends, so the spinner does not stay on screen
 * after the request.
 */
package free.somali.songs;

import android.view.View;
import android.widget.ProgressBar;

class ImageLoadProgressListener implements com.squareup.picasso.Callback{
    final BaseActivity.SongPagerAdapter adapter;
    final ProgressBar progressBar;

    ImageLoadProgressListener(BaseActivity.SongPagerAdapter adapter, ProgressBar progressBar) {
        this.adapter = adapter;
        this.progressBar = progressBar;
    }

    @Override
    public void onSuccess() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onError(Exception e) {
        // Failure gets the same treatment as success: only the spinner is hidden, and the
        // exception is not reported.
        progressBar.setVisibility(View.GONE);
    }
}
