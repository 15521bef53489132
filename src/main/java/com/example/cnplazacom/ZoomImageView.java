package com.example.cnplazacom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The picture view's zoomable image; the layout only places it.
 */
public class ZoomImageView extends AppCompatImageView {
    /**
     * Layout inflation uses this two-argument constructor.
     */
    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
