/*
 * Supplies pager pages from a playlist list. Each page is an inflated grid cell filled through
 * ItemListAdapter.show. The inflated view itself is returned as the page key, which is why
 * isViewFromObject compares by identity and destroyItem casts the key back to a View.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.model.Playlist;

import free.somali.songs.R;
import free.somali.songs.SongByServerPlaylistActivity;

import java.util.ArrayList;

/**
 * Pages of the home banner: one featured server playlist each; a tap opens its songs.
 */
public class BannerAdapter extends PagerAdapter {
    final Context context;
    final ArrayList<Playlist> playlists;

    public BannerAdapter(Context context, ArrayList<Playlist> playlists) {
        this.context = context;
        this.playlists = playlists;
    }

    @Override
    public int getCount() {
        return playlists.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final Playlist playlist = playlists.get(position);
        View page = LayoutInflater.from(context).inflate(R.layout.item_grid, container, false);
        // Uses the full image rather than the thumbnail; a null or empty image leaves the
        // placeholder in place.
        ItemListAdapter.show(page, playlist.getName(), playlist.getImage());
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SongByServerPlaylistActivity.class);
                // Playlist is Serializable, so the whole object travels in the "item" extra, while
                // "type" carries the localized playlist label.
                intent.putExtra("type", context.getString(R.string.playlist));
                intent.putExtra("item", playlist);
                context.startActivity(intent);
            }
        });
        // The page must be attached to the container here, before it is returned as the key, or
        // the pager shows nothing for this position.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
