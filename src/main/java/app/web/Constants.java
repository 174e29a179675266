/*
 * Holds a zero default count and a mutable global log level.
 */
package app.web;

public final class Constants {
    public static final int DEFAULT_COUNT;
    public static int logLevel;

    static {
        DEFAULT_COUNT = 0;
    }
}
