/*
 * Validates a song suggestion in a fixed order, title, then description, then image path, and
 * shows a toast for the first missing one; it sends the suggestion only when the user is logged in
 * and shows a login prompt otherwise.
 */
package free.somali.songs;

import android.view.View;
import android.widget.Toast;

import free.somali.utils.AppState;

class SuggestionSubmitClickListener implements View.OnClickListener
{

    final SuggestionActivity activity;

    SuggestionSubmitClickListener(SuggestionActivity suggestionActivity)
    {
        activity=suggestionActivity;
    }

    @Override
    public void onClick(View v) {
        // Unlike the report form, only the exact empty string fails here, so a title made of
        // spaces passes.
        if ( activity.et_sugg_title.getText().toString().equals("")) {
            Toast.makeText(activity, activity.getString(R.string.enter_song_title), Toast.LENGTH_SHORT).show();
        } else if (activity.et_sugg_desc.getText().toString().equals("")) {
            Toast.makeText(activity, activity.getString(R.string.enter_song_desc), Toast.LENGTH_SHORT).show();
        } else if (activity. selectedImagePath == null || activity. selectedImagePath.equals("")) {
            Toast.makeText(activity, activity.getString(R.string.select_song_image), Toast.LENGTH_SHORT).show();
        } else {
            if (AppState.isLoggedIn) {
                activity.submitSuggestion();
            } else {
                activity.apiHelper.showLoginPrompt();
            }
        }
    }
}
