/*
 * Handles a song suggestion upload around a progress dialog: on full success it clears the stored
 * image path, bitmap, title, description and preview image and shows the success dialog; for any
 * output "1" it shows the server's message, otherwise a server error.
 */
package free.somali.songs;

import android.widget.Toast;

import core.app.interfaces.StatusCallback;

class SuggestionCallback implements StatusCallback
{

    final SuggestionActivity activity;

    SuggestionCallback(SuggestionActivity suggestionActivity)
    {
        activity=suggestionActivity;
    }

    @Override
    public void onStart() {
        activity.progressDialog.show();
    }

    @Override
    public void onResult(String output,String state,String  message) {
        activity.progressDialog.dismiss();
        if (output.equals("1")) {
            if (state.equals("1")) {
                 // Clearing the path means the submit listener refuses another send until a new
                 // image is picked.
                 activity.selectedImagePath = "";
                 activity.bitmap =null;
                activity.et_sugg_title.setText("");
                activity.et_sugg_desc.setText("");
                activity.iv_sugg_song.setImageDrawable(activity.getResources().getDrawable(R.drawable.placeholder_song));
                activity.showUploadSuccessDialog();
            }
            Toast.makeText( activity, message, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText( activity, activity.getString(R.string.err_server), Toast.LENGTH_SHORT).show();
        }
    }
}
