/*
 * Keeps its own table mapping each GeneratedMessageLite.MethodToInvoke ordinal to a case number 1
 * through 7, set once when the class loads. A switch reads the slot at a constant's ordinal; for
 * example, the GET_PARSER slot holds 5.
 */
package app.dispatch;

import com.heapanalytics.__shaded__.com.google.protobuf.GeneratedMessageLite;

public final class LiteMethodSwitchMapAlt {
  /**
   * The length equals the number of enum values, so any ordinal indexes safely; an unassigned slot
   * reads as 0 and matches no numbered case.
   */
  public static final int[] $SwitchMap$com$heapanalytics$__shaded__$com$google$protobuf$GeneratedMessageLite$MethodToInvoke =
      new int[GeneratedMessageLite.MethodToInvoke.values().length];

  static {
    // A NoSuchFieldError for one constant is caught right at its own assignment, so the remaining
    // slots are still filled.
    try {
      $SwitchMap$com$heapanalytics$__shaded__$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$heapanalytics$__shaded__$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.NEW_BUILDER.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$heapanalytics$__shaded__$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.BUILD_MESSAGE_INFO.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$heapanalytics$__shaded__$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.GET_DEFAULT_INSTANCE.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$heapanalytics$__shaded__$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.GET_PARSER.ordinal()] = 5;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$heapanalytics$__shaded__$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.GET_MEMOIZED_IS_INITIALIZED.ordinal()] = 6;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$heapanalytics$__shaded__$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.SET_MEMOIZED_IS_INITIALIZED.ordinal()] = 7;
    } catch (NoSuchFieldError e) {}
  }
}
