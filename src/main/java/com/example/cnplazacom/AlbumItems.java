/*
 * Builds a vertical item of four child views stacked in order, a square preview, a title, a tick
 * box and a send button, and keeps the picture's file path beside them. The setters fill the
 * views, and the getters read their current state back as strings or a flag.
 */
package com.example.cnplazacom;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One picture in a list table: its preview, title, tick box and send button, plus the path of
 * the picture file. A tap on any part reaches the item's own click listener.
 */
public class AlbumItems extends LinearLayout {
    private final ImageView Preview;
    private final TextView Title;
    private final CheckBox Check;
    private final Button SendButton;
    /**
     * Empty until SetImagePath is called, so GetImagePath returns null only if null was passed in.
     */
    private String ImagePath = "";

    public AlbumItems(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Side of the square preview: 100 density-independent pixels turned into real pixels, so
        // 300 px on a screen of density 3.0; the cast drops any fraction.
        int size = (int) (100 * context.getResources().getDisplayMetrics().density);
        Preview = new ImageView(context);
        Preview.setLayoutParams(new LayoutParams(size, size));
        Preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Title = new TextView(context);
        Check = new CheckBox(context);
        SendButton = new Button(context);
        SendButton.setText(R.string.send);
        // Neither child takes touches or focus itself, and since Check is private the box changes
        // only through SetCheckBoxChecked.
        for (View view : new View[]{Check, SendButton}) {
            view.setClickable(false);
            view.setFocusable(false);
        }
        addView(Preview);
        addView(Title);
        addView(Check);
        addView(SendButton);
    }

    public void SetImagePath(String path) {
        ImagePath = path;
    }

    public String GetImagePath() {
        return ImagePath;
    }

    public void SetTitleAndPreview(String title, Bitmap preview) {
        Title.setText(title);
        Preview.setImageBitmap(preview);
    }

    public String GetTitles() {
        return Title.getText().toString();
    }

    public String GetSendButtonText() {
        return SendButton.getText().toString();
    }

    /**
     * GONE rather than INVISIBLE, so the hidden box also gives up its space and the button moves
     * up under the title.
     */
    public void SetCheckBoxVisible(boolean visible) {
        Check.setVisibility(visible ? VISIBLE : GONE);
    }

    public void SetCheckBoxChecked(boolean checked) {
        Check.setChecked(checked);
    }

    public boolean GetCheckBoxChecked() {
        return Check.isChecked();
    }
}
