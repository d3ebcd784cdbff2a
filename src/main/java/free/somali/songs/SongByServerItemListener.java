package free.somali.songs;

import core.app.interfaces.PageRequestCallback;

class SongByServerItemListener implements PageRequestCallback
{

    final SongByServerPlaylistActivity activity;

    SongByServerItemListener(SongByServerPlaylistActivity songByServerPlaylistActivity)
    {
        activity=songByServerPlaylistActivity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onItemClick(int position) {
        // Forwards row clicks to the shared handler with an empty second argument.
        activity.itemClickHandler.onItemClick(position,"");
    }
}
