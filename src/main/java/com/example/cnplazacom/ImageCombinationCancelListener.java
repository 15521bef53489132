/*
 * Dialog button listener that keeps an ImageCombination reference, but whose click handler is
 * empty, so the dialog simply closes.
 */
package com.example.cnplazacom;

import android.content.DialogInterface;

class ImageCombinationCancelListener implements DialogInterface.OnClickListener
{
    final ImageCombination imageCombination;
    ImageCombinationCancelListener(final ImageCombination imageCombination)
    {
        this.imageCombination =imageCombination;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

}
