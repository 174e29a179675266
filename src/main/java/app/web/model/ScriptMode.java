package app.web.model;

/**
 * ScriptMode enumeration defines the types of scripting methods supported for view controllers.
 */
public enum ScriptMode {
    NATIVE("native"),
    JAVASCRIPT("javascript"),
    NONE("none");

    public final String value;

    ScriptMode(String value) {
        this.value = value;
    }

    /**
     * Returns the lowercase value rather than the constant name.
     */
    @Override
    public String toString() {
        return value;
    }
}
