/*
 * Filters the category song list as the search text changes; submitting the query adds nothing of
 * its own.
 */
package free.somali.songs;

class SongByCatSearchListener implements android.support.v7.widget.SearchView.OnQueryTextListener {
    final SongByCatActivity activity;

    SongByCatSearchListener(SongByCatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves the submit to the SearchView's default handling.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filters only when the adapter exists and the search box is expanded, so text changes
        // while it is collapsed are ignored.
        if (activity.adapter != null && !activity.searchView.isIconified()) {
            activity.adapter.getFilter().filter(newText);
            activity.adapter.notifyDataSetChanged();
        }
        return true;
    }
}
