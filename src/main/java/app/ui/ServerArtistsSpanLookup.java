package app.ui;

import android.support.v7.widget.GridLayoutManager;

class ServerArtistsSpanLookup extends GridLayoutManager.SpanSizeLookup {
    final ServerArtistsFragment fragment;

    ServerArtistsSpanLookup(ServerArtistsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        // Positions the adapter flags as full-span take getSpanCount() spans; all others take one.
        if (this.fragment.adapter.isFullSpan(position)) {
            return this.fragment.layoutManager.getSpanCount();
        }
        return 1;
    }
}
