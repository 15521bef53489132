// Stand-in for Android's print spooler, which Robolectric lacks: a shadow of PrintManager that
// lays out and writes each print job to target/printed/<job name>.pdf, as a printer would get it.
package com.example.cnplazacom.stubs;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintJob;
import android.print.PrintManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;

@Implements(PrintManager.class)
public class ShadowPrintManager {
    @Implementation
    protected PrintJob print(String printJobName, PrintDocumentAdapter adapter, PrintAttributes attributes) throws IOException {
        File folder = new File("target/printed");
        folder.mkdirs();
        ParcelFileDescriptor out = ParcelFileDescriptor.open(new File(folder, printJobName + ".pdf"),
                ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE | ParcelFileDescriptor.MODE_WRITE_ONLY);
        // The paper is A6, turned as the app's attributes hint.
        PrintAttributes.MediaSize paper = PrintAttributes.MediaSize.ISO_A6;
        if (attributes != null && attributes.getMediaSize() != null && !attributes.getMediaSize().isPortrait()) {
            paper = paper.asLandscape();
        }
        PrintAttributes page = new PrintAttributes.Builder()
                .setMediaSize(paper)
                .setResolution(new PrintAttributes.Resolution("stand-in", "stand-in", 300, 300))
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                .setColorMode(PrintAttributes.COLOR_MODE_COLOR)
                .build();
        adapter.onStart();
        // Unlike PrintManager, which shows a print dialog, this stub drives the adapter at once
        // with null old attributes, and a failed layout or write never reaches onFinish.
        adapter.onLayout(null, page, new CancellationSignal(), new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, out, new CancellationSignal(),
                        new PrintDocumentAdapter.WriteResultCallback() {
                            @Override
                            public void onWriteFinished(PageRange[] pages) {
                                adapter.onFinish();
                            }

                        });
            }
        }, new Bundle());
        // PrintManager returns the new PrintJob; this stub returns null.
        return null;
    }
}
