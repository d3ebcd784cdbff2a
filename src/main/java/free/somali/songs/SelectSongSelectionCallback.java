/*
 * Refreshes the action bar subtitle with the current selected count whenever a row reports a
 * request; the position is ignored, and reset does nothing.
 */
package free.somali.songs;

import app.listener.PageRequestCallback;

class SelectSongSelectionCallback implements PageRequestCallback
{

    final SelectSongActivity activity;

    SelectSongSelectionCallback(SelectSongActivity selectSongActivity)
    {
        activity=selectSongActivity;
    }

    @Override
    public void onReset() {

    }

    @Override
    public void onPageRequested(int position) {
        activity.getActionBarCompat().setSubtitle(activity.songSelection.getSelectedCount() +" "+ activity.getString(R.string.selected));
    }
}
