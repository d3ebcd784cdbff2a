/*
 * Reports a rating outcome as rating, message and id, or a failure carrying no data.
 */
package app.core.interfaces;

public interface RatingRequestCallback {
    void onRatingResult(String rating, String message, int id);

    void onRatingFailed();
}
