/*
 * Builds one HeartbeatEntry per create call, pairing the fixed appId with the resolver's result
 * for the container's Context.
 */
package app.heartbeat;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class HeartbeatInfoFactory implements ComponentFactory {
    public final String appId;
    public final ContextKeyResolver resolver;

    public HeartbeatInfoFactory(String appId, ContextKeyResolver contextKeyResolver) {
        this.appId = appId;
        this.resolver = contextKeyResolver;
    }

    @Override
    public Object create(ComponentContainer container) {
        String id = this.appId;
        String resolved = this.resolver.resolve((Context) container.get(Context.class));
        // The generated constructor takes values in getter order, so id becomes the name and
        // resolved becomes the version.
        return new AutoValue_HeartbeatEntry(id, resolved);
    }
}
