package com.example.cnplazacom.ui.MyCnplaza;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.example.cnplazacom.MainActivity;
import com.example.cnplazacom.R;
import com.example.cnplazacom.WebSubpagesView;
import com.example.cnplazacom.databinding.FragmentNotificationsBinding;
import com.example.cnplazacom.util.MyDownloadManager;
import com.example.cnplazacom.util.RealPathFromUriUtils;
import com.example.cnplazacom.util.SmartToastUtils;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

@SuppressWarnings("deprecation")
public class mycnplaza extends Fragment {


    /**
     * Ties the chooser started by uploadImage to the result handled in onActivityResult.
     */
    private static final int K_SELECT_AVATAR_REQUEST_CODE =101;

    private mycnplazaViewModel mycnplazaViewModel;
    private FragmentNotificationsBinding binding;


    /**
     * Created in onCreateView and used by the menu, the clients, onDestroyView and the upload
     * callback, so all of them assume the view already exists.
     */
    private WebView webView;

    private View root;



    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_mycnplaza, container, false);
        webView = root.findViewById(R.id.mycnplaza_web_View_Index);
        // Script must run both for the page functions called through evaluateJavascript and for
        // the MyCnPlaza bridge.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);


        webView.getSettings().setDomStorageEnabled(true);//支持对 localStorage 的读取
        webView.setWebChromeClient(new CustomWebViewChromeClient());


        // 按屏幕密度设置默认缩放
        DisplayMetrics dm = new DisplayMetrics();
        // Reads the density from the main activity's window, so MainActivity.getActivity() must
        // return a live activity at this point.
        MainActivity.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int densityDpi = dm.densityDpi;
        // High, extra-high and TV densities use FAR, and low uses CLOSE. Medium and every other
        // density, such as 480 dpi, use MEDIUM.
        if (densityDpi == DisplayMetrics.DENSITY_HIGH) {
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (densityDpi == DisplayMetrics.DENSITY_LOW) {
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (densityDpi == DisplayMetrics.DENSITY_XHIGH) {
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (densityDpi == DisplayMetrics.DENSITY_TV) {
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else { // 默认为中等密度
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        }

        try {
            // The setting is found by reflection. A missing method or a failed call only prints
            // the exception, and view setup continues.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Class<?> clazz = webView.getSettings().getClass();
                Method method = clazz.getMethod(
                        "setAllowUniversalAccessFromFileURLs", boolean.class);//利用反射机制去修改设置对象
                if (method != null) {
                    method.invoke(webView.getSettings(), false);//修改设置：file协议页面不能跨域访问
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


        // The cache and session cookies are cleared each time the view is created, so each visit
        // starts a new web session before the page below loads.
        webView.clearCache(true);
        CookieManager.getInstance().removeSessionCookie();//删除Session cookie --- session cokie是暂时cookie

        webView.setWebViewClient(new CustomWebClient());
        // Page script sees the JsObject methods as the global MyCnPlaza; only methods marked
        // @JavascriptInterface can be called.
        webView.addJavascriptInterface(new JsObject(), "MyCnPlaza");


        // Only when both are empty does the page open without credentials. If either is set, both
        // go URL-encoded into the query, so a b&c becomes a%20b%26c, with the auto-login flag, and
        // only then is the options menu turned on.
        if (MainActivity.userName.equals("") && MainActivity.userPass.equals("")) {
            webView.loadUrl("https://portal.example/member/index.php?AppViewing=1");
        } else {
            webView.loadUrl("https://portal.example/member/index.php?AppViewing=1&userID=" + Uri.encode(MainActivity.userName) + "&UserPass=" + Uri.encode(MainActivity.userPass) + "&SaveInfo=" + MainActivity.AutoLoginToWebServer);
            setHasOptionsMenu(true);
        }

        return root;
    }



    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.close_exit_menu, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.tran_camera_phone_setting_exit:
                // Logout is left to the page's MenberSetLogOut function, and the Java side ignores
                // its return value.
                webView.evaluateJavascript("javascript:MenberSetLogOut()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                    }
                });
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Only the portal's own pages open in the app's web views, where the JS objects and js://
     * links can be used; any other page goes to the browser.
     */
    public static boolean isPortalPage(Uri uri) {
        // Matches https with this exact host only, so plain http or a subdomain counts as outside.
        return "https".equals(uri.getScheme()) && "portal.example".equals(uri.getHost());
    }

    /**
     * Returns whether the web view should skip loading the URL. False lets a portal page load in
     * place. True means it was handled here: any other page opens in an outside app, and a js URL
     * is acted on by its authority.
     */
    private boolean setUrl(Uri uri) {
        if (!uri.getScheme().equals("js")) {
            if (isPortalPage(uri)) {
                return false;
            }
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
            return true;
        }
        //判断地址中的Authority，区分处理
        if (uri.getAuthority().equals("webview")) {
            Map<String, String> map = new HashMap<String, String>();
            StringBuffer buffer = new StringBuffer();
            Set<String> params = uri.getQueryParameterNames();
            for (String param : params) {
                map.put(param, uri.getQueryParameter(param));
                buffer.append(param + "=" + uri.getQueryParameter(param) + ", ");
            }
        }

        if (uri.getAuthority().equals("login")) {
            int paramIndex = 0;
            Set<String> params = uri.getQueryParameterNames();
            for (String param : params) {
                if (param.length() > 2) {
                    if (paramIndex == 0) {
                        MainActivity.userName = param;
                    }
                    if (paramIndex == 1) {
                        MainActivity.userPass = param;
                    }
                    if (paramIndex == 2) {
                        if (param.equals("save") && !MainActivity.userName.equals("") && !MainActivity.userPass.equals("")) {
                            //判断用户名和密码非空时save--持久化保存这个账户密码登录信息
                            MainActivity.SaveUserAccountInfo(true);
                            MainActivity.AutoLoginToWebServer=param;

                        } else {
                            MainActivity.SaveUserAccountInfo(false);
                        }
                    }
                    paramIndex++;
                }
            }
        }

        // Blanks the shared name and password, calls SaveUserAccountInfo(false) and recreates the
        // main activity so its screens rebuild without the account.
        if (uri.getAuthority().equals("LoginOut")) {
            MainActivity.userName = "";
            MainActivity.userPass = "";
            MainActivity.SaveUserAccountInfo(false);
            //前端ui界面重置
            MainActivity.getActivity().recreate();
        }

        // Every js URL counts as handled, including unknown authorities, so the web view never
        // tries to load it.
        return true;
    }

    //重写onDestroyView， 控制webView在生命周期。
    @Override
    public void onDestroyView() {
        // The page's SetAppView runs before the view goes. Platforms without evaluateJavascript
        // load a javascript: URL that calls callJS instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript("javascript:SetAppView()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                }
            });
        }else{
            webView.loadUrl("javascript:callJS()");//在沒有onCecriveValue返回值的API
        }
        super.onDestroyView();
        binding = null;
    }



    @Override
    public void onResume() {
        super.onResume();

    }





    public class CustomWebClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // On each finished page, SetAppView runs. When ChooseAlbum is not empty, it is passed
            // to AppSetChooseAlbumInfo as a quoted JSON string, so a value holding a quote, like
            // a"b, stays one argument. Below KitKat neither call is made.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript("javascript:SetAppView()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                    }
                });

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



        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // This older callback sends every URL to setUrl, frames included.
            return setUrl(Uri.parse(url));
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view,
                                                WebResourceRequest request) {
            // A frame inside the page loads what it likes; the page itself is kept to the portal.
            return (request.isForMainFrame() || request.getUrl().getScheme().equals("js")) && setUrl(request.getUrl());
        }
    }


    public class CustomWebViewChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }
    }


    //JS调用Android函数
    public class JsObject {
        @JavascriptInterface
        public void hello(String msg) {

            // Overwrites the shared user name, which the upload form and the next page load read.
            MainActivity.userName = msg;
        }

        //打开系统相册选择图像
        @JavascriptInterface
        public void uploadImage() {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            // The picked image returns to onActivityResult under K_SELECT_AVATAR_REQUEST_CODE.
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), K_SELECT_AVATAR_REQUEST_CODE);
        }

        @JavascriptInterface
        public void DownLoadImage(String pic) {
            // Passes the page-given picture address on as a download task.
            new MyDownloadManager().addDownloadTask(pic);
        }


        @JavascriptInterface
        public void OpenWebSubPagesView(String sb_page_url) {
            // The address travels through the static LoadUrlStr field, not an intent extra.
            WebSubpagesView.LoadUrlStr = sb_page_url;
            Intent intent = new Intent(MainActivity.getContext(), WebSubpagesView.class);
            startActivity(intent);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful pick from this chooser that carries a URI; a cancel or an
        // empty result does nothing.
        if (requestCode == K_SELECT_AVATAR_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            // 获取图片uri
            Uri uri = data.getData();
            // The upload is network work, so it runs on its own thread; the page is told ok only
            // once it has arrived.
            new Thread(() -> {
                // The URI is turned into a file path for the upload. On failure the page is not
                // told.
                if (uploadImageFile("https://portal.example/WebSet/DataInterface/APP_upload_userhead_sculpture.php", RealPathFromUriUtils.getRealPathFromUri(MainActivity.getContext(), uri))) {
                    //通知js
                    webView.post(() -> webView.evaluateJavascript("javascript:handleImageSelected('ok')", null));
                }
            }).start();
        }
    }


    //上传文件到服务器，成功时返回true
    public static boolean uploadImageFile(String url, String filepath)
    {
        // Sends one multipart POST over HTTPS with three parts in order: userID, UserPass, then
        // the file as uploadedfile, named after the text after the last slash. Any exception is
        // printed and gives false, including an error status that makes getInputStream throw or a
        // null path.
        try{
            // 服务器的域名
            URL uri = new URL(url);
            // 换行符
            String newLine = "\r\n";
            // 分隔线前缀
            String PREFIX = "--";
            // 定义数据分隔线
            String BOUNDARY = "Boundary-b1ed-4060-99b9-fca7ff59c113";
            HttpsURLConnection conn = (HttpsURLConnection) uri.openConnection();
            // 分块传输，每块128k
            conn.setChunkedStreamingMode(128 * 1024);

            // 设置POST方式
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            // 设置数据类型
            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);
            // 创建用于输出的管道对象
            DataOutputStream outputStream = new DataOutputStream(conn.getOutputStream());

            //上传文件，这里的参数名要和表单中的name一致
            StringBuffer formFields = new StringBuffer();
            // Each part is -- plus the boundary on its own line, then headers, a blank line and
            // the value; the userID part ends with the user name and CRLF.
            formFields.append(PREFIX + BOUNDARY + newLine);
            formFields.append("Content-Disposition: form-data; name=\"userID\"" + newLine);
            formFields.append("Content-Type: text/plain; charset=UTF-8" + newLine + newLine);
            formFields.append(MainActivity.userName + newLine);
            formFields.append(PREFIX + BOUNDARY + newLine);
            formFields.append("Content-Disposition: form-data; name=\"UserPass\"" + newLine);
            formFields.append("Content-Type: text/plain; charset=UTF-8" + newLine + newLine);
            formFields.append(MainActivity.userPass + newLine);
            outputStream.write(formFields.toString().getBytes());

            StringBuffer strBuf = new StringBuffer();
            strBuf.append(PREFIX).append(BOUNDARY).append(newLine);
            strBuf.append("Content-Disposition: form-data; name=\"uploadedfile\";"
                    + "filename=\"" + filepath.substring(filepath.lastIndexOf("/") + 1) + "\"" + newLine);
            strBuf.append(newLine);

            outputStream.writeBytes(strBuf.toString());
            // 定义最大缓存的大小为8k（8192）
            int bufferSize = 8192;
            FileInputStream fileInputStream = new FileInputStream(filepath);
            byte[] buffer = new byte[bufferSize];
            int bytes = 0;
            // The file is copied in 8 KB reads, so a 20000-byte file goes out as 8192, 8192 and
            // 3616 bytes.
            while ((bytes = fileInputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytes);//写文件到输出流中
            }
            fileInputStream.close();

            // 写入数据的结束位
            outputStream.writeBytes(newLine);
            // 包内部的换行尾标
            outputStream.writeBytes(PREFIX + BOUNDARY + PREFIX + newLine);
            // 刷新缓冲区
            outputStream.flush();
            // The request ends here: its stream is closed before the answer is read.
            outputStream.close();
            // 获取返回结果
            InputStream inputStream = conn.getInputStream();
            InputStreamReader isr = new InputStreamReader(inputStream,"utf-8");
            BufferedReader br = new BufferedReader(isr);
            //读取返回的数据前等待1秒
            Thread.sleep(1000);
            // Only the first line of the reply is shown. True is returned once it is read,
            // whatever that line says.
            SmartToastUtils.showShort("上传完成："+br.readLine());
            inputStream.close();
            return true;
        }catch (Exception ex){
            ex.printStackTrace();
            return false;
        }

    }






}
