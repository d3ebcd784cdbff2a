package app.ui;

import android.support.v7.widget.GridLayoutManager;

/*
 * This class determines the recycler view item span size:
 * items the adapter marks as full span take the whole row
 */
class CategorySpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final ServerCategoriesFragment fragment;

    CategorySpanSizeLookup(ServerCategoriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        // Full-span items get the value of getSpanCount(); all others take a single column.
        return fragment.adapter.isFullSpan(position) ? fragment.layoutManager.getSpanCount() : 1;
    }
}
