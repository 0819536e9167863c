package stubs.push;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the device's push-token service (Google Play services), which this machine lacks.
 * Registered with Firebase's component discovery in the manifest, it hands Firebase Messaging a
 * token of its own making: one per install id, kept in memory until deleted. It sends nothing.
 */
public class DeviceTokenRegistrar implements ComponentRegistrar {

    @Override
    public List<Component<?>> getComponents() {
        return Collections.singletonList(Component.of(new DeviceTokens(), FirebaseInstanceIdInternal.class));
    }

    /** The install's id and its current push token. */
    static final class DeviceTokens implements FirebaseInstanceIdInternal {
        private final String id = UUID.randomUUID().toString();
        private final List<NewTokenListener> listeners = new ArrayList<>();
        private String token;

        @Override
        public String getId() {
            return id;
        }

        @Override
        public synchronized String getToken() {
            return token;
        }

        @Override
        public Task<String> getTokenTask() {
            String current;
            boolean issued = false;
            synchronized (this) {
                if (token == null) {
                    token = id + ":" + UUID.randomUUID();
                    issued = true;
                }
                current = token;
            }
            if (issued) {
                for (NewTokenListener listener : listeners) {
                    listener.onNewToken(current);
                }
            }
            return Tasks.forResult(current);
        }

        @Override
        public synchronized void deleteToken(String senderId, String scope) {
            token = null;
        }

        @Override
        public synchronized void addNewTokenListener(NewTokenListener listener) {
            listeners.add(listener);
        }
    }
}
