/*
 * Declares an empty public class with no fields or methods.
 */
package app.volume;

public class VolumeSource {
}
