/*
 * Adds one flag that, while true, makes three entry points (touch interception, touch handling and
 * nested-scroll start) refuse before the parent behaviour sees the event. The sheet then cannot be
 * dragged by finger or by scrolling its content. Calls that set the state from code do not pass
 * through these methods.
 */
package com.torvino.littlehotelier.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * A bottom sheet behaviour that, once locked, ignores the user's drags.
 */
public class UserLockBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    private boolean locked;

    /**
     * No-argument constructor for attaching the behaviour in code. Layout XML inflation uses the
     * two-argument constructor below.
     */
    public UserLockBottomSheetBehavior() {
    }

    public UserLockBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent event) {
        // The && short-circuits, so while locked the parent behaviour never sees the event and no
        // drag can start. Returning false leaves the touch to the sheet's children.
        return !locked && super.onInterceptTouchEvent(parent, child, event);
    }

    @Override
    public boolean onTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent event) {
        return !locked && super.onTouchEvent(parent, child, event);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        // Refusing the nested scroll stops a scrolling child inside the sheet from dragging the
        // sheet along.
        return !locked && super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type);
    }
}
