/*
 * FetchCategoriesTask calls onEmpty before loading, then onResult with "1" or "0" and the
 * categories.
 */
package app.callback;

import java.util.ArrayList;

import app.model.Category;

public interface CategoryLoadCallback {
    void onEmpty();

    void onResult(String status, ArrayList<Category> categories);
}
