/*
 * Drives the collage screen, ImageCombination, through the running app and checks pixels of its
 * Effect_bitmap. Each test transmits solid-colour pictures to the camera page, ticks some of them,
 * and hands template PNGs to the screen's slot buttons. A template is a white bitmap whose
 * transparent rectangles are the windows where pictures are expected to show. open() destroys the
 * previous collage before starting a new one from the menu, so at most one is live and the After
 * hook tears down the last. Slot and canvas choices are read back from files, so reopening the
 * screen is how a choice takes effect.
 */
package com.example.cnplazacom;

import static android.os.Looper.getMainLooper;
import static com.example.cnplazacom.MainActivityTest.assertNear;
import static com.example.cnplazacom.MainActivityTest.await;
import static com.example.cnplazacom.MainActivityTest.cameraPage;
import static com.example.cnplazacom.MainActivityTest.start;
import static com.example.cnplazacom.MainActivityTest.tap;
import static com.example.cnplazacom.MainActivityTest.transmit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageCombinationTest {
    /**
     * One colour per transmitted picture: picture P<i> gets COLORS[i], so with seven ticked the
     * seventh picture is GRAY, COLORS[6].
     */
    private static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN, Color.MAGENTA, Color.GRAY};
    /**
     * Controllers started by open(); open() destroys and clears them before adding the next, so
     * the list holds at most one.
     */
    private final List<ActivityController<ImageCombination>> opened = new ArrayList<>();

    @After
    public void closeCollages() {
        for (ActivityController<ImageCombination> controller : opened) {
            // Walks each screen back through pause, stop and destroy in lifecycle order; open()
            // also calls this, so it must tolerate an empty list.
            controller.pause().stop().destroy();
        }
    }

    /** A white 600 x 900 template with transparent windows. */
    private static File template(String name, Rect... windows) throws Exception {
        // The fixed 600 x 900 size means every Rect and every pixel check below is in these
        // template coordinates.
        Bitmap bitmap = Bitmap.createBitmap(600, 900, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        for (Rect window : windows) {
            // Rect bottom and right are exclusive, so Rect(50, 50, 550, 850) clears a 500 x 800
            // block and leaves a 50-pixel white border.
            for (int y = window.top; y < window.bottom; y++) {
                for (int x = window.left; x < window.right; x++) {
                    bitmap.setPixel(x, y, Color.TRANSPARENT);
                }
            }
        }
        // The template goes into the app's cache directory so that pick() can return it as a file
        // Uri.
        File file = new File(MainActivity.getContext().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is used because it keeps the alpha channel that marks the windows.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Opens the collage from the camera page's menu and waits until it is drawn. */
    private ImageCombination open(MainActivity activity) throws InterruptedException {
        // Tears down the earlier screen first, so the new one has to read every setting back from
        // what the earlier screens saved.
        closeCollages();
        opened.clear();
        shadowOf(activity).clickMenuItem(R.id.open_image_combination);
        ActivityController<ImageCombination> controller =
                Robolectric.buildActivity(ImageCombination.class, shadowOf(activity).getNextStartedActivity()).setup();
        opened.add(controller);
        // The wait also ends when the static All_Check_pics_DataList is empty, which lets a test
        // open the screen with no pictures to draw.
        await(() -> ImageCombination.All_Check_pics_DataList.isEmpty() || controller.get().ShowTemplateFinish);
        return controller.get();
    }

    private static void pick(ImageCombination screen, int button, File picture) {
        // Drains activities the screen started earlier, so the next getNextStartedActivity is the
        // one the tap below starts.
        while (shadowOf(screen).getNextStartedActivity() != null) {
            // the screen's earlier requests, such as its permission request
        }
        tap(screen.findViewById(button));
        // Answers that request with RESULT_OK and the template's file Uri, as a picker returning
        // the chosen file would.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
    }

    /**
     * Leaves the first count items ticked and the rest unticked, tapping only the items whose
     * state is wrong. This relies on a tap toggling the box: with states ticked, unticked, ticked
     * and count 2, only items 1 and 2 are tapped.
     */
    private static void tick(int count) {
        List<AlbumItems> items = cameraPage();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).GetCheckBoxChecked() != (i < count)) {
                tap(items.get(i));
            }
        }
    }

    @Test
    public void collagesOfOneTwoAndSevenPicturesFallInsideTheWindowOnEachCanvas() throws Exception {
        MainActivity activity = start();
        // Transmits seven pictures, P0 to P6, so up to seven can be ticked.
        for (int i = 0; i < COLORS.length; i++) {
            transmit("P" + i + ".JPG", COLORS[i]);
        }
        ImageCombination settings = open(activity);
        File single = template("single.png", new Rect(50, 50, 550, 850));
        // The single-window template goes to four slots and the split template goes to slot two.
        // The checks below expect one picture to fill the single window and two pictures to fill
        // the two windows.
        for (int slot : new int[]{R.id.Template_button_one, R.id.Template_button_seven, R.id.Template_button_eight, R.id.Template_button_nine}) {
            pick(settings, slot, single);
        }
        pick(settings, R.id.Template_button_two, template("double.png", new Rect(50, 50, 550, 420), new Rect(50, 480, 550, 850)));

        int[] canvasButtons = {R.id.Template_button_default, R.id.Template_button_seven_default,
                R.id.Template_button_eight_default, R.id.Template_button_nine_default};
        // Expected width and height of the seven-picture collage, in the same order as
        // canvasButtons.
        int[][] canvasSizes = {{2811, 4188}, {2811, 5594}, {3500, 3500}, {3500, 4905}};
        for (int canvas = 0; canvas < canvasButtons.length; canvas++) {
            // The canvas is chosen on one screen and only checked on later ones, so the choice has
            // to persist across open().
            tap(open(activity).findViewById(canvasButtons[canvas]));

            tick(1);
            Bitmap one = open(activity).Effect_bitmap;
            // (300, 450) is the centre of the 600 x 900 template and lies inside the window; (20,
            // 20) lies in its white border.
            assertNear(COLORS[0], one.getPixel(300, 450));
            assertEquals(Color.WHITE, one.getPixel(20, 20));

            tick(2);
            Bitmap two = open(activity).Effect_bitmap;
            // 235 is the middle of the first window, (50 + 420) / 2, and 665 the middle of the
            // second, (480 + 850) / 2. y = 450 falls in the white band between 420 and 480.
            assertNear(COLORS[0], two.getPixel(300, 235));
            assertNear(COLORS[1], two.getPixel(300, 665));
            assertEquals(Color.WHITE, two.getPixel(300, 450));

            tick(7);
            Bitmap seven = open(activity).Effect_bitmap;
            assertEquals(canvasSizes[canvas][0], seven.getWidth());
            assertEquals(canvasSizes[canvas][1], seven.getHeight());
            // The centre column at a third of the height is expected to show the seventh picture.
            // (50, 50) is expected to stay white on every canvas.
            assertNear(COLORS[6], seven.getPixel(seven.getWidth() / 2, seven.getHeight() / 3));
            assertEquals(Color.WHITE, seven.getPixel(50, 50));
        }

        ImageCombination collage = open(activity);
        tap(collage.findViewById(R.id.image_button_color));
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        View wheel = shadowOf(picker).getView();
        // A touch that ends at the wheel's right edge, halfway down, is expected to pick red. It
        // is checked at (50, 50), which the canvas checks above show as white.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, wheel.getWidth() - 1, wheel.getHeight() / 2f, 0));
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        await(() -> collage.ShowTemplateFinish);
        assertEquals(Color.RED, collage.Effect_bitmap.getPixel(50, 50));
        File printed = new File("target/printed/CnPlazaComAppPrint.jpg - Image print.pdf");
        // Deleting the file first means a non-zero length can only come from the print started
        // below.
        printed.delete();
        tap(collage.findViewById(R.id.image_button_direction));
        await(() -> printed.length() > 0);
        // The first four bytes of a PDF file are its "%PDF" header.
        assertEquals("%PDF", new String(Files.readAllBytes(printed.toPath()), 0, 4));
        tap(collage.findViewById(R.id.image_button_exit));
        assertTrue(collage.isFinishing());
    }

    @Test
    public void slotTemplatesAndCanvasSurviveARestartUntilCleared() throws Exception {
        MainActivity activity = start();
        ImageCombination screen = open(activity);
        pick(screen, R.id.Template_button_three, template("frame.png", new Rect(10, 10, 100, 100)));
        tap(screen.findViewById(R.id.Template_button_nine_default));
        // The chosen template is copied under the slot's own name, Three.png, in
        // Template_image_Path.
        File slot = new File(MainActivity.Template_image_Path, "Three.png");
        assertTrue(slot.isFile());
        // The settings file keeps one "Name:value" line per setting. Index 2 holds slot three and
        // index 9 holds the default canvas, which the nine_default button set to "7寸".
        List<String> config = Files.readAllLines(new File(MainActivity.App_ConfigPath, "TemplateConfigSetting.txt").toPath());
        assertEquals("Three:frame.png", config.get(2));
        assertEquals("Default:7寸", config.get(9));

        screen = open(activity);
        assertEquals("frame.png", ((TextView) screen.findViewById(R.id.Template_textView_three_value)).getText().toString());
        assertEquals("7寸", ((TextView) screen.findViewById(R.id.Template_textView_default_value)).getText().toString());

        tap(screen.findViewById(R.id.button_clear_setting_view));
        // Clearing needs the confirmation dialog's positive button, and idling afterwards lets the
        // clearing work run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(slot.exists());
        assertEquals("not setting", ((TextView) screen.findViewById(R.id.Template_textView_three_value)).getText().toString());
        // Once cleared, the default canvas reads "6寸" again on a freshly opened screen.
        assertEquals("6寸", ((TextView) open(activity).findViewById(R.id.Template_textView_default_value)).getText().toString());
    }

    @Test
    public void alphaScanFindsTheWindowsOfATemplateOrFallsBackToFixedFrames() throws Exception {
        MainActivity activity = start();
        transmit("A.JPG", Color.RED);
        transmit("B.JPG", Color.BLUE);
        tick(2);
        ImageCombination screen = open(activity);
        // Two side-by-side windows: x 40 to 280 and x 320 to 560, both spanning y 100 to 800.
        pick(screen, R.id.Template_button_two, template("side.png", new Rect(40, 100, 280, 800), new Rect(320, 100, 560, 800)));
        ImageCombination collage = open(activity);
        // s_point_* and e_point_* hold the start and end of each window the scan found, matched
        // here to within one pixel.
        assertEquals(40, collage.s_point_x[0], 1);
        assertEquals(280, collage.e_point_x[0], 1);
        assertEquals(320, collage.s_point_x[1], 1);
        assertEquals(100, collage.s_point_y[1], 1);
        assertEquals(800, collage.e_point_y[1], 1);
        // (440, 450) is the centre of the second window, (320 + 560) / 2 = 440, so it shows the
        // second ticked picture, the blue one.
        assertNear(Color.BLUE, collage.Effect_bitmap.getPixel(440, 450));

        // Scanning column by column has to find the same bounds as the default row-by-row scan.
        // The static is reset in finally so other tests still see 0 if open() fails.
        MainActivity.Template_image_CalculationDirection = 1; // column by column
        try {
            collage = open(activity);
        } finally {
            MainActivity.Template_image_CalculationDirection = 0;
        }
        assertEquals(40, collage.s_point_x[0], 1);
        assertEquals(280, collage.e_point_x[0], 1);
        assertEquals(320, collage.s_point_x[1], 1);
        assertEquals(100, collage.s_point_y[1], 1);
        assertEquals(800, collage.e_point_y[1], 1);

        // A template with no transparent pixels gives the scan nothing to find. The checks below
        // expect fixed frames instead: the first ends at x = 500, the first picture shows at (300,
        // 200) and the corner stays white.
        pick(collage, R.id.Template_button_two, template("closed.png"));
        collage = open(activity);
        assertEquals(500, collage.e_point_x[0]);
        assertNear(Color.RED, collage.Effect_bitmap.getPixel(300, 200));
        assertEquals(Color.WHITE, collage.Effect_bitmap.getPixel(20, 20));
    }
}
