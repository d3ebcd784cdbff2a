/*
 * Select-all checkbox handler: passes the checked state to songSelection.setSelectAll, then shows
 * the resulting selected count as the action bar subtitle, as the number, a space and the selected
 * string.
 */
package free.somali.songs;

import android.widget.CompoundButton;

class SelectSongCheckListener implements CompoundButton.OnCheckedChangeListener
{

    final SelectSongActivity activity;

    SelectSongCheckListener(SelectSongActivity selectSongActivity)
    {
        activity=selectSongActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton checkedTextView, boolean isChecked) {
        activity.songSelection.setSelectAll(isChecked);
        activity.getActionBarCompat().setSubtitle(activity.songSelection.getSelectedCount() + " "+ activity.getString(R.string.selected));
    }
}
