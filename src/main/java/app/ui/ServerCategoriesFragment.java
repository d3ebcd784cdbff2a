/*
 * Shows server categories in a three-column grid that loads page by page. onCreateView resets the
 * list and paging state, wires the click, scroll and search listeners, and starts the first fetch.
 * FetchCategoriesTask reports back through CategoryLoadListener, which appends results, advances
 * page and calls showCategories or updateEmptyView. CategoryScrollListener sets loading and posts
 * CategoryLoadMoreRunnable, which raises adapterCreated before calling loadCategories again.
 * endReached stops further requests once an empty page arrives.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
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
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.adapter.CategoryAdapter;
import app.model.Category;
import app.task.FetchCategoriesTask;
import fr.castorflex.android.circularprogressbar.CircularProgressBar;
import free.somali.songs.R;
import free.somali.utils.ApiClient;
import free.somali.utils.RecyclerItemClickListener;

public class ServerCategoriesFragment extends Fragment {
    CategoryAdapter adapter;
    ApiClient apiClient;
    /**
     * Holds every category fetched so far. CategoryLoadListener appends each non-empty page, and
     * the adapter is built from this list.
     */
    ArrayList<Category> categories;
    FrameLayout emptyContainer;
    /**
     * Set before updateEmptyView is called on an empty list. It is compared with three error
     * strings to pick the layout.
     */
    String errorMessage;
    GridLayoutManager layoutManager;
    /**
     * True while a further page request is pending. CategoryScrollListener sets it and
     * CategoryLoadListener clears it.
     */
    Boolean loading = false;
    CircularProgressBar progressBar;
    RecyclerView recyclerView;
    SearchView searchView;
    SearchView.OnQueryTextListener searchListener = new CategorySearchListener(this);
    /**
     * Raised by CategoryLoadMoreRunnable before a further page is fetched. While it is false,
     * showCategories builds a new adapter.
     */
    Boolean adapterCreated = false;
    /**
     * The page number sent with the next request. It starts at 1 and advances only on a non-empty
     * result.
     */
    int page = 1;
    /**
     * Set by CategoryLoadListener when a page comes back empty. After that, scrolling removes the
     * loading row instead of requesting.
     */
    Boolean endReached = false;

    /**
     * Starts a fetch of the current page, or shows the no-internet layout when offline.
     */
    final void loadCategories() {
        // When apiClient.isOnline() is false, no request is made and the no-internet layout is shown.
        if (this.apiClient.isOnline()) {
            // The same page number is used to build the cat_list request and is passed as the
            // task's execute argument.
            new FetchCategoriesTask(new CategoryLoadListener(this), this.apiClient.getApiRequest("cat_list", page, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null)).execute(new String[]{String.valueOf(this.page)});
        } else {
            this.errorMessage = getString(R.string.err_internet_not_conn);
            updateEmptyView();
        }
    }

    /**
     * On the first page this builds the adapter and sets visibility. Once adapterCreated is set,
     * it only notifies the existing adapter of the appended items.
     */
    final void showCategories() {
        if (this.adapterCreated) {
            this.adapter.notifyDataSetChanged();
        } else {
            this.adapter = new CategoryAdapter(getActivity(), this.categories);
            this.recyclerView.setAdapter(this.adapter);
            updateEmptyView();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_categories, container, false);
        this.apiClient = new ApiClient(getActivity(), new CategoryClickCallback(this));
        this.categories = new ArrayList<>();
        // A recreated view starts from an empty list, so paging starts again from the first page.
        this.page = 1;
        this.endReached = false;
        this.adapterCreated = false;
        this.progressBar = (CircularProgressBar) view.findViewById(R.id.pb_cat);
        this.emptyContainer = (FrameLayout) view.findViewById(R.id.fl_empty);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.rv_cat);
        this.layoutManager = new GridLayoutManager(getActivity(), 3);
        this.layoutManager.setSpanSizeLookup(new CategorySpanSizeLookup(this));
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new CategoryClickListener(this)));
        this.recyclerView.addOnScrollListener(new CategoryScrollListener(this, this.layoutManager));
        // The first page is requested as soon as the view is built, not when the fragment becomes
        // visible.
        loadCategories();
        setHasOptionsMenu(true);
        return view;
    }

    /**
     * Replaces the menu with the search item, which collapses to an icon, and attaches the search
     * listener. searchView stays null until this runs.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        MenuItemCompat.setShowAsAction(menu.findItem(R.id.menu_search), MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        this.searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        this.searchView.setOnQueryTextListener(this.searchListener);
    }

    /**
     * Shows the grid when any category is held. Otherwise it replaces the empty container's
     * content with an error layout whose retry button gets a CategoryRetryListener.
     */
    public void updateEmptyView() {
        if (this.categories.size() > 0) {
            this.recyclerView.setVisibility(View.VISIBLE);
            this.emptyContainer.setVisibility(View.GONE);
            return;
        }
        this.recyclerView.setVisibility(View.GONE);
        this.emptyContainer.setVisibility(View.VISIBLE);
        this.emptyContainer.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The error layout is picked by the message that was set last
        View view = null;
        // errorMessage is expected to hold one of these three strings whenever the list is empty.
        if (this.errorMessage.equals(getString(R.string.err_no_cat_found))) {
            view = inflater.inflate(R.layout.layout_err_nodata, null);
        } else if (this.errorMessage.equals(getString(R.string.err_internet_not_conn))) {
            view = inflater.inflate(R.layout.layout_err_internet, null);
        } else if (this.errorMessage.equals(getString(R.string.err_server))) {
            view = inflater.inflate(R.layout.layout_err_server, null);
        }
        ((TextView) view.findViewById(R.id.tv_empty_msg)).setText(this.errorMessage);
        view.findViewById(R.id.btn_empty_try).setOnClickListener(new CategoryRetryListener(this));
        this.emptyContainer.addView(view);
    }
}
