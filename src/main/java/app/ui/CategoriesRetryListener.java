package app.ui;

import android.view.View;

class CategoriesRetryListener implements View.OnClickListener {
    final CategoriesFragment fragment;

    CategoriesRetryListener(CategoriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadCategories();
    }
}
