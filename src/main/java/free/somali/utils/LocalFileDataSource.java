/*
 * Wraps a song file path for the media player: open() checks that the file can be read and returns
 * its length in bytes, and getUri() gives its file URI.
 */
package free.somali.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;

import com.google.android.exoplayer2.upstream.DataSource;

/** The media player's source over a downloaded song file. */
public class LocalFileDataSource implements DataSource {
    final File file;

    public LocalFileDataSource(Context context, String path) {
        file = new File(path);
    }

    @Override
    public long open() throws FileNotFoundException {
        // canRead() is false for a missing file too, so both cases fail here rather than later.
        if (!file.canRead()) {
            throw new FileNotFoundException(file.getPath());
        }
        return file.length();
    }

    @Override
    public Uri getUri() {
        return Uri.fromFile(file);
    }

    @Override
    public void close() {
    }
}
