/*
 * Hosts the navigation between three pages and holds, in static fields, the state other screens
 * read: the saved login, the PTP camera product id, the app's folders and the picture transfer
 * flags. onCreate must run first, because it fills those fields from the preferences and storage
 * before the pages are built, and it stores the instance that getActivity, getContext and the
 * static helpers use. It also creates the PtpUsbService and registers the USB receiver, which
 * onDestroy unregisters. The static helpers save settings, post camera event data to a server on a
 * background thread, and write pictures and text lines into folders.
 */
package com.example.cnplazacom;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.example.cnplazacom.databinding.ActivityMainBinding;
import com.example.cnplazacom.ptp.PtpUsbService;
import com.example.cnplazacom.ptp.UsbOTGReceiver;
import com.example.cnplazacom.ptp.model.ObjectInfo;
import com.example.cnplazacom.ui.home.HomeFragment;
import com.example.cnplazacom.ui.phone_camera.Phone_CameraFragment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Start of the app: the bottom navigation over the camera transmission page, the phone camera
 * page and the member portal, plus the settings and helpers the other screens share.
 */
public class MainActivity extends AppCompatActivity {
    private static final String SETTING_NAME = "CnplazaSetting"; //保存登录信息的设定档

    public static int SetDoubleClickTimes = 500; //两次点击间隔小于此毫秒数时忽略第二次
    //会员登录信息
    public static String userName = "";
    public static String userPass = "";
    /**
     * Holds "save" after SaveUserAccountInfo(true) has stored a login, otherwise it is empty.
     */
    public static String AutoLoginToWebServer = "";
    public static String ChooseAlbum = "";
    //PTP相机型号记录
    public static boolean PTPCurrentProductChanged = false;
    public static String PTPCurrentProductId = "";
    //拼图用的勾选图列表与文件夹
    public static List<String> AlbumItem_All_Check_pics_DataList = new ArrayList<>();
    /**
     * These three folders are filled in onCreate and are null until it has run.
     */
    public static String App_ConfigPath;
    public static String Template_image_Path;
    public static String Transmission_image_Path; //相机传输照片存放位置
    public static int Template_image_CalculationDirection = 0; //0:逐行扫描 1:逐列扫描
    //照片传输状态
    public static boolean OnOperateTransmissionPicture = false;
    public static boolean TransmissionPictureFail = false;
    //目前存在的分页
    public static HomeFragment MyHomeFm;
    public static Phone_CameraFragment MyPhoneCameFm;

    /**
     * Set in onCreate; the static helpers that reach a Context, the UI thread or the navigation
     * depend on it, so they may be called only after onCreate.
     */
    private static MainActivity activity;
    private NavController navController;
    private UsbOTGReceiver usbOTGReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        //读取保存的登录信息与文件夹，分页建立前完成
        SharedPreferences setting = getSharedPreferences(SETTING_NAME, MODE_PRIVATE);
        userName = setting.getString("userName", "");
        userPass = setting.getString("userPass", "");
        AutoLoginToWebServer = setting.getString("AutoLogin", "");
        PTPCurrentProductId = setting.getString("PTPProductId", "");
        // getExternalFilesDir creates each named folder under the app's external files area when
        // it is missing.
        App_ConfigPath = getExternalFilesDir("Config").getPath();
        Template_image_Path = getExternalFilesDir("Template").getPath();
        Transmission_image_Path = getExternalFilesDir("CameraTransmission").getPath();

        ActivityMainBinding binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(findViewById(R.id.toolbar));
        navController = ((NavHostFragment) getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main)).getNavController();
        // The three top-level destinations get no Up arrow in the toolbar; moving between them
        // goes through the bottom navigation bound two lines below.
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(
                R.id.navigation_home, R.id.navigation_phone_camera, R.id.navigation_mycnplaza).build();
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        NavigationUI.setupWithNavController(binding.navView, navController);

        //USB相机接入、拔出与授权广播
        UsbOTGReceiver.ptp_USB_service = new PtpUsbService(this);
        usbOTGReceiver = new UsbOTGReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        filter.addAction("com.android.example.USB_PERMISSION");
        // From Android 13 a receiver registered at runtime needs an explicit exported or
        // not-exported flag; older versions take the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(usbOTGReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(usbOTGReceiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        unregisterReceiver(usbOTGReceiver);
    }

    public static Activity getActivity() {
        return activity;
    }

    public static Context getContext() {
        return activity;
    }

    //目前显示的分页名称
    public static String getCurrentFragmentStr() {
        // With no destination yet the id is 0, which matches neither page, so the result is
        // "MyCnplaza".
        NavDestination destination = activity.navController.getCurrentDestination();
        int id = destination == null ? 0 : destination.getId();
        if (id == R.id.navigation_home) {
            return "CameraTransmission";
        }
        if (id == R.id.navigation_phone_camera) {
            return "PhoneCameraTransmission";
        }
        // Every id other than the two above, the member portal included, maps to this name.
        return "MyCnplaza";
    }

    //save为true时保存登录信息，false时删除保存的登录信息
    public static void SaveUserAccountInfo(boolean save) {
        // With save true, the current static userName and userPass are stored, so they must be set
        // first; with false the three keys are removed, but the static fields keep their values.
        // apply writes in the background without waiting.
        SharedPreferences.Editor editor = getContext().getSharedPreferences(SETTING_NAME, MODE_PRIVATE).edit();
        if (save) {
            editor.putString("userName", userName).putString("userPass", userPass).putString("AutoLogin", "save");
        } else {
            editor.remove("userName").remove("userPass").remove("AutoLogin");
        }
        editor.apply();
    }

    public static void SetPTPCurrentProductId(String productId) {
        PTPCurrentProductId = productId;
        // The field changes at once, while apply writes the preference asynchronously.
        getContext().getSharedPreferences(SETTING_NAME, MODE_PRIVATE).edit().putString("PTPProductId", productId).apply();
    }

    //上传PTP相机的事件资料；已记录的型号资料送达服务器后不再上传
    public static void uploadPtpData(String url, String vid, String pid, String msg) {
        // The network call runs on a new thread because Android forbids it on the main thread;
        // each call starts its own thread, so several uploads can run at once.
        new Thread(() -> {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                // Each value is URL-encoded, so a message "a&b" is sent as EventMsg=a%26b and can
                // not split into extra fields.
                String body = "VendorId=" + URLEncoder.encode(vid, "UTF-8") + "&ProductId=" + URLEncoder.encode(pid, "UTF-8")
                        + "&EventMsg=" + URLEncoder.encode(msg, "UTF-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.getBytes("UTF-8"));
                }
                // Only the first line of the answer is read and dropped; reading the input stream
                // is what completes the exchange.
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"))) {
                    reader.readLine();
                }
                // The flag is cleared only when the uploaded product id still equals the recorded
                // one, so an answer for an older camera leaves a newer camera's change standing.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK && pid.equals(PTPCurrentProductId)) {
                    PTPCurrentProductChanged = false;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
    }

    //保存传输进来的照片，并显示在相机传输分页
    public static void TakeCameraPicture(ObjectInfo info, Bitmap bitmap) {
        // TransmissionPictureFail is reset on each call and set only when writing the file fails.
        OnOperateTransmissionPicture = true;
        TransmissionPictureFail = false;
        // The file keeps the camera's file name, so a second picture with the same name overwrites
        // the first.
        File file = new File(Transmission_image_Path, info.filename);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The decoded bitmap is always re-encoded as JPEG at quality 100, whatever the name's
            // extension.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            TransmissionPictureFail = true;
            OnOperateTransmissionPicture = false;
            return;
        }
        // Adding to the page touches views, so it runs on the UI thread;
        // OnOperateTransmissionPicture stays true until that has run, and the page is skipped when
        // it does not exist.
        activity.runOnUiThread(() -> {
            if (MyHomeFm != null) {
                MyHomeFm.AddPicture(file.getPath());
            }
            OnOperateTransmissionPicture = false;
        });
    }

    public static void save_Bitmap_AsPNG(Bitmap bitmap, String dir, String name) {
        // mkdirs also creates missing parent folders and does nothing when the folder exists;
        // ".png" is appended, so name "a" becomes a.png.
        new File(dir).mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //将一行文字加到文件末尾
    public static void writeTxtToFile(String text, String dir, String fileName) {
        new File(dir).mkdirs();
        // true opens the file for appending, so each call adds one line after the old ones;
        // failures are only logged.
        try (FileWriter writer = new FileWriter(new File(dir, fileName), true)) {
            writer.write(text + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
