/*
 * Prints a single bitmap through the Android print framework. The bitmap sits in a static field
 * shared by every instance, set by the two-argument constructor or SetPrintBitmap, so it must be
 * set before the framework calls onWrite. The framework first calls the five-argument onLayout,
 * which checks for cancellation and reports a page count from computePageCount. It then calls
 * onWrite, which draws the bitmap onto one PDF page sized to the bitmap and streams the PDF to the
 * supplied file descriptor. A static px-to-dp helper is also exposed.
 */
package com.example.cnplazacom.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.pdf.PrintedPdfDocument;

import java.io.FileOutputStream;
import java.io.IOException;

public class MyPrintDocumentAdapter extends PrintDocumentAdapter implements My_PrintDocumentAdapter {

    /**
     * Static, so a bitmap set through any instance or SetPrintBitmap is the one every adapter
     * prints; the one-argument constructor leaves it unchanged.
     */
    private static Bitmap P_bitmap;
    private Context mContext;
    private PrintedPdfDocument mPdfDocument;

    public MyPrintDocumentAdapter (Context context) {
        mContext = context;
    }

    public MyPrintDocumentAdapter (Context context, Bitmap bitmap) {
        mContext = context;
        P_bitmap = bitmap;
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes,
                         PrintAttributes newAttributes,
                         CancellationSignal cancellationSignal,
                         LayoutResultCallback callback) {

        // This overload only satisfies My_PrintDocumentAdapter and reports nothing to the
        // callback.
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes,
                                PrintAttributes newAttributes,
                                CancellationSignal cancellationSignal,
                                LayoutResultCallback callback,
                                Bundle metadata) {
        // Respond to cancellation request
        if (cancellationSignal.isCanceled()) {
            // A cancelled layout must report onLayoutCancelled and stop, so the framework does not
            // wait for a finished or failed result.
            callback.onLayoutCancelled();
            return;
        }
        new PrintedPdfDocument(mContext, newAttributes);
        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
            return;
        }
        // Compute the expected number of printed pages
        int pages = computePageCount(newAttributes);
        if (pages > 0) {
            PrintDocumentInfo info = new PrintDocumentInfo.Builder("print_output.pdf")
                    .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                    .setPageCount(pages).build();
            // Passing true tells the framework the layout changed, so it goes on to call onWrite
            // for fresh content.
            callback.onLayoutFinished(info, true);
        } else {
            callback.onLayoutFailed("Page count calculation failed.");
        }
    }


    @Override
    public void onWrite(PageRange[] pages,
                        ParcelFileDescriptor destination,
                        CancellationSignal cancellationSignal,
                        WriteResultCallback callback) {
        try{
            // A plain PDF document, without print attributes: the page size below comes from the
            // bitmap.
            PdfDocument document = new PdfDocument();

            // Page width and height are in PDF points, so each bitmap pixel becomes one point;
            // this is page number 1 of a one-page document.
            PdfDocument.Page page = document.startPage(
                    new PdfDocument.PageInfo.Builder(P_bitmap.getWidth(), P_bitmap.getHeight(), 1).create());
            Canvas canvas = page.getCanvas();
            Paint paint = new Paint();
            // Filling white first makes transparent bitmap pixels print as white.
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(P_bitmap, 0F, 0F, paint);

            document.finishPage(page);
            try {
                document.writeTo(new FileOutputStream(destination.getFileDescriptor()));
            } catch (IOException e) {
                callback.onWriteFailed(e.toString());
                return;
            } finally {
                // Runs on both paths, including before the return in the catch, so the document is
                // closed whether or not writing succeeded.
                document.close();
            }

            // The requested ranges are not consulted; the single written page is reported as all
            // pages.
            callback.onWriteFinished(new PageRange[] {PageRange.ALL_PAGES});

        } catch (Exception e) {
            // Any other failure, such as no bitmap set, ends the job with an error.
            callback.onWriteFailed(e.toString());
        }
    }

    /**
     * Divides by screen density and adds 0.5 before truncating, which rounds non-negative results
     * to the nearest dp: 100px at density 3.0 gives 33.33 + 0.5 = 33.83, so 33; 200px at density
     * 2.0 gives 100.5, so 100.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static void SetPrintBitmap(Bitmap bitmap) {
        P_bitmap = bitmap;
    }

    private int computePageCount(PrintAttributes printAttributes) {
        // Portrait pages hold four items and landscape pages six.
        int itemsPerPage = 4; // default item count for portrait mode

        PrintAttributes.MediaSize pageSize = printAttributes.getMediaSize();
        if (!pageSize.isPortrait()) {
            // Six items per page in landscape orientation
            itemsPerPage = 6;
        }

        // Determine number of print items
        int printItemCount = 1;

        // With printItemCount fixed at 1, portrait gives ceil(1/4) = 1 and landscape gives
        // ceil(1/6) = 1, so layout reports one page.
        return (int) Math.ceil((double) printItemCount / itemsPerPage);
    }

    private void drawPage(PdfDocument.Page page) {
        Canvas canvas = page.getCanvas();

        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTextSize(36);
        canvas.drawText("Test Title", 54, 72, paint);

        paint.setTextSize(11);
        canvas.drawText("Test paragraph", 54, 97, paint);

        paint.setColor(Color.BLUE);
        canvas.drawRect(100, 100, 172, 172, paint);
    }

}
