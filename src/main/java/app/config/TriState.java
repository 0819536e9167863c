package app.config;

/** Tri-state boolean that can be true, false, or unset. */
public enum TriState { TRUE, FALSE, UNSET }
