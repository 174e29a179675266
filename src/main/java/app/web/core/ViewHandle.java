package app.web.core;

/**
 * Root handle of a tracked view (app.web.tasks.ViewRegistry.ViewInfo.root).
 */
public final class ViewHandle {
}
