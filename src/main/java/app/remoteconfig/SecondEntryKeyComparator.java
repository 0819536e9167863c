package app.remoteconfig;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Orders by featureName. compareValues puts null first, and an element that is not a
 * FeatureFlagValue throws ClassCastException.
 */
public final class SecondEntryKeyComparator<T> implements Comparator {
  @Override
  public final int compare(Object a, Object b) {
    return ComparisonsKt.compareValues(((FeatureFlagValue) a).featureName, ((FeatureFlagValue) b).featureName);
  }
}
