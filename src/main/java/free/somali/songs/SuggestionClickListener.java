/*
 * Opens the image picker for a suggestion only when the storage permission check passes; otherwise
 * the click does nothing here.
 */
package free.somali.songs;

import android.view.View;

class SuggestionClickListener implements View.OnClickListener
{

    final SuggestionActivity activity;

    SuggestionClickListener(SuggestionActivity suggestionActivity)
    {
        activity=suggestionActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.checkStoragePermission()) {
            activity.openImagePicker();
        }
    }
}
