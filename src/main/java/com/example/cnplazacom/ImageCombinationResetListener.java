/*
 * Dialog button listener that restores an ImageCombination's template defaults and shows them.
 */
package com.example.cnplazacom;

import android.content.DialogInterface;

//模板设置重载按键
class ImageCombinationResetListener implements DialogInterface.OnClickListener
{
    final ImageCombination imageCombination;

    ImageCombinationResetListener(final ImageCombination imageCombination)
    {
        this.imageCombination=imageCombination;
    }

    @Override
    public void  onClick(DialogInterface dialog, int which)
    {
        //恢复默认设置
        imageCombination.SaveTemplateClearSettingToFile();
        imageCombination.LoadTemplateSettingFromFile();
        // Set after the load, so whatever the load leaves in this field is replaced.
        imageCombination.Template_Template_Path="not"; //不再使用模板
        try {
            imageCombination.UpdateTemplateSettingToView();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
