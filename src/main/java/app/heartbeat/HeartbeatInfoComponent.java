/*
 * Component factory that builds a HeartbeatInfoImpl from every HeartbeatEntry in the container,
 * paired with one process-wide HeartbeatStore created lazily on first use.
 */
package app.heartbeat;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import java.util.Set;

public final class HeartbeatInfoComponent implements ComponentFactory {
    public static final HeartbeatInfoComponent INSTANCE = new HeartbeatInfoComponent();

    @Override
    public Object create(ComponentContainer container) {
        Set<HeartbeatEntry> set = container.setOf(HeartbeatEntry.class);
        HeartbeatStore heartbeatStore = HeartbeatStore.instance;
        // Double-checked locking on the class object: the volatile field lets the second read,
        // under the lock, see a store another thread just published, so concurrent callers here
        // don't create two.
        if (heartbeatStore == null) {
            Class<HeartbeatStore> clazz = HeartbeatStore.class;
            synchronized (clazz) {
                heartbeatStore = HeartbeatStore.instance;
                if (heartbeatStore == null) {
                    heartbeatStore = new HeartbeatStore();
                    HeartbeatStore.instance = heartbeatStore;
                }
            }
        }
        return new HeartbeatInfoImpl(set, heartbeatStore);
    }
}
