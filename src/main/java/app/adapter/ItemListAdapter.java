/*
 * Base for the RecyclerView adapters here. The full list is kept in items and the displayed list
 * in shown; both start as the same object, and filtering swaps shown for a new list of matches or
 * back to items. A null element is a loading row: it gets view type 1 and the loading layout, and
 * is never passed to bind. Subclasses supply bind to fill a row and text to feed the filter, and
 * show is a static helper that BannerAdapter also uses.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import free.somali.songs.R;

import java.util.ArrayList;

/**
 * Shared base of the list adapters: shows the given list (a null element is a full-width loading
 * row) and filters it by each item's text.
 */
abstract class ItemListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    final Context context;
    final ArrayList<T> items;
    /**
     * Not final because publishResults replaces it; getItem, getItemCount and the view types all
     * read this list.
     */
    ArrayList<T> shown;
    private final int layout;

    ItemListAdapter(Context context, ArrayList<T> items, int layout) {
        this.context = context;
        this.items = items;
        this.shown = items;
        this.layout = layout;
    }

    /** Fills a row's views; the row's position in the constructor's list is items.indexOf(item). */
    abstract void bind(View row, T item);

    /** The text the filter matches. */
    abstract String text(T item);

    /**
     * Indexes the displayed list, so after a filter, position 0 is the first match, not
     * items.get(0).
     */
    public T getItem(int position) {
        return shown.get(position);
    }

    boolean isLoadingRow(int position) {
        return shown.get(position) == null;
    }

    /** Paging ended: a trailing loading row, if any, is dropped. */
    public void removeLoadingRow() {
        // Only the last element of items is checked; the isEmpty test keeps get(-1) from being
        // reached on an empty list.
        if (!items.isEmpty() && items.get(items.size() - 1) == null) {
            items.remove(items.size() - 1);
            // After the removal, items.size() equals the old last index: with 21 elements, the
            // null at 20 is removed and position 20 is reported.
            notifyItemRemoved(items.size());
        }
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 marks a null loading row and type 0 a real item; onCreateViewHolder picks the
        // layout from this value.
        return isLoadingRow(position) ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(context).inflate(viewType == 1 ? R.layout.item_loading : layout, parent, false);
        // An empty holder subclass is enough because bind and show look their views up from
        // itemView on every bind instead of caching them.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Loading rows are shown as inflated, and bind is never given a null item.
        if (!isLoadingRow(position)) {
            bind(holder.itemView, shown.get(position));
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence query) {
                // A null query counts as empty; both sides are lower-cased, so "ab" matches
                // "Abdi".
                String q = query == null ? "" : query.toString().toLowerCase();
                ArrayList<T> found = new ArrayList<>();
                for (T item : items) {
                    // Null loading rows are skipped, so a filtered list never contains one.
                    if (item != null && text(item).toLowerCase().contains(q)) {
                        found.add(item);
                    }
                }
                FilterResults results = new FilterResults();
                // An empty query restores the items object itself rather than a copy, so later
                // changes to items appear again.
                results.values = q.isEmpty() ? items : found;
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence query, FilterResults results) {
                // Per Android's Filter, this runs on the UI thread after performFiltering has run
                // on a worker thread, so swapping shown and notifying here is ordered with
                // drawing.
                shown = (ArrayList<T>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    static void show(View row, String text, String image) {
        ((TextView) row.findViewById(R.id.tv_item)).setText(text);
        ImageView view = (ImageView) row.findViewById(R.id.iv_item);
        // A null or empty URL sets the placeholder with no Picasso request; otherwise Picasso
        // shows the same placeholder until the image loads into the view.
        if (image == null || image.isEmpty()) {
            view.setImageResource(R.drawable.placeholder_song);
        } else {
            Picasso.get().load(image).placeholder(R.drawable.placeholder_song).into(view);
        }
    }
}
