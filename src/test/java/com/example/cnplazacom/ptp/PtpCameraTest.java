/*
 * Each test attaches a PtpCameraStandIn for one vendor, with a product id and a folder of
 * pictures, then follows the session by polling how many times the device received each operation
 * code. Setup makes a fresh folder and starts the app; after each test the static ptp_USB_service
 * in UsbOTGReceiver stops whatever camera it holds. Progress is also read from static flags in
 * MainActivity and SonyCamera, so each wait goes through await() with its ten-second limit.
 */
package com.example.cnplazacom.ptp;

import static com.example.cnplazacom.MainActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.example.cnplazacom.AlbumItems;
import com.example.cnplazacom.MainActivity;
import com.example.cnplazacom.MainActivityTest;
import com.example.cnplazacom.stubs.PtpCameraStandIn;
import com.example.cnplazacom.stubs.StandInWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/**
 * Each vendor's session, from plugging the stand-in camera in (the app's USB receiver connects
 * it) to unplugging it (the receiver closes the session).
 */
@RunWith(RobolectricTestRunner.class)
public class PtpCameraTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Folder the device serves; a JPEG appearing in it acts as a new shot.
     */
    private File pictures;

    @Before
    public void startApp() throws Exception {
        pictures = temp.newFolder("camera");
        MainActivityTest.start();
    }

    @After
    public void unplug() {
        UsbOTGReceiver.ptp_USB_service.stopCamera();
    }

    @Test
    public void eosShotTakenOnTheCameraShowsOnTheCameraPageAndItsEventsAreReported() throws Exception {
        StandInWebServer server = new StandInWebServer();
        try {
            // 0x3294 is the product id, which the report below carries as the decimal 12948.
            PtpCameraStandIn camera = new PtpCameraStandIn(PtpCameraStandIn.CANON, 0x3294, pictures);
            camera.attach();
            await(() -> camera.received(0x9116) > 0); // session open, events polled

            byte[] jpeg = jpeg(64, 48);
            File shot = new File(pictures, "IMG_0001.JPG");
            // The JPEG is written under a temporary name and moved atomically, so the device never
            // sees a half-written file under the final name.
            Files.move(Files.write(new File(pictures, "part").toPath(), jpeg), shot.toPath(), StandardCopyOption.ATOMIC_MOVE);
            await(() -> pageTitles().contains("IMG_0001.JPG"));
            await(() -> camera.received(0x910C) == 1); // then the added object is cleared

            // The new model's event codes reach the server once, with the object-added record.
            await(() -> !MainActivity.PTPCurrentProductChanged);
            // The last request the web server received is taken as the event report, once the
            // product-changed flag has dropped.
            String report = new String(server.requests.get(server.requests.size() - 1).body, StandardCharsets.UTF_8);
            // ProductId=12948 is 0x3294 in decimal.
            assertEquals("VendorId=1193&ProductId=12948&EventMsg=+c181+0", report);
            assertEquals("12948", MainActivity.PTPCurrentProductId);

            camera.detach();
            // Unplugging sends 0x1003, the close-session code, exactly once.
            await(() -> camera.received(0x1003) == 1);
            assertEquals(1, camera.received(0x9115));
        } finally {
            server.stop();
        }
    }

    @Test
    public void nikonLiveViewFrameLandsInLiveViewData() throws Exception {
        Files.write(new File(pictures, "DSC_0001.JPG").toPath(), jpeg(80, 60));
        PtpCameraStandIn camera = new PtpCameraStandIn(PtpCameraStandIn.NIKON, 0x0429, pictures);
        // The device answers 0x90C8 as busy until told otherwise. Waiting for two receipts proves
        // the app asked again, and answerBusy(0) then lets it through.
        camera.answerBusy(0x90C8);
        camera.attach();
        await(() -> camera.received(0x90C8) >= 2);
        camera.answerBusy(0);

        // Casting to NikonCamera checks which camera class the service built for this vendor.
        NikonCamera nikon = (NikonCamera) UsbOTGReceiver.ptp_USB_service.getCamera();
        await(() -> nikon.getLiveViewData().bitmap != null);
        // The live-view frame has the 80 x 60 size of the JPEG placed in the folder.
        assertEquals(80, nikon.getLiveViewData().bitmap.getWidth());
        assertEquals(60, nikon.getLiveViewData().bitmap.getHeight());
    }

    @Test
    public void sonyHandshakeOpensAndBusyCloseIsTriedAgain() throws Exception {
        // The static flag survives earlier tests, so it is reset before attaching.
        SonyCamera.OnOpenSession = false;
        PtpCameraStandIn camera = new PtpCameraStandIn(PtpCameraStandIn.SONY, 0x0D9F, pictures);
        camera.attach();
        await(() -> SonyCamera.OnOpenSession);
        // The handshake sends 0x9202 exactly twice.
        assertEquals(2, camera.received(0x9202));

        // With 0x9207 answered busy, closing is retried and the session stays open. Once busy is
        // cleared, the close goes through.
        camera.answerBusy(0x9207);
        camera.detach();
        await(() -> camera.received(0x9207) >= 2);
        assertTrue(SonyCamera.OnOpenSession);
        camera.answerBusy(0);
        await(() -> !SonyCamera.OnOpenSession);
    }

    /**
     * Solid blue picture encoded as an in-memory JPEG at quality 90.
     */
    private static byte[] jpeg(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /**
     * Titles of the camera page's items, in page order.
     */
    private static List<String> pageTitles() {
        List<String> titles = new ArrayList<>();
        for (AlbumItems item : MainActivityTest.cameraPage()) {
            titles.add(item.GetTitles());
        }
        return titles;
    }
}
