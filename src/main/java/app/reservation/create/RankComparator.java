/*
 * Sorts DraftExtra items using Kotlin's compareValues on their order values.
 */
package app.reservation.create;

import java.util.Comparator;

import app.draft2.DraftExtra;
import kotlin.comparisons.ComparisonsKt;

// Orders DraftExtra items by their order value.
public final class RankComparator<T> implements Comparator {

    @Override
    public final int compare(Object obj_1, Object obj_2) {
        // Both arguments are cast to DraftExtra, so any other type throws ClassCastException.
        // compareValues puts a null order before a non-null one.
        return ComparisonsKt.compareValues(((DraftExtra) obj_1).getOrder(), ((DraftExtra) obj_2).getOrder());
    }
}
