package app.ui;

import android.view.View;

/**
 * Retry button of the categories error layout: requests the current page again.
 */
class CategoryRetryListener implements View.OnClickListener {
    final ServerCategoriesFragment fragment;

    CategoryRetryListener(ServerCategoriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadCategories();
    }
}
