/*
 * Shows the user's playlists from local storage in a two-column grid, adds new ones through a
 * dialog and filters them from the action-bar search. onCreateView loads the stored playlists into
 * the list the PlaylistAdapter displays. AddPlaylistClickListener later refills that list and
 * calls updateEmptyState, and PlaylistSearchListener filters through the adapter. The helper
 * classes read package-private fields directly, so playlistStore, playlists, adapter and the views
 * must be set up by onCreateView before any helper runs.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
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
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import free.somali.songs.R;

import free.somali.utils.ApiClient;
import free.somali.utils.DatabaseHelper;

import app.adapter.PlaylistAdapter;
import app.model.MessageEvent;

import java.util.ArrayList;

public class PlaylistFragment extends Fragment {
    ApiClient apiClient;
    Button addButton;
    PlaylistAdapter adapter;
    FrameLayout emptyView;
    RecyclerView recyclerView;
    SearchView searchView;
    /**
     * Local playlist storage, created in onCreateView; AddPlaylistClickListener uses it to create
     * entries.
     */
    DatabaseHelper playlistStore;
    /**
     * Refilled in place and never reassigned after onCreateView, so it stays the same object the
     * adapter was built with.
     */
    ArrayList<MessageEvent> playlists;
    /**
     * Built once in the constructor and reattached each time the options menu is created.
     */
    SearchView.OnQueryTextListener queryListener;

    public PlaylistFragment() {
        this.queryListener = new PlaylistSearchListener(this);
    }

    /**
     * Builds a dialog without a title from layout_dialog_add_playlist and wires its add button and
     * close icon. It then shows the dialog full width and posts a runnable that focuses the name
     * field and opens the keyboard.
     */
    final void showAddPlaylistDialog() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_dialog_add_playlist);
        EditText input = (EditText) dialog.findViewById(R.id.et_dialog_addplay);
        ImageView close = (ImageView) dialog.findViewById(R.id.iv_addplay_close);
        ((Button) dialog.findViewById(R.id.button_addplay_add)).setOnClickListener(new AddPlaylistClickListener(this, input, dialog));
        close.setOnClickListener(new DialogDismissListener(this, dialog));
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();
        // Full width, height fitted to content.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Posted instead of run now, so the keyboard request comes after this method returns and
        // the dialog is up.
        new Handler().post(new PlaylistShowKeyboardRunnable(this, imm, input));
    }

    /**
     * With playlists it shows the grid. Otherwise it replaces the empty view's content with the
     * no-data layout and the no-playlist message.
     */
    final void updateEmptyState() {
        if (this.playlists.size() > 0) {
            this.emptyView.setVisibility(View.GONE);
            this.recyclerView.setVisibility(View.VISIBLE);
            return;
        }
        this.emptyView.setVisibility(View.VISIBLE);
        this.recyclerView.setVisibility(View.GONE);
        // Clearing first keeps repeated calls from stacking several copies of the message.
        this.emptyView.removeAllViews();
        View mView = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_err_nodata, null);
        ((TextView) mView.findViewById(R.id.tv_empty_msg)).setText(getString(R.string.err_no_playlist_found));
        // The try button is hidden because there is nothing to retry for a local list.
        mView.findViewById(R.id.btn_empty_try).setVisibility(View.GONE);
        this.emptyView.addView(mView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_playlist, container, false);
        this.playlistStore = new DatabaseHelper(getActivity());
        this.apiClient = new ApiClient(getActivity(), new PlaylistClickListener(this));
        this.playlists = new ArrayList();
        // The stored playlists are added before the adapter is built, so the first layout already
        // shows them.
        this.playlists.addAll(this.playlistStore.getPlaylists(Boolean.valueOf(true)));
        this.addButton = (Button) rootView.findViewById(R.id.button_add_myplaylist);
        this.emptyView = (FrameLayout) rootView.findViewById(R.id.fl_empty);
        this.recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_myplaylist);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setNestedScrollingEnabled(false);
        this.addButton.setOnClickListener(new AddPlaylistButtonListener(this));
        this.adapter = new PlaylistAdapter(getActivity(), this.playlists, new PlaylistItemListener(this), Boolean.valueOf(true));
        this.recyclerView.setAdapter(this.adapter);
        // Runs after the adapter is set, so an empty store opens straight to the no-playlist
        // message.
        updateEmptyState();
        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes items left by other screens before this fragment's search item is added.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        android.support.v4.view.MenuItemCompat.setShowAsAction(menu.findItem(R.id.menu_search), MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        this.searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        this.searchView.setOnQueryTextListener(this.queryListener);
        super.onCreateOptionsMenu(menu, inflater);
    }
}
