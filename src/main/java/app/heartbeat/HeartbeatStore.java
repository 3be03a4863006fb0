/*
 * Process-wide holder of heartbeat entries; readers synchronize on the entries set itself.
 */
package app.heartbeat;

import java.util.HashSet;
import java.util.Set;

public class HeartbeatStore {
    public static volatile HeartbeatStore instance;
    public final Set<HeartbeatEntry> entries = new HashSet<HeartbeatEntry>();
}
