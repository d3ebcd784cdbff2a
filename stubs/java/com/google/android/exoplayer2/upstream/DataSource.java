// Stand-in for ExoPlayer's DataSource, which no registry serves. Contract: a source knows what it reads from its constructor
// (e.g. free.somali.utils.LocalFileDataSource(Context, String path)); open() checks it can be read and
// returns its length in bytes (-1 when unknown, as for a stream URL), getUri() names it (file:// or http://),
// close() releases it. The player stand-in SimpleExoPlayer opens the source in prepare() and decodes nothing.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;

public interface DataSource {
    long open() throws IOException;

    Uri getUri();

    void close() throws IOException;

    /** A source for a URI that is never read (a server song's URL): length unknown. */
    static DataSource of(final Uri uri) {
        return new DataSource() {
            public long open() { return -1; }
            public Uri getUri() { return uri; }
            public void close() { }
        };
    }

    /** Makes a new source each call. */
    interface Factory {
        DataSource createDataSource();
    }
}
