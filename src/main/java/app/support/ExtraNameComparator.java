/*
 * Compares two extras by delegating their getName values to Kotlin's compareValues.
 */
package app.support;

import com.torvino.repository.property.model.Extra;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Orders extras by name.
 */
public final class ExtraNameComparator implements Comparator<Extra> {
    @Override
    public final int compare(Extra o1, Extra o2) {
        // compareValues orders a null name before any non-null name, while a null Extra throws
        // NullPointerException.
        return ComparisonsKt.compareValues(o1.getName(), o2.getName());
    }
}
