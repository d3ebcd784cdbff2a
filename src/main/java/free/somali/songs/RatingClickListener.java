/*
 * Submits the star rating chosen on a rating bar when its button is clicked, after checking that a
 * rating was picked and that the device is online; each failed check shows a short toast instead.
 */
package free.somali.songs;

import android.view.View;
import android.widget.RatingBar;
import android.widget.Toast;

class RatingClickListener implements View.OnClickListener {
    final BaseActivity activity;
    final RatingBar ratingBar;

    RatingClickListener(BaseActivity activity, RatingBar ratingBar) {
        this.activity = activity;
        this.ratingBar = ratingBar;
    }

    @Override
    public void onClick(View view) {
        if (ratingBar.getRating() != 0.0f) {
            if (activity.playerHelper.isOnline()) {
                // The float rating is cut to an int before sending, so 3.5 stars is sent as "3".
                activity.submitRating(String.valueOf((int) ratingBar.getRating()));
            } else {
                Toast.makeText(activity, activity.getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, activity.getString(R.string.select_rating), Toast.LENGTH_SHORT).show();
        }
    }
}
