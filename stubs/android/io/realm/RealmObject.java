/*
 * Stand-in for Realm's object base class (stubs/android): Realm's Android library needs its own
 * annotation processor, byte-code transformer and device-native library, none of which this build
 * or the JVM host can run. Objects created through the stand-in Realm are kept in memory.
 */
package io.realm;

public abstract class RealmObject {
}
