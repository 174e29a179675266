/*
 * Holds a name and a value string, both fixed at construction.
 */
package app.web.model;

public class JsInterface {

    public final String name;
    public final String value;

    public JsInterface(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
