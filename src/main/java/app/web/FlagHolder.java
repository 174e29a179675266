/*
 * Mutable holder for one boolean flag, shared through SharedFlags.
 */
package app.web;

public class FlagHolder {
    public boolean myBool;
}
