/*
 * Supplies a user-agent string built from heartbeat entries.
 */
package app.heartbeat;

public interface HeartbeatInfo {
    String userAgent();
}
