package app.remoteconfig;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Orders by featureName. compareValues puts null first, and an element that is not a
 * Feature throws ClassCastException.
 */
public final class SecondEntryKeyComparator<T> implements Comparator {
  @Override
  public final int compare(Object a, Object b) {
    return ComparisonsKt.compareValues(((Feature) a).featureName, ((Feature) b).featureName);
  }
}
