package com.example.cnplazacom;

import static android.os.Looper.getMainLooper;
import static com.example.cnplazacom.MainActivityTest.await;
import static com.example.cnplazacom.MainActivityTest.cameraPage;
import static com.example.cnplazacom.MainActivityTest.items;
import static com.example.cnplazacom.MainActivityTest.start;
import static com.example.cnplazacom.MainActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.usb.UsbManager;
import android.view.View;
import android.widget.TableLayout;

import com.example.cnplazacom.stubs.PtpCameraStandIn;
import com.example.cnplazacom.stubs.ShadowMtpDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GetCameraAllPictureTest {

    /** A camera whose MTP side holds count pictures, P1 the oldest. */
    private static File camera(int count) throws Exception {
        // Each call makes a fresh folder and points the shared ShadowMtpDevice.PictureFolder at
        // it, so every MTP read sees the last camera built.
        File folder = Files.createTempDirectory("camera").toFile();
        for (int i = 1; i <= count; i++) {
            addPicture(folder, i);
        }
        ShadowMtpDevice.PictureFolder = folder;
        UsbManager manager = (UsbManager) MainActivity.getContext().getSystemService(Context.USB_SERVICE);
        // The device is registered with permission already granted, so opening it needs no
        // permission request.
        shadowOf(manager).addOrUpdateUsbDevice(new PtpCameraStandIn(0x1234, 1, folder).getDevice(), true);
        return folder;
    }

    private static void addPicture(File folder, int number) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        // The red channel varies with the number, so each file holds different pixels; numbers up
        // to 12 keep red within 240.
        bitmap.eraseColor(Color.rgb(number * 20, 80, 160));
        File file = new File(folder, "P" + number + ".JPG");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Modification times grow with the number, P1 being oldest, which sets this order apart
        // from lexical name order, where P12 would sort before P2.
        file.setLastModified(1_000_000L * number);
    }

    /** Opens the camera picture list from the camera page's menu. */
    private static ActivityController<GetCameraAllPicture_Activity> openList(MainActivity activity) {
        shadowOf(activity).clickMenuItem(R.id.open_camera_all_picture);
        // The menu click only records the intent; building the activity from it runs create, start
        // and resume.
        return Robolectric.buildActivity(GetCameraAllPicture_Activity.class, shadowOf(activity).getNextStartedActivity()).setup();
    }

    private static TableLayout table(GetCameraAllPicture_Activity screen) {
        return screen.findViewById(R.id.Thumbnail_picture_list);
    }

    private static List<AlbumItems> listed(GetCameraAllPicture_Activity screen) {
        return items(table(screen));
    }

    private static List<String> titles(GetCameraAllPicture_Activity screen) {
        List<String> titles = new ArrayList<>();
        for (AlbumItems item : listed(screen)) {
            titles.add(item.GetTitles());
        }
        return titles;
    }

    private static void scrollToBottom(GetCameraAllPicture_Activity screen) {
        // First advances the main looper by 100 ms, running the work posted for that time.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        // ScrollView clamps the large offset to the bottom of the list, and the tests expect
        // reaching the bottom to load more pictures.
        screen.findViewById(R.id.ScrollView_picture_list).scrollTo(0, 100_000);
    }

    private static void confirmMenu(GetCameraAllPicture_Activity screen, int item) {
        shadowOf(screen).clickMenuItem(item);
        // Both confirmed menu actions ask through a dialog, and the positive button accepts it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void newestPicturesArePreviewedAndTheTickedOrAllCopied() throws Exception {
        File folder = camera(5);
        MainActivity activity = start();
        GetCameraAllPicture_Activity screen = openList(activity).get();
        await(() -> listed(screen).size() == 5);
        assertEquals(List.of("P5.JPG", "P4.JPG", "P3.JPG", "P2.JPG", "P1.JPG"), titles(screen));
        // Five pictures at three a row make two rows.
        assertEquals(2, table(screen).getChildCount()); // three pictures a row

        // P6 has the newest time yet is expected last, so scrolling appends what the camera now
        // holds rather than re-sorting the list.
        addPicture(folder, 6);
        scrollToBottom(screen);
        await(() -> listed(screen).size() == 6);
        assertEquals("P6.JPG", titles(screen).get(5));

        // Items 0 and 2 are P5 and P3, the two files then expected in the copy folder.
        tap(listed(screen).get(0));
        tap(listed(screen).get(2));
        tap(screen.findViewById(R.id.fab));
        File copies = new File(MainActivity.Transmission_image_Path);
        // Waits for both the copied files and the camera page's list, since both update
        // asynchronously.
        await(() -> copies.list().length == 2 && cameraPage().size() == 2);
        assertTrue(new File(copies, "P5.JPG").isFile() && new File(copies, "P3.JPG").isFile());

        confirmMenu(screen, R.id.all_photo_on_camera);
        // Six files means one per camera picture, so the earlier copies of P5 and P3 are not
        // counted twice.
        await(() -> copies.list().length == 6 && cameraPage().size() == 6);
    }

    @Test
    public void previewModesPageThroughThePicturesAfterClearing() throws Exception {
        camera(12);
        GetCameraAllPicture_Activity screen = openList(start()).get();
        // The first page holds ten pictures, P12 down to P3.
        await(() -> listed(screen).size() == 10);
        assertEquals("P3.JPG", titles(screen).get(9));
        scrollToBottom(screen);
        await(() -> listed(screen).size() == 12);
        assertEquals(List.of("P2.JPG", "P1.JPG"), titles(screen).subList(10, 12));

        // Keeping the first row lets the wait tell a rebuilt table from the old one, since the
        // count is twelve both before and after.
        View rowsBefore = table(screen).getChildAt(0);
        confirmMenu(screen, R.id.All_photo_on_camera_preview);
        await(() -> table(screen).getChildAt(0) != rowsBefore && listed(screen).size() == 12);
        assertEquals("P12.JPG", titles(screen).get(0));
        View rowsOfPreview = table(screen).getChildAt(0);
        shadowOf(screen).clickMenuItem(R.id.new_photo_on_camera);
        // New-photos mode goes back to the ten-picture first page.
        await(() -> table(screen).getChildAt(0) != rowsOfPreview && listed(screen).size() == 10);
        assertEquals(10, listed(screen).size());
    }

    @Test
    public void noCameraGivesAnEmptyListAndTheReceiverIsUnregisteredOnce() throws Exception {
        // No camera is built in this test, so the USB manager lists no device.
        ActivityController<GetCameraAllPicture_Activity> controller = openList(start());
        shadowOf(controller.get()).clickMenuItem(R.id.new_photo_on_camera);
        shadowOf(getMainLooper()).idle();
        assertEquals(0, listed(controller.get()).size());
        // Unregistering by hand before destroy checks that the activity's own teardown does not
        // unregister the receiver a second time.
        controller.get().unregisterReceiverUsbMTP();
        controller.pause().stop().destroy();
    }
}
