package free.somali.songs;

import core.app.interfaces.PageRequestCallback;

class SelectSongSelectionCallback implements PageRequestCallback
{

    final SelectSongActivity activity;

    SelectSongSelectionCallback(SelectSongActivity selectSongActivity)
    {
        activity=selectSongActivity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onItemClick(int position) {
        // Each tap refreshes the subtitle count, for example "3 selected". The count comes from
        // the selection, not from position.
        activity.getActionBarCompat().setSubtitle(activity.songSelection.getSelectedCount() +" "+ activity.getString(R.string.selected));
    }
}
