/*
 * Passes a position selected through a page request to the owning DeviceSongsFragment's opener,
 * with an empty string as the second argument. Cancelling does nothing.
 */
package app.ui;

import app.interfaces.PageRequestCallback;

class DeviceSongsSelectionCallback implements PageRequestCallback {


    final DeviceSongsFragment owner;

    DeviceSongsSelectionCallback(DeviceSongsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSelect(int position) {
        owner.opener.selectItem(position, "");
    }

    @Override
    public void onCancel() {

    }
}
