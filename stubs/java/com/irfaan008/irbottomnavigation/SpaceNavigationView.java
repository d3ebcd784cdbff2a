// Stand-in for irbottomnavigation's SpaceNavigationView (no registry serves it): a plain row of tab buttons
// with a centre button in the middle. A tab tap calls onTabSelected (onTabReselected for the current tab); the centre button calls onHome.
package com.irfaan008.irbottomnavigation;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class SpaceNavigationView extends LinearLayout {
    final ArrayList<SpaceItem> items = new ArrayList<>();
    BottomNavigationClickListener listener;
    int selected;

    public SpaceNavigationView(Context context) {
        this(context, null);
    }

    public SpaceNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void initWithSaveInstanceState(Bundle savedInstanceState) {
        selected = savedInstanceState == null ? 0 : savedInstanceState.getInt("spaceSelected", 0);
    }

    public void addSpaceItem(SpaceItem item) {
        items.add(item);
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            if (i == items.size() / 2) addView(button("+", -1), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            addView(button(items.get(i).name, i), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setSpaceOnClickListener(BottomNavigationClickListener listener) {
        this.listener = listener;
    }

    private Button button(String text, final int position) {
        Button b = new Button(getContext());
        b.setText(text);
        b.setAllCaps(false);
        b.setGravity(Gravity.CENTER);
        if (position >= 0) b.setCompoundDrawablesWithIntrinsicBounds(0, items.get(position).icon, 0, 0);
        b.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (listener == null) return;
                if (position < 0) {
                    listener.onHome();
                } else if (position == selected) {
                    listener.onTabReselected(position, items.get(position).name);
                } else {
                    selected = position;
                    listener.onTabSelected(position, items.get(position).name);
                }
            }
        });
        return b;
    }
}
