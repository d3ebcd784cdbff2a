package app.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import free.somali.songs.R;

import free.somali.utils.DatabaseHelper;
import free.somali.utils.ApiClient;

import app.adapter.PlaylistAdapter;
import app.model.MessageEvent;

import java.util.ArrayList;

/**
 * Lists stored playlists in a two-column grid, with a dialog to add one and a search filter.
 */
public class PlaylistFragment extends Fragment {
    ApiClient apiClient;
    Button addButton;
    PlaylistAdapter adapter;
    FrameLayout emptyView;
    RecyclerView recyclerView;
    SearchView searchView;
    DatabaseHelper playlistStore;
    ArrayList<MessageEvent> playlists;
    SearchView.OnQueryTextListener queryListener;

    public PlaylistFragment() {
        this.queryListener = new PlaylistSearchListener(this);
    }

    /**
     * Builds and shows the add-playlist dialog, then raises the keyboard on its text field.
     */
    final void showAddPlaylistDialog() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService("input_method");
        Dialog mdDialog = new Dialog(getActivity());
        mdDialog.requestWindowFeature(1);
        mdDialog.setContentView(R.layout.layout_dialog_add_playlist);
        EditText input = (EditText) mdDialog.findViewById(R.id.et_dialog_addplay);
        ImageView close = (ImageView) mdDialog.findViewById(R.id.iv_addplay_close);
        ((Button) mdDialog.findViewById(R.id.button_addplay_add)).setOnClickListener(new AddPlaylistClickListener(this, input, mdDialog));
        close.setOnClickListener(new DialogDismissListener(this, mdDialog));
        mdDialog.getWindow().setBackgroundDrawableResource(17170445);
        mdDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        mdDialog.show();
        // -1 and -2 are the platform's match-parent and wrap-content sizes: full width, height
        // fitted to content.
        mdDialog.getWindow().setLayout(-1, -2);
        // Posted so the keyboard request runs after show() has returned.
        new Handler().post(new ShowKeyboardRunnable2(this, imm, input));
    }

    /**
     * Shows the grid when there is at least one playlist, otherwise a no-playlist message.
     */
    final void updateEmptyState() {
        if (this.playlists.size() > 0) {
            this.emptyView.setVisibility(8);
            this.recyclerView.setVisibility(0);
            return;
        }
        this.emptyView.setVisibility(0);
        this.recyclerView.setVisibility(8);
        // Removed first so repeated calls leave a single message view.
        this.emptyView.removeAllViews();
        View mView = ((LayoutInflater) getContext().getSystemService("layout_inflater")).inflate(R.layout.layout_err_nodata, null);
        ((TextView) mView.findViewById(R.id.tv_empty_msg)).setText(getString(R.string.err_no_playlist_found));
        // The shared error layout's retry button is hidden for this message.
        mView.findViewById(R.id.btn_empty_try).setVisibility(8);
        this.emptyView.addView(mView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_playlist, container, false);
        this.playlistStore = new DatabaseHelper(getActivity());
        this.apiClient = new ApiClient(getActivity(), new PlaylistClickListener(this));
        this.playlists = new ArrayList();
        // Loaded before the adapter is built so the first updateEmptyState() sees the stored
        // playlists.
        this.playlists.addAll(this.playlistStore.getPlaylists(Boolean.valueOf(true)));
        this.addButton = (Button) rootView.findViewById(R.id.button_add_myplaylist);
        this.emptyView = (FrameLayout) rootView.findViewById(R.id.fl_empty);
        this.recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_myplaylist);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setNestedScrollingEnabled(false);
        this.addButton.setOnClickListener(new SongsRetryClickListener(this));
        this.adapter = new PlaylistAdapter(getActivity(), this.playlists, new PlaylistItemListener(this), Boolean.valueOf(true));
        this.recyclerView.setAdapter(this.adapter);
        updateEmptyState();
        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        android.support.v4.view.MenuItemCompat.setShowAsAction(menu.findItem(R.id.menu_search), 9);
        this.searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        // The listener filters only once an adapter exists and the view is expanded.
        this.searchView.setOnQueryTextListener(this.queryListener);
        super.onCreateOptionsMenu(menu, inflater);
    }
}
