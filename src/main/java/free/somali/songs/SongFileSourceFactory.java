package free.somali.songs;

import java.io.File;

import free.somali.utils.LocalFileDataSource;

/**
 * Each a() call builds a new LocalFileDataSource for the stored path, resolved to an absolute
 * path.
 */
class SongFileSourceFactory implements b.b.b.a.k.g.a_2 {
    final PlayerService service;
    final String filePath;

    SongFileSourceFactory(PlayerService playerService, String str) {
        this.service = playerService;
        this.filePath = str;
    }

    @Override
    public b.b.b.a.k.g a() {
        return new LocalFileDataSource(this.service.getApplicationContext(), new File(this.filePath).getAbsolutePath());
    }
}
