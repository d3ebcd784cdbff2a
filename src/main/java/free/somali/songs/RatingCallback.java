/*
 * Shows a progress dialog while a song rating is sent; on a "true" response it shows the server
 * message and, unless that message contains "already", records the new rating on the current song
 * and on the rating bar.
 */
package free.somali.songs;

import android.app.ProgressDialog;
import android.widget.Toast;

import core.app.interfaces.ProgressCallback;

class RatingCallback implements ProgressCallback
{

    final  BaseActivity activity;
    final ProgressDialog dialog;
    /**
     * Stored as the song's rated id after a new rating is accepted.
     */
    final String  songId;

    RatingCallback(BaseActivity baseActivity,ProgressDialog progressDialog,String id)
    {
        activity=baseActivity;
        dialog=progressDialog;
        songId=id;
    }

    @Override
    public void onStart() {
        dialog.show();
    }

    @Override
    public void onResult(String response,String message,int rating) {
        if (response.equals("true")) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            if(!message.contains("already")) {
                 // Updates the song at the pager's current position, so the pager and
                 // currentSongs must share indexing.
                 free.somali.utils.AppState.currentSongs.get(activity.viewPager.getCurrentItem()).setRating(String.valueOf(rating));
                 String ratingCount = free.somali.utils.AppState.currentSongs.get(activity.viewPager.getCurrentItem()).getRatingCount();
                 // An empty count becomes 1; otherwise the count is parsed and incremented, so "4"
                 // is stored as "5".
                 free.somali.utils.AppState.currentSongs.get(activity.viewPager.getCurrentItem()).setRatingCount(String.valueOf(ratingCount.isEmpty() ? 1 : Integer.parseInt(ratingCount) + 1));
                 free.somali.utils.AppState.currentSongs.get(activity.viewPager.getCurrentItem()).setRatedId(songId);
                activity.ratingBar.setRating(rating);
            }
        } else {
            // Any response other than "true" is shown as a no-connection error, whatever the
            // message says.
            Toast.makeText(activity, activity.getResources().getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
        }
        // The progress and rating dialogs are dismissed on both outcomes.
        dialog.dismiss();
        activity.ratingDialog.dismiss();
    }
}
