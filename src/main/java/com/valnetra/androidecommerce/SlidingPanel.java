package com.valnetra.androidecommerce;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A drawer sub-panel that the drawer slides open and closed.
 */
public class SlidingPanel extends LinearLayout {

    public SlidingPanel(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this two-argument constructor; without it the panel cannot be
     * declared in XML.
     */
    public SlidingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
