package app.web.bridge;

import app.web.model.WebViewEntry;

import java.util.ArrayList;

/**
 * The live web-view entries: every entry once it is made, and those that are foregrounded.
 */
public final class ViewRegistry {
    public static final ViewRegistry instance = new ViewRegistry();

    /**
     * register adds only to entries. The walk in BridgeStatics reads only activeEntries, so
     * registering alone gets an entry no reports.
     */
    public final ArrayList<WebViewEntry> entries = new ArrayList<>();
    public final ArrayList<WebViewEntry> activeEntries = new ArrayList<>();

    public static ViewRegistry getInstance() {
        return instance;
    }

    /**
     * No duplicate check: an entry registered twice is listed twice.
     */
    public void register(WebViewEntry entry) {
        entries.add(entry);
    }

    /** Whether any entry is foregrounded. */
    public boolean hasEntries() {
        return !activeEntries.isEmpty();
    }
}
