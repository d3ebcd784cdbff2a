/*
 * Fades the title, backdrop and subtitle of the server playlist screen in step with how far its
 * app bar has collapsed.
 */
package free.somali.songs;

import android.support.design.widget.AppBarLayout;

class AppBarOffsetListener implements  AppBarLayout.OnOffsetChangedListener
{

    final SongByServerPlaylistActivity activity;

    AppBarOffsetListener(SongByServerPlaylistActivity songByServerPlaylistActivity)
    {
        activity=songByServerPlaylistActivity;
    }

    // Fades the header views out as the app bar collapses
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset runs from 0 down to minus the total scroll range, so alpha goes from 1 to
        // 0; for example, offset -150 with range 300 gives 1 - 0.5 = 0.5.
        activity.titleView.setAlpha(1 - Math.abs(verticalOffset / (float)appBarLayout.getTotalScrollRange()));
        activity.backdropView.setAlpha(1 - Math.abs(verticalOffset / (float)appBarLayout.getTotalScrollRange()));
        activity.subtitleView.setAlpha(1 - Math.abs(verticalOffset / (float)appBarLayout.getTotalScrollRange()));
    }
}
