/*
 * Declares a four-argument onLayout without the metadata Bundle; MyPrintDocumentAdapter implements
 * it with an empty body alongside the framework's five-argument version.
 */
package com.example.cnplazacom.util;

import android.os.CancellationSignal;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;

public interface My_PrintDocumentAdapter {

    void onLayout(PrintAttributes oldAttributes,
                  PrintAttributes newAttributes,
                  CancellationSignal cancellationSignal,
                  PrintDocumentAdapter.LayoutResultCallback callback);


}
