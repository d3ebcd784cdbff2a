/*
 * Serializable category record of an id, a name and a single image URL, with no thumbnail.
 */
package app.model;

import java.io.Serializable;

public class Category implements Serializable {
    String id, name, image;

    public Category(String id, String name, String image) {
        this.id = id;
        this.name = name;
        this.image = image;
    }

    public String getId() { return id; }
    public String getName() { return name; }
    public String getImage() { return image; }
}
