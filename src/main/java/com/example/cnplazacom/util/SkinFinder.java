/*
 * Declares two skin-colour tests, one over RGB components and one over YCrCb components.
 */
package com.example.cnplazacom.util;

public interface SkinFinder {
    /**
     * 根据RGB颜色模型判断是否为肤色
     */
    public boolean rgbSkin(int r, int g, int b);

    /**
     * 根据 YCrCb 颜色模型判断是否为肤色
     */
    public boolean yCrCbSkin(int y, int Cr, int Cb);

}
