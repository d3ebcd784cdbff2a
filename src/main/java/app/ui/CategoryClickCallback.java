package app.ui;

import android.content.Intent;

import free.somali.songs.R;
import free.somali.songs.SongByCatActivity;

import app.listener.ItemClickCallback;

/*
 * This class listens when a category item is clicked
 * It then opens SongByCatActivity and passes the category info
 */
class CategoryClickCallback implements ItemClickCallback {

    final ServerCategoriesFragment fragment;

    CategoryClickCallback(ServerCategoriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int index, String action) {
        // Set SongByCatActivity extra data
        Intent intent = new Intent(fragment.getActivity(), SongByCatActivity.class);
        // "type" carries the text of R.string.categories, so its value follows the current locale.
        intent.putExtra("type", fragment.getString(R.string.categories));
        // index must be a valid adapter position; the item is looked up once per extra.
        intent.putExtra("id", fragment.adapter.getItem(index).getId());
        intent.putExtra("name", fragment.adapter.getItem(index).getName());

        // Open the Activity
        fragment.startActivity(intent);
    }
}
