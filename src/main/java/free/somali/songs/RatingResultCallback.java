package free.somali.songs;

import android.widget.RatingBar;
import android.widget.TextView;

import app.core.interfaces.RatingRequestCallback;
import free.somali.utils.AppState;

class RatingResultCallback implements RatingRequestCallback {
    final BaseActivity activity;
    final RatingBar ratingBar;
    final TextView message;

    RatingResultCallback(BaseActivity activity, RatingBar ratingBar, TextView message) {
        this.activity = activity;
        this.ratingBar = ratingBar;
        this.message = message;
    }

    @Override
    public void onRatingResult(String rating, String message, int id) {
        // A positive id is shown as the star count with a thanks message; zero or less resets the
        // bar to one star.
        if (id > 0) {
            ratingBar.setRating(id);
            this.message.setText(activity.getString(R.string.thanks_for_rating));
        } else {
            ratingBar.setRating(1.0f);
        }
        // The id is stored as the rating of the song on the current page, even when it is zero or
        // negative.
        AppState.currentSongs.get(activity.viewPager.getCurrentItem()).setRating(String.valueOf(id));
    }

    @Override
    public void onRatingFailed() {

    }
}
