/*
 * Replacement for Gavras' MultiLineRadioGroup (served by no registry): a vertical group whose
 * RadioButtons sit in rows of their own (the layout nests them in horizontal rows), one checked at a
 * time. A tap on a button unchecks the others and tells the listener the group and the button.
 * The buttons' clicks are its own, so a button's OnCheckedChangeListener stays free for the app.
 */
package com.whygraphics.multilineradiogroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

public class MultiLineRadioGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(ViewGroup group, RadioButton button);
    }

    private final List<RadioButton> buttons = new ArrayList<>();
    private OnCheckedChangeListener listener;

    public MultiLineRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        collect(this);
    }

    private void collect(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof RadioButton) {
                buttons.add((RadioButton) child);
                child.setOnClickListener(this::check);
            } else if (child instanceof ViewGroup) {
                collect((ViewGroup) child);
            }
        }
    }

    private void check(View clicked) {
        for (RadioButton button : buttons) {
            button.setChecked(button == clicked);
        }
        if (listener != null) {
            listener.onCheckedChanged(this, (RadioButton) clicked);
        }
    }
}
