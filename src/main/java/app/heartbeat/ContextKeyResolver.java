/*
 * Maps a context to the version string HeartbeatInfoFactory puts into an entry.
 */
package app.heartbeat;

public interface ContextKeyResolver<T> {
    String resolve(T context);
}
