package free.somali.songs;

import com.google.android.exoplayer2.upstream.DataSource;

import java.io.File;

import free.somali.utils.LocalFileDataSource;

/**
 * Each createDataSource() call builds a new LocalFileDataSource for the stored path, resolved to an absolute
 * path.
 */
class SongFileSourceFactory implements DataSource.Factory {
    final PlayerService service;
    final String filePath;

    SongFileSourceFactory(PlayerService playerService, String songPath) {
        this.service = playerService;
        this.filePath = songPath;
    }

    @Override
    public DataSource createDataSource() {
        return new LocalFileDataSource(this.service.getApplicationContext(), new File(this.filePath).getAbsolutePath());
    }
}
