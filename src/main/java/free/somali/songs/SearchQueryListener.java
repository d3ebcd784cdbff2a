package free.somali.songs;

import android.support.v7.widget.SearchView;

class SearchQueryListener implements SearchView.OnQueryTextListener
{

    final SongByServerPlaylistActivity activity;

    SearchQueryListener(SongByServerPlaylistActivity songByServerPlaylistActivity)
    {
        activity=songByServerPlaylistActivity;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves submit handling to the SearchView default.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Filters live while typing, only once songs are loaded and the search is expanded.
        // Returning true marks the change as handled.
        if(activity.songAdapter!=null) {
            if (!activity.searchView.isIconified()) {
                activity.songAdapter.getFilter().filter(s);
                activity.songAdapter.refresh();
            }
        }
        return true;
    }
}
