/*
 * Holds two FragmentInfo sets, added and removed; the constructor stores the given HashSets
 * without copying, so the caller and this object share them.
 */
package app.dispatch;

import com.heapanalytics.android.internal.EventProtos$FragmentInfo;

import java.util.HashSet;
import java.util.Set;

public final class FragmentSets {
    public final Set<EventProtos$FragmentInfo> addedFragments;
    public final Set<EventProtos$FragmentInfo> removedFragments;

    public FragmentSets(HashSet added, HashSet removed) {
        this.addedFragments = added;
        this.removedFragments = removed;
    }
}
