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

/**
 * Settings row; subclasses add their widget to widget_layout in onInflated.
 */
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
        TypedArray arraytypedarray = context.obtainStyledAttributes(attrs, Styleable.RowLayout, 0, 0);
        // Index 1 is RowLayout_layout; without it the default layout is used.
        layoutId = arraytypedarray.getResourceId(1, layoutId);
        LayoutInflater layoutinflater = (LayoutInflater) getContext().getSystemService("layout_inflater");
        // With attachToRoot true this returns the row itself, sized to match width and wrap
        // height.
        View view = layoutinflater.inflate(layoutId, this, true);
        view.setLayoutParams(new android.widget.LinearLayout.LayoutParams(-1, -2));
        titleView = (TextView) view.findViewById(R.id.title_text);
        ViewGroup viewgroup = (ViewGroup) view.findViewById(R.id.widget_layout);
        // Called from the constructor, before subclass fields are initialized.
        onInflated(viewgroup);
        setTitle(arraytypedarray.getString(0));
        arraytypedarray.recycle();
    }

    protected void onInflated(ViewGroup viewgroup) {
    }

    /**
     * With a listener set, this needs at least one argument; only the first is passed on.
     */
    protected final void notifyValueChanged(Object... avalue) {
        if (valueListener != null) {
            valueListener.onValueChanged(avalue[0]);
        }
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public void setOnValueChangeListener(OnValueChangeListener onvaluechangelistener) {
        valueListener = onvaluechangelistener;
    }

    public void setTitle(CharSequence charsequence) {
        titleView.setText(charsequence);
    }

}
