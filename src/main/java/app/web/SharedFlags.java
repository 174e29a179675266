/*
 * Creates one FlagHolder at class load and shares it through a mutable static.
 */
package app.web;

public final class SharedFlags {
    public static FlagHolder flags;

    static {
        SharedFlags.flags = new FlagHolder();
    }
}
