package gallery;

/**
 * An image file: its name and its path.
 */
public class ImageItem {
    public String name;
    public String path;

    public ImageItem(String name, String path) {
        this.name = name;
        this.path = path;
    }
}
