/*
 * Loads an image from a URL into a view; an empty URL leaves the view as it was.
 */
package free.somali.songs;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;

class LogoLoader {
    final String url;
    final ImageView view;

    LogoLoader(String url, ImageView view) {
        this.url = url;
        this.view = view;
    }

    void load() {
        if (!url.isEmpty()) {
            Picasso.get().load(url).into(view);
        }
    }
}
