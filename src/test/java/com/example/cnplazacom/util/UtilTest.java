/*
 * Exercises four utilities under Robolectric: MyPrintDocumentAdapter's layout and write callbacks,
 * NotificationIds, PermissionUtils.isGrantExternalRW, and SmartLogUtils' handling of long and
 * hidden messages. Callback results are captured in one-element arrays because the anonymous
 * callbacks can only write through effectively final locals. They are read right after each call,
 * so the adapter must answer synchronously.
 */
package com.example.cnplazacom.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    @Test
    public void printAdapterLaysOutOnePageAndWritesTheBitmapAsPdf() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        MyPrintDocumentAdapter adapter = new MyPrintDocumentAdapter(activity, bitmap);
        PrintAttributes attributes = new PrintAttributes.Builder()
                .setMediaSize(PrintAttributes.MediaSize.ISO_A6).setResolution(new PrintAttributes.Resolution("r", "r", 300, 300))
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS).build();
        PrintDocumentInfo[] laidOut = new PrintDocumentInfo[1];
        adapter.onLayout(null, attributes, new CancellationSignal(), new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                laidOut[0] = info;
            }
        }, null);
        assertEquals(1, laidOut[0].getPageCount());

        File pdf = File.createTempFile("print", ".pdf");
        pdf.deleteOnExit();
        PageRange[][] written = new PageRange[1][];
        // The descriptor is closed by try-with-resources before the file is read back.
        try (ParcelFileDescriptor out = ParcelFileDescriptor.open(pdf, ParcelFileDescriptor.MODE_READ_WRITE)) {
            adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, out, new CancellationSignal(),
                    new PrintDocumentAdapter.WriteResultCallback() {
                        @Override
                        public void onWriteFinished(PageRange[] pages) {
                            written[0] = pages;
                        }
                    });
        }
        assertArrayEquals(new PageRange[]{PageRange.ALL_PAGES}, written[0]);
        // A PDF file begins with the bytes %PDF, so the first four show a PDF was written.
        assertEquals("%PDF", new String(Files.readAllBytes(pdf.toPath()), 0, 4));

        String[] failed = new String[1];
        // A null bitmap and a null descriptor make the write fail; the exception's class name is
        // expected in the text passed to onWriteFailed.
        new MyPrintDocumentAdapter(activity, null).onWrite(new PageRange[]{PageRange.ALL_PAGES}, null, new CancellationSignal(),
                new PrintDocumentAdapter.WriteResultCallback() {
                    @Override
                    public void onWriteFailed(CharSequence error) {
                        failed[0] = error.toString();
                    }
                });
        assertTrue(failed[0].contains("NullPointerException"));
    }

    @Test
    public void notificationIdsAreUniquePerIdentifierAndStable() {
        NotificationIds ids = new NotificationIds();
        // Ids start at 1 and follow the order in which identifiers first arrive; a repeated
        // identifier gets its first id back, not a new 3.
        assertEquals(1, ids.getUniqueIdentifier("copy"));
        assertEquals(2, ids.getUniqueIdentifier("print"));
        assertEquals(1, ids.getUniqueIdentifier("copy"));
    }

    @Test
    public void storagePermissionIsRequestedUntilGranted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Without grants the call returns false and requests the permissions under the caller's
        // code, 7 here; once both storage permissions are granted it returns true.
        assertFalse(PermissionUtils.isGrantExternalRW(activity, 7));
        assertEquals(7, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(PermissionUtils.isGrantExternalRW(activity, 7));
    }

    @Test
    public void longLogMessagesAreSplitAndHiddenOnesSkipped() {
        // ShadowLog is cleared first so only entries from the two calls below are counted.
        ShadowLog.clear();
        SmartLogUtils.showError("x".repeat(4000), true);
        SmartLogUtils.showInfo("hidden", false);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("调试消息");
        assertEquals(3, logs.size());
        assertEquals(1997, logs.get(0).msg.length());
        assertEquals(6, logs.get(2).msg.length());
    }
}
