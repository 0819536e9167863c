/*
 * Extends ArrayAdapter for spinners. Each constructor passes its arguments straight to the
 * superclass, and only the count is changed, so the rows themselves come from the superclass as
 * usual.
 */
package com.torvino.littlehotelier.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Spinner adapter that reports one item fewer than it holds, so the last item is not shown.
 */
public class MySpinnerAdapter extends ArrayAdapter {

    String defaultString;

    /**
     * Every constructor forwards to the matching ArrayAdapter constructor and adds nothing.
     */
    public MySpinnerAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
    }

    public MySpinnerAdapter(Context context, int resource, int textViewResourceId) {
        super(context, resource, textViewResourceId);
    }

    public MySpinnerAdapter(Context context, int textViewResourceId, Object[] objects) {
        super(context, textViewResourceId, objects);
    }

    public MySpinnerAdapter(Context context, int resource, int textViewResourceId, Object[] objects) {
        super(context, resource, textViewResourceId, objects);
    }

    public MySpinnerAdapter(Context context, int textViewResourceId, List objects) {
        super(context, textViewResourceId, objects);
    }

    public MySpinnerAdapter(Context context, int resource, int textViewResourceId, List objects, String defaultString) {
        super(context, resource, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            return super.getView(position, convertView, parent);
        }

        // With 4 items, getCount is 3 and the rows show items 0, 1 and 2.
        return super.getView(position, convertView, parent);
    }

    @Override
    public int getCount() {
        // Positions below this count always point at real items, so getView needs no index shift.
        // With one item the count is 0 and the spinner shows nothing; with no items the value is
        // -1.
        return super.getCount() - 1;
    }
}
