package com.example.cnplazacom.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The secondary toolbar of the collage and picture screens; the layouts only place it.
 */
public class PickerScrollView extends View {
    public PickerScrollView(Context context, AttributeSet attrs) {
        // Only the two-argument constructor, the one used when a layout is inflated.
        super(context, attrs);
    }
}
