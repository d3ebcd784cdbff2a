/*
 * Serializable playlist record holding an id, a name, and full-image and thumbnail URLs;
 * BannerAdapter sends it whole in an Intent extra.
 */
package app.model;

import java.io.Serializable;

public class Playlist implements Serializable {
    /**
     * Package-private fields; code outside app.model reads them only through the getters.
     */
    String id, name, image, imageThumb;

    public Playlist(String id, String name, String image, String imageThumb) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.imageThumb = imageThumb;
    }

    public String getId() { return id; }
    public String getName() { return name; }
    public String getImage() { return image; }
    public String getImageThumb() { return imageThumb; }
}
