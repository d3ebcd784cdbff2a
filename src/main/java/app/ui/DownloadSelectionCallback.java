/*
 * Passes a page request's selected position to the owner's ApiClient selectItem, with an empty
 * second argument; that ApiClient was built with a DownloadPlayListener. Cancelling does nothing.
 */
package app.ui;

import app.interfaces.PageRequestCallback;

class DownloadSelectionCallback implements PageRequestCallback {

    final DownloadsFragment owner;


    DownloadSelectionCallback(DownloadsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSelect(int position) {
        owner.serviceClient.selectItem(position, "");
    }

    @Override
    public void onCancel() {

    }
}
