/*
 * Passes the requested position to the activity's item click handler, with an empty string as the
 * second argument; reset does nothing.
 */
package free.somali.songs;

import app.listener.PageRequestCallback;

class SongByServerItemListener implements PageRequestCallback
{

    final SongByServerPlaylistActivity activity;

    SongByServerItemListener(SongByServerPlaylistActivity songByServerPlaylistActivity)
    {
        activity=songByServerPlaylistActivity;
    }

    @Override
    public void onReset() {

    }

    @Override
    public void onPageRequested(int position) {
        activity.itemClickHandler.selectItem(position,"");
    }
}
