package app.heartbeat;

import a.d.d.k.d0;

import android.content.Context;

public final class HeartbeatInfoFactory implements a.d.d.k.g_2 {
    public final String appId;
    public final ContextKeyResolver resolver;

    public HeartbeatInfoFactory(String appId, ContextKeyResolver contextKeyResolver) {
        this.appId = appId;
        this.resolver = contextKeyResolver;
    }

    @Override
    public Object a(a.d.d.k.e_2 container) {
        String id = this.appId;
        String resolved = this.resolver.resolve((Context) ((d0) container).a(Context.class));
        // The generated constructor takes name then version: appId becomes the name and the
        // resolver's result becomes the version.
        return new AutoValue_HeartbeatEntry(id, resolved);
    }
}
