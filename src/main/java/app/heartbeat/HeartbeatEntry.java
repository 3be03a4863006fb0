/*
 * AutoValue name-and-version pair with value-based equality, so equal pairs collapse into one set
 * element.
 */
package app.heartbeat;

import com.google.auto.value.AutoValue;

import javax.annotation.Nonnull;

@AutoValue
public abstract class HeartbeatEntry {
    @Nonnull
    public abstract String getName();

    @Nonnull
    public abstract String getVersion();
}
