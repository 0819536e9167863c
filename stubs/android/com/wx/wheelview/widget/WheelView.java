/*
 * Stand-in for the WheelView library's picker wheel (stubs/android; the library is not served): the
 * members the app calls. A list of the adapter's rows; a tap selects a row and tells the listener.
 */
package com.wx.wheelview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.wx.wheelview.adapter.BaseWheelAdapter;

import java.util.List;

public class WheelView<T> extends ListView {

    public enum Skin { Common, Holo, None }

    public static class WheelViewStyle {
        public int backgroundColor = -1;
    }

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }

    private BaseWheelAdapter<T> mAdapter;
    private OnWheelItemSelectedListener<T> mListener;
    private int mSelection;

    public WheelView(Context context) {
        super(context);
        init();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setChoiceMode(CHOICE_MODE_SINGLE);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                select(position);
            }
        });
    }

    private void select(int position) {
        mSelection = position;
        setItemChecked(position, true);
        if (mListener != null && mAdapter != null && position < mAdapter.getCount()) {
            mListener.onItemSelected(position, mAdapter.getItem(position));
        }
    }

    public void setWheelAdapter(BaseWheelAdapter<T> adapter) {
        mAdapter = adapter;
        setAdapter(adapter);
    }

    public void setWheelData(List<T> list) {
        mAdapter.setData(list);
        if (!list.isEmpty()) {
            select(Math.min(mSelection, list.size() - 1));
        }
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
        mListener = listener;
    }

    public void setStyle(WheelViewStyle style) {
        setBackgroundColor(style.backgroundColor);
    }

    /**
     * Skin, wheel size and looping are ignored here, so the rows show as a plain list that does
     * not wrap, whereas the library styles the wheel, limits how many rows it shows and can cycle
     * the data.
     */
    public void setSkin(Skin skin) {
    }

    public void setWheelSize(int wheelSize) {
    }

    public void setLoop(boolean loop) {
    }

    public void setSelection(int position) {
        select(position);
    }

    public int getCurrentPosition() {
        return mSelection;
    }
}
