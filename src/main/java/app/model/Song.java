/*
 * Serializable song record whose values are all kept as strings, including duration, ratings and
 * counts. The fields are public, and the rating, count and URL also have setters for in-place
 * updates after loading. Several getters use other names for fields: getSongId returns id,
 * getRating returns avgRate and getRatingCount returns totalRate.
 */
package app.model;

import java.io.Serializable;

public class Song implements Serializable {
    /**
     * Only ratedId is initialised, to "", by this multiple declaration; the constructor never sets
     * it, so it stays "" until setRatedId is called.
     */
    public String id, catId, catName, artist, url, image, imageThumb, title, duration, description,
            totalRate, avgRate, views, downloads, ratedId = "";

    /**
     * Arguments are positional and all strings, so swapping two of them compiles silently;
     * HomeTask passes the large thumbnail as image and the small one as imageThumb.
     */
    public Song(String id, String catId, String catName, String artist, String url, String image, String imageThumb,
                String title, String duration, String description, String totalRate, String avgRate,
                String views, String downloads) {
        this.id = id;
        this.catId = catId;
        this.catName = catName;
        this.artist = artist;
        this.url = url;
        this.image = image;
        this.imageThumb = imageThumb;
        this.title = title;
        this.duration = duration;
        this.description = description;
        this.totalRate = totalRate;
        this.avgRate = avgRate;
        this.views = views;
        this.downloads = downloads;
    }

    public String getId() { return id; }
    /**
     * Returns the same id as getId.
     */
    public String getSongId() { return id; }
    public String getCatId() { return catId; }
    public String getCatName() { return catName; }
    public String getArtist() { return artist; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getImage() { return image; }
    public String getImageThumb() { return imageThumb; }
    public String getTitle() { return title; }
    public String getDuration() { return duration; }
    public String getDescription() { return description; }
    /**
     * The rating is the average value from avgRate; the count of ratings is in totalRate.
     */
    public String getRating() { return avgRate; }
    public void setRating(String rating) { avgRate = rating; }
    public String getRatingCount() { return totalRate; }
    public void setRatingCount(String count) { totalRate = count; }
    public void setRatedId(String ratedId) { this.ratedId = ratedId; }
    public String getViews() { return views; }
    public String getDownloads() { return downloads; }
}
