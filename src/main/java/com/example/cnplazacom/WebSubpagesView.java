/*
 * Shows one web page, named by the static LoadUrlStr, in a WebView and links it to the app in both
 * directions. onCreate sets up zoom, storage and file-URL rules. It then replaces the plain client
 * with CustomWebClient and exposes JsObject to page scripts as CnPlaza, and only after that loads
 * the address. Navigations go through setUrl: js: addresses carry commands that change
 * MainActivity's shared login fields, portal pages stay in the WebView, and other addresses open
 * in an outside app. After each page finishes, CustomWebClient calls page functions and passes the
 * page MainActivity.ChooseAlbum.
 */
package com.example.cnplazacom;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.example.cnplazacom.databinding.ActivityWebSubpagesViewBinding;
import com.example.cnplazacom.ui.MyCnplaza.mycnplaza;
import com.example.cnplazacom.util.MyDownloadManager;

import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class WebSubpagesView extends AppCompatActivity {

    private AppBarConfiguration appBarConfiguration;
    private ActivityWebSubpagesViewBinding binding;


    /**
     * Read only once, in onCreate, so a later change affects only activities created afterwards;
     * being static, every instance shares it.
     */
    public static String LoadUrlStr ="";
    WebView webView;
    /**
     * Set at the very end of onCreate; the long-click listener reads it only when a press happens,
     * by which time it holds this activity.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityWebSubpagesViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        webView = findViewById(R.id.web_View_Subpages);

        webView.getSettings().setJavaScriptEnabled(true);

        //设置网页页面是否可以支持缩放手势
        webView.getSettings().setSupportZoom(true);
        //设置是否显示缩放按钮
        webView.getSettings().setBuiltInZoomControls(true);

        //设置网页布局，使其自适应屏幕
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        //Dom存储
        webView.getSettings().setDomStorageEnabled(true);

        // This plain client is replaced by CustomWebClient further down, before any page is
        // loaded, so it never handles a navigation.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new CustomWebViewChromeClient());

        //根据屏幕dpi设置默认缩放比例
        DisplayMetrics dm = new DisplayMetrics();

        // The metrics come from MainActivity's window, not this one, so MainActivity.getActivity()
        // must already return a live activity here.
        MainActivity.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Example: a 240 dpi screen (DENSITY_HIGH) gets FAR, 160 dpi gets MEDIUM and 120 dpi gets
        // CLOSE; a density not listed, such as 480, falls through to MEDIUM.
        if(dm.densityDpi==DisplayMetrics.DENSITY_HIGH){
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR); //default zoom density
        }else if(dm.densityDpi==DisplayMetrics.DENSITY_MEDIUM){
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM); //default zoom density
        }else if(dm.densityDpi==DisplayMetrics.DENSITY_LOW){
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE); //default zoom density
        }else if(dm.densityDpi==DisplayMetrics.DENSITY_XHIGH){
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR); //default zoom density
        }else if(dm.densityDpi==DisplayMetrics.DENSITY_TV){
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR); //default zoom density
        }else{
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM); //default zoom density
        }

        //通过反射禁止file协议页面中的javascript跨域访问
        try
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            {
                // The setter is looked up by name at run time; if any of the caught errors occurs,
                // it is only printed and setup continues with the WebView's default for this
                // setting.
                Method m = webView.getSettings().getClass().getMethod("setAllowUniversalAccessFromFileURLs",boolean.class);
                if (m != null)
                {
                    m.invoke(webView.getSettings(), false);
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        //清除File缓存
        webView.clearCache(true);
        // Only cookies without an expiry are removed; persistent cookies remain for the next page.
        CookieManager.getInstance().removeSessionCookie();

        // 覆写shouldOverrideUrlLoading方法，拦截js://开头的Url并处理
        webView.setWebViewClient(new CustomWebClient());
        // 覆写Js交互方法，使支持js脚本
        webView.addJavascriptInterface(new JsObject(), "CnPlaza");
        // Loaded after the client and the CnPlaza bridge are in place, so the first page's
        // navigations and script calls are already handled.
        webView.loadUrl(LoadUrlStr);

        // Starting a download from a link has no effect here; images are saved through the
        // long-press dialog or DownLoadImage instead.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            }
        });

        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The hit test describes the element under the latest touch; only images and
                // linked images get the dialog.
                WebView.HitTestResult result = webView.getHitTestResult();

                if (result.getType() == WebView.HitTestResult.IMAGE_TYPE
                        || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    String[] dialogs = {"保存图片"};
                        // The single item has index 0; result.getExtra() holds the image's source
                        // address, which is queued with a new MyDownloadManager.
                        builder.setItems(dialogs,(di, i)->{
                            final String url = result.getExtra();

                            MyDownloadManager myDownloadManager = new MyDownloadManager();

                            switch (i) {

                                case 0: //这里是保存在本地
                                    myDownloadManager.addDownloadTask(url);

                                    break;
                            }
                        })
                                .show();
                }
                // Returning false leaves the press unconsumed, so the WebView's own long-press
                // handling still runs after the dialog is shown.
                return false;
            }
        });

        context = this;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation is resolved by the nav host fragment in this layout; if NavigationUI
        // cannot go up, the default behaviour applies.
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment_content_web_subpages_view);
        return NavigationUI.navigateUp(navController, appBarConfiguration)
                || super.onSupportNavigateUp();
    }

    @SuppressLint("JavascriptInterface")
    public class CustomWebClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            // evaluateJavascript exists only from KitKat on; on older systems neither page call is
            // made, and the result callbacks ignore whatever the page returns.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // 调用网页中的SetAppView()
                webView.evaluateJavascript("javascript:SetAppView()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });

                // An empty value skips the call. JSONObject.quote turns the album text into a
                // JavaScript string literal with quotes and escapes, so characters such as a
                // double quote cannot break the call.
                if (!MainActivity.ChooseAlbum.equals("")) {
                    webView.evaluateJavascript("javascript:AppSetChooseAlbumInfo(" + JSONObject.quote(MainActivity.ChooseAlbum) + ")", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                        }
                    });
                }
            }
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        // 在API level24以前用这个方法
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Below API 24, every navigation, including those inside frames, goes to setUrl.
            return setUrl(Uri.parse(url));
        }

        // 在API level24及以上用这个方法
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // A frame inside the page loads what it likes; the page itself is kept to the portal.
            return (request.isForMainFrame() || request.getUrl().getScheme().equals("js")) && setUrl(request.getUrl());
        }


    }

    /**
     * urlhandle 根据 Uri的内容处理方式
     *
     * @param uri 要处理的Uri
     * @return 是js协议的Uri时返回true
     */
    private boolean setUrl(Uri uri) {

        // Starts false, so a portal page returns false and the WebView loads it itself.
        boolean handled = false;
        // Any js: address is consumed even when its authority matches none of the cases below, so
        // the WebView never navigates to it.
        if (uri.getScheme().equals("js")) {
            handled = true;
            // 如果返回值为true，则WebView会停止加载后续内容
            if (uri.getAuthority().equals("webview")) {
                Map<String, String> params = new HashMap<String, String>();
                StringBuffer info = new StringBuffer();
                Set<String> collection = uri.getQueryParameterNames();
                for (String param : collection) {
                    params.put(param, uri.getQueryParameter(param));
                    info.append(param + "=" + uri.getQueryParameter(param) + ", ");
                }
            }
            if (uri.getAuthority().equals("login")) {
                int paramIndex = 0;
                Set<String> collection = uri.getQueryParameterNames();
                for (String param : collection) {
                    if (param.length() > 2) {
                        if (paramIndex == 0) {
                            MainActivity.userName = param;
                        }
                        if (paramIndex == 1) {
                            MainActivity.userPass = param;
                        }
                        if (paramIndex == 2) {
                            // Saving with true needs the third name to be exactly save and both
                            // fields to be non-empty; any other third name leads to
                            // SaveUserAccountInfo(false).
                            if(param.equals("save")&& (!MainActivity.userName.equals("")) && (!MainActivity.userPass.equals("")) ) {
                                MainActivity.SaveUserAccountInfo(true);
                                MainActivity.AutoLoginToWebServer = param;
                            }else
                            {
                                MainActivity.SaveUserAccountInfo(false);
                            }
                        }

                        paramIndex++;
                    }
                }
            }
            // Both fields are emptied first, so the save and the recreated MainActivity run only
            // after the credentials are blank.
            if (uri.getAuthority().equals("LoginOut")) {
                MainActivity.userName = "";
                MainActivity.userPass = "";
                MainActivity.SaveUserAccountInfo(false);
                MainActivity.getActivity().recreate();
            }

        } else if (!mycnplaza.isPortalPage(uri)) {
            // Only the portal's pages open here, where the CnPlaza object can be called; others
            // go to the browser.
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
            // Marked as handled so the WebView does not also load the page after the outside app
            // is asked to open it.
            handled = true;
        }
        return handled;
    }

    /**
     * Static, so it holds no reference to the activity; alerts keep the default WebView handling.
     */
    public static class CustomWebViewChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }
    }

    /**
     * 我们可以自定义js接口类，然后配合webView的addJavascriptInterface()方法
     * 就可以实现在web端调用我们这边定义好的方法。
     */
    public class JsObject {

        // 暴露限定方法名和参数，返回值都必须使用JavascriptInterface注解
        @JavascriptInterface
        public void hello(String msg) {
            // Any page script that calls CnPlaza.hello replaces the shared user name with its
            // argument.
            MainActivity.userName = msg;
        }

        @JavascriptInterface
        public void SetWebViewIsSupportZoom() {
            // The page calls this on a background thread; the WebView is changed on its own.
            webView.post(() -> {
                //设置网页页面是否可以支持缩放手势
                webView.getSettings().setSupportZoom(true);
                //设置是否显示缩放按钮
                webView.getSettings().setBuiltInZoomControls(true);
            });
        }

        /**
         * The reverse of SetWebViewIsSupportZoom: it turns off pinch zoom and the zoom buttons,
         * again posted to the WebView's thread.
         */
        @JavascriptInterface
        public void SetWebViewNoSupportZoom() {
            webView.post(() -> {
                //设置网页页面是否可以支持缩放手势
                webView.getSettings().setSupportZoom(false);
                //设置是否显示缩放按钮
                webView.getSettings().setBuiltInZoomControls(false);
            });
        }

        @JavascriptInterface
        public void DownLoadImage(String pic) {
            // A new manager is made for each call, and pic is passed on as given, with no check
            // that it is an address.
            MyDownloadManager myDownloadManager = new MyDownloadManager();
            myDownloadManager.addDownloadTask(pic);
        }
    }
}
