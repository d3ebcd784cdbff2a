package app.ui;

import android.os.AsyncTask;

import free.somali.utils.AppState;

import app.adapter.SongListAdapter;

/**
 * Reads recent songs from DatabaseHelper on a background thread, then builds the adapter on the main
 * thread.
 */
class RecentLoadTask extends AsyncTask<String, String, String> {
    final RecentFragment fragment;

    RecentLoadTask(RecentFragment recentFragment) {
        this.fragment = recentFragment;
    }

    @Override
    protected String doInBackground(String... params) {
        // Appends rather than replaces, so the list is expected to be empty when the task starts.
        this.fragment.recentSongs.addAll(this.fragment.store.getRecentSongs(Boolean.valueOf(true), AppState.languageCode));
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        // When getActivity() returns null, no adapter is created and the empty view is left unchanged.
        if (this.fragment.getActivity() != null) {
            this.fragment.adapter = new SongListAdapter(this.fragment.getActivity(), this.fragment.recentSongs, new RecentItemClickListener(this), "online");
            this.fragment.recyclerView.setAdapter(this.fragment.adapter);
            this.fragment.updateEmptyView();
        }
        super.onPostExecute(result);
    }
}
