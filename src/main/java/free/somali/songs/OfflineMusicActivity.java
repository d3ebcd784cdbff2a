/*
 * Shows the device music library as four tabbed pages in a ViewPager with an up button. The
 * adapter makes each page's fragment by position and names its tab from a title table that must be
 * as long as getCount.
 */
package free.somali.songs;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import app.ui.AlbumsFragment;
import app.ui.ArtistsFragment;
import app.ui.DeviceSongsFragment;
import app.ui.MyPlaylistFragment;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The music library on the device: pages of its songs, albums, artists and offline playlists.
 */
public class OfflineMusicActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_music);
        Toolbar toolbar = findViewById(R.id.toolbar_offline);
        toolbar.setTitle(getString(R.string.music_library));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ViewPager viewPager = findViewById(R.id.vp_offline);
        // All pages exist up front: the albums and artists pages load only when shown after their
        // view was made.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new PagesAdapter(getSupportFragmentManager()));
        ((TabLayout) findViewById(R.id.tab_offline)).setupWithViewPager(viewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts as a back press.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    class PagesAdapter extends FragmentPagerAdapter {

        PagesAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 to 3 map to songs, albums, artists and playlists; the last three receive
            // their position as an argument.
            switch (position) {
                case 0:
                    return new DeviceSongsFragment();
                case 1:
                    return AlbumsFragment.newInstance(position);
                case 2:
                    return ArtistsFragment.newInstance(position);
                default:
                    return MyPlaylistFragment.newInstance(position);
            }
        }

        @Override
        public int getCount() {
            // Must match the length of the title table below, which getPageTitle indexes by
            // position.
            return 4;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            int[] titles = {R.string.songs, R.string.albums, R.string.artists, R.string.playlists};
            return getString(titles[position]);
        }
    }
}
