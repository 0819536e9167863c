/*
 * Stand-in for Realm's database (stubs/android): the calls OfflineManager makes. Realm's Android
 * library needs its annotation processor, byte-code transformer and device-native library, which
 * this build and the JVM host cannot run. One in-memory store for the whole process: objects made
 * with createObject stay in it and are found by where(...).equalTo(...).findFirst().
 */
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class Realm {

    public interface Transaction {
        void execute(Realm realm);
    }

    private static final Realm DEFAULT = new Realm();

    final List<RealmObject> objects = new ArrayList<>();

    public static Realm getDefaultInstance() {
        return DEFAULT;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> type) {
        synchronized (objects) {
            List<E> ofType = new ArrayList<>();
            for (RealmObject object : objects) {
                if (type.isInstance(object)) {
                    ofType.add(type.cast(object));
                }
            }
            return new RealmQuery<>(ofType);
        }
    }

    public <E extends RealmObject> E createObject(Class<E> type) {
        try {
            E object = type.getDeclaredConstructor().newInstance();
            synchronized (objects) {
                objects.add(object);
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + type.getName(), e);
        }
    }

    public void executeTransaction(Transaction transaction) {
        synchronized (objects) {
            transaction.execute(this);
        }
    }
}
