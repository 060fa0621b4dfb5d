/*
 * Holds one web search result photo, where the title and the two URLs are fixed at construction.
 * The id and owner start null and are only filled in through their setters, so readers of those
 * two must allow for null.
 */
package flickr;

/** One photo of a web search result: its title, thumbnail and image URLs, id and owner. */
public class FlickrPhoto {
    private final String title;
    private final String thumbUrl;
    private final String imageUrl;
    private String id;
    private String owner;

    public FlickrPhoto(String title, String thumbUrl, String imageUrl) {
        this.title = title;
        this.thumbUrl = thumbUrl;
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }
}
