package com.example.cnplazacom.ui.MyCnplaza;

import static android.os.Looper.getMainLooper;
import static com.example.cnplazacom.MainActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.example.cnplazacom.MainActivity;
import com.example.cnplazacom.R;
import com.example.cnplazacom.WebSubpagesView;
import com.example.cnplazacom.stubs.StandInWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MemberPortalTest {

    /**
     * Each call builds a new activity, so a second call stands for a restart and only state kept
     * outside the activity carries over.
     */
    private static mycnplaza openPortal() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.navigation_mycnplaza).performClick();
        shadowOf(getMainLooper()).idle();
        return (mycnplaza) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static WebView web(mycnplaza portal) {
        return portal.getView().findViewById(R.id.mycnplaza_web_View_Index);
    }

    private static void load(WebView webView, String url) {
        // True means the client handled the URL instead of the WebView loading it; idling then
        // runs whatever it posted.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url));
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void savedLoginSurvivesARestartAndLogoutClearsIt() {
        // Fields are user, password and save flag split on &, so the password's own & and # are
        // sent as %26 and %23.
        load(web(openPortal()), "js://login?member&p%26ss%23word&save"); // password p&ss#word
        mycnplaza portal = openPortal();
        WebView restarted = web(portal);
        assertEquals("https://portal.example/member/index.php?AppViewing=1&userID=member&UserPass=p%26ss%23word&SaveInfo=save",
                shadowOf(restarted).getLastLoadedUrl());
        shadowOf(portal.requireActivity()).clickMenuItem(R.id.tran_camera_phone_setting_exit);
        assertEquals("javascript:MenberSetLogOut()", shadowOf(restarted).getLastEvaluatedJavascript());
        load(restarted, "js://LoginOut");
        assertEquals("https://portal.example/member/index.php?AppViewing=1", shadowOf(web(openPortal())).getLastLoadedUrl());
    }

    @Test
    public void loginWithoutSaveIsForgotten() {
        // With nosave the name lives only in the static userName, which the next opening resets to
        // empty.
        load(web(openPortal()), "js://login?member&secret&nosave");
        assertEquals("member", MainActivity.userName);
        openPortal();
        assertEquals("", MainActivity.userName);
    }

    @Test
    public void avatarUploadArrivesWholeWithTheMembersName() throws Exception {
        StandInWebServer server = new StandInWebServer();
        try {
            mycnplaza portal = openPortal();
            MainActivity.userName = "member";
            byte[] avatar = new byte[300_000];
            // Every byte comes from its index, so a dropped or changed stretch of the image fails
            // the contains check below.
            for (int i = 0; i < avatar.length; i++) {
                avatar[i] = (byte) (i * 31);
            }
            File file = new File(MainActivity.getContext().getCacheDir(), "avatar.png");
            Files.write(file.toPath(), avatar);
            // Delivers the file as the result for request code 101; await then polls until the
            // page receives handleImageSelected('ok').
            portal.onActivityResult(101, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
            await(() -> "javascript:handleImageSelected('ok')".equals(shadowOf(web(portal)).getLastEvaluatedJavascript()));

            byte[] body = server.requests.get(0).body;
            // ISO-8859-1 maps each byte to one char and back, so the binary image can be searched
            // for as text.
            String text = new String(body, StandardCharsets.ISO_8859_1);
            assertEquals("/WebSet/DataInterface/APP_upload_userhead_sculpture.php", server.requests.get(0).path);
            assertTrue(text.contains("name=\"userID\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\nmember\r\n"));
            assertTrue(text.contains(new String(avatar, StandardCharsets.ISO_8859_1)));
            // The count in the toast is the whole multipart body's length, not the image's 300,000
            // bytes.
            assertEquals("上传完成：OK " + body.length, ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }
    }

    @Test
    public void portalDownloadsAndOpensSubPages() {
        mycnplaza portal = openPortal();
        mycnplaza.JsObject js = (mycnplaza.JsObject) shadowOf(web(portal)).getJavascriptInterface("MyCnPlaza");
        js.DownLoadImage("https://portal.example/photos/a.jpg");
        DownloadManager downloads = (DownloadManager) portal.getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(Uri.parse("https://portal.example/photos/a.jpg"),
                shadowOf(shadowOf(downloads).getRequest(0)).getUri());

        js.OpenWebSubPagesView("https://portal.example/member/album.php");
        // Replaying the started intent into a WebSubpagesView shows which URL the sub-page loads.
        Intent intent = shadowOf(portal.getActivity()).getNextStartedActivity();
        WebSubpagesView page = Robolectric.buildActivity(WebSubpagesView.class, intent).setup().get();
        WebView webView = page.findViewById(R.id.web_View_Subpages);
        assertEquals("https://portal.example/member/album.php", shadowOf(webView).getLastLoadedUrl());

        WebView portalView = web(portal);
        assertFalse(portalView.getSettings().getAllowUniversalAccessFromFileURLs());
        // A portal page returns false and stays in the WebView; another host is intercepted and
        // handed to an ACTION_VIEW intent.
        assertFalse(shadowOf(portalView).getWebViewClient().shouldOverrideUrlLoading(portalView, "https://portal.example/member/shop.php"));
        load(portalView, "https://elsewhere.example/page"); // not the portal: to the browser
        assertEquals(Intent.ACTION_VIEW, shadowOf(portal.getActivity()).getNextStartedActivity().getAction());
    }
}
