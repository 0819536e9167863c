/*
 * Wraps the caller's listener in a platform listener and uses one flag to tell selections made by
 * programmaticallySetPosition from selections made by touch. The flag is raised just before
 * setSelection and cleared by the next callback, so each code-made change is reported once with
 * fromUser false.
 */
package com.torvino.littlehotelier.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * A spinner whose listener is told whether the user or the code chose the item.
 */
public class Spinner extends AppCompatSpinner {

    public interface OnItemSelectedListener {
        void onItemSelected(AdapterView<?> parent, View view, int position, long id, boolean fromUser);

        void onNothingSelected(AdapterView<?> parent);
    }

    /**
     * True from a code-made change of position until the callback that reports it.
     */
    private boolean fromCode;

    public Spinner(Context context) {
        super(context);
    }

    public Spinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemSelectedListener(final OnItemSelectedListener listener) {
        super.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                boolean fromUser = !fromCode;
                // Cleared before the listener runs, so a listener that calls
                // programmaticallySetPosition from inside the callback raises the flag again for
                // its own change.
                fromCode = false;
                listener.onItemSelected(parent, view, position, id, fromUser);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Cleared here as well, so a pending code-made flag never carries over to a later
                // touch selection.
                fromCode = false;
                listener.onNothingSelected(parent);
            }
        });
    }

    /** Selects position from the code; the listener then hears fromUser false. */
    public void programmaticallySetPosition(int position, boolean animate) {
        // Selecting the position already shown fires no selection callback. Raising the flag then
        // would mislabel the user's next pick as code-made.
        if (position != getSelectedItemPosition()) {
            fromCode = true;
        }
        setSelection(position, animate);
    }
}
