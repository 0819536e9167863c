/*
 * Abstract handle exposing an activity, view, attachment and visibility state, a FragmentInfo and
 * a key; hash-based collections identify targets by key alone, so subclasses define identity
 * through getKey. forFragment wraps a support Fragment in a y_2.
 */
package app.dispatch;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import com.heapanalytics.android.internal.EventProtos$FragmentInfo;
import com.heapanalytics.android.internal.y_2;

public abstract class ViewTarget {
    public abstract Activity getActivity();

    public abstract View getView();

    public abstract boolean isAttached();

    public abstract boolean isVisible();

    public abstract Object getKey();

    public abstract EventProtos$FragmentInfo getFragmentInfo();

    /**
     * Agrees with equals: the same key object gives the same hash, and a null key hashes to 0,
     * with two null-key targets comparing equal.
     */
    public final int hashCode() {
        Object key = getKey();
        return key != null ? key.hashCode() : 0;
    }

    public static y_2 forFragment(Fragment fragment) {
        return new y_2(fragment);
    }

    // Targets are equal when they wrap the very same key object.
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ViewTarget)) {
            return false;
        }
        if (getKey() != ((ViewTarget) obj).getKey()) {
            return false;
        }
        return true;
    }
}
