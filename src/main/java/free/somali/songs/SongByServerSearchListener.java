/*
 * Filters the server playlist's song adapter as the search text changes; submitting the query adds
 * nothing.
 */
package free.somali.songs;

import android.support.v7.widget.SearchView;

class SongByServerSearchListener implements SearchView.OnQueryTextListener
{

    final SongByServerPlaylistActivity activity;

    SongByServerSearchListener(SongByServerPlaylistActivity songByServerPlaylistActivity)
    {
        activity=songByServerPlaylistActivity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves the submit to the SearchView's default handling.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if(activity.songAdapter!=null) {
            // Text changes while the search view is iconified are not applied; otherwise the
            // filter runs and the adapter is refreshed.
            if (!activity.searchView.isIconified()) {
                activity.songAdapter.getFilter().filter(newText);
                activity.songAdapter.refresh();
            }
        }
        return true;
    }
}
