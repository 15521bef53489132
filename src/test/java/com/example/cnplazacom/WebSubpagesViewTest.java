/*
 * Exercises the web sub-page activity, whose URL comes from the static WebSubpagesView.LoadUrlStr
 * set before the activity is built, after MainActivity is set up. The test covers the page's first
 * load, the JavaScript interface registered as "CnPlaza" toggling zoom, the WebViewClient's
 * handling of a login URL and a foreign URL, and a long-pressed image being queued with
 * DownloadManager.
 */
package com.example.cnplazacom;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebSubpagesViewTest {
    @Test
    public void subPageLoadsItsUrlZoomsLogsInAndSavesALongPressedImage() {
        Robolectric.buildActivity(MainActivity.class).setup();
        WebSubpagesView.LoadUrlStr = "https://portal.example/member/album.php";
        WebSubpagesView page = Robolectric.buildActivity(WebSubpagesView.class).setup().get();
        WebView webView = page.findViewById(R.id.web_View_Subpages);
        // The shadow records the last URL handed to loadUrl, which must be the static string.
        assertEquals("https://portal.example/member/album.php", shadowOf(webView).getLastLoadedUrl());

        WebSubpagesView.JsObject js = (WebSubpagesView.JsObject) shadowOf(webView).getJavascriptInterface("CnPlaza");
        assertFalse(webView.getSettings().getAllowUniversalAccessFromFileURLs());
        js.SetWebViewNoSupportZoom();
        // Each zoom call only takes effect after the main looper idles, which is why both are
        // followed by idle().
        shadowOf(getMainLooper()).idle();
        assertFalse(webView.getSettings().supportZoom());
        js.SetWebViewIsSupportZoom();
        shadowOf(getMainLooper()).idle();
        assertTrue(webView.getSettings().getBuiltInZoomControls());

        // Returning true means the WebView does not load the URL itself. The parts after "?" split
        // on "&" into user name, password and the save flag, which land in MainActivity's statics.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "js://login?member&secret&save"));
        assertEquals("secret", MainActivity.userPass);
        assertEquals("save", MainActivity.AutoLoginToWebServer);
        // A URL for another host is also kept out of the WebView and is instead expected to be
        // handed on as an ACTION_VIEW intent.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://elsewhere.example/page"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(page).getNextStartedActivity().getAction());

        // Makes the long press see an image hit, so the dialog offers image actions.
        shadowOf(webView).setHitTestResult(ShadowWebView.createHitTestResult(
                WebView.HitTestResult.IMAGE_TYPE, "https://portal.example/photos/b.jpg"));
        shadowOf(webView).getOnLongClickListener().onLongClick(webView);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The first dialog item is expected to queue a DownloadManager request for exactly the
        // image's URL.
        shadowOf(dialog).clickOnItem(0);
        shadowOf(getMainLooper()).idle();
        DownloadManager downloads = (DownloadManager) page.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(Uri.parse("https://portal.example/photos/b.jpg"), shadowOf(shadowOf(downloads).getRequest(0)).getUri());
    }
}
