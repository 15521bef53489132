/*
 * Exposes image routines from the native library "native-lib" as static methods. The library is
 * loaded once in the static initializer, so the first use of the class throws an error if the
 * library cannot be found. Each routine takes an int pixel array with its width and height and
 * returns an int array from native code.
 */
package com.example.cnplazacom.util;

public class NDKUtils {

    // Loads the 'native-lib' library when this class is initialized.
    static {
        System.loadLibrary("native-lib");
    }

    public static native String stringFromJNI();

    public static native int[] ContrastRatio(int[] pixels, int width, int height,
                                             int intValue, int degree);


    /**
     * Unlike the adjustment methods below it, grayscale conversion takes no intValue or degree
     * arguments.
     */
    public static native int[] ImgToGray(int[] pixels, int width,int height);

    //调整亮度
    public static native int[] AdjustBrightness(int[] pixels, int width, int height, int intValue, int degree);

    //锐化
    public static native int[] DefinitionAdjustment(int[] pixels, int width, int height, int intValue, int degree);

    //美白,最亮的部分:
    public static native int[] HighLights(int[] pixels, int width, int height, int intValue, int degree);

    //加暖色滤镜
    public static native int[] WarmColorAdjustment(int[] pixels, int width, int height, int intValue, int degree);

    //磨皮,
    public static native int[] NoiseReduction(int[] pixels, int width, int height, int intValue, int degree);

    // 调整饱和度SaturationLevel
    public static native  int[] SaturationLevel(int[] pixels, int width, int height, int intValue, int degree);

    // 调整暗部ShadowAdjustment
    public static native int[] ShadowAdjustment(int[] pixels, int w, int h, int intValue, int degree);

}
