/*
 * Shared helpers that the other test classes import, plus tests of MainActivity's pages, picture
 * transfer, collage saving and remembered login. The helpers work through MainActivity's static
 * state: TakeCameraPicture, the static MyHomeFm page and static flags and fields. Each helper
 * idles the main looper before returning, so queued UI work has run by the time the caller
 * inspects views. await() also advances that looper's clock, which lets delayed and
 * background-posted work finish.
 */
package com.example.cnplazacom;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.example.cnplazacom.ptp.model.ObjectInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the app; its taps in tests come one at a time, so none counts as a double click. */
    public static MainActivity start() {
        MainActivity.SetDoubleClickTimes = 0;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work the launch queued on the main looper, so the pages exist before a test
        // looks at them.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /** Hands a solid picture to the camera page the way a camera transfer does. */
    public static void transmit(String name, int color) {
        // The picture arrives through the same static entry point a transfer uses, as a 400 x 300
        // solid bitmap under the given file name.
        ObjectInfo info = new ObjectInfo();
        info.filename = name;
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        MainActivity.TakeCameraPicture(info, bitmap);
        // Runs whatever TakeCameraPicture queued on the main looper, so the new item is on the
        // page when this returns.
        shadowOf(getMainLooper()).idle();
    }

    /** The items of a picture table, row by row. */
    public static List<AlbumItems> items(TableLayout table) {
        List<AlbumItems> items = new ArrayList<>();
        // Assumes each child of the table is a TableRow and each cell an AlbumItems; any other
        // child makes the cast fail.
        for (int i = 0; i < table.getChildCount(); i++) {
            TableRow row = (TableRow) table.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                items.add((AlbumItems) row.getChildAt(j));
            }
        }
        return items;
    }

    public static List<AlbumItems> cameraPage() {
        // Reads the static home page, so start() must have run first, or MyHomeFm is still null.
        return items(MainActivity.MyHomeFm.image_all_tiem_view);
    }

    /** Colours equal but for JPEG's rounding. */
    public static void assertNear(int expected, int actual) {
        // Alpha is ignored and each colour channel may be off by at most 7. For example, expected
        // red 0xFFFF0000 accepts 0xFFF90302, which differs by 6, 3 and 2. A failure reports the
        // actual colour in hex.
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 8
                && Math.abs(Color.green(expected) - Color.green(actual)) < 8
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 8);
    }

    /** Lets background work and its calls back on the UI thread run until done holds. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Wall-clock deadline of ten seconds; the loop fails with "timed out" once it passes.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The real sleep lets background threads progress, and advancing the looper 100 ms
            // then runs any tasks, delayed ones included, that they posted.
            Thread.sleep(5);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // After the condition holds, a short sleep and a full idle let the work that set it finish
        // posting and running its last UI steps.
        Thread.sleep(50);
        shadowOf(getMainLooper()).idle();
    }

    public static void tap(View view) {
        // Idling after the click runs anything the click handler queued on the main looper.
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void startShowsTheThreePages() {
        MainActivity activity = start();
        assertEquals("CameraTransmission", MainActivity.getCurrentFragmentStr());
        assertNotNull(MainActivity.MyHomeFm);
        // Each bottom-navigation tap swaps the current page, and getCurrentFragmentStr names it.
        tap(activity.findViewById(R.id.navigation_phone_camera));
        assertEquals("PhoneCameraTransmission", MainActivity.getCurrentFragmentStr());
        assertNotNull(MainActivity.MyPhoneCameFm);
        tap(activity.findViewById(R.id.navigation_mycnplaza));
        assertEquals("MyCnplaza", MainActivity.getCurrentFragmentStr());
        assertNotNull(activity.findViewById(R.id.mycnplaza_web_View_Index));
    }

    @Test
    public void transmittedPictureShowsOnTheCameraPage() {
        start();
        transmit("IMG_0001.JPG", Color.RED);
        assertTrue(new File(MainActivity.Transmission_image_Path, "IMG_0001.JPG").isFile());
        assertEquals("IMG_0001.JPG", cameraPage().get(0).GetTitles());
        // After a transfer completes, OnOperateTransmissionPicture is expected to be false again.
        assertEquals(false, MainActivity.OnOperateTransmissionPicture);
    }

    @Test
    public void collageOfTwoTickedPicturesIsSavedToTheCameraPage() {
        MainActivity activity = start();
        transmit("A.JPG", Color.RED);
        transmit("B.JPG", Color.GREEN);
        transmit("C.JPG", Color.BLUE);
        // Ticks A (red) and C (blue), skipping B.
        tap(cameraPage().get(0));
        tap(cameraPage().get(2));
        shadowOf(activity).clickMenuItem(R.id.open_image_combination);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ActivityController<ImageCombination> controller = Robolectric.buildActivity(ImageCombination.class, intent).setup();
        ImageCombination collage = controller.get();
        // A save tapped before the collage has been drawn must leave the screen open.
        tap(collage.findViewById(R.id.image_button_save)); // before the collage is drawn
        assertFalse(collage.isFinishing());
        // Two seconds of looper time let the drawing finish.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(2, collage.All_Check_pics_DataList.size());
        Bitmap result = collage.Effect_bitmap;
        // The first ticked picture is expected in the top half and the second in the bottom half,
        // checked at a quarter and three quarters of the height.
        assertNear(Color.RED, result.getPixel(result.getWidth() / 2, result.getHeight() / 4));
        assertNear(Color.BLUE, result.getPixel(result.getWidth() / 2, result.getHeight() * 3 / 4));
        tap(collage.findViewById(R.id.image_button_save));
        // Three transmitted pictures plus the saved collage make four items.
        assertEquals(4, cameraPage().size());
        assertTrue(collage.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void loginIsRememberedAcrossARestart() {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity.userName = "member";
        MainActivity.userPass = "secret";
        // Saving with true stores the account, and the next start restores userName and sets
        // AutoLoginToWebServer to "save".
        MainActivity.SaveUserAccountInfo(true);
        first.destroy();
        MainActivity.userName = "";
        start();
        assertEquals("member", MainActivity.userName);
        assertEquals("save", MainActivity.AutoLoginToWebServer);
        // Saving with false is expected to leave an empty password after the next start.
        MainActivity.SaveUserAccountInfo(false);
        start();
        assertEquals("", MainActivity.userPass);
    }
}
