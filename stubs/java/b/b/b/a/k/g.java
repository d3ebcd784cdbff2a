// Stand-in for ExoPlayer's com.google.android.exoplayer2.upstream.DataSource (minified as b.b.b.a.k.g),
// which no registry serves. Contract: a source knows what it reads from its constructor
// (e.g. free.somali.utils.LocalFileDataSource(Context, String path)); open() checks it can be read and
// returns its length in bytes (-1 when unknown, as for a stream URL), getUri() names it (file:// or http://),
// close() releases it. The player stand-in b.b.b.a.y opens the source in prepare() and decodes nothing.
package b.b.b.a.k;

import android.net.Uri;

import java.io.IOException;

public interface g {
    long open() throws IOException;

    Uri getUri();

    void close() throws IOException;

    /** A source for a URI that is never read (a server song's URL): length unknown. */
    static g of(final Uri uri) {
        return new g() {
            public long open() { return -1; }
            public Uri getUri() { return uri; }
            public void close() { }
        };
    }

    /** Stand-in for DataSource.Factory: a() = createDataSource(). */
    interface a_2 {
        g a();
    }
}
