/*
 * Abstract base with only a no-argument constructor; WebViewEntry extends it.
 */
package app.web.model;

public abstract class ContentView {

    public ContentView() { }
}
