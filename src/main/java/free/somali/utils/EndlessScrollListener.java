package free.somali.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore whenever the list shows one of its last rows (also after a layout, so a first page
 * that does not fill the screen still asks for the next). Subclasses guard against repeated calls.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    static final int THRESHOLD = 3;
    final LinearLayoutManager layoutManager;
    int page = 1, lastTotal = 0;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int total = layoutManager.getItemCount();
        if (total > lastTotal) {
            if (lastTotal > 0) page++;
            lastTotal = total;
        }
        if (total > 0 && layoutManager.findLastVisibleItemPosition() + THRESHOLD >= total) {
            onLoadMore(page + 1, total);
        }
    }

    public abstract void onLoadMore(int page, int totalItemsCount);
}
