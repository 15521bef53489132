package com.example.cnplazacom;

import static com.example.cnplazacom.MainActivity.AlbumItem_All_Check_pics_DataList;
import static com.example.cnplazacom.MainActivity.App_ConfigPath;
import static com.example.cnplazacom.MainActivity.OnOperateTransmissionPicture;
import static com.example.cnplazacom.MainActivity.SetDoubleClickTimes;
import static com.example.cnplazacom.MainActivity.TakeCameraPicture;
import static com.example.cnplazacom.MainActivity.Template_image_Path;
import static com.example.cnplazacom.MainActivity.TransmissionPictureFail;
import static com.example.cnplazacom.MainActivity.save_Bitmap_AsPNG;
import static com.example.cnplazacom.MainActivity.writeTxtToFile;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;
import androidx.print.PrintHelper;

import com.example.cnplazacom.databinding.ActivityImageCombinationBinding;
import com.example.cnplazacom.ptp.model.ObjectInfo;
import com.example.cnplazacom.ui.home.HomeFragment;
import com.example.cnplazacom.ui.phone_camera.Phone_CameraFragment;
import com.example.cnplazacom.util.PickerScrollView;
import com.example.cnplazacom.util.SmartToastUtils;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * State here is shared between the UI thread and the template scan thread: the scan writes the
 * four frame arrays and TemplateCountFinish, and the refresh task reads them when it draws. The
 * class also serves as a View.OnTouchListener whose onTouch translates an ImageView's image matrix
 * for one-finger drags.
 */
public class ImageCombination extends AppCompatActivity implements View.OnTouchListener {
    //设置界面用变量
    private static Context context;
    /**
     * Both static references are set in onCreate. activity is used by listeners to finish the page
     * and to host the color picker, and context supplies the display density used to size the
     * preview tiles in Show_Effect_bitmap. Being static, they point at the most recently created
     * instance.
     */
    private static Activity activity;
    private PickerScrollView image_combination_secondary_toolbar;
    /**
     * Shown by the scan methods while they read template pixels and hidden when they finish; each
     * change is posted through runOnUiThread because the scans run on a worker thread.
     */
    private ProgressBar image_combination_ProgressBar;
    //模板参数设定用变量
    private LinearLayout Template_setting_view;

    protected Button Template_img_setting_button;
    protected Button Template_img_setting_clear_button;
    //模板背景色调整用变量
    private ImageButton Template_bg_button;
    /**
     * Fill color of the plain canvas used when no template file applies. It is read only in
     * Show_Effect_bitmap's single_Mode branch, so changing it has no visible effect while a
     * template image supplies the background.
     */
    private int Template_BG_Color = Color.WHITE;
    //模板列印、储存、退出相关变量
    private ImageButton Template_direction_button;
    private ImageButton Template_save_button;
    private ImageButton Template_exit_button;
    //模板预览用变量
    private boolean Template_bitmap_layout_visible = false;
    /**
     * Overlay holding one ImageView tile per placed photo, emptied and refilled on every draw; a
     * long press swaps it with the collage view when more than seven photos are checked.
     */
    private FrameLayout Template_bitmap_layout;
    //模板参数变量，按钮显示关联文字变量
    private int ImageCount = 0; //已经勾选的图片数量
    /**
     * Holds "not" until a template file is chosen in the picker or found by
     * UpdateTemplateSettingToView, after which it holds that file's path. The close-settings and
     * color listeners redraw only while it still holds the initial "not".
     */
    String Template_Template_Path = "not";
    /**
     * Canvas label: "6寸", "6寸加长", "正方形" or "7寸", set by the four default buttons or by the tenth
     * config line. It selects the single-photo template slot in UpdateTemplateSettingToView and
     * the canvas size and fixed frame layout in Show_Effect_bitmap, where any other label falls
     * back to the 2811 x 4188 size.
     */
    private String Template_Template_Canvas = "6寸";
    /**
     * Canvas size in pixels, set from Template_Template_Canvas at the start of each
     * Show_Effect_bitmap pass. It is the output size only when no template bitmap exists;
     * otherwise the template's own size is used.
     */
    int Combination_Canvas_Width = 0;
    int Combination_Canvas_Height = 0;

    protected Button Template_img_setting_one_button;
    protected TextView Template_img_setting_one_text;
    protected Button Template_img_setting_two_button;
    protected TextView Template_img_setting_two_text;
    protected Button Template_img_setting_three_button;
    protected TextView Template_img_setting_three_text;
    protected Button Template_img_setting_four_button;
    protected TextView Template_img_setting_four_text;
    protected Button Template_img_setting_five_button;
    protected TextView Template_img_setting_five_text;
    protected Button Template_img_setting_six_button;
    protected TextView Template_img_setting_six_text;
    protected Button Template_img_setting_seven_button;
    protected TextView Template_img_setting_seven_text;
    protected Button Template_img_setting_eight_button;
    protected TextView Template_img_setting_eight_text;
    protected Button Template_img_setting_nine_button;
    protected TextView Template_img_setting_nine_text;
    protected Button Template_img_setting_default_button;
    protected Button Template_img_setting_default_seven_button;
    protected Button Template_img_setting_default_eight_button;
    protected Button Template_img_setting_default_nine_button;
    protected TextView Template_img_setting_default_text;
    //开启模板设定界面的按钮
    protected ImageButton Template_img_button;
    //用于过滤过快的连续点击
    long mLastTime = 0;
    /**
     * mLastTime and mCurTime are shared by every button listener in this class, so the tap filter
     * spans buttons: a tap on any button shortly after an accepted tap on another one is also
     * ignored.
     */
    long mCurTime = 0;
    //模板图片用变量
    protected Bitmap Template_bitmap;
    /**
     * Finished collage, at template size or canvas size. The print button prints it as is, and the
     * save button replaces it with a copy rotated by -90 degrees before sending. It stays null
     * until the first complete draw, and the save button waits for that.
     */
    protected Bitmap Effect_bitmap;
    /**
     * Frame rectangles, index i for photo i: the s_point arrays hold left and top edges, the
     * e_point arrays right and bottom edges, in template pixels. The scan methods recreate them
     * with one entry per photo, as do the fixed layouts in Show_Effect_bitmap; an e_point value of
     * 0 marks a frame the scan did not find.
     */
    protected int[] s_point_x;
    protected int[] e_point_x;
    protected int[] s_point_y;
    protected int[] e_point_y;
    protected int A_width = 0;
    protected int A_height = 0;
    /**
     * Drawing gate: Show_Effect_bitmap does nothing while it is false. The scan methods clear it
     * when they start and set it after the last pixel, and UpdateTemplateSettingToView sets it
     * directly when no template file exists.
     */
    protected boolean TemplateCountFinish = false;
    /**
     * Set after a complete draw so the one-second refresh task stops redrawing;
     * Update_CombinationPicture_View clears it to request one more draw.
     */
    protected boolean ShowTemplateFinish = false;
    //拼图独有变量
    public static List<String> All_Check_pics_DataList = new ArrayList<String>();//在这里维护“已选勾选图",也就是所有项目被勾选图的数据
    /**
     * Read only by the save button to decide whether to send the collage; GetListPicture uses
     * MainActivity.getCurrentFragmentStr() instead of this field.
     */
    public static String Current_Fragment;//记录从哪个分页传入
    public static HomeFragment home_Fragment;
    public static Phone_CameraFragment Camera_Fragment = null;
    /**
     * Scaled copies of the photos from the latest draw; the list is cleared at the start of each
     * pass and receives one entry per placed photo.
     */
    List<Bitmap> Combination_Image_List = new ArrayList<>();
    //图片手势拖动变量
    public static final int MODE_NONE = 0;
    /**
     * Gesture modes for onTouch: ACTION_DOWN enters MODE_DRAG and ACTION_POINTER_UP returns to
     * MODE_NONE; only MODE_DRAG lets moves update the matrix.
     */
    public static final int MODE_DRAG = 1;
    public static final int MODE_SCALE = 2;
    private int MODE;
    /**
     * startMatrix is the view's image matrix captured at ACTION_DOWN; endMatrix is rebuilt from it
     * on each move and translated by the finger's offset from startPointF.
     */
    private Matrix startMatrix = new Matrix();
    private Matrix endMatrix = new Matrix();
    private PointF startPointF = new PointF();
    private float distance;
    private float scaleMultiple;

    /**
     * Created with the no-argument constructor while the activity is being constructed on the main
     * thread, so it posts to the main looper; refreshTask is scheduled on it.
     */
    private Handler handler = new Handler();

    private AppBarConfiguration appBarConfiguration;
    private ActivityImageCombinationBinding binding;
//功能正式程式开始-------------------------------------------------------------------------------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //隐藏下方横条
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Hides the system bars in sticky immersive mode on KitKat and later, so the collage
            // preview uses the full screen.
            View decorView = getWindow().getDecorView();
            int uiOption = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOption);
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }

        // The layout has to be inflated before the findViewById calls below; otherwise each lookup
        // returns null and the setOnClickListener calls that follow throw.
        setContentView(R.layout.activity_image_combination);

        //加载本类别Ui设定
        context = this.getApplicationContext();
        // These static fields are assigned again on every creation, so the listeners and static
        // callers reach the newest activity instance.
        activity = this;
        image_combination_secondary_toolbar = findViewById(R.id.image_combination_secondary_toolbar);
        image_combination_ProgressBar = findViewById(R.id.image_combination_progressBar);
        //网络权限设定
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET);
            // Requests INTERNET with request code 100; the answer arrives in
            // onRequestPermissionsResult, which only shows a toast when the request is refused or
            // comes back empty.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.INTERNET},100);
        }
        //初始设定模板图片类型
        Template_setting_view = findViewById(R.id.template_setting_view);
        Template_img_button = findViewById(R.id.image_button_template);
        // Opens the template settings panel; the panel's own close and clear buttons hide it
        // again.
        Template_img_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tap filter used by every listener here: the previous tap time moves to mLastTime
                // and the current time goes to mCurTime. If the gap is below SetDoubleClickTimes,
                // both are zeroed and the tap is dropped, so the tap after a dropped one always
                // passes because its gap is measured from 0. After an accepted action only
                // mLastTime is zeroed, so a quick second tap is the one dropped. Example with a
                // 500 ms window: taps at 1000, 1300 and 1400 ms act, are dropped, and act.
                mLastTime = mCurTime;
                mCurTime = System.currentTimeMillis();
                if (mCurTime - mLastTime < SetDoubleClickTimes) {
                    mCurTime = 0;
                    mLastTime = 0;
                }else{
                    Template_setting_view.setVisibility(View.VISIBLE);
                    mLastTime = 0;
                }
            }
        });
        //初始设定模板图片文字显示
        Template_img_setting_one_text = findViewById(R.id.Template_textView_one_value);
        Template_img_setting_two_text = findViewById(R.id.Template_textView_two_value);
        Template_img_setting_three_text = findViewById(R.id.Template_textView_three_value);
        Template_img_setting_four_text = findViewById(R.id.Template_textView_four_value);
        Template_img_setting_five_text = findViewById(R.id.Template_textView_five_value);
        Template_img_setting_six_text = findViewById(R.id.Template_textView_six_value);
        Template_img_setting_seven_text = findViewById(R.id.Template_textView_seven_value);
        Template_img_setting_eight_text = findViewById(R.id.Template_textView_eight_value);
        Template_img_setting_nine_text = findViewById(R.id.Template_textView_nine_value);
        //初始设定模板图片按钮显示
        Template_img_setting_one_button = findViewById(R.id.Template_button_one);
        // Slot buttons one to nine open an image picker whose request code equals the slot number,
        // 1 to 9, and onActivityResult maps that code to One.png through Nine.png. Slot one is the
        // single-photo template for "6寸", slots two to six are the templates for that many photos,
        // and slots seven, eight and nine are the single-photo templates for "6寸加长", "正方形" and
        // "7寸".
        Template_img_setting_one_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLastTime = mCurTime;
                mCurTime = System.currentTimeMillis();
                if (mCurTime - mLastTime < SetDoubleClickTimes) {
                    mCurTime = 0;
                    mLastTime = 0;
                }else {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    startActivityForResult(intent, 1);
                    mLastTime = 0;
                }
            }
        });

        Template_img_setting_two_button = findViewById(R.id.Template_button_two);
        Template_img_setting_two_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLastTime = mCurTime;
                mCurTime = System.currentTimeMillis();
                if (mCurTime - mLastTime < SetDoubleClickTimes) {
                    mCurTime = 0;
                    mLastTime = 0;
                }else {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    startActivityForResult(intent, 2);
                    mLastTime = 0;
                }
            }
        });

        Template_img_setting_three_button = findViewById(R.id.Template_button_three);
        Template_img_setting_three_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLastTime = mCurTime;
                mCurTime = System.currentTimeMillis();
                if (mCurTime - mLastTime < SetDoubleClickTimes) {
                    mCurTime = 0;
                    mLastTime = 0;
                }else {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    startActivityForResult(intent, 3);
                    mLastTime = 0;
                }
            }
        });

        Template_img_setting_four_button = findViewById(R.id.Template_button_four);
        Template_img_setting_four_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLastTime = mCurTime;
                mCurTime = System.currentTimeMillis();
                if (mCurTime - mLastTime < SetDoubleClickTimes) {
                    mCurTime = 0;
                    mLastTime = 0;
                }else {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    startActivityForResult(intent, 4);
                    mLastTime = 0;
                }
            }
        });

        Template_img_setting_five_button = findViewById(R.id.Template_button_five);
        Template_img_setting_five_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLastTime = mCurTime;
                mCurTime = System.currentTimeMillis();
                if (mCurTime - mLastTime < SetDoubleClickTimes) {
                    mCurTime = 0;
                    mLastTime = 0;
                }else {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    startActivityForResult(intent, 5);
                    mLastTime = 0;
                }
            }
        });

        Template_img_setting_six_button = findViewById(R.id.Template_button_six);
        Template_img_setting_six_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLastTime = mCurTime;
                mCurTime = System.currentTimeMillis();
                if (mCurTime - mLastTime < SetDoubleClickTimes) {
                    mCurTime = 0;
                    mLastTime = 0;
                }else {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    startActivityForResult(intent, 6);
                    mLastTime = 0;
                }
            }
        });

        // Shows the current canvas label. The four default buttons below set this text and
        // Template_Template_Canvas together and then save the config, so the label and the field
        // stay equal.
        Template_img_setting_default_text = findViewById(R.id.Template_textView_default_value);

        Template_img_setting_seven_button = findViewById(R.id.Template_button_seven);
        Template_img_setting_seven_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLastTime = mCurTime;
                mCurTime = System.currentTimeMillis();
                if (mCurTime - mLastTime < SetDoubleClickTimes) {
                    mCurTime = 0;
                    mLastTime = 0;
                }else {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    startActivityForResult(intent, 7);
                    mLastTime = 0;
                }
            }
        });

        // Choosing a canvas label only stores it. The collage changes when the panel is later
        // closed with no template in use, because that triggers Update_CombinationPicture_View,
        // which reloads the template choice and requests a redraw.
        Template_img_setting_default_seven_button = findViewById(R.id.Template_button_seven_default);
        Template_img_setting_default_seven_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLastTime = mCurTime;
                mCurTime = System.currentTimeMillis();
                if (mCurTime - mLastTime < SetDoubleClickTimes) {
                    mCurTime = 0;
                    mLastTime = 0;
                }else {
                    Template_img_setting_default_text.setText("6寸加长");
                    Template_Template_Canvas = "6寸加长";
                    // Rewrites all ten config lines from the text views, so the new canvas label
                    // is read back into Template_Template_Canvas on the next start.
                    SaveTemplateSettingToFile();
                    mLastTime = 0;
                }
            }
        });

        Template_img_setting_eight_button = findViewById(R.id.Template_button_eight);
        Template_img_setting_eight_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLastTime = mCurTime;
                mCurTime = System.currentTimeMillis();
                if (mCurTime - mLastTime < SetDoubleClickTimes) {
                    mCurTime = 0;
                    mLastTime = 0;
                }else {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    startActivityForResult(intent, 8);
                    mLastTime = 0;
                }
            }
        });

        Template_img_setting_default_eight_button = findViewById(R.id.Template_button_eight_default);
        Template_img_setting_default_eight_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLastTime = mCurTime;
                mCurTime = System.currentTimeMillis();
                if (mCurTime - mLastTime < SetDoubleClickTimes) {
                    mCurTime = 0;
                    mLastTime = 0;
                }else {
                    Template_img_setting_default_text.setText("正方形");
                    Template_Template_Canvas = "正方形";
                    SaveTemplateSettingToFile();
                    mLastTime = 0;
                }
            }
        });

        Template_img_setting_nine_button = findViewById(R.id.Template_button_nine);
        Template_img_setting_nine_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLastTime = mCurTime;
                mCurTime = System.currentTimeMillis();
                if (mCurTime - mLastTime < SetDoubleClickTimes) {
                    mCurTime = 0;
                    mLastTime = 0;
                }else {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    startActivityForResult(intent, 9);
                    mLastTime = 0;
                }
            }
        });

        Template_img_setting_default_nine_button = findViewById(R.id.Template_button_nine_default);
        Template_img_setting_default_nine_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLastTime = mCurTime;
                mCurTime = System.currentTimeMillis();
                if (mCurTime - mLastTime < SetDoubleClickTimes) {
                    mCurTime = 0;
                    mLastTime = 0;
                }else {
                    Template_img_setting_default_text.setText("7寸");
                    Template_Template_Canvas = "7寸";
                    SaveTemplateSettingToFile();
                    mLastTime = 0;
                }
            }
        });

        Template_img_setting_default_button = findViewById(R.id.Template_button_default);
        Template_img_setting_default_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLastTime = mCurTime;
                mCurTime = System.currentTimeMillis();
                if (mCurTime - mLastTime < SetDoubleClickTimes) {
                    mCurTime = 0;
                    mLastTime = 0;
                }else {
                    Template_img_setting_default_text.setText("6寸");
                    Template_Template_Canvas = "6寸";
                    SaveTemplateSettingToFile();
                    mLastTime = 0;
                }
            }
        });

        Template_img_setting_button = findViewById(R.id.button_close_setting_view);
        Template_img_setting_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLastTime = mCurTime;
                mCurTime = System.currentTimeMillis();
                if (mCurTime - mLastTime < SetDoubleClickTimes) {
                    mCurTime = 0;
                    mLastTime = 0;
                }else {
                    Template_setting_view.setVisibility(View.INVISIBLE);
                    //未使用模板且有勾选图时刷新拼图，否则关闭本页
                    if(Template_Template_Path == "not" && ImageCount > 0) {
                        // Redraws with the current photos and settings.
                        // Update_CombinationPicture_View reloads the template choice for the
                        // current count first, so a changed canvas label or a template file saved
                        // for this count is picked up here.
                        Update_CombinationPicture_View();
                    }else{
                        // Once a template path is in use, or when no photos are checked, closing
                        // the panel closes the whole page instead of redrawing.
                        activity.finish();
                    }
                    mLastTime = 0;
                }
            }
        });

        Template_img_setting_clear_button = findViewById(R.id.button_clear_setting_view);
        Template_img_setting_clear_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLastTime = mCurTime;
                mCurTime = System.currentTimeMillis();
                if (mCurTime - mLastTime < SetDoubleClickTimes) {
                    mCurTime = 0;
                    mLastTime = 0;
                }else {
                    Template_setting_view.setVisibility(View.INVISIBLE);
                    // The panel is hidden before the confirmation appears; setCancelable(false)
                    // means the dialog can only be dismissed through one of its two buttons.
                    AlertDialog.Builder builder = new AlertDialog.Builder(ImageCombination.this);
                    builder.setIcon(R.mipmap.softsetting);//设置图标
                    builder.setTitle("清除全部相框模板");//设置对话框标题
                    builder.setMessage("确定要删除全部相框模板？");//设置显示的内容
                    builder.setCancelable(false);//屏蔽按钮之外区域
                    // The config is cleared first and then reloaded, so the text views show "not
                    // setting" again, and the collage stops using a template.
                    builder.setPositiveButton("确定", new ImageCombinationResetListener(ImageCombination.this));
                    builder.setNegativeButton("取消", new ImageCombinationCancelListener(ImageCombination.this));//添加取消
                    builder.show();//在按键响应事件中显示此对话框
                    mLastTime = 0;
                }
            }
        });

        //初始设定模板预览背景色设定与按钮
        Template_BG_Color = Color.WHITE;
        Template_bg_button = findViewById(R.id.image_button_color);
        Template_bg_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLastTime = mCurTime;
                mCurTime = System.currentTimeMillis();
                if (mCurTime - mLastTime < SetDoubleClickTimes) {
                    mCurTime = 0;
                    mLastTime = 0;
                }else {
                    // The picker always starts at the white color resource, not at the current
                    // Template_BG_Color, and a choice counts only when the positive button is
                    // pressed.
                    ColorPickerDialogBuilder
                            .with(activity)
                            .setTitle("选择背景颜色")
                            .initialColor(ContextCompat.getColor(activity, R.color.white))
                            .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                            .density(10)
                            .setOnColorSelectedListener(new ImageCombinationColorListener(ImageCombination.this))
                            .setPositiveButton("确定", new ColorPickerClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                    // The chosen color is stored even while a template is in use,
                                    // and applies the next time the plain canvas is drawn.
                                    Template_BG_Color = selectedColor;
                                    // Only the plain-canvas case redraws, because
                                    // Template_BG_Color is read only when no template bitmap
                                    // exists.
                                    if (Template_Template_Path == "not" && ImageCount > 0) {
                                        Update_CombinationPicture_View();
                                    }
                                }
                            })
                            .setNegativeButton("取消", new ImageCombinationCancelListener(ImageCombination.this))
                            .build()
                            .show();
                    mLastTime = 0;
                }
            }
        });

        // Prints the collage: PrintHelper scales the current Effect_bitmap to fit the page and
        // opens the system print flow.
        Template_direction_button = findViewById(R.id.image_button_direction);
        Template_direction_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLastTime = mCurTime;
                mCurTime = System.currentTimeMillis();
                if (mCurTime - mLastTime < SetDoubleClickTimes) {
                    mCurTime = 0;
                    mLastTime = 0;
                }else {
                    PrintHelper photoPrinter = new PrintHelper(ImageCombination.this);
                    photoPrinter.setScaleMode(PrintHelper.SCALE_MODE_FIT);
                    // The first argument is the print job name. The bitmap printed is the
                    // unrotated collage, unlike the one the save button sends.
                    photoPrinter.printBitmap("CnPlazaComAppPrint.jpg - Image print" ,Effect_bitmap);
                    mLastTime = 0;
                }
            }
        });

        Template_save_button = findViewById(R.id.image_button_save);
        Template_save_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLastTime = mCurTime;
                mCurTime = System.currentTimeMillis();
                if (mCurTime - mLastTime < SetDoubleClickTimes) {
                    mCurTime = 0;
                    mLastTime = 0;
                }else if (ImageCount > 0 && Effect_bitmap == null) {
                    // The collage is not drawn yet (first refresh or template scan pending): the
                    // page stays open, so save can be tapped again once it shows.
                }else {
                    // With no checked photos, the page just closes without sending anything.
                    if(ImageCount > 0) {
                        //以当前时间作为照片名称，副档名需自己加上
                        Calendar ca = Calendar.getInstance();
                        // The file name is the local time fields joined without zero padding, so
                        // its length varies: a month index of 2 adds "3", one of 10 adds "11".
                        int year = ca.get(Calendar.YEAR);//获取年份
                        int month = ca.get(Calendar.MONTH);//获取月份
                        int day = ca.get(Calendar.DATE);//获取日
                        int minute = ca.get(Calendar.MINUTE);//分
                        int hour = ca.get(Calendar.HOUR_OF_DAY);//小时
                        int second = ca.get(Calendar.SECOND);//秒
                        String timeStamp = "" + year + (month + 1) + day + hour + minute + second;
                        ObjectInfo Data = new ObjectInfo();
                        // ObjectInfo carries only the file name here; the bitmap goes to
                        // TakeCameraPicture as a separate argument.
                        Data.filename = timeStamp + ".JPG";
                        // 建立旋转用的Matrix，并且设定旋转角度
                        Matrix m = new Matrix();
                        // Effect_bitmap itself is replaced by the rotated copy, turned 90 degrees
                        // counterclockwise, so width and height swap: a 2811 x 4188 collage is
                        // sent as 4188 x 2811.
                        m.setRotate(-90);
                        // 使用原Bitmap来复制出想要的Bitmap，同时让它根据刚刚设定好的旋转参数来进行旋转
                        Effect_bitmap = Bitmap.createBitmap(Effect_bitmap, 0, 0, Effect_bitmap.getWidth(), Effect_bitmap.getHeight(), m, true);
                        // Both transmission pages hand the collage to the same TakeCameraPicture
                        // call. For any other Current_Fragment value nothing is sent, but the page
                        // still closes.
                        if (Current_Fragment == "CameraTransmission") {//进相机照片传输分页
                            TakeCameraPicture(Data, Effect_bitmap);//送出合成照片
                        }
                        if (Current_Fragment == "PhoneCameraTransmission") {//进本机录像传输分页
                            TakeCameraPicture(Data, Effect_bitmap);//送出合成照片
                        }
                    }
                    activity.finish();
                    mLastTime = 0;
                }
            }
        });

        // Closes the page without sending or printing anything.
        Template_exit_button = findViewById(R.id.image_button_exit);
        Template_exit_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLastTime = mCurTime;
                mCurTime = System.currentTimeMillis();
                if (mCurTime - mLastTime < SetDoubleClickTimes) {
                    mCurTime = 0;
                    mLastTime = 0;
                }else {
                    activity.finish();
                    mLastTime = 0;
                }
            }
        });

        Template_bitmap_layout = findViewById(R.id.imageView_combination_frame_layout);
        // A long press on either the overlay or the collage view swaps which one is visible, but
        // only when more than seven photos are checked; otherwise the press is consumed by
        // returning true, with no change.
        Template_bitmap_layout.setOnLongClickListener(new View.OnLongClickListener() {
            //长按后显示或关闭图片列表
            @Override
            public boolean onLongClick(View v) {
                if(ImageCount > 7) {
                    if (Template_bitmap_layout_visible) {
                        Template_bitmap_layout.setVisibility(View.INVISIBLE);
                        Template_bitmap_layout_visible = false;
                        Template_bitmap_view.setVisibility(View.VISIBLE);
                    } else {
                        Template_bitmap_layout.setVisibility(View.VISIBLE);
                        Template_bitmap_view.setVisibility(View.INVISIBLE);
                        Template_bitmap_layout_visible = true;
                    }
                }
                return true;
            }
        });

        // The long-press listener above refers to this view before this assignment. That works
        // because the listener reads it only when a long press arrives, which is after onCreate
        // has finished.
        Template_bitmap_view = findViewById(R.id.imageView_combination);
        Template_bitmap_view.setOnLongClickListener(new View.OnLongClickListener() {
            //长按后显示或关闭图片列表
            @Override
            public boolean onLongClick(View v) {
                if(ImageCount > 7) {
                    if (Template_bitmap_layout_visible) {
                        Template_bitmap_layout.setVisibility(View.INVISIBLE);
                        Template_bitmap_layout_visible = false;
                        Template_bitmap_view.setVisibility(View.VISIBLE);
                    } else {
                        Template_bitmap_layout.setVisibility(View.VISIBLE);
                        Template_bitmap_view.setVisibility(View.INVISIBLE);
                        Template_bitmap_layout_visible = true;
                    }
                }
                return true;
            }
        });

        //调整模板配置，读取其中相关设定
        LoadTemplateSettingFromFile();

        // Photo paths come from MainActivity's list when it is not empty, and new ArrayList makes
        // a separate copy, so later changes to either list do not affect the other. Otherwise
        // GetListPicture walks the current page's album table.
        if (AlbumItem_All_Check_pics_DataList.size() > 0){
            ImageCount = AlbumItem_All_Check_pics_DataList.size();
            All_Check_pics_DataList = new ArrayList<>(AlbumItem_All_Check_pics_DataList);
        }else{
            GetListPicture();
        }

        //显示勾选图数量
        if (ImageCount > 0) {
            SmartToastUtils.showShort("照片数量：" + ImageCount);
            try {
                // UpdateTemplateSettingToView only chooses the template and may start the scan;
                // the collage appears on a later refreshTask tick once TemplateCountFinish is
                // true. With no checked photos it is not called, TemplateCountFinish stays false,
                // and the refresh task draws nothing.
                UpdateTemplateSettingToView();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
//功能正式程式结束-------------------------------------------------------------------------------------------------------------------
    @Override
    public boolean onSupportNavigateUp() {
        // Navigates up through the content navigation host, and falls back to the default up
        // behavior when NavigationUI does not handle it.
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment_content_image_combination);
        return NavigationUI.navigateUp(navController, appBarConfiguration)
                || super.onSupportNavigateUp();
    }

//功能程式开始-------------------------------------------------------------------------------------------------------------------
    //抓取项目被勾选图资料，并输出勾选图数量
    protected synchronized boolean GetListPicture() {
        //逐行逐项检查相簿项目是否被勾选，被勾选的图片路径加入列表
        boolean CountEnd = false;
        // Walks the album table of the page named by MainActivity.getCurrentFragmentStr(): each
        // child is a TableRow whose children are AlbumItems, and every checked item adds its image
        // path to All_Check_pics_DataList and one to ImageCount. Returns true when the walk ends,
        // because all rows are done or a transmission flag is set, and false only when the table
        // is empty or the page name matches neither transmission page.
        String f = MainActivity.getCurrentFragmentStr();
        int number = 0;
        if (f.equals("CameraTransmission")) {//进相机照片传输分页
            number = MainActivity.MyHomeFm.image_all_tiem_view.getChildCount();
        }
        if (f.equals("PhoneCameraTransmission")) {//进本机录像传输分页
            number = MainActivity.MyPhoneCameFm.image_all_tiem_view.getChildCount();
        }

        // The loop sleeps 10 ms per row and 10 ms per item, so it holds its caller for about 10 ms
        // times (rows + items): 20 rows of 3 items take about 800 ms. Called from onCreate, that
        // time is spent on the UI thread.
        if (number > 0) {
            int i = 0;
            while (true) {
                try {
                    //检查完毕，或图片传输中、传输失败时结束
                    if ((i >= number) || OnOperateTransmissionPicture || TransmissionPictureFail) {
                        // A transfer in progress or a failed transfer stops the walk early, and
                        // the paths already collected stay in the list.
                        return true;
                    }
                    Thread.sleep(10);
                    TableRow row = null;
                    if (f.equals("CameraTransmission")) {//进相机照片传输分页
                        row = (TableRow) MainActivity.MyHomeFm.image_all_tiem_view.getChildAt(i);
                    }
                    if (f.equals("PhoneCameraTransmission")) {//进本机录像传输分页
                        row = (TableRow) MainActivity.MyPhoneCameFm.image_all_tiem_view.getChildAt(i);
                    }
                    // An exception inside a row is swallowed by the empty catch below; the rest of
                    // that row is skipped and the walk continues with the next row.
                    int tableRowNumber = row.getChildCount();
                    AlbumItems albumItems;
                    for (int j = 0; j < tableRowNumber; j++) {
                        albumItems = (AlbumItems) row.getChildAt(j);
                        albumItems.GetTitles();
                        albumItems.GetSendButtonText();
                        String intentStr = albumItems.GetImagePath();
                        Boolean Check_Check = albumItems.GetCheckBoxChecked();

                        // Paths are appended in table order, row by row, so photo i in the collage
                        // is the i-th checked item, and frame i receives it.
                        if (Check_Check == true) {
                            ImageCount = ImageCount + 1;
                            All_Check_pics_DataList.add(intentStr);
                        }
                        Thread.sleep(10);
                    }
                } catch (Exception e) {
                }
                // i advances even after an exception, so a failing row cannot stall the loop.
                i++;
            }
        }

        return CountEnd;
    }

    //重新计算模板并刷新拼图画面
    protected synchronized void Update_CombinationPicture_View(){
        try {
            // Clearing ShowTemplateFinish makes the next one-second tick redraw.
            // UpdateTemplateSettingToView runs first so that tick sees the current template
            // choice, or a null Template_bitmap that rebuilds the plain canvas with the current
            // Template_BG_Color; the previous pass had replaced Template_bitmap with its cut-out
            // copy.
            ShowTemplateFinish = false; //让定时任务重新绘制拼图
            UpdateTemplateSettingToView();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 1 to 9 are handled by identical blocks that differ only in the text view
        // and the file name, One to Nine: the picked image is saved as that PNG under
        // Template_image_Path, the slot's text shows the picked file's name, and the whole config
        // is rewritten. A cancelled pick or null data changes nothing.
        if (requestCode == 1 && resultCode==RESULT_OK && data!=null){
            Uri uri = data.getData();
            // Opening the stream first makes a Uri that cannot be opened fail with an IOException,
            // caught below, before anything is saved.
            try (InputStream inputStream = getContentResolver().openInputStream(uri)) {
                // The resolved path serves only for the name shown in the slot; the image itself
                // is read from the Uri.
                String newiamge = getFilePathFromUri(uri);
                //无法直接取得路径时，改由文件提供者解析
                if (newiamge == null) {
                    // Falls back to document-provider parsing when the media DATA column yields no
                    // path.
                    newiamge = handleImageOnKitKat(MainActivity.getContext(), data);
                }
                // Nothing is saved when no path can be resolved, even though the Uri itself might
                // still be readable.
                if (newiamge != null) {
                    //取出照片位置
                    File file = new File(newiamge);
                    Template_img_setting_one_text.setText(file.getName());
                    //将所选图片存成模板图档
                    Bitmap image = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
                    // Template_Template_Path now points at this slot's file even when the current
                    // photo count would use another slot, so a later close of the settings panel
                    // ends the page instead of redrawing.
                    Template_Template_Path = Template_image_Path + "/One.png";
                    // The path set just above and the name passed here must describe the same
                    // file, because UpdateTemplateSettingToView later looks for
                    // Template_image_Path + "/One.png".
                    save_Bitmap_AsPNG(image,MainActivity.Template_image_Path,"One");
                    SaveTemplateSettingToFile();
                }
            }  catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Request code 2 stores Two.png, the template used when exactly two photos are checked;
        // the blocks for codes 3 to 6 follow the same count mapping.
        if (requestCode == 2 && resultCode==RESULT_OK && data!=null){
            Uri uri = data.getData();
            try (InputStream inputStream = getContentResolver().openInputStream(uri)) {
                String newiamge = getFilePathFromUri(uri);
                //无法直接取得路径时，改由文件提供者解析
                if (newiamge == null) {
                    newiamge = handleImageOnKitKat(MainActivity.getContext(), data);
                }
                if (newiamge != null) {
                    //取出照片位置
                    File file = new File(newiamge);
                    Template_img_setting_two_text.setText(file.getName());
                    //将所选图片存成模板图档
                    Bitmap image = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
                    Template_Template_Path = Template_image_Path + "/Two.png";
                    save_Bitmap_AsPNG(image,MainActivity.Template_image_Path,"Two");
                    SaveTemplateSettingToFile();
                }
            }  catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (requestCode == 3 && resultCode==RESULT_OK && data!=null){
            Uri uri = data.getData();
            try (InputStream inputStream = getContentResolver().openInputStream(uri)) {
                String newiamge = getFilePathFromUri(uri);
                //无法直接取得路径时，改由文件提供者解析
                if (newiamge == null) {
                    newiamge = handleImageOnKitKat(MainActivity.getContext(), data);
                }
                if (newiamge != null) {
                    //取出照片位置
                    File file = new File(newiamge);
                    Template_img_setting_three_text.setText(file.getName());
                    //将所选图片存成模板图档
                    Bitmap image = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
                    Template_Template_Path = Template_image_Path + "/Three.png";
                    save_Bitmap_AsPNG(image,MainActivity.Template_image_Path,"Three");
                    SaveTemplateSettingToFile();
                }
            }  catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (requestCode == 4 && resultCode==RESULT_OK && data!=null){
            Uri uri = data.getData();
            try (InputStream inputStream = getContentResolver().openInputStream(uri)) {
                String newiamge = getFilePathFromUri(uri);
                //无法直接取得路径时，改由文件提供者解析
                if (newiamge == null) {
                    newiamge = handleImageOnKitKat(MainActivity.getContext(), data);
                }
                if (newiamge != null) {
                    //取出照片位置
                    File file = new File(newiamge);
                    Template_img_setting_four_text.setText(file.getName());
                    //将所选图片存成模板图档
                    Bitmap image = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
                    Template_Template_Path = Template_image_Path + "/Four.png";
                    save_Bitmap_AsPNG(image,MainActivity.Template_image_Path,"Four");
                    SaveTemplateSettingToFile();
                }
            }  catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (requestCode == 5 && resultCode==RESULT_OK && data!=null){
            Uri uri = data.getData();
            try (InputStream inputStream = getContentResolver().openInputStream(uri)) {
                String newiamge = getFilePathFromUri(uri);
                //无法直接取得路径时，改由文件提供者解析
                if (newiamge == null) {
                    newiamge = handleImageOnKitKat(MainActivity.getContext(), data);
                }
                if (newiamge != null) {
                    //取出照片位置
                    File file = new File(newiamge);
                    Template_img_setting_five_text.setText(file.getName());
                    //将所选图片存成模板图档
                    Bitmap image = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
                    Template_Template_Path = Template_image_Path + "/Five.png";
                    save_Bitmap_AsPNG(image,MainActivity.Template_image_Path,"Five");
                    SaveTemplateSettingToFile();
                }
            }  catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (requestCode == 6 && resultCode==RESULT_OK && data!=null){
            Uri uri = data.getData();
            try (InputStream inputStream = getContentResolver().openInputStream(uri)) {
                String newiamge = getFilePathFromUri(uri);
                //无法直接取得路径时，改由文件提供者解析
                if (newiamge == null) {
                    newiamge = handleImageOnKitKat(MainActivity.getContext(), data);
                }
                if (newiamge != null) {
                    //取出照片位置
                    File file = new File(newiamge);
                    Template_img_setting_six_text.setText(file.getName());
                    //将所选图片存成模板图档
                    Bitmap image = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
                    Template_Template_Path = Template_image_Path + "/Six.png";
                    save_Bitmap_AsPNG(image,MainActivity.Template_image_Path,"Six");
                    SaveTemplateSettingToFile();
                }
            }  catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Codes 7, 8 and 9 store the single-photo templates for the "6寸加长", "正方形" and "7寸"
        // canvases.
        if (requestCode == 7 && resultCode==RESULT_OK && data!=null){
            Uri uri = data.getData();
            try (InputStream inputStream = getContentResolver().openInputStream(uri)) {
                String newiamge = getFilePathFromUri(uri);
                //无法直接取得路径时，改由文件提供者解析
                if (newiamge == null) {
                    newiamge = handleImageOnKitKat(MainActivity.getContext(), data);
                }
                if (newiamge != null) {
                    //取出照片位置
                    File file = new File(newiamge);
                    Template_img_setting_seven_text.setText(file.getName());
                    //将所选图片存成模板图档
                    Bitmap image = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
                    Template_Template_Path = Template_image_Path + "/Seven.png";
                    save_Bitmap_AsPNG(image,MainActivity.Template_image_Path,"Seven");
                    SaveTemplateSettingToFile();
                }
            }  catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (requestCode == 8 && resultCode==RESULT_OK && data!=null){
            Uri uri = data.getData();
            try (InputStream inputStream = getContentResolver().openInputStream(uri)) {
                String newiamge = getFilePathFromUri(uri);
                //无法直接取得路径时，改由文件提供者解析
                if (newiamge == null) {
                    newiamge = handleImageOnKitKat(MainActivity.getContext(), data);
                }
                if (newiamge != null) {
                    //取出照片位置
                    File file = new File(newiamge);
                    Template_img_setting_eight_text.setText(file.getName());
                    //将所选图片存成模板图档
                    Bitmap image = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
                    Template_Template_Path = Template_image_Path + "/Eight.png";
                    save_Bitmap_AsPNG(image,MainActivity.Template_image_Path,"Eight");
                    SaveTemplateSettingToFile();
                }
            }  catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (requestCode == 9 && resultCode==RESULT_OK && data!=null){
            Uri uri = data.getData();
            try (InputStream inputStream = getContentResolver().openInputStream(uri)) {
                String newiamge = getFilePathFromUri(uri);
                //无法直接取得路径时，改由文件提供者解析
                if (newiamge == null) {
                    newiamge = handleImageOnKitKat(MainActivity.getContext(), data);
                }
                if (newiamge != null) {
                    //取出照片位置
                    File file = new File(newiamge);
                    Template_img_setting_nine_text.setText(file.getName());
                    //将所选图片存成模板图档
                    Bitmap image = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
                    Template_Template_Path = Template_image_Path + "/Nine.png";
                    save_Bitmap_AsPNG(image,MainActivity.Template_image_Path,"Nine");
                    SaveTemplateSettingToFile();
                }
            }  catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    //转换resource路径资料
    private String getFilePathFromUri(Uri uri){
        // For content Uris, returns the media DATA column of the first row; for file Uris, the
        // Uri's path; any other scheme, or a null cursor, gives null, which makes onActivityResult
        // try handleImageOnKitKat.
        if ("content".equals(uri.getScheme())) {
            Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                // The cursor is read at its first row and closed.
                cursor.moveToFirst();
                String path = cursor.getString(columnIndex);
                cursor.close();
                return path;
            }
        } else if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * Resolves a path for document Uris by provider authority. External-storage ids of the form
     * "primary:relative/path" map under the external storage directory, media ids of the form
     * "type:id" are looked up in the matching MediaStore table, download ids are numeric row ids,
     * and non-document Uris return their own path. The result starts as "", so an authority
     * matching none of these, or a non-primary volume, gives an empty string instead of null.
     */
    private String handleImageOnKitKat(Context context, Intent data) {
        String newiamge = "";
        Uri uri = data.getData();
        // DocumentProvider
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // If it is a document type uri, process through document id processing
            // ExternalStorageProvider
            String docId = DocumentsContract.getDocumentId(uri);
            Uri getUri;
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // Example: the document id "primary:DCIM/a.jpg" splits into "primary" and
                // "DCIM/a.jpg", giving the external storage directory plus "/DCIM/a.jpg".
                String[] split = docId.split(":"); //根据 “:” 切割成 type和id 两个字串
                if ("primary".equalsIgnoreCase(split[0])) {
                    newiamge = Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // Example: the document id "image:42" gives type "image" and the selection
                // "_id=42" against the images table; an unrecognized type leaves the table Uri
                // null.
                String id = docId.split(":")[1];
                String selection = MediaStore.Images.Media._ID + "=" + id;
                String type = docId.split(":")[0];
                if ("image".equalsIgnoreCase(type)) {
                    getUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equalsIgnoreCase(type)) {
                    getUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equalsIgnoreCase(type)) {
                    getUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else {
                    getUri = null;
                }
                newiamge = URI_getPath(context, getUri, selection);
            } else if ("com.android.providers.media.downloads.documents".equals(uri.getAuthority())) {
                // The document id is parsed as a long, so a non-numeric id throws
                // NumberFormatException here.
                Uri contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                newiamge = URI_getPath(context, contentUri, null);
            } else if ("content".equals(uri.getAuthority())) {
                newiamge = URI_getPath(context, uri, null);
            }
        } else {
            // If it is a file type uri, process through normal file processing
            newiamge = uri.getPath();
        }
        return newiamge;
    }

    /**
     * Returns the DATA column of the first matching row, or null when the query gives no cursor or
     * no rows; the cursor is closed after reading.
     */
    private static String URI_getPath(Context context, Uri getUri, String selection) {
        String path = null;
        Cursor cursor = context.getContentResolver().query(getUri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // The DATA constant comes from the shared MediaStore.MediaColumns, so the same
                // column name serves the image, audio and video tables.
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    /**
     * Writes TemplateConfigSetting.txt under App_ConfigPath as ten "Key:value" lines in fixed
     * order, One to Nine and then Default. LoadTemplateSettingFromFile identifies each entry by
     * its line position, not by its key, so this order must not change.
     */
    private void SaveTemplateSettingToFile(){
        //转换参数的文字资料，写进配置档里
        File temp_file = new File(App_ConfigPath + "/TemplateConfigSetting.txt");
        if (temp_file.isFile() && temp_file.exists()) {
            //先删除旧配置档再逐行重写
            temp_file.delete();
        }
        writeTxtToFile("One:" + Template_img_setting_one_text.getText(),App_ConfigPath,"TemplateConfigSetting.txt");
        writeTxtToFile("Two:" + Template_img_setting_two_text.getText(),App_ConfigPath,"TemplateConfigSetting.txt");
        writeTxtToFile("Three:" + Template_img_setting_three_text.getText(),App_ConfigPath,"TemplateConfigSetting.txt");
        writeTxtToFile("Four:" + Template_img_setting_four_text.getText(),App_ConfigPath,"TemplateConfigSetting.txt");
        writeTxtToFile("Five:" + Template_img_setting_five_text.getText(),App_ConfigPath,"TemplateConfigSetting.txt");
        writeTxtToFile("Six:" + Template_img_setting_six_text.getText(),App_ConfigPath,"TemplateConfigSetting.txt");
        writeTxtToFile("Seven:" + Template_img_setting_seven_text.getText(),App_ConfigPath,"TemplateConfigSetting.txt");
        writeTxtToFile("Eight:" + Template_img_setting_eight_text.getText(),App_ConfigPath,"TemplateConfigSetting.txt");
        writeTxtToFile("Nine:" + Template_img_setting_nine_text.getText(),App_ConfigPath,"TemplateConfigSetting.txt");
        writeTxtToFile("Default:" + Template_img_setting_default_text.getText(),App_ConfigPath,"TemplateConfigSetting.txt");
    }

    /**
     * Resets the config to "not setting" for all nine slots and "6寸" as the canvas, and deletes
     * every slot PNG; File.delete simply returns false for a file that does not exist, so any
     * subset of slots may be set. Neither the fields nor the text views are changed here.
     */
    final void SaveTemplateClearSettingToFile(){
        //重写配置档为未设定状态，并删除全部模板图档
        File temp_file = new File(App_ConfigPath + "/TemplateConfigSetting.txt");
        if (temp_file.isFile() && temp_file.exists()) {
            temp_file.delete();
        }
        writeTxtToFile("One:" + "not setting",App_ConfigPath,"TemplateConfigSetting.txt");
        String Template_path = Template_image_Path + "/One.png";
        File file = new File(Template_path);
        file.delete();
        writeTxtToFile("Two:" + "not setting",App_ConfigPath,"TemplateConfigSetting.txt");
        Template_path = Template_image_Path + "/Two.png";
        file = new File(Template_path);
        file.delete();
        writeTxtToFile("Three:" + "not setting",App_ConfigPath,"TemplateConfigSetting.txt");
        Template_path = Template_image_Path + "/Three.png";
        file = new File(Template_path);
        file.delete();
        writeTxtToFile("Four:" + "not setting",App_ConfigPath,"TemplateConfigSetting.txt");
        Template_path = Template_image_Path + "/Four.png";
        file = new File(Template_path);
        file.delete();
        writeTxtToFile("Five:" + "not setting",App_ConfigPath,"TemplateConfigSetting.txt");
        Template_path = Template_image_Path + "/Five.png";
        file = new File(Template_path);
        file.delete();
        writeTxtToFile("Six:" + "not setting",App_ConfigPath,"TemplateConfigSetting.txt");
        Template_path = Template_image_Path + "/Six.png";
        file = new File(Template_path);
        file.delete();
        writeTxtToFile("Seven:" + "not setting",App_ConfigPath,"TemplateConfigSetting.txt");
        Template_path = Template_image_Path + "/Seven.png";
        file = new File(Template_path);
        file.delete();
        writeTxtToFile("Eight:" + "not setting",App_ConfigPath,"TemplateConfigSetting.txt");
        Template_path = Template_image_Path + "/Eight.png";
        file = new File(Template_path);
        file.delete();
        writeTxtToFile("Nine:" + "not setting",App_ConfigPath,"TemplateConfigSetting.txt");
        Template_path = Template_image_Path + "/Nine.png";
        file = new File(Template_path);
        // The Default line is written before the Nine PNG is deleted, but the line order in the
        // file is still One to Nine and then Default, as the loader expects.
        writeTxtToFile("Default:" + "6寸",App_ConfigPath,"TemplateConfigSetting.txt");
        file.delete();
    }

    final void LoadTemplateSettingFromFile(){
        //如果模板配置档存在，则使用该档提供的内容读取模板设定
        File temp_file = new File(App_ConfigPath + "/TemplateConfigSetting.txt");
        if (!temp_file.isDirectory()) {
            // When the config file does not exist, FileInputStream throws FileNotFoundException,
            // an IOException, and the empty catch below treats that as "no settings yet".
            try (InputStream inputStream = new FileInputStream(temp_file)) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String LinesDataString = ""; int countLines = 0;
                while ((LinesDataString = bufferedReader.readLine()) != null) {
                    //第一行记录 One 模板档案，读取设定内容值
                    if (countLines == 0) {
                        // The value is everything after the first colon: "Default:7寸" gives "7寸".
                        // A line without a colon gives the whole line, because indexOf returns -1
                        // and the start becomes 0.
                        LinesDataString = LinesDataString.substring(LinesDataString.indexOf(":") + 1, LinesDataString.length());
                        // An empty value keeps the text the view already has, so a line "One:"
                        // does not blank slot one.
                        if(!LinesDataString.equals("")) {
                            Template_img_setting_one_text.setText(LinesDataString);
                        }
                    }
                    //第二行记录 Two 模板档案，读取设定内容值
                    if (countLines == 1) {
                        LinesDataString = LinesDataString.substring(LinesDataString.indexOf(":") + 1, LinesDataString.length());
                        if(!LinesDataString.equals("")) {
                            Template_img_setting_two_text.setText(LinesDataString);
                        }
                    }
                    //第三行记录 Three 模板档案，读取设定内容值
                    if (countLines == 2) {
                        LinesDataString = LinesDataString.substring(LinesDataString.indexOf(":") + 1, LinesDataString.length());
                        if(!LinesDataString.equals("")) {
                            Template_img_setting_three_text.setText(LinesDataString);
                        }
                    }
                    //第四行记录 Four 模板档案，读取设定内容值
                    if (countLines == 3) {
                        LinesDataString = LinesDataString.substring(LinesDataString.indexOf(":") + 1, LinesDataString.length());
                        if(!LinesDataString.equals("")) {
                            Template_img_setting_four_text.setText(LinesDataString);
                        }
                    }
                    //第五行记录 Five 模板档案，读取设定内容值
                    if (countLines == 4) {
                        LinesDataString = LinesDataString.substring(LinesDataString.indexOf(":") + 1, LinesDataString.length());
                        if(!LinesDataString.equals("")) {
                            Template_img_setting_five_text.setText(LinesDataString);
                        }
                    }
                    //第六行记录 Six 模板档案，读取设定内容值
                    if (countLines == 5) {
                        LinesDataString = LinesDataString.substring(LinesDataString.indexOf(":") + 1, LinesDataString.length());
                        if(!LinesDataString.equals("")) {
                            Template_img_setting_six_text.setText(LinesDataString);
                        }
                    }
                    //第七行记录 Seven 模板档案，读取设定内容值
                    if (countLines == 6) {
                        LinesDataString = LinesDataString.substring(LinesDataString.indexOf(":") + 1, LinesDataString.length());
                        if(!LinesDataString.equals("")) {
                            Template_img_setting_seven_text.setText(LinesDataString);
                        }
                    }
                    //第八行记录 Eight 模板档案，读取设定内容值
                    if (countLines == 7) {
                        LinesDataString = LinesDataString.substring(LinesDataString.indexOf(":") + 1, LinesDataString.length());
                        if(!LinesDataString.equals("")) {
                            Template_img_setting_eight_text.setText(LinesDataString);
                        }
                    }
                    //第九行记录 Nine 模板档案，读取设定内容值
                    if (countLines == 8) {
                        LinesDataString = LinesDataString.substring(LinesDataString.indexOf(":") + 1, LinesDataString.length());
                        if(!LinesDataString.equals("")) {
                            Template_img_setting_nine_text.setText(LinesDataString);
                        }
                    }
                    //第十行记录 Default 画布尺寸，读取设定内容值
                    if (countLines == 9) {
                        LinesDataString = LinesDataString.substring(LinesDataString.indexOf(":") + 1, LinesDataString.length());
                        if(!LinesDataString.equals("")) {
                            Template_img_setting_default_text.setText(LinesDataString);
                            Template_Template_Canvas = LinesDataString;
                        }
                    }
                    countLines++;
                }
                inputStream.close();
            } catch (IOException e) { //配置档不存在，代表还未进行模板设定
            }
        }
    }

    /**
     * Chooses the template file for ImageCount. For one photo the file depends on the canvas label
     * ("6寸" One, "6寸加长" Seven, "正方形" Eight, "7寸" Nine); for two to six photos it is the file named
     * after that number; other counts get no file. If the file exists, it is decoded and a worker
     * thread scans it for frames; otherwise Template_bitmap is cleared and drawing is allowed at
     * once with the fixed layouts.
     */
    final void UpdateTemplateSettingToView() throws InterruptedException {

        String Template_path = "";
        switch (ImageCount){
            case 1:
                if(Template_Template_Canvas.equals("6寸加长")) {
                    Template_path = Template_image_Path + "/Seven.png";
                }
                if(Template_Template_Canvas.equals("正方形")) {
                    Template_path = Template_image_Path + "/Eight.png";
                }
                if(Template_Template_Canvas.equals("7寸")) {
                    Template_path = Template_image_Path + "/Nine.png";
                }
                if(Template_Template_Canvas.equals("6寸")) {
                    Template_path = Template_image_Path + "/One.png";
                }
                break;
            case 2:
                Template_path = Template_image_Path + "/Two.png";
                break;
            case 3:
                Template_path = Template_image_Path + "/Three.png";
                break;
            case 4:
                Template_path = Template_image_Path + "/Four.png";
                break;
            case 5:
                Template_path = Template_image_Path + "/Five.png";
                break;
            case 6:
                Template_path = Template_image_Path + "/Six.png";
                break;
            default:
                break;
        }

        //读取指定档案，如果档案存在，使用该模板
        File temp_file = new File(Template_path);
        // Example: with 4 photos and Four.png present, Template_Template_Path becomes that file
        // and it is scanned for 4 frames; without Four.png, Show_Effect_bitmap cuts the fixed
        // four-frame layout into a plain canvas.
        if (temp_file.exists()) {
            Template_Template_Path = Template_path;
            //模板转换成bitmap
            Bitmap bitmap = BitmapFactory.decodeFile(Template_path);
            Template_bitmap = bitmap;
            // The scan runs on its own thread because it reads every pixel with getPixel; its
            // results land in the frame arrays and in TemplateCountFinish, which the refresh task
            // polls.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (ImageCount < 7 && ImageCount >0) {
                        // The direction setting picks a row scan for 0 or a column scan for 1; any
                        // other value starts no scan and leaves TemplateCountFinish as it was.
                        if (MainActivity.Template_image_CalculationDirection == 0 ) {
                            CountTemplateAlphaRegion(bitmap, ImageCount);
                        }
                        if (MainActivity.Template_image_CalculationDirection == 1 ) {
                            CountTemplateAlphaRegionVertical(bitmap, ImageCount);
                        }
                    }
                }
            }).start();
            A_width = bitmap.getWidth();
            A_height = bitmap.getHeight();
        }else{
            Template_bitmap = null;
            // With TemplateCountFinish true and Template_bitmap null, the next Show_Effect_bitmap
            // pass draws the plain canvas in Template_BG_Color.
            TemplateCountFinish = true;
        }
    }
//功能程式结束-------------------------------------------------------------------------------------------------------------------

//拼图显示程式开始-------------------------------------------------------------------------------------------------------------------
    private ImageView Template_bitmap_view;
    /**
     * Runs once a second while the activity is started: it draws when ShowTemplateFinish is false
     * and then schedules itself again. Because drawing waits for TemplateCountFinish, this polling
     * is what shows the collage after a background scan ends. The task already runs on the main
     * looper, so runOnUiThread executes the draw immediately within the tick.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 拼图尚未显示完成时重新绘制
                    if (!ShowTemplateFinish) {
                        Show_Effect_bitmap();
                    }
                }
            });

            // 安排下一次执行该任务
            handler.postDelayed(this, 1000); // 每秒执行一次
        }
    };

    @Override
    protected void onStart(){
        super.onStart();

        // The first tick comes one second after onStart, and each tick schedules the next one,
        // forming a single chain as long as onStop removes it before the next onStart.
        handler.postDelayed(refreshTask, 1000);
    }

    @Override
    protected void onStop(){
        super.onStop();
        // onStop and the ticks both run on the main thread, so no tick is in progress here, and
        // removing the pending one ends the chain until the next onStart.
        handler.removeCallbacks(refreshTask);
    }

    //依模板与勾选图合成拼图并显示
    protected void Show_Effect_bitmap(){

        // Draws the collage: chooses the canvas size, checks or builds the frames, cuts them into
        // the frame image as transparent holes, places each photo beneath its hole, draws the
        // frame image over the top and shows the result. It returns at once while
        // TemplateCountFinish is false, so a tick that arrives during a scan is simply retried on
        // the next tick.
        if(TemplateCountFinish) {

            Boolean single_Mode = false;//没有模板时，以背景色画布产生图框的旗标
            Boolean best_Mode = true; //模板图框是否都已找到的旗标
            // Canvas sizes in pixels: "6寸加长" 2811 x 5594, "正方形" 3500 x 3500, "7寸" 3500 x 4905, and
            // anything else 2811 x 4188.
            switch (Template_Template_Canvas) {
                case "6寸加长":
                    Combination_Canvas_Width = 2811;
                    Combination_Canvas_Height = 5594;
                    break;
                case "正方形":
                    Combination_Canvas_Width = 3500;
                    Combination_Canvas_Height = 3500;
                    break;
                case "7寸":
                    Combination_Canvas_Width = 3500;
                    Combination_Canvas_Height = 4905;
                    break;
                default:
                    Combination_Canvas_Width = 2811;
                    Combination_Canvas_Height = 4188;
                    break;
            }

            // A null Template_bitmap means no template file exists for this count, or
            // UpdateTemplateSettingToView has just reset it; the output then takes the canvas size
            // from the label, and the frames are always the fixed ones.
            if (Template_bitmap == null) {
                //一定要设置getConfig()
                Effect_bitmap = Bitmap.createBitmap(Combination_Canvas_Width, Combination_Canvas_Height, Bitmap.Config.ARGB_8888);
                single_Mode = true;
                best_Mode = true;
            } else {
                Effect_bitmap = Bitmap.createBitmap(Template_bitmap.getWidth(), Template_bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                //判断计算结果中结束坐标是否都有数值，如果没有则改用默认图框
                Boolean FrameFinder = true;
                // A frame whose right or bottom edge is still 0 was not found by the scan, and
                // then all frames are replaced by the fixed layout drawn onto the template. The
                // loop reads ImageCount entries, so the arrays must have at least that many; the
                // scan creates them with the count it was started with.
                for (int i = 0; i <= ImageCount - 1; i++) {
                    if (e_point_x[i] == 0) {
                        FrameFinder = false;
                    }
                    if (e_point_y[i] == 0) {
                        FrameFinder = false;
                    }
                }
                best_Mode = FrameFinder;
            }

            // All photos and finally the frame image are drawn onto Effect_bitmap through this
            // canvas; the branch below prepares Template_bitmap before that happens.
            Canvas canvas = new Canvas(Effect_bitmap);
            //没有模板或模板图框未找到时，以默认位置挖出图框
            if (Template_bitmap == null || !best_Mode) {
                // all_bitmap becomes the frame image: a canvas-size bitmap filled with
                // Template_BG_Color in single_Mode, or a template-size copy of the template
                // otherwise; the fixed frames are then cleared in it.
                Bitmap all_bitmap = Bitmap.createBitmap(Combination_Canvas_Width, Combination_Canvas_Height, Bitmap.Config.ARGB_8888);
                if (!single_Mode) {
                    all_bitmap = Bitmap.createBitmap(Template_bitmap.getWidth(), Template_bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                }
                Canvas all_canvas = new Canvas(all_bitmap);

                if (!single_Mode) {
                    all_canvas.drawBitmap(Template_bitmap, 0, 0, null);
                } else {
                    all_canvas.drawColor(Template_BG_Color);
                }
                Paint p_ed = new Paint();
                p_ed.setColor(Color.TRANSPARENT);
                p_ed.setStyle(Paint.Style.FILL);
                // SRC_IN keeps the source color scaled by the destination alpha, with alpha equal
                // to source alpha times destination alpha; the source here is fully transparent,
                // so each drawRect clears its rectangle to alpha 0, leaving a hole where a photo
                // will show through.
                p_ed.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

                // The arrays are created again at the current count, replacing any scan result.
                s_point_x = new int[ImageCount];
                e_point_x = new int[ImageCount];
                s_point_y = new int[ImageCount];
                e_point_y = new int[ImageCount];
                //依画布尺寸与照片数量决定各图框位置
                int Width = all_bitmap.getWidth();
                int Height = all_bitmap.getHeight();

                // Fixed layouts use 100 px outer margins and about 100 px gaps. For counts other
                // than two to six, every picture uses the same single frame.
                switch (Template_Template_Canvas) {
                    case "7寸":
                        // Six photos form two columns of three rows with a 200 px top margin.
                        // Example on the plain 3500 x 4905 canvas: rows span y 200 to 1289, 1389
                        // to 3433 and 3533 to 4705, and columns span x 100 to 1700 and 1800 to
                        // 3400.
                        if (ImageCount == 6) {
                            for (int i = 0; i <= ImageCount - 1; i++) {
                                if (i == 0) {
                                    s_point_x[i] = 100;
                                    e_point_x[i] = (Width / 2) - 50;
                                    s_point_y[i] = 200;
                                    e_point_y[i] = (int) ((Height - (Height * 0.15)) / 3.0 - 100);
                                    all_canvas.drawRect(s_point_x[i], s_point_y[i], e_point_x[i], e_point_y[i], p_ed);
                                }
                                if (i == 1) {
                                    s_point_x[i] = e_point_x[0] + 100;
                                    e_point_x[i] = Width - 100;
                                    s_point_y[i] = 200;
                                    e_point_y[i] = (int) ((Height - (Height * 0.15)) / 3.0 - 100);
                                    all_canvas.drawRect(s_point_x[i], s_point_y[i], e_point_x[i], e_point_y[i], p_ed);
                                }
                                if (i == 2) {
                                    s_point_x[i] = 100;
                                    e_point_x[i] = (Width / 2) - 50;
                                    s_point_y[i] = e_point_y[0] + 100;
                                    e_point_y[i] = (int) (Height - (Height * 0.3));
                                    all_canvas.drawRect(s_point_x[i], s_point_y[i], e_point_x[i], e_point_y[i], p_ed);
                                }
                                if (i == 3) {
                                    s_point_x[i] = e_point_x[i - 1] + 100;
                                    e_point_x[i] = Width - 100;
                                    s_point_y[i] = e_point_y[0] + 100;
                                    e_point_y[i] = (int) (Height - (Height * 0.3));
                                    all_canvas.drawRect(s_point_x[i], s_point_y[i], e_point_x[i], e_point_y[i], p_ed);
                                }
                                if (i == 4) {
                                    s_point_x[i] = 100;
                                    e_point_x[i] = (Width / 2) - 50;
                                    s_point_y[i] = e_point_y[2] + 100;
                                    e_point_y[i] = Height - 200;
                                    all_canvas.drawRect(s_point_x[i], s_point_y[i], e_point_x[i], e_point_y[i], p_ed);
                                }
                                if (i == 5) {
                                    s_point_x[i] = e_point_x[i - 1] + 100;
                                    e_point_x[i] = Width - 100;
                                    s_point_y[i] = e_point_y[2] + 100;
                                    e_point_y[i] = Height - 200;
                                    all_canvas.drawRect(s_point_x[i], s_point_y[i], e_point_x[i], e_point_y[i], p_ed);
                                }
                            }
                        } else if (ImageCount == 5) {
                            // Five photos: two frames across the top half and three below, where
                            // the third frame ends at Width / 3 - 50 and the fourth ends Width / 3
                            // - 50 past it. Example at width 3500: the lower frames span x 100 to
                            // 1116, 1216 to 2232 and 2332 to 3400, and y 2502 to 3922.
                            for (int i = 0; i <= ImageCount - 1; i++) {
                                if (i == 0) {
                                    s_point_x[i] = 100;
                                    e_point_x[i] = (Width / 2) - 50;
                                    s_point_y[i] = 100;
                                    e_point_y[i] = (Height / 2) - 50;
                                    all_canvas.drawRect(s_point_x[i], s_point_y[i], e_point_x[i], e_point_y[i], p_ed);
                                }
                                if (i == 1) {
                                    s_point_x[i] = e_point_x[0] + 100;
                                    e_point_x[i] = Width - 100;
                                    s_point_y[i] = 100;
                                    e_point_y[i] = (Height / 2) - 50;
                                    all_canvas.drawRect(s_point_x[i], s_point_y[i], e_point_x[i], e_point_y[i], p_ed);
                                }
                                if (i == 2) {
                                    s_point_x[i] = 100;
                                    e_point_x[i] = (Width / 3) - 50;
                                    s_point_y[i] = e_point_y[0] + 100;
                                    e_point_y[i] = (int) (Height - (Height * 0.18)) - 100;
                                    all_canvas.drawRect(s_point_x[i], s_point_y[i], e_point_x[i], e_point_y[i], p_ed);
                                }
                                if (i == 3) {
                                    s_point_x[i] = e_point_x[i - 1] + 100;
                                    e_point_x[i] = (Width / 3) - 50 + e_point_x[i - 1];
                                    s_point_y[i] = e_point_y[0] + 100;
                                    e_point_y[i] = (int) (Height - (Height * 0.18)) - 100;
                                    all_canvas.drawRect(s_point_x[i], s_point_y[i], e_point_x[i], e_point_y[i], p_ed);
                                }
                                if (i == 4) {
                                    s_point_x[i] = e_point_x[i - 1] + 100;
                                    e_point_x[i] = Width - 100;
                                    s_point_y[i] = e_point_y[0] + 100;
                                    e_point_y[i] = (int) (Height - (Height * 0.18)) - 100;
                                    all_canvas.drawRect(s_point_x[i], s_point_y[i], e_point_x[i], e_point_y[i], p_ed);
                                }
                            }
                        } else if (ImageCount == 4) {
                            // Four photos form a two-by-two grid with 100 px outer margins and a
                            // 100 px gap between the halves.
                            for (int i = 0; i <= ImageCount - 1; i++) {
                                if (i == 0) {
                                    s_point_x[i] = 100;
                                    e_point_x[i] = (Width / 2) - 50;
                                    s_point_y[i] = 100;
                                    e_point_y[i] = (Height / 2) - 50;
                                    all_canvas.drawRect(s_point_x[i], s_point_y[i], e_point_x[i], e_point_y[i], p_ed);
                                }
                                if (i == 1) {
                                    s_point_x[i] = e_point_x[0] + 100;
                                    e_point_x[i] = Width - 100;
                                    s_point_y[i] = 100;
                                    e_point_y[i] = (Height / 2) - 50;
                                    all_canvas.drawRect(s_point_x[i], s_point_y[i], e_point_x[i], e_point_y[i], p_ed);
                                }
                                if (i == 2) {
                                    s_point_x[i] = 100;
                                    e_point_x[i] = (Width / 2) - 50;
                                    s_point_y[i] = e_point_y[0] + 100;
                                    e_point_y[i] = Height - 100;
                                    all_canvas.drawRect(s_point_x[i], s_point_y[i], e_point_x[i], e_point_y[i], p_ed);
                                }
                                if (i == 3) {
                                    s_point_x[i] = e_point_x[i - 1] + 100;
                                    e_point_x[i] = Width - 100;
                                    s_point_y[i] = e_point_y[0] + 100;
                                    e_point_y[i] = Height - 100;
                                    all_canvas.drawRect(s_point_x[i], s_point_y[i], e_point_x[i], e_point_y[i], p_ed);
                                }
                            }
                        } else if (ImageCount == 3) {
                            // Three photos: one full-width frame over the top half and two side by
                            // side below it, separated by a 50 px gap because the third frame
                            // starts 50 px after the second ends.
                            for (int i = 0; i <= ImageCount - 1; i++) {
                                if (i == 0) {
                                    s_point_x[i] = 100;
                                    e_point_x[i] = Width - 100;
                                    s_point_y[i] = 100;
                                    e_point_y[i] = (Height / 2) - 50;
                                    all_canvas.drawRect(s_point_x[i], s_point_y[i], e_point_x[i], e_point_y[i], p_ed);
                                }
                                if (i == 1) {
                                    s_point_x[i] = 100;
                                    e_point_x[i] = (Width / 2) - 50;
                                    s_point_y[i] = e_point_y[i - 1] + 100;
                                    e_point_y[i] = Height - 100;
                                    all_canvas.drawRect(s_point_x[i], s_point_y[i], e_point_x[i], e_point_y[i], p_ed);
                                }
                                if (i == 2) {
                                    s_point_x[i] = e_point_x[i - 1] + 50;
                                    e_point_x[i] = Width - 100;
                                    s_point_y[i] = e_point_y[0] + 100;
                                    e_point_y[i] = Height - 100;
                                    all_canvas.drawRect(s_point_x[i], s_point_y[i], e_point_x[i], e_point_y[i], p_ed);
                                }
                            }
                        } else if (ImageCount == 2) {
                            // Two photos are stacked as full-width frames, the first ending 50 px
                            // above the middle and the second starting 50 px below it.
                            for (int i = 0; i <= ImageCount - 1; i++) {
                                if (i == 0) {
                                    s_point_x[i] = 100;
                                    e_point_x[i] = Width - 100;
                                    s_point_y[i] = 100;
                                    e_point_y[i] = (Height / 2) - 50;
                                    all_canvas.drawRect(s_point_x[i], s_point_y[i], e_point_x[i], e_point_y[i], p_ed);
                                } else {
                                    s_point_x[i] = 100;
                                    e_point_x[i] = Width - 100;
                                    s_point_y[i] = e_point_y[i - 1] + 100;
                                    e_point_y[i] = Height - 100;
                                    all_canvas.drawRect(s_point_x[i], s_point_y[i], e_point_x[i], e_point_y[i], p_ed);
                                }
                            }
                        } else {
                            // Counts outside two to six put every photo in the same frame, so only
                            // one hole is cut and the photos overlap there, the last one drawn on
                            // top. This branch reads index 0, so it needs at least one photo. For
                            // "7寸" the bottom edge is 85% of the height minus 100: 4905 gives
                            // 4069.
                            Arrays.fill(s_point_x, 100);
                            Arrays.fill(e_point_x, Width - 100);
                            Arrays.fill(s_point_y, 100);
                            Arrays.fill(e_point_y, (int) (Height - (Height * 0.15)) - 100);
                            all_canvas.drawRect(s_point_x[0], s_point_y[0], e_point_x[0], e_point_y[0], p_ed);
                        }
                        break;
                    // For two to four photos and for the single-frame case, the "6寸加长" layouts
                    // leave the lowest 30% of the canvas outside the frames: on 2811 x 5594 the
                    // lower row ends at (int)(5594 - 1678.2) = 3915, and the upper row at
                    // (int)(3915.8 / 2.0) = 1957.
                    case "6寸加长":
                        if (ImageCount == 6) {
                            for (int i = 0; i <= ImageCount - 1; i++) {
                                if (i == 0) {
                                    s_point_x[i] = 100;
                                    e_point_x[i] = (Width / 2) - 50;
                                    s_point_y[i] = 100;
                                    e_point_y[i] = (int) ((Height - (Height * 0.3)) / 2.0);
                                    all_canvas.drawRect(s_point_x[i], s_point_y[i], e_point_x[i], e_point_y[i], p_ed);
                                }
                                if (i == 1) {
                                    s_point_x[i] = e_point_x[0] + 100;
                                    e_point_x[i] = Width - 100;
                                    s_point_y[i] = 100;
                                    e_point_y[i] = (int) ((Height - (Height * 0.3)) / 2.0);
                                    all_canvas.drawRect(s_point_x[i], s_point_y[i], e_point_x[i], e_point_y[i], p_ed);
                                }
                                if (i == 2) {
                                    s_point_x[i] = 100;
                                    e_point_x[i] = (Width / 2) - 50;
                                    s_point_y[i] = e_point_y[0] + 100;
                                    e_point_y[i] = (int) (Height - (Height * 0.3));
                                    all_canvas.drawRect(s_point_x[i], s_point_y[i], e_point_x[i], e_point_y[i], p_ed);
                                }
                                if (i == 3) {
                                    s_point_x[i] = e_point_x[i - 1] + 100;
                                    e_point_x[i] = Width - 100;
                                    s_point_y[i] = e_point_y[0] + 100;
                                    e_point_y[i] = (int) (Height - (Height * 0.3));
                                    all_canvas.drawRect(s_point_x[i], s_point_y[i], e_point_x[i], e_point_y[i], p_ed);
                                }
                                if (i == 4) {
                                    s_point_x[i] = 100;
                                    e_point_x[i] = (Width / 2) - 50;
                                    s_point_y[i] = e_point_y[2] + 100;
                                    e_point_y[i] = Height - 100;
                                    all_canvas.drawRect(s_point_x[i], s_point_y[i], e_point_x[i], e_point_y[i], p_ed);
                                }
                                if (i == 5) {
                                    s_point_x[i] = e_point_x[i - 1] + 100;
                                    e_point_x[i] = Width - 100;
                                    s_point_y[i] = e_point_y[2] + 100;
                                    e_point_y[i] = Height - 100;
                                    all_canvas.drawRect(s_point_x[i], s_point_y[i], e_point_x[i], e_point_y[i], p_ed);
                                }
                            }
                        } else if (ImageCount == 5) {
                            for (int i = 0; i <= ImageCount - 1; i++) {
                                if (i == 0) {
                                    s_point_x[i] = 100;
                                    e_point_x[i] = (Width / 2) - 50;
                                    s_point_y[i] = 100;
                                    e_point_y[i] = (int) ((Height - (Height * 0.3)) / 2.0);
                                    all_canvas.drawRect(s_point_x[i], s_point_y[i], e_point_x[i], e_point_y[i], p_ed);
                                }
                                if (i == 1) {
                                    s_point_x[i] = e_point_x[0] + 100;
                                    e_point_x[i] = Width - 100;
                                    s_point_y[i] = 100;
                                    e_point_y[i] = (int) ((Height - (Height * 0.3)) / 2.0);
                                    all_canvas.drawRect(s_point_x[i], s_point_y[i], e_point_x[i], e_point_y[i], p_ed);
                                }
                                if (i == 2) {
                                    s_point_x[i] = 100;
                                    e_point_x[i] = (Width / 2) - 50;
                                    s_point_y[i] = e_point_y[0] + 100;
                                    e_point_y[i] = (int) (Height - (Height * 0.3));
                                    all_canvas.drawRect(s_point_x[i], s_point_y[i], e_point_x[i], e_point_y[i], p_ed);
                                }
                                if (i == 3) {
                                    s_point_x[i] = e_point_x[i - 1] + 100;
                                    e_point_x[i] = Width - 100;
                                    s_point_y[i] = e_point_y[0] + 100;
                                    e_point_y[i] = (int) (Height - (Height * 0.3));
                                    all_canvas.drawRect(s_point_x[i], s_point_y[i], e_point_x[i], e_point_y[i], p_ed);
                                }
                                if (i == 4) {
                                    s_point_x[i] = 100;
                                    e_point_x[i] = Width - 100;
                                    // The fifth "6寸加长" frame spans the full width across the
                                    // bottom, starting 50 px below the second row: on a 5594 px
                                    // height it covers y 3965 to 5494.
                                    s_point_y[i] = e_point_y[i - 1] + 50;
                                    e_point_y[i] = Height - 100;
                                    all_canvas.drawRect(s_point_x[i], s_point_y[i], e_point_x[i], e_point_y[i], p_ed);
                                }
                            }
                        } else if (ImageCount == 4) {
                            for (int i = 0; i <= ImageCount - 1; i++) {
                                if (i == 0) {
                                    s_point_x[i] = 100;
                                    e_point_x[i] = (Width / 2) - 50;
                                    s_point_y[i] = 100;
                                    e_point_y[i] = (int) ((Height - (Height * 0.3)) / 2.0);
                                    all_canvas.drawRect(s_point_x[i], s_point_y[i], e_point_x[i], e_point_y[i], p_ed);
                                }
                                if (i == 1) {
                                    s_point_x[i] = e_point_x[0] + 100;
                                    e_point_x[i] = Width - 100;
                                    s_point_y[i] = 100;
                                    e_point_y[i] = (int) ((Height - (Height * 0.3)) / 2.0);
                                    all_canvas.drawRect(s_point_x[i], s_point_y[i], e_point_x[i], e_point_y[i], p_ed);
                                }
                                if (i == 2) {
                                    s_point_x[i] = 100;
                                    e_point_x[i] = (Width / 2) - 50;
                                    s_point_y[i] = e_point_y[0] + 100;
                                    e_point_y[i] = (int) (Height - (Height * 0.3));
                                    all_canvas.drawRect(s_point_x[i], s_point_y[i], e_point_x[i], e_point_y[i], p_ed);
                                }
                                if (i == 3) {
                                    s_point_x[i] = e_point_x[i - 1] + 100;
                                    e_point_x[i] = Width - 100;
                                    s_point_y[i] = e_point_y[0] + 100;
                                    e_point_y[i] = (int) (Height - (Height * 0.3));
                                    all_canvas.drawRect(s_point_x[i], s_point_y[i], e_point_x[i], e_point_y[i], p_ed);
                                }
                            }
                        } else if (ImageCount == 3) {
                            for (int i = 0; i <= ImageCount - 1; i++) {
                                if (i == 0) {
                                    s_point_x[i] = 100;
                                    e_point_x[i] = Width - 100;
                                    s_point_y[i] = 100;
                                    e_point_y[i] = (int) ((Height - (Height * 0.3)) / 2.0);
                                    all_canvas.drawRect(s_point_x[i], s_point_y[i], e_point_x[i], e_point_y[i], p_ed);
                                }
                                if (i == 1) {
                                    s_point_x[i] = 100;
                                    e_point_x[i] = (Width / 2) - 50;
                                    s_point_y[i] = e_point_y[i - 1] + 100;
                                    e_point_y[i] = (int) (Height - (Height * 0.3));
                                    all_canvas.drawRect(s_point_x[i], s_point_y[i], e_point_x[i], e_point_y[i], p_ed);
                                }
                                if (i == 2) {
                                    s_point_x[i] = e_point_x[i - 1] + 50;
                                    e_point_x[i] = Width - 100;
                                    s_point_y[i] = e_point_y[0] + 100;
                                    e_point_y[i] = (int) (Height - (Height * 0.3));
                                    all_canvas.drawRect(s_point_x[i], s_point_y[i], e_point_x[i], e_point_y[i], p_ed);
                                }
                            }
                        } else if (ImageCount == 2) {
                            for (int i = 0; i <= ImageCount - 1; i++) {
                                if (i == 0) {
                                    s_point_x[i] = 100;
                                    e_point_x[i] = Width - 100;
                                    s_point_y[i] = 100;
                                    e_point_y[i] = (int) ((Height - (Height * 0.3)) / 2.0);
                                    all_canvas.drawRect(s_point_x[i], s_point_y[i], e_point_x[i], e_point_y[i], p_ed);
                                } else {
                                    s_point_x[i] = 100;
                                    e_point_x[i] = Width - 100;
                                    s_point_y[i] = e_point_y[i - 1] + 100;
                                    e_point_y[i] = (int) (Height - (Height * 0.3));
                                    all_canvas.drawRect(s_point_x[i], s_point_y[i], e_point_x[i], e_point_y[i], p_ed);
                                }
                            }
                        } else {
                            Arrays.fill(s_point_x, 100);
                            Arrays.fill(e_point_x, Width - 100);
                            Arrays.fill(s_point_y, 100);
                            Arrays.fill(e_point_y, (int) (Height - (Height * 0.3)));
                            all_canvas.drawRect(s_point_x[0], s_point_y[0], e_point_x[0], e_point_y[0], p_ed);
                        }
                        break;
                    // "正方形" with six photos: rows end at Height / 3 - 100 and at twice that, with
                    // the last row ending 300 px above the bottom. On 3500 x 3500 the rows span y
                    // 100 to 1066, 1166 to 2132 and 2232 to 3200.
                    case "正方形":
                        if (ImageCount == 6) {
                            for (int i = 0; i <= ImageCount - 1; i++) {
                                if (i == 0) {
                                    s_point_x[i] = 100;
                                    e_point_x[i] = (Width / 2) - 50;
                                    s_point_y[i] = 100;
                                    e_point_y[i] = (Height / 3) - 100;
                                    all_canvas.drawRect(s_point_x[i], s_point_y[i], e_point_x[i], e_point_y[i], p_ed);
                                }
                                if (i == 1) {
                                    s_point_x[i] = e_point_x[0] + 100;
                                    e_point_x[i] = Width - 100;
                                    s_point_y[i] = 100;
                                    e_point_y[i] = (Height / 3) - 100;
                                    all_canvas.drawRect(s_point_x[i], s_point_y[i], e_point_x[i], e_point_y[i], p_ed);
                                }
                                if (i == 2) {
                                    s_point_x[i] = 100;
                                    e_point_x[i] = (Width / 2) - 50;
                                    s_point_y[i] = e_point_y[0] + 100;
                                    e_point_y[i] = (Height / 3) - 100 + e_point_y[0];
                                    all_canvas.drawRect(s_point_x[i], s_point_y[i], e_point_x[i], e_point_y[i], p_ed);
                                }
                                if (i == 3) {
                                    s_point_x[i] = e_point_x[i - 1] + 100;
                                    e_point_x[i] = Width - 100;
                                    s_point_y[i] = e_point_y[0] + 100;
                                    e_point_y[i] = (Height / 3) - 100 + e_point_y[0];
                                    all_canvas.drawRect(s_point_x[i], s_point_y[i], e_point_x[i], e_point_y[i], p_ed);
                                }
                                if (i == 4) {
                                    s_point_x[i] = 100;
                                    e_point_x[i] = (Width / 2) - 50;
                                    s_point_y[i] = e_point_y[2] + 100;
                                    e_point_y[i] = Height - 300;
                                    all_canvas.drawRect(s_point_x[i], s_point_y[i], e_point_x[i], e_point_y[i], p_ed);
                                }
                                if (i == 5) {
                                    s_point_x[i] = e_point_x[i - 1] + 100;
                                    e_point_x[i] = Width - 100;
                                    s_point_y[i] = e_point_y[2] + 100;
                                    e_point_y[i] = Height - 300;
                                    all_canvas.drawRect(s_point_x[i], s_point_y[i], e_point_x[i], e_point_y[i], p_ed);
                                }
                            }
                        } else if (ImageCount == 5) {
                            for (int i = 0; i <= ImageCount - 1; i++) {
                                if (i == 0) {
                                    s_point_x[i] = 100;
                                    e_point_x[i] = (Width / 2) - 50;
                                    s_point_y[i] = 100;
                                    // For four and five photos on "正方形", the top row ends 500 px
                                    // above the middle: y 1250 on a 3500 px canvas.
                                    e_point_y[i] = (Height / 2) - 500;
                                    all_canvas.drawRect(s_point_x[i], s_point_y[i], e_point_x[i], e_point_y[i], p_ed);
                                }
                                if (i == 1) {
                                    s_point_x[i] = e_point_x[0] + 100;
                                    e_point_x[i] = Width - 100;
                                    s_point_y[i] = 100;
                                    e_point_y[i] = (Height / 2) - 500;
                                    all_canvas.drawRect(s_point_x[i], s_point_y[i], e_point_x[i], e_point_y[i], p_ed);
                                }
                                if (i == 2) {
                                    s_point_x[i] = 100;
                                    e_point_x[i] = (Width / 3) - 50;
                                    s_point_y[i] = e_point_y[0] + 100;
                                    e_point_y[i] = (int) (Height - (Height * 0.18)) - 100;
                                    all_canvas.drawRect(s_point_x[i], s_point_y[i], e_point_x[i], e_point_y[i], p_ed);
                                }
                                if (i == 3) {
                                    s_point_x[i] = e_point_x[i - 1] + 100;
                                    e_point_x[i] = (Width / 3) - 50 + e_point_x[i - 1];
                                    s_point_y[i] = e_point_y[0] + 100;
                                    e_point_y[i] = (int) (Height - (Height * 0.18)) - 100;
                                    all_canvas.drawRect(s_point_x[i], s_point_y[i], e_point_x[i], e_point_y[i], p_ed);
                                }
                                if (i == 4) {
                                    s_point_x[i] = e_point_x[i - 1] + 100;
                                    e_point_x[i] = Width - 100;
                                    s_point_y[i] = e_point_y[0] + 100;
                                    e_point_y[i] = (int) (Height - (Height * 0.18)) - 100;
                                    all_canvas.drawRect(s_point_x[i], s_point_y[i], e_point_x[i], e_point_y[i], p_ed);
                                }
                            }
                        } else if (ImageCount == 4) {
                            for (int i = 0; i <= ImageCount - 1; i++) {
                                if (i == 0) {
                                    s_point_x[i] = 100;
                                    e_point_x[i] = (Width / 2) - 50;
                                    s_point_y[i] = 100;
                                    e_point_y[i] = (Height / 2) - 500;
                                    all_canvas.drawRect(s_point_x[i], s_point_y[i], e_point_x[i], e_point_y[i], p_ed);
                                }
                                if (i == 1) {
                                    s_point_x[i] = e_point_x[0] + 100;
                                    e_point_x[i] = Width - 100;
                                    s_point_y[i] = 100;
                                    e_point_y[i] = (Height / 2) - 500;
                                    all_canvas.drawRect(s_point_x[i], s_point_y[i], e_point_x[i], e_point_y[i], p_ed);
                                }
                                if (i == 2) {
                                    s_point_x[i] = 100;
                                    e_point_x[i] = (Width / 2) - 50;
                                    s_point_y[i] = e_point_y[0] + 100;
                                    e_point_y[i] = Height - 100;
                                    all_canvas.drawRect(s_point_x[i], s_point_y[i], e_point_x[i], e_point_y[i], p_ed);
                                }
                                if (i == 3) {
                                    s_point_x[i] = e_point_x[i - 1] + 100;
                                    e_point_x[i] = Width - 100;
                                    s_point_y[i] = e_point_y[0] + 100;
                                    e_point_y[i] = Height - 100;
                                    all_canvas.drawRect(s_point_x[i], s_point_y[i], e_point_x[i], e_point_y[i], p_ed);
                                }
                            }
                        } else if (ImageCount == 3) {
                            for (int i = 0; i <= ImageCount - 1; i++) {
                                if (i == 0) {
                                    s_point_x[i] = 100;
                                    // For two and three photos on "正方形", frames end at 70% of the
                                    // width minus 100: (int)(3500 - 1050) - 100 = 2350. With three
                                    // photos, the lower left frame ends at (int)(2450 / 2.0 - 50)
                                    // = 1175 and the lower right one starts at 1225.
                                    e_point_x[i] = (int) (Width - (Width * 0.3)) - 100;
                                    s_point_y[i] = 100;
                                    e_point_y[i] = (Height / 2) - 50;
                                    all_canvas.drawRect(s_point_x[i], s_point_y[i], e_point_x[i], e_point_y[i], p_ed);
                                }
                                if (i == 1) {
                                    s_point_x[i] = 100;
                                    e_point_x[i] = (int) ((Width - (Width * 0.3)) / 2.0 - 50);
                                    s_point_y[i] = e_point_y[i - 1] + 100;
                                    e_point_y[i] = Height - 100;
                                    all_canvas.drawRect(s_point_x[i], s_point_y[i], e_point_x[i], e_point_y[i], p_ed);
                                }
                                if (i == 2) {
                                    s_point_x[i] = e_point_x[i - 1] + 50;
                                    e_point_x[i] = (int) (Width - (Width * 0.3)) - 100;
                                    s_point_y[i] = e_point_y[0] + 100;
                                    e_point_y[i] = Height - 100;
                                    all_canvas.drawRect(s_point_x[i], s_point_y[i], e_point_x[i], e_point_y[i], p_ed);
                                }
                            }
                        } else if (ImageCount == 2) {
                            for (int i = 0; i <= ImageCount - 1; i++) {
                                if (i == 0) {
                                    s_point_x[i] = 100;
                                    e_point_x[i] = (int) (Width - (Width * 0.3)) - 100;
                                    s_point_y[i] = 100;
                                    e_point_y[i] = (Height / 2) - 50;
                                    all_canvas.drawRect(s_point_x[i], s_point_y[i], e_point_x[i], e_point_y[i], p_ed);
                                } else {
                                    s_point_x[i] = 100;
                                    e_point_x[i] = (int) (Width - (Width * 0.3)) - 100;
                                    s_point_y[i] = e_point_y[i - 1] + 100;
                                    e_point_y[i] = Height - 100;
                                    all_canvas.drawRect(s_point_x[i], s_point_y[i], e_point_x[i], e_point_y[i], p_ed);
                                }
                            }
                        } else {
                            Arrays.fill(s_point_x, 100);
                            Arrays.fill(e_point_x, Width - 100);
                            Arrays.fill(s_point_y, 100);
                            Arrays.fill(e_point_y, (int) (Height - (Height * 0.3)) - 100);
                            all_canvas.drawRect(s_point_x[0], s_point_y[0], e_point_x[0], e_point_y[0], p_ed);
                        }
                        break;
                    default:
                        // The default layouts, used for "6寸" and any unrecognized label, match the
                        // "7寸" ones except for the single-frame case. Example with four photos on
                        // 2811 x 4188: columns span x 100 to 1355 and 1455 to 2711, and rows span
                        // y 100 to 2044 and 2144 to 4088.
                        if (ImageCount == 6) {
                            for (int i = 0; i <= ImageCount - 1; i++) {
                                if (i == 0) {
                                    s_point_x[i] = 100;
                                    e_point_x[i] = (Width / 2) - 50;
                                    s_point_y[i] = 200;
                                    e_point_y[i] = (int) ((Height - (Height * 0.15)) / 3.0 - 100);
                                    all_canvas.drawRect(s_point_x[i], s_point_y[i], e_point_x[i], e_point_y[i], p_ed);
                                }
                                if (i == 1) {
                                    s_point_x[i] = e_point_x[0] + 100;
                                    e_point_x[i] = Width - 100;
                                    s_point_y[i] = 200;
                                    e_point_y[i] = (int) ((Height - (Height * 0.15)) / 3.0 - 100);
                                    all_canvas.drawRect(s_point_x[i], s_point_y[i], e_point_x[i], e_point_y[i], p_ed);
                                }
                                if (i == 2) {
                                    s_point_x[i] = 100;
                                    e_point_x[i] = (Width / 2) - 50;
                                    s_point_y[i] = e_point_y[0] + 100;
                                    e_point_y[i] = (int) (Height - (Height * 0.3));
                                    all_canvas.drawRect(s_point_x[i], s_point_y[i], e_point_x[i], e_point_y[i], p_ed);
                                }
                                if (i == 3) {
                                    s_point_x[i] = e_point_x[i - 1] + 100;
                                    e_point_x[i] = Width - 100;
                                    s_point_y[i] = e_point_y[0] + 100;
                                    e_point_y[i] = (int) (Height - (Height * 0.3));
                                    all_canvas.drawRect(s_point_x[i], s_point_y[i], e_point_x[i], e_point_y[i], p_ed);
                                }
                                if (i == 4) {
                                    s_point_x[i] = 100;
                                    e_point_x[i] = (Width / 2) - 50;
                                    s_point_y[i] = e_point_y[2] + 100;
                                    e_point_y[i] = Height - 200;
                                    all_canvas.drawRect(s_point_x[i], s_point_y[i], e_point_x[i], e_point_y[i], p_ed);
                                }
                                if (i == 5) {
                                    s_point_x[i] = e_point_x[i - 1] + 100;
                                    e_point_x[i] = Width - 100;
                                    s_point_y[i] = e_point_y[2] + 100;
                                    e_point_y[i] = Height - 200;
                                    all_canvas.drawRect(s_point_x[i], s_point_y[i], e_point_x[i], e_point_y[i], p_ed);
                                }
                            }
                        } else if (ImageCount == 5) {
                            for (int i = 0; i <= ImageCount - 1; i++) {
                                if (i == 0) {
                                    s_point_x[i] = 100;
                                    e_point_x[i] = (Width / 2) - 50;
                                    s_point_y[i] = 100;
                                    e_point_y[i] = (Height / 2) - 50;
                                    all_canvas.drawRect(s_point_x[i], s_point_y[i], e_point_x[i], e_point_y[i], p_ed);
                                }
                                if (i == 1) {
                                    s_point_x[i] = e_point_x[0] + 100;
                                    e_point_x[i] = Width - 100;
                                    s_point_y[i] = 100;
                                    e_point_y[i] = (Height / 2) - 50;
                                    all_canvas.drawRect(s_point_x[i], s_point_y[i], e_point_x[i], e_point_y[i], p_ed);
                                }
                                if (i == 2) {
                                    s_point_x[i] = 100;
                                    e_point_x[i] = (Width / 3) - 50;
                                    s_point_y[i] = e_point_y[0] + 100;
                                    e_point_y[i] = (int) (Height - (Height * 0.18)) - 100;
                                    all_canvas.drawRect(s_point_x[i], s_point_y[i], e_point_x[i], e_point_y[i], p_ed);
                                }
                                if (i == 3) {
                                    s_point_x[i] = e_point_x[i - 1] + 100;
                                    e_point_x[i] = (Width / 3) - 50 + e_point_x[i - 1];
                                    s_point_y[i] = e_point_y[0] + 100;
                                    e_point_y[i] = (int) (Height - (Height * 0.18)) - 100;
                                    all_canvas.drawRect(s_point_x[i], s_point_y[i], e_point_x[i], e_point_y[i], p_ed);
                                }
                                if (i == 4) {
                                    s_point_x[i] = e_point_x[i - 1] + 100;
                                    e_point_x[i] = Width - 100;
                                    s_point_y[i] = e_point_y[0] + 100;
                                    e_point_y[i] = (int) (Height - (Height * 0.18)) - 100;
                                    all_canvas.drawRect(s_point_x[i], s_point_y[i], e_point_x[i], e_point_y[i], p_ed);
                                }
                            }
                        } else if (ImageCount == 4) {
                            for (int i = 0; i <= ImageCount - 1; i++) {
                                if (i == 0) {
                                    s_point_x[i] = 100;
                                    e_point_x[i] = (Width / 2) - 50;
                                    s_point_y[i] = 100;
                                    e_point_y[i] = (Height / 2) - 50;
                                    all_canvas.drawRect(s_point_x[i], s_point_y[i], e_point_x[i], e_point_y[i], p_ed);
                                }
                                if (i == 1) {
                                    s_point_x[i] = e_point_x[0] + 100;
                                    e_point_x[i] = Width - 100;
                                    s_point_y[i] = 100;
                                    e_point_y[i] = (Height / 2) - 50;
                                    all_canvas.drawRect(s_point_x[i], s_point_y[i], e_point_x[i], e_point_y[i], p_ed);
                                }
                                if (i == 2) {
                                    s_point_x[i] = 100;
                                    e_point_x[i] = (Width / 2) - 50;
                                    s_point_y[i] = e_point_y[0] + 100;
                                    e_point_y[i] = Height - 100;
                                    all_canvas.drawRect(s_point_x[i], s_point_y[i], e_point_x[i], e_point_y[i], p_ed);
                                }
                                if (i == 3) {
                                    s_point_x[i] = e_point_x[i - 1] + 100;
                                    e_point_x[i] = Width - 100;
                                    s_point_y[i] = e_point_y[0] + 100;
                                    e_point_y[i] = Height - 100;
                                    all_canvas.drawRect(s_point_x[i], s_point_y[i], e_point_x[i], e_point_y[i], p_ed);
                                }
                            }
                        } else if (ImageCount == 3) {
                            for (int i = 0; i <= ImageCount - 1; i++) {
                                if (i == 0) {
                                    s_point_x[i] = 100;
                                    e_point_x[i] = Width - 100;
                                    s_point_y[i] = 100;
                                    e_point_y[i] = (Height / 2) - 50;
                                    all_canvas.drawRect(s_point_x[i], s_point_y[i], e_point_x[i], e_point_y[i], p_ed);
                                }
                                if (i == 1) {
                                    s_point_x[i] = 100;
                                    e_point_x[i] = (Width / 2) - 50;
                                    s_point_y[i] = e_point_y[i - 1] + 100;
                                    e_point_y[i] = Height - 100;
                                    all_canvas.drawRect(s_point_x[i], s_point_y[i], e_point_x[i], e_point_y[i], p_ed);
                                }
                                if (i == 2) {
                                    s_point_x[i] = e_point_x[i - 1] + 50;
                                    e_point_x[i] = Width - 100;
                                    s_point_y[i] = e_point_y[0] + 100;
                                    e_point_y[i] = Height - 100;
                                    all_canvas.drawRect(s_point_x[i], s_point_y[i], e_point_x[i], e_point_y[i], p_ed);
                                }
                            }
                        } else if (ImageCount == 2) {
                            for (int i = 0; i <= ImageCount - 1; i++) {
                                if (i == 0) {
                                    s_point_x[i] = 100;
                                    e_point_x[i] = Width - 100;
                                    s_point_y[i] = 100;
                                    e_point_y[i] = (Height / 2) - 50;
                                    all_canvas.drawRect(s_point_x[i], s_point_y[i], e_point_x[i], e_point_y[i], p_ed);
                                } else {
                                    s_point_x[i] = 100;
                                    e_point_x[i] = Width - 100;
                                    s_point_y[i] = e_point_y[i - 1] + 100;
                                    e_point_y[i] = Height - 100;
                                    all_canvas.drawRect(s_point_x[i], s_point_y[i], e_point_x[i], e_point_y[i], p_ed);
                                }
                            }
                        } else {
                            Arrays.fill(s_point_x, 100);
                            Arrays.fill(e_point_x, Width - 100);
                            Arrays.fill(s_point_y, 100);
                            // Single-frame case for the default canvas: one frame inset 100 px
                            // from every edge.
                            Arrays.fill(e_point_y, Height - 100);
                            all_canvas.drawRect(s_point_x[0], s_point_y[0], e_point_x[0], e_point_y[0], p_ed);
                        }
                        break;
                }

                // The cut-out copy replaces Template_bitmap, so later passes take the template
                // branch, find the fixed frames already in the arrays with non-zero ends, and draw
                // over the same holes without rebuilding them.
                Template_bitmap = all_bitmap.copy(Bitmap.Config.ARGB_8888, true);
            }

            // Cleared each draw so it holds only the scaled photos of this pass, and the overlay
            // only their preview tiles.
            Combination_Image_List.clear();
            Template_bitmap_layout.removeAllViews();
            //分別照片将之放置幕布
            for (int i = 0; i <= ImageCount - 1; i++) {
                //加入照片
                Bitmap Preview = BitmapFactory.decodeFile("" + All_Check_pics_DataList.get(i));

                // Frame size is end minus start: for the first of four frames on the default
                // canvas, 1355 - 100 = 1255 wide and 2044 - 100 = 1944 high.
                int rec_Height = e_point_y[i]-s_point_y[i];
                int rec_Width = e_point_x[i]-s_point_x[i];
                int pre_Height = Preview.getHeight();
                int pre_Width = Preview.getWidth();

                //比较图框与照片的方向（0:直 1:横 2:正方）
                int mHeight = 1;
                int mWidth = 1;
                // mHeight holds the frame's orientation code and mWidth the photo's, both in the
                // 0, 1, 2 coding noted above.
                if (rec_Height > rec_Width) {
                    mHeight = 0;
                }
                if (rec_Height == rec_Width) {
                    mHeight = 2;
                }
                if (pre_Height > pre_Width) {
                    mWidth = 0;
                }
                if (pre_Height == pre_Width) {
                    mWidth = 2;
                }

                // The photo is rotated 90 degrees clockwise whenever the two codes differ, so a
                // square photo in a portrait frame is rotated too. Example: a 4000 x 3000 photo
                // for a 1255 x 1944 frame becomes 3000 x 4000.
                if (mHeight != mWidth) {
                    //进行转向
                    Matrix m = new Matrix();
                    m.setRotate(90);
                    // 使用原Bitmap来复制出想要的Bitmap，同时让它根据刚刚设定好的旋转参数来进行旋转
                    Preview = Bitmap.createBitmap(Preview, 0, 0, pre_Width, pre_Height, m, true);
                }

                pre_Height = Preview.getHeight();
                pre_Width = Preview.getWidth();
                // These factors fit width and height exactly. For a photo that is still landscape
                // after rotation, the height factor is replaced by the width factor. Example: 3000
                // x 4000 into 1255 x 1944 gives mScaleX 0.418 and mScaleY 0.486.
                float mScaleX = rec_Width / (float) pre_Width;
                float mScaleY = rec_Height / (float) pre_Height;

                if (pre_Width > pre_Height) {
                    mScaleY = mScaleX;
                }

                int newheight = 0;
                int newwidth = 0;

                //依照片短边与长边比例略微放大，避免图框留白
                double Revise_number = 1;
                if (pre_Width > pre_Height) {
                    Revise_number = pre_Height / (double) pre_Width;
                } else {
                    Revise_number = pre_Width / (double) pre_Height;
                }
                // Revise_number is the short side divided by the long side, then by 5, so the
                // photo is enlarged by up to 20%: 3000 / 4000 = 0.75 gives 0.15, i.e. 15%.
                Revise_number /= 5;
                // The trial size uses mScaleY: 4000 x 1.15 x 0.486 gives 2235 high and 3000 x 1.15
                // x 0.486 gives 1676 wide after truncation; both cover the 1255 x 1944 frame, so
                // the two checks below keep them.
                newheight = (int) ((pre_Height + (pre_Height * Revise_number)) * mScaleY);
                newwidth = (int) ((pre_Width + (pre_Width * Revise_number)) * mScaleY);

                // If the height-based size leaves the frame uncovered in either direction, the
                // width factor is used instead; both checks assign the same width-based size.
                if (newheight < rec_Height) {
                    newheight = (int) ((pre_Height + (pre_Height * Revise_number)) * mScaleX);
                    newwidth = (int) ((pre_Width + (pre_Width * Revise_number)) * mScaleX);
                }

                if (newwidth < rec_Width) {
                    newheight = (int) ((pre_Height + (pre_Height * Revise_number)) * mScaleX);
                    newwidth = (int) ((pre_Width + (pre_Width * Revise_number)) * mScaleX);
                }

                // The whole enlarged photo is kept in Combination_Image_List; cropping happens
                // only when it is drawn onto the collage.
                Preview = scale_Bitmap(Preview, newwidth, newheight);
                Combination_Image_List.add(Preview);
                //裁切范围
                int croppedImageX = (newwidth - rec_Width) / 2;
                // The crop offsets centre the enlarged photo on its frame: (1676 - 1255) / 2 = 210
                // and (2235 - 1944) / 2 = 145.
                int croppedImageY = (newheight - rec_Height) / 2;
                //预览显示
                if (ImageCount > 1) {
                    // Preview tiles are added only for more than one photo. Each tile's size is
                    // the enlarged photo size divided by the display density, times 0.9, and its
                    // position is the frame corner converted the same way, with the overlay's
                    // current top added to y. Example at density 3: 1676 x 2235 gives a 502 x 670
                    // tile, and x (100 - 5) / 3 gives 31.
                    ImageView imageView = new ImageView(this);
                    imageView.setImageBitmap(Preview);
                    double view_w = newwidth / context.getResources().getDisplayMetrics().density;
                    double view_h = newheight / context.getResources().getDisplayMetrics().density;
                    FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams((int) (view_w * 0.9), (int) (view_h * 0.9));
                    int view_x = (int) ((s_point_x[i] - 5) / context.getResources().getDisplayMetrics().density);
                    int view_y = (int) ((s_point_y[i] + Template_bitmap_layout.getTop() + 5) / context.getResources().getDisplayMetrics().density);
                    layoutParam.leftMargin = view_x; //下一个要摆放的View的左上角位置x坐标
                    layoutParam.topMargin = view_y; //下一个要摆放的View的左上角位置y坐标
                    imageView.setLayoutParams(layoutParam);
                    Template_bitmap_layout.addView(imageView);
                }
                //输出照片
                Bitmap zoomedBitmap = Bitmap.createBitmap(Preview.getWidth(), Preview.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas2 = new Canvas(zoomedBitmap);
                // The clip starts at the crop offsets and drops the left and top margin; drawn at
                // the frame corner minus those offsets, the kept part begins exactly at the frame
                // corner. Example: clip 210, 145 to 1675, 2234, drawn at (-110, -45). The drawing
                // extends past the frame's right and bottom edges, and the frame image drawn last
                // covers whatever lands on its opaque areas.
                canvas2.clipRect(croppedImageX, croppedImageY, rec_Width + croppedImageX * 2, rec_Height + croppedImageY * 2);
                // 裁剪图片
                canvas2.drawBitmap(Preview, 0, 0, null);
                canvas.drawBitmap(zoomedBitmap, s_point_x[i] - croppedImageX, s_point_y[i] - croppedImageY, null);
            }

            // Drawn last so its opaque areas cover the photo edges and only its transparent holes
            // show the photos.
            canvas.drawBitmap(Template_bitmap, 0, 0, null);
            //将拼图图案显示出来
            Template_bitmap_view.setImageBitmap(Effect_bitmap);

            // Stops the refresh task from redrawing until Update_CombinationPicture_View clears
            // the flag again.
            ShowTemplateFinish = true;
        }
    }
    /*图片压缩缩放专用*/
    public Bitmap scale_Bitmap(Bitmap src, int wh, int hig) {
        // Scales to exactly wh x hig with independent x and y factors: 3000 x 4000 to 1676 x 2235
        // uses about 0.559 on both axes. The true argument to createBitmap turns on filtering, so
        // the result is resampled smoothly.
        int w = src.getWidth();
        int h = src.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale((float) wh / w, (float) hig / h); //長寬放大縮小的比例
        return Bitmap.createBitmap(src, 0, 0, w, h, matrix, true);
    }

    //依角度旋转图片
    public static Bitmap rotate_Bitmap(Bitmap source, float angle){
        // Rotates about the origin, and createBitmap moves the result back into view, so 90 or -90
        // degrees swaps width and height, while other angles give the larger bounding box.
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // requestCode即所声明的权限获取码
        switch (requestCode) {
            // Request code 100 matches the INTERNET request in onCreate; an interrupted request
            // arrives with an empty results array and is reported like a refusal.
            case 100:
                // 如果请求被取消了，那么结果数组就是空的。
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 请求得到许可
                } else {
                    // 权限不够，提示使用者
                    SmartToastUtils.showShort("没有网络权限。");

                }
                break;
            default:break;
        }
    }
//拼图显示程式结束-------------------------------------------------------------------------------------------------------------------

    //统计拼图模板中透明区域作为图框位置（逐行扫描）, pNum为图片数量
    private void CountTemplateAlphaRegion(Bitmap bitmap, int pNum){

        // The scan runs on its own thread; the progress bar is changed on the UI thread.
        runOnUiThread(() -> image_combination_ProgressBar.setVisibility(View.VISIBLE));

        // Finds up to pNum rectangles of fully transparent pixels (alpha exactly 0) by scanning
        // rows top to bottom. Within a band of transparent rows, the band's first transparent row
        // fixes each frame's left and right x: each new transparent run in that row, after a run
        // wider than 5 px, starts the next frame. More than 10 transparent rows followed by an
        // opaque row end the band and fix the bottom y, and the next band numbers its frames after
        // the last one.
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        // Cleared here on the worker thread, so a draw tick that arrives during the scan skips
        // drawing; it is set again after the last row.
        TemplateCountFinish = false;
        //设立起始点与结束点阵列，数量依照图框数量设置
        this.s_point_x = new int[pNum];
        this.e_point_x = new int[pNum];
        this.s_point_y = new int[pNum];
        this.e_point_y = new int[pNum];

        this.s_point_x[0] = 0; this.e_point_x[0] = 0;
        this.s_point_y[0] = 0; this.e_point_y[0] = 0;
        //各区域的边界记录
        int[] region_max_x = new int[pNum], region_last_y = new int[pNum];
        int[] region_min_x = new int[pNum], region_min_y = new int[pNum];
        region_max_x[0] = 0; region_last_y[0] = 0;
        region_min_x[0] = 0; region_min_y[0] = 0;

        boolean findingAlpha_is_ture = false; //本行已找到透明像素
        boolean End_y = false; //当前一排图框的高度已确定
        int regionNum = 0; //目前图框编号
        int lines_y = 0; //当前一排中含透明像素的行数
        int preX = 0; //上一个检查的像素x坐标
        int newRegionsInRow = 0; //本排新增的图框数量
        int nextRowStart = 0; //下一排第一个图框编号
        int lastRegion = 0; //最后建立的图框编号
        boolean inAlpha = false; //正在透明段内
        int alphaPixelsInRow = 0; //本行透明像素数量
        boolean keepLastRegion = false; //下一排沿用最后图框编号

        // Worked example: 1000 px wide, holes at x 100 to 449 and 550 to 899 on rows 100 to 599,
        // pNum 2. Row 100 sets frame 0's left and top to 100, and the opaque pixel at 450 gives
        // its right edge 450. At x 550 frame 0 is 350 wide, more than 5, so frame 1 starts at x
        // 550, y 100 and ends at 900. Rows 101 to 599 change no x. Row 600 is opaque after 500
        // counted rows, so both frames get bottom 599.
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                //alpha 为 0 表示完全透明
                if (Color.alpha(bitmap.getPixel(x, y)) == 0) {
                    //行首像素即为透明时回到本排第一个图框
                    if (preX > x) {
                        // preX is greater than x only when x is 0, i.e. when the row's first pixel
                        // is transparent; then the frame index returns to the first frame of the
                        // current band, unless that band has already ended.
                        if (!End_y) {
                            regionNum = nextRowStart;
                        }
                        newRegionsInRow = 0;
                        alphaPixelsInRow = 0;
                    }
                    if (!findingAlpha_is_ture) {
                        // Start coordinates are taken only on a row's first transparent pixel and
                        // only while lines_y is 0, i.e. on the band's first transparent row; a top
                        // y that is already non-zero is kept.
                        if (lines_y == 0 && alphaPixelsInRow == 0) {
                            this.s_point_x[regionNum] = x;
                            if (this.s_point_y[regionNum] == 0) {
                                this.s_point_y[regionNum] = y;
                            }
                            region_min_y[regionNum] = this.s_point_y[regionNum] < y ? this.s_point_y[regionNum] : y;
                        }
                        findingAlpha_is_ture = true;
                    }
                    //同一行出现新的透明段，视为下一个图框
                    if (!inAlpha && lines_y == 0) {
                        // A new frame needs the current one to be over 5 px wide, room in the
                        // arrays (regionNum < pNum - 1) and a run that does not start at the row's
                        // first pixel. The index therefore never passes pNum - 1.
                        if (this.e_point_x[regionNum] - this.s_point_x[regionNum] > 5 && regionNum < pNum - 1 && preX < x) {
                            lastRegion = regionNum + 1;
                            this.s_point_x[lastRegion] = x;
                            // The new frame's top is overwritten only when it is not past that
                            // frame's recorded bottom, which holds while both are still 0.
                            if (this.s_point_y[lastRegion] <= this.e_point_y[lastRegion]) {
                                this.s_point_y[lastRegion] = y;
                            }
                            region_min_y[lastRegion] = y;
                            // keepLastRegion, set when a band ended without a split, makes this
                            // split continue at lastRegion without counting it as new in this
                            // band.
                            if (keepLastRegion) {
                                regionNum = lastRegion;
                                keepLastRegion = false;
                            } else {
                                newRegionsInRow++;
                                regionNum = lastRegion;
                            }
                        }
                    }
                    alphaPixelsInRow++;
                    inAlpha = true;
                } else if (findingAlpha_is_ture) {
                    //透明段结束，记录终点x
                    if (lines_y == 0 && inAlpha) {
                        // The right edge is the first opaque pixel after the run, so it is
                        // exclusive: a run over x 100 to 449 gives 450.
                        this.e_point_x[regionNum] = x;
                    }
                    region_max_x[regionNum] = x < this.e_point_x[regionNum] ? this.e_point_x[regionNum] : x;
                    region_min_x[regionNum] = x < this.s_point_x[regionNum] ? x : this.s_point_x[regionNum];
                    if (inAlpha) {
                        inAlpha = false;
                    }
                }
                preX = x;
            }
            if (findingAlpha_is_ture) {
                lines_y++;
                // A run that reaches the right edge never meets an opaque pixel; if its frame also
                // started at x 0, the right edge becomes the image width w.
                if (this.e_point_x[regionNum] == 0 && this.s_point_x[regionNum] == 0) {
                    this.e_point_x[regionNum] = w;
                }
                //上一排已结束且经过足够行数，开始下一排图框
                if (lines_y > 50 && End_y) {
                    // Opaque rows do not reset lines_y, so after a band ends it still holds that
                    // band's count. When it passes 50 on a transparent row, the index after
                    // lastRegion starts the new band and lines_y drops to 0, so the new band's
                    // start coordinates are read from its next transparent row.
                    regionNum = lastRegion + 1;
                    nextRowStart = regionNum;
                    End_y = false;
                    lines_y = 0;
                    newRegionsInRow = 0;
                    alphaPixelsInRow = 0;
                }
                // Records y as the latest transparent row for the frames from regionNum - 1 to
                // lastRegion, raising a negative start index to 0.
                for (int k = regionNum - 1; k <= lastRegion; k++) {
                    if (k < 0) {
                        k = 0;
                    }
                    region_last_y[k] = y;
                }
                findingAlpha_is_ture = false;
            } else if (lines_y > 10 && !End_y) {
                //整行没有透明像素，确定本排图框的终点y
                if (newRegionsInRow == 0) {
                    // If no frame was added in this band, only the current frame gets its bottom.
                    // Otherwise every frame from the band's first to lastRegion whose bottom is
                    // still 0 gets y - 1, the last transparent row.
                    this.e_point_y[regionNum] = y - 1;
                    if (lastRegion >= 1) {
                        keepLastRegion = true;
                    }
                } else {
                    for (int k = regionNum - newRegionsInRow; k <= lastRegion; k++) {
                        if (k < 0) {
                            k = 0;
                        }
                        if (this.e_point_y[k] == 0) {
                            this.e_point_y[k] = y - 1;
                        }
                    }
                }
                // End_y blocks further bottom updates until the next band starts. Because more
                // than 10 transparent rows are required first, a transparent strip of 10 rows or
                // fewer does not end a band.
                End_y = true;
                newRegionsInRow = 0;
            }
        }

        // TemplateCountFinish is set after the hide is posted, so the next refresh tick may draw
        // with the arrays just filled.
        runOnUiThread(() -> image_combination_ProgressBar.setVisibility(View.INVISIBLE));
        TemplateCountFinish = true;

    }

    //统计垂直拼图模板中透明区域作为图框位置（逐列扫描）, pNum为图片数量
    private void CountTemplateAlphaRegionVertical(Bitmap photo, int pNum){
        // Same algorithm as CountTemplateAlphaRegion turned 90 degrees: it walks columns from left
        // to right and each column from top to bottom, so frames are split down a column and bands
        // run across columns. A template wider than tall is first rotated 90 degrees clockwise,
        // and the coordinates found refer to that rotated copy. A new band needs more than 100
        // transparent columns instead of 50.
        Bitmap bitmap = photo;
        if(photo.getWidth() > photo.getHeight()){
            //横向模板先转为直向
            Matrix m = new Matrix();
            m.setRotate(90);
            // 使用原Bitmap来复制出想要的Bitmap，同时让它根据刚刚设定好的旋转参数来进行旋转
            bitmap = Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), m, true);
        }
        runOnUiThread(() -> image_combination_ProgressBar.setVisibility(View.VISIBLE));

        int w = bitmap.getWidth(), h = bitmap.getHeight();
        TemplateCountFinish = false;
        //设立起始点与结束点阵列，数量依照图框数量设置
        this.s_point_x = new int[pNum];
        this.e_point_x = new int[pNum];
        this.s_point_y = new int[pNum];
        this.e_point_y = new int[pNum];

        this.s_point_x[0] = 0; this.e_point_x[0] = 0;
        this.s_point_y[0] = 0; this.e_point_y[0] = 0;
        //各区域的边界记录
        int[] region_max_x = new int[pNum], region_last_y = new int[pNum];
        int[] region_min_x = new int[pNum], region_min_y = new int[pNum];
        region_max_x[0] = 0; region_last_y[0] = 0;
        region_min_x[0] = 0; region_min_y[0] = 0;

        boolean findingAlpha_is_ture = false; //本列已找到透明像素
        boolean End_y = false; //当前一排图框的范围已确定
        int regionNum = 0; //目前图框编号
        int lines_y = 0; //当前一排中含透明像素的列数
        int preX = 0; //上一个检查的像素位置
        int newRegionsInRow = 0; //本排新增的图框数量
        int nextRowStart = 0; //下一排第一个图框编号
        int lastRegion = 0; //最后建立的图框编号
        boolean inAlpha = false; //正在透明段内
        int alphaPixelsInRow = 0; //本列透明像素数量
        boolean keepLastRegion = false; //下一排沿用最后图框编号

        //外层为列（x坐标），内层为行（y坐标）
        for (int y = 0; y < w; y++) {
            // The loop names are swapped relative to the image: y is the column, 0 to w - 1, and x
            // is the row, 0 to h - 1, which is why getPixel is called with (y, x).
            for (int x = 0; x < h; x++) {
                //alpha 为 0 表示完全透明
                if (Color.alpha(bitmap.getPixel(y, x)) == 0) {
                    //列首像素即为透明时回到本排第一个图框
                    if (preX > x) {
                        if (!End_y) {
                            regionNum = nextRowStart;
                        }
                        newRegionsInRow = 0;
                        alphaPixelsInRow = 0;
                    }
                    if (!findingAlpha_is_ture) {
                        if (lines_y == 0 && alphaPixelsInRow == 0) {
                            this.s_point_x[regionNum] = x;
                            if (this.s_point_y[regionNum] == 0) {
                                this.s_point_y[regionNum] = y;
                            }
                            region_min_y[regionNum] = this.s_point_y[regionNum] < y ? this.s_point_y[regionNum] : y;
                        }
                        findingAlpha_is_ture = true;
                    }
                    //同一列出现新的透明段，视为下一个图框
                    if (!inAlpha && lines_y == 0) {
                        // Until the swap at the end, the recorded "x" values here are row
                        // positions and the "y" values column positions.
                        if (this.e_point_x[regionNum] - this.s_point_x[regionNum] > 5 && regionNum < pNum - 1 && preX < x) {
                            lastRegion = regionNum + 1;
                            this.s_point_x[lastRegion] = x;
                            if (this.s_point_y[lastRegion] <= this.e_point_y[lastRegion]) {
                                this.s_point_y[lastRegion] = y;
                            }
                            region_min_y[lastRegion] = y;
                            if (keepLastRegion) {
                                regionNum = lastRegion;
                                keepLastRegion = false;
                            } else {
                                newRegionsInRow++;
                                regionNum = lastRegion;
                                lastRegion = regionNum;
                            }
                        }
                    }
                    alphaPixelsInRow++;
                    inAlpha = true;
                } else if (findingAlpha_is_ture) {
                    //透明段结束，记录终点
                    if (lines_y == 0 && inAlpha) {
                        this.e_point_x[regionNum] = x;
                    }
                    region_max_x[regionNum] = x < this.e_point_x[regionNum] ? this.e_point_x[regionNum] : x;
                    region_min_x[regionNum] = x < this.s_point_x[regionNum] ? x : this.s_point_x[regionNum];
                    if (inAlpha) {
                        inAlpha = false;
                    }
                }
                preX = x;
            }
            if (findingAlpha_is_ture) {
                lines_y++;
                // A frame that never ended within a column runs to the image height.
                if (this.e_point_x[regionNum] == 0 && this.s_point_x[regionNum] == 0) {
                    this.e_point_x[regionNum] = h;
                }
                //上一排已结束且经过足够列数，开始下一排图框
                if (lines_y > 100 && End_y) {
                    regionNum = lastRegion + 1;
                    nextRowStart = regionNum;
                    End_y = false;
                    lines_y = 0;
                    newRegionsInRow = 0;
                    alphaPixelsInRow = 0;
                }
                for (int k = regionNum - 1; k <= lastRegion; k++) {
                    if (k < 0) {
                        k = 0;
                    }
                    region_last_y[k] = y;
                }
                findingAlpha_is_ture = false;
            } else if (lines_y > 10 && !End_y) {
                //整列没有透明像素，确定本排图框的终点
                if (newRegionsInRow == 0) {
                    this.e_point_y[regionNum] = y - 1;
                    if (lastRegion >= 1) {
                        keepLastRegion = true;
                    }
                } else {
                    for (int k = regionNum - newRegionsInRow; k <= lastRegion; k++) {
                        if (k < 0) {
                            k = 0;
                        }
                        if (this.e_point_y[k] == 0) {
                            this.e_point_y[k] = y - 1;
                        }
                    }
                }
                End_y = true;
                newRegionsInRow = 0;
            }
        }

        // The scan ran along columns, so its "x" values are rows and its "y" values columns: the
        // arrays are swapped into image coordinates.
        int[] swap = this.s_point_x; this.s_point_x = this.s_point_y; this.s_point_y = swap;
        // Example: a frame whose first run begins at row 200 in column 100 ends up with s_point_x
        // 100 and s_point_y 200.
        swap = this.e_point_x; this.e_point_x = this.e_point_y; this.e_point_y = swap;
        runOnUiThread(() -> image_combination_ProgressBar.setVisibility(View.INVISIBLE));
        // As in the row scan, the finish flag follows the posted hide, so the next tick draws with
        // these arrays.
        TemplateCountFinish = true;

    }

//开始加入画布手势操作-------------------------------------------------------------------------------------------------------------------

    //单点拖动触控
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Handles one-finger drags on an ImageView by translating a copy of its image matrix. en
        // and isActionPointerDown are local, so the view is given endMatrix only while ACTION_DOWN
        // is handled; moves only update endMatrix.
        ImageView en = null;
        boolean isActionPointerDown = false;
        // The AND equals the masked action, since getActionMasked is getAction without its
        // pointer-index bits: a second finger down gives 0x105 & 5 = 5, ACTION_POINTER_DOWN.
        switch (event.getAction() & event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:

                if (v instanceof ImageView) { //保证为ImageView
                    en = (ImageView) v;
                    startMatrix.set(en.getImageMatrix()); //获取矩阵
                    isActionPointerDown = true;
                }
                startPointF.set(event.getX(), event.getY()); //获取起点，第一落点
                // Every touch-down starts a drag measured from this point.
                MODE = MODE_DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                if (MODE == MODE_DRAG) {
                    // endMatrix restarts from startMatrix on each move, so the offset is the total
                    // since the touch-down, not per event: a finger moving from (10, 10) to (40,
                    // 25) translates by 30, 15.
                    endMatrix.set(startMatrix);
                    endMatrix.postTranslate(event.getX() - startPointF.x, event.getY() - startPointF.y);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting a second finger ends the drag, so later moves stop updating endMatrix
                // until the next touch-down.
                MODE = MODE_NONE;
                break;
            case MotionEvent.ACTION_UP:
                break;
            default:
                // Any other action code, such as ACTION_CANCEL, throws IllegalStateException out
                // of the touch dispatch.
                throw new IllegalStateException("Unexpected value: " + (event.getAction() & event.getActionMasked()));
        }
        if (isActionPointerDown) {
            en.setImageMatrix(endMatrix); //给ImageView设置变换矩阵
        }

        // Returning true consumes every event, so the view keeps receiving the rest of the
        // gesture.
        return true;
    }
//结束加入画布手势操作-------------------------------------------------------------------------------------------------------------------
//当activity不再被使用时清除下列变量
@Override
protected void onDestroy() {
    // The static photo list outlives the activity. Clearing it matters because GetListPicture
    // appends to it, and the next collage would otherwise start with this one's paths.
    super.onDestroy();
    //本页参数值清除，保持初始状态。
    All_Check_pics_DataList.clear();
}
}
