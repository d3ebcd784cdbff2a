/*
 * Forwards playlist adapter events to MyPlaylistFragment. A reset refreshes the empty view, and a
 * page request passes its position to serviceClient.selectItem with an empty string.
 */
package app.ui;

import app.listener.PageRequestCallback;

class PlaylistActionListener implements PageRequestCallback{
    final MyPlaylistFragment owner;

    PlaylistActionListener(MyPlaylistFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onReset() {
        this.owner.updateEmptyView();
    }

    @Override
    public void onPageRequested(int pos) {
        this.owner.serviceClient.selectItem(pos, "");
    }
}
