/*
 * Declares an empty final class; BridgeSession keeps its instances in a list and map.
 */
package app.web.model;

public final class WebSession {
}
