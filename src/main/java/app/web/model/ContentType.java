package app.web.model;

/**
 * ContentType enumeration defines the types of view controllers supported.
 */
public enum ContentType {
    HTML("html"),
    NATIVE("native"),
    JAVASCRIPT("javascript");

    public final String value;

    ContentType(String value) {
        this.value = value;
    }

    /**
     * Returns the lowercase value; HTML and JAVASCRIPT select WebViewInitializer in WebViewEntry.
     */
    @Override
    public String toString() {
        return value;
    }
}
