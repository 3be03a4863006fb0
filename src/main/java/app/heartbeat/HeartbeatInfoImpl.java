/*
 * Builds a user-agent string from heartbeat entries. The entries passed to the constructor are
 * formatted once. The shared store's entries are appended on each call whenever the store holds
 * any.
 */
package app.heartbeat;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public class HeartbeatInfoImpl implements HeartbeatInfo {
    public final String userAgent;
    public final HeartbeatStore store;

    public HeartbeatInfoImpl(Set<HeartbeatEntry> set, HeartbeatStore heartbeatStore) {
        this.userAgent = HeartbeatInfoImpl.formatEntries(set);
        this.store = heartbeatStore;
    }

    /**
     * Joins each entry as name/version, with one space between entries. An empty set gives an
     * empty string, and order follows the set's iterator. Example: a/1 and b/2 give "a/1 b/2".
     */
    public static String formatEntries(Set<HeartbeatEntry> entries) {
        StringBuilder stringBuilder = new StringBuilder();
        Iterator<HeartbeatEntry> iterator = entries.iterator();
        while (iterator.hasNext()) {
            HeartbeatEntry heartbeatEntry = iterator.next();
            stringBuilder.append(heartbeatEntry.getName());
            stringBuilder.append('/');
            stringBuilder.append(heartbeatEntry.getVersion());
            if (!iterator.hasNext()) continue;
            stringBuilder.append(' ');
        }
        return stringBuilder.toString();
    }

    @Override
    public String userAgent() {
        Set<HeartbeatEntry> set;
        HeartbeatStore heartbeatStore = this.store;
        // Locking on the set itself guards the store. The unmodifiable view wraps the live set
        // rather than copying it.
        synchronized (heartbeatStore.entries) {
            set = Collections.unmodifiableSet(heartbeatStore.entries);
        }
        // With no store entries, the constructor's string comes back unchanged, with no trailing
        // space.
        if (set.isEmpty()) {
            return this.userAgent;
        }
        Set<HeartbeatEntry> current;
        HeartbeatStore currentStore = this.store;
        synchronized (currentStore.entries) {
            current = Collections.unmodifiableSet(currentStore.entries);
        }
        // Example: constructor entry a/1 and store entry b/2 give "a/1 b/2".
        return this.userAgent + ' ' + HeartbeatInfoImpl.formatEntries(current);
    }

}
