/*
 * Receives the start and the outcome of one category fetch and updates the
 * ServerCategoriesFragment's list, paging state and visible layout. onEmpty runs before the fetch
 * and shows only the progress bar while no categories are held. onResult then appends a page,
 * marks the end, or records a server error.
 */
package app.ui;

import android.view.View;

import java.util.ArrayList;

import app.model.Category;
import free.somali.songs.R;

/**
 * Applies one category page result to ServerCategoriesFragment.
 */
class CategoryLoadListener implements app.callback.CategoryLoadCallback{
    final ServerCategoriesFragment owner;

    CategoryLoadListener(ServerCategoriesFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onEmpty() {
        // Only the first load hides the grid; when a later page is fetched, the categories already
        // shown stay visible.
        if (this.owner.categories.size() == 0) {
            this.owner.categories.clear();
            this.owner.emptyContainer.setVisibility(View.GONE);
            this.owner.recyclerView.setVisibility(View.GONE);
            this.owner.progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResult(String result, ArrayList<Category> list) {
        // Results are dropped when getActivity() returns null; loading then stays true.
        if (this.owner.getActivity() != null) {
            // A result of "1" is the success code. Any other value is shown as a server error, and
            // page and endReached stay unchanged.
            if (result.equals("1")) {
                if (list.size() != 0) {
                    // page grows by one only on a non-empty page. For example, after page 1
                    // arrives with items, the next fetch sends 2.
                    this.owner.page++;
                    this.owner.categories.addAll(list);
                    this.owner.showCategories();
                } else {
                    this.owner.errorMessage = this.owner.getString(R.string.err_no_cat_found);
                    // endReached makes CategoryScrollListener stop requesting pages from now on.
                    this.owner.endReached = true;
                    this.owner.updateEmptyView();
                }
            } else {
                this.owner.errorMessage = this.owner.getString(R.string.err_server);
                this.owner.updateEmptyView();
            }
            this.owner.progressBar.setVisibility(View.GONE);
            // Clearing loading lets CategoryScrollListener post the next page request.
            this.owner.loading = false;
        }
    }
}
