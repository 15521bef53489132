/*
 * Colour-picker callback that stores the ImageCombination it was built with; selecting a colour
 * runs an empty handler.
 */
package com.example.cnplazacom;

import com.flask.colorpicker.OnColorSelectedListener;

//色彩发生变化时候，响应
class ImageCombinationColorListener implements OnColorSelectedListener
{

    final ImageCombination imageCombination;
    ImageCombinationColorListener(final ImageCombination imageCombination)
    {
        this.imageCombination =imageCombination;
    }

    @Override
    public void onColorSelected(int selectedColor)
    {

    }
}
