/*
 * Groups mutable lookup tables that link views, string ids and per-view details, plus a dirty
 * flag. It has no methods, so callers must keep the tables consistent.
 */
package app.web.tasks;

import android.view.View;

import app.web.core.ViewHandle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class ViewRegistry {
    public final HashSet<String> hiddenIds = new HashSet<>();

    public final HashMap<View, String> viewIds = new HashMap<>();
    public final HashMap<View, ViewInfo> viewInfos = new HashMap<>();
    public final HashMap<String, View> idToView = new HashMap<>();
    public final HashMap<String, String> idToTag = new HashMap<>();
    public final HashSet<View> visited = new HashSet<>();
    public boolean dirty;
    public final HashSet<String> pendingIds = new HashSet<>();

    public ViewRegistry() {
    }

    /**
     * Per-view record of child id strings and a ViewHandle root.
     */
    public static class ViewInfo {
        public ArrayList<String> childIds;

        public ViewHandle root;
    }
}
