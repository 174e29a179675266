/*
 * Declares an empty public interface; VolumeObserver casts its target to WebViewHost.
 */
package app.volume;

public interface VolumeTarget {
}
