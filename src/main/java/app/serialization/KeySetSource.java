/*
 * Exposes a set of string keys.
 */
package app.serialization;

import java.util.Set;

public interface KeySetSource {
    Set<String> getKeys();
}
