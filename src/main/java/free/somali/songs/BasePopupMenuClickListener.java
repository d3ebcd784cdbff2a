/*
 * Handles the base screen's popup menu: the description item opens the song description only when
 * the shared current song list is non-empty, and the report item opens the report screen.
 */
package free.somali.songs;

import android.content.Intent;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

class BasePopupMenuClickListener implements PopupMenu.OnMenuItemClickListener
{

    final BaseActivity activity;

    BasePopupMenuClickListener(BaseActivity baseActivity)
    {
        activity=baseActivity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.popup_base_desc:
                // With an empty current song list, tapping the description item does nothing.
                if (free.somali.utils.AppState.currentSongs.size() > 0) {
                    activity.showSongDescription();
                }
                break;
            case R.id.popup_base_report:
                Intent reportScreen = new Intent(activity, ReportActivity.class);
                activity.startActivity(reportScreen);
                break;
            default:
                break;
        }
        // Every item, including unknown ones, is reported as handled.
        return true;
    }
}
