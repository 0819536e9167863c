/*
 * Suspend-style store for Feature flags: hasPending, setUploadEnabled and saveAll take
 * Continuations, while getPending and getSent return raw lists directly.
 */
package app.remoteconfig;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface SessionStore {
  Object hasPending(Continuation<? super Boolean> continuation);

  Object setUploadEnabled(boolean enabled, Continuation<? super Unit> continuation);

  Object saveAll(List<Feature> featureFlags, Continuation<? super Unit> continuation);

  List getPending();

  List getSent();
}
