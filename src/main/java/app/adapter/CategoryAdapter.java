/*
 * Grid cells of categories, filtered by name. Category has no thumbnail, so each cell loads the
 * full image. isFullSpan reports whether a shown position holds a null loading row.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import app.model.Category;

import free.somali.songs.R;

import java.util.ArrayList;

public class CategoryAdapter extends ItemListAdapter<Category> {

    public CategoryAdapter(Context context, ArrayList<Category> list) {
        super(context, list, R.layout.item_grid);
    }

    /** A loading row (null element) takes the whole grid row. */
    public boolean isFullSpan(int position) {
        // Reads the shown list, so the position must come from the current, possibly filtered,
        // view.
        return isLoadingRow(position);
    }

    @Override
    void bind(View row, Category item) {
        show(row, item.getName(), item.getImage());
    }

    @Override
    String text(Category item) {
        return item.getName();
    }
}
