package app.heartbeat;

import a.d.d.k.d0;

import java.util.Set;

public final class HeartbeatInfoComponent implements a.d.d.k.g_2 {
    public static final HeartbeatInfoComponent INSTANCE = new HeartbeatInfoComponent();

    @Override
    public Object a(a.d.d.k.e_2 container) {
        Set<HeartbeatEntry> set = ((d0) container).b(HeartbeatEntry.class);
        HeartbeatStore heartbeatStore = HeartbeatStore.instance;
        // The volatile field lets most calls skip the lock. The second read under the class lock
        // stops two threads from each creating a store.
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
        // Every call builds a new HeartbeatInfoImpl, but all of them share the one store.
        return new HeartbeatInfoImpl(set, heartbeatStore);
    }
}
