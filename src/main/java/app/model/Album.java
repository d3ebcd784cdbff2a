/*
 * Serializable album record holding an id, a name, full-image and thumbnail URLs, and an artist
 * name; only the artist has a default value.
 */
package app.model;

import java.io.Serializable;

public class Album implements Serializable {
    /**
     * In this multiple declaration only artist is initialised, to "", so the four-argument
     * constructor leaves it empty rather than null.
     */
    String id, name, image, imageThumb, artist = "";

    public Album(String id, String name, String image, String imageThumb) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.imageThumb = imageThumb;
    }

    public Album(String id, String name, String image, String imageThumb, String artist) {
        // Chains to the four-argument constructor first, then overwrites the default artist.
        this(id, name, image, imageThumb);
        this.artist = artist;
    }

    public String getId() { return id; }
    public String getName() { return name; }
    public String getImage() { return image; }
    public String getImageThumb() { return imageThumb; }
    public String getArtist() { return artist; }
}
