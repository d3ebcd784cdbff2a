/*
 * Shows the user's local playlists from DatabaseHelper in a two-column grid, with an empty message
 * when there are none and a dialog for creating new ones. The list is loaded in onCreateView. It
 * is reloaded when the fragment becomes visible and on every resume after the first. Each reload
 * clears and refills the same list, so the adapter keeps seeing it. Clicks and search go to helper
 * classes that receive this fragment: OfflinePlaylistOpener through ApiClient,
 * PlaylistActionListener through the adapter, OfflineAddPlaylistClick through the add button, and
 * OfflineSearchListener through the menu.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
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
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import app.adapter.PlaylistAdapter;
import app.model.MessageEvent;
import free.somali.songs.R;
import free.somali.utils.ApiClient;
import free.somali.utils.DatabaseHelper;

public class MyPlaylistFragment extends Fragment {

    /**
     * The same instance is handed to the adapter, so reloads change its contents and never replace
     * it.
     */
    ArrayList<MessageEvent> playlists;
    PlaylistAdapter adapter;
    ApiClient serviceClient;
    DatabaseHelper database;
    RecyclerView recyclerView;
    FrameLayout emptyView;
    SearchView searchView;
    Button addButton;
    /**
     * Lets the first onResume() call skip the reload, since onCreateView has just loaded the list.
     */
    Boolean resumed = false;

    SearchView.OnQueryTextListener queryListener = new OfflineSearchListener(this);

    /**
     * Returns a new instance of this fragment.
     */
    public static MyPlaylistFragment newInstance(int sectionNumber) {
        return new MyPlaylistFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_playlist, container, false);
        database = new DatabaseHelper(getActivity());
        serviceClient = new ApiClient(getActivity(), new OfflinePlaylistOpener(this));
        playlists = new ArrayList<>();
        playlists.addAll(database.getPlaylists(false));
        addButton = rootView.findViewById(R.id.button_add_myplaylist);
        emptyView = rootView.findViewById(R.id.fl_empty);
        recyclerView = rootView.findViewById(R.id.rv_myplaylist);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        // Nested scrolling is turned off, so the grid does not take part in a parent's nested
        // scroll.
        recyclerView.setNestedScrollingEnabled(false);
        addButton.setOnClickListener(new OfflineAddPlaylistClick(this));
        adapter = new PlaylistAdapter(getActivity(), playlists, new PlaylistActionListener(this), false);
        recyclerView.setAdapter(adapter);
        updateEmptyView();
        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first keeps items added by the activity or by other fragments from appearing
        // next to this search item.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        MenuItemCompat.setShowAsAction(menu.findItem(R.id.menu_search), MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(queryListener);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        // The adapter check skips calls that arrive before onCreateView, when database and the
        // views are still null.
        if (visible && adapter != null) {
            playlists.clear();
            playlists.addAll(database.getPlaylists(false));
            adapter.notifyDataSetChanged();
            updateEmptyView();
        }
        super.setUserVisibleHint(visible);
    }

    @Override
    public void onResume() {
        // Resumes after the first one, for example when returning from another activity, pick up
        // playlists that were added or removed elsewhere.
        if (resumed && adapter != null) {
            playlists.clear();
            playlists.addAll(database.getPlaylists(false));
            adapter.notifyDataSetChanged();
            updateEmptyView();
        } else {
            resumed = true;
        }
        super.onResume();
    }

    //User Interface Update Section
    final void updateEmptyView() {
        // A non-empty list shows the grid. An empty one rebuilds the message view with the
        // no-playlist text and the retry button hidden.
        if (playlists.size() > 0) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            // Old children are removed first, so repeated calls do not stack message views.
            emptyView.removeAllViews();
            LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.layout_err_nodata, null);

            TextView textView = view.findViewById(R.id.tv_empty_msg);
            textView.setText(getString(R.string.err_no_playlist_found));
            View button = view.findViewById(R.id.btn_empty_try);
            button.setVisibility(View.GONE);
            emptyView.addView(view);
        }
    }

    /**
     * Builds an untitled dialog with a text field, a create button handled by PlaylistCreateClick,
     * and a close icon handled by DialogDismissClick; both handlers get this fragment and the
     * dialog.
     */
    final void showAddPlaylistDialog() {
        final InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        final android.app.Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_dialog_add_playlist);
        final EditText editText = dialog.findViewById(R.id.et_dialog_addplay);
        final ImageView imageView = dialog.findViewById(R.id.iv_addplay_close);
        final Button button = dialog.findViewById(R.id.button_addplay_add);
        button.setOnClickListener(new PlaylistCreateClick(this, editText, dialog));
        imageView.setOnClickListener(new DialogDismissClick(this, dialog));
        // The transparent background lets the layout's own shape show. The animation style is set
        // before show(), so it applies when the dialog opens.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();
        // Set after show(), so the window spans the screen width while its height follows the
        // content.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // The keyboard is requested in a posted message, so showSoftInput runs after the dialog
        // has been shown.
        new Handler().post(new ShowKeyboardRunnable(this, inputMethodManager, editText));
    }

}
