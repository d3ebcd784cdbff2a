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
    public void onRatingResult(String status, String message, int rate) {
        // A positive rate is shown as the star count with a thanks message; zero or less resets the
        // bar to one star.
        if (rate > 0) {
            ratingBar.setRating(rate);
            this.message.setText(activity.getString(R.string.thanks_for_rating));
        } else {
            ratingBar.setRating(1.0f);
        }
        // The rate is stored as the rating of the song on the current page, even when it is zero or
        // negative.
        AppState.currentSongs.get(activity.viewPager.getCurrentItem()).setRating(String.valueOf(rate));
    }

    @Override
    public void onRatingFailed() {

    }
}
