/*
 * Settings row that inflates a title and widget layout into itself and lets subclasses fill the
 * widget area. The constructor reads the optional layout and title attributes, inflates, and calls
 * onInflated before it sets the title. Subclasses report edits through notifyValueChanged to the
 * single registered listener.
 */
package com.mirevik.android.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirevik.android.dc.R;
import com.mirevik.android.dc.Styleable;

public class RowLayout extends LinearLayout {

    private int layoutId;
    private TextView titleView;
    private OnValueChangeListener valueListener;

    public RowLayout(Context context) {
        this(context, null);
    }

    public RowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutId = R.layout.common_settings_row_layout;
        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.RowLayout, 0, 0);
        // Index 1 is the layout attribute; when it is absent the default row layout is kept.
        layoutId = a.getResourceId(1, layoutId);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(layoutId, this, true);
        // With attach set to true, inflate returns this RowLayout, so these params apply to the
        // row itself.
        view.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        titleView = (TextView) view.findViewById(R.id.title_text);
        ViewGroup widgetLayout = (ViewGroup) view.findViewById(R.id.widget_layout);
        // This runs during the superclass constructor, before subclass field initializers, so
        // overrides cannot rely on their own fields yet.
        onInflated(widgetLayout);
        setTitle(a.getString(0));
        a.recycle();
    }

    protected void onInflated(ViewGroup root) {
    }

    /**
     * Forwards only values[0]. When a listener is set, a call with no values throws.
     */
    protected final void notifyValueChanged(Object... values) {
        if (valueListener != null) {
            valueListener.onValueChanged(values[0]);
        }
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        valueListener = listener;
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

}
