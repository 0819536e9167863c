/*
 * Adapts a spinner list whose last item serves as a hint. getCount reports one fewer item, so the
 * dropdown never offers the last entry. When getView is asked for that hidden position, it shows
 * the entry as hint text over empty text.
 */
package com.torvino.littlehotelier.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class SpinnerArrayAdapter extends ArrayAdapter {

    String defaultString;

    public SpinnerArrayAdapter(@NonNull Context context, int resource) {
        super(context, resource);
    }

    public SpinnerArrayAdapter(@NonNull Context context, int resource, int textViewResourceId) {
        super(context, resource, textViewResourceId);
    }

    public SpinnerArrayAdapter(@NonNull Context context, int resource, @NonNull Object[] objects) {
        super(context, resource, objects);
    }

    public SpinnerArrayAdapter(@NonNull Context context, int resource, int textViewResourceId, @NonNull Object[] objects) {
        super(context, resource, textViewResourceId, objects);
    }

    public SpinnerArrayAdapter(@NonNull Context context, int resource, @NonNull List objects) {
        super(context, resource, objects);
    }

    public SpinnerArrayAdapter(@NonNull Context context, int resource, int textViewResourceId, @NonNull List objects, String defaultString) {
        super(context, resource, textViewResourceId, objects);
    }

    @Override
    public int getCount() {
        // With items A, B and Select, this returns 2, so A and B are listed and Select, at index
        // 2, is the hint. The data needs at least one entry for the hint.
        return super.getCount() - 1; // you don't display last item. It is used as hint.
    }

    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        // getCount equals the hint's index, so this branch runs only when that hidden position is
        // shown as the selection. super.getView still finds it because the backing data keeps the
        // item. The row layout must contain android.R.id.text1.
        if (position == getCount()) {
            ((TextView) v.findViewById(android.R.id.text1)).setText("");
            ((TextView) v.findViewById(android.R.id.text1)).setHint((CharSequence) getItem(getCount()));
        }
        return v;
    }
}
