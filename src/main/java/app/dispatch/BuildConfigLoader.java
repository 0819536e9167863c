package app.dispatch;

import com.heapanalytics.android.core.HeapException;

/**
 * Reflective loading of the BuildConfig class of the given package.
 *
 */
public final class BuildConfigLoader {
  public final String packageName;

  public BuildConfigLoader(String packageName) {
    this.packageName = packageName;
  }

  public final Class<?> loadBuildConfig() throws HeapException {
    try {
      // For package com.example.app this loads com.example.app.BuildConfig; a missing class
      // surfaces as HeapException.
      return Class.forName(packageName + ".BuildConfig");
    } catch (ClassNotFoundException e) {
      throw new HeapException(e);
    }
  }
}
