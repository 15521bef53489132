/*
 * Shows photos from a USB-connected camera as a three-column grid of checkable thumbnails, and
 * passes the user's choices to a USBMTPReceiver for preview and copying. onCreate wires two
 * buttons and registers the receiver for the custom permission action and for attach and detach
 * events. It then asks for storage permission and broadcasts the permission action. Every request
 * to the receiver follows one pattern: hand it the current selection set, put a mode string into
 * the static USBMTPReceiver.StatCopyStr, then call SendCheckUsbDevice. SetPerViewImage adds
 * thumbnails whose tap handlers add or remove names in the shared selection set, and
 * ClearAllDataForTableView empties the grid and resets the row counters.
 */
package com.example.cnplazacom;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.collection.ArraySet;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;

import com.example.cnplazacom.util.SmartToastUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.util.Set;

public class GetCameraAllPicture_Activity extends AppCompatActivity
{
    /**
     * Custom action string used both in the receiver's IntentFilter and in sendUSBBroadcast, so
     * the broadcast this screen sends matches its own receiver.
     */
    public final static String ACTION_USB_PERMISSION = "com.example.USB_PERMISSION";

    /**
     * Each child is a TableRow whose cells are AlbumItems; the search and delete methods cast on
     * that assumption.
     */
    private TableLayout image_all_tiem_view; //指定表格的ID,
    /**
     * Held statically so getActivity() can return this screen to the dialog builders and to code
     * outside the class; it is set in onCreate and cleared in onDestroy.
     */
    private static Activity activity;
    /**
     * Set from getBaseContext in onCreate and cleared together with activity in onDestroy.
     */
    private static Context context;
    /**
     * Row currently being filled; SetPerViewImage replaces it when a new row starts and appends to
     * it otherwise.
     */
    private TableRow Table_rows; //定义行
    private FloatingActionButton fab_comeback_cancel;

    /**
     * Both storage permissions are requested together, though only the write permission is checked
     * before asking.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static int REQUEST_PERMISSION_CODE = 1; //读写内存卡权限申请编号

    /**
     * Counts pictures added since the last clear; only the value 1 is tested, where it makes
     * SetPerViewImage open the first row.
     */
    private int Data_Count = 0;
    private int Column_count = 0; //行内列计数，达到3时换行

    /**
     * File names of checked thumbnails; as a set it holds each name once, and it is handed to the
     * receiver before each request.
     */
    private Set<String>  All_pics_DataList = new ArraySet<String>();
    /**
     * Created in registerUSBReceiver and set to null by unregisterReceiverUsbMTP.
     */
    protected USBMTPReceiver    usbmtpReceiver;
    protected final Handler handler = new Handler();

    /**
     * Read only when a thumbnail is created, so changing it later affects only thumbnails added
     * afterwards.
     */
    public boolean DisplayCheckBox=true;

    /**
     * Shared by both floating buttons, so a tap on one followed quickly by a tap on the other is
     * also dropped.
     */
    long mLastTime = 0;//两次点击的时间间隔
    long mCurTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_camera_all_picture);
        activity=this;

        FloatingActionButton fab = findViewById(R.id.fab);   //复制证件照片
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                mLastTime = mCurTime;
                mCurTime = System.currentTimeMillis();
                // A tap within MainActivity.SetDoubleClickTimes of the previous one is ignored;
                // zeroing both stamps makes the next tap count again, because its gap is then
                // measured from 0.
                if(mCurTime - mLastTime < MainActivity.SetDoubleClickTimes){
                    mCurTime=0;
                    mLastTime=0;
                    return;
                }

                //显示选中的照片数量
                Snackbar.make(view, "选中了" + All_pics_DataList.size() + "张照片" , Snackbar.LENGTH_LONG)
                        .setAction("复制照片到手机上", null).show();
                // The snackbar shows the count even when it is zero, but the copy request goes out
                // only with at least one selected name and a registered receiver.
                if(All_pics_DataList.size()>0)
                    if(usbmtpReceiver!=null)
                    {
                        usbmtpReceiver.Set_All_pics_DataList(All_pics_DataList); //将Select列表中的图片文件保存起来传递到USB上保存
                        USBMTPReceiver.StatCopyStr="DataSet";  //数据复制状态
                        usbmtpReceiver.SendCheckUsbDevice();   //发送USB服务，进行数据复制
                    }

                mLastTime = 0;//两次点击的时间间隔
            }
        });

        //取消和返回按钮
        fab_comeback_cancel =  findViewById(R.id.fab_cancel_back);
        fab_comeback_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                mLastTime = mCurTime;
                mCurTime = System.currentTimeMillis();
                if(mCurTime - mLastTime < MainActivity.SetDoubleClickTimes){
                    mCurTime=0;
                    mLastTime=0;
                    return;
                }

                // Finishes through the static field, which points at this instance while it is
                // alive; onDestroy then disconnects and unregisters the receiver.
                activity.finish(); //关闭此窗体
                mLastTime = 0;//两次点击的时间间隔
            }
        });

        // The receiver must be registered before sendUSBBroadcast runs, since a broadcast sent
        // earlier would find no receiver for ACTION_USB_PERMISSION.
        registerUSBReceiver();
        requestReadAndWriteAccess();  //请求读写权限
        sendUSBBroadcast();           //发送USB权限广播

        //图片缩略图显示的TableView
        image_all_tiem_view = this.findViewById(R.id.Thumbnail_picture_list); //实例化表格布局的时候，带上上下文。
        context=getBaseContext();
        NestedScrollView nestedScrollView=this.findViewById(R.id.ScrollView_picture_list);
        // Asks the receiver for more previews as the list is scrolled to its end.
        nestedScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener()
        {
            @Override
            public void onScrollChange(View v, int x, int y, int oldx, int oldy)
            {
                // canScrollVertically(1) is false only when no further downward scrolling is
                // possible, so every scroll event at the bottom sends another AddNewPreview
                // request.
                if (nestedScrollView.canScrollVertically(1) == false)
                {
                    usbmtpReceiver.Set_All_pics_DataList(All_pics_DataList); //将Select列表中的图片文件保存起来传递到USB上保存
                    USBMTPReceiver.StatCopyStr = "AddNewPreview";
                    usbmtpReceiver.SendCheckUsbDevice();   //发送USB服务，进行数据复制
                }
            }
        });
    }

    /**
     * Returns the last created instance, or null once that instance has been destroyed.
     */
    public static Activity getActivity()
    {
        return  activity;
    }

    /////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////
    ////////////////////顶部工具栏按键菜单程序start//////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.take_picture_on_camera_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        // Handled items fall through to return true at the end; any other item goes to the
        // superclass.
        if (id == R.id.All_photo_on_camera_preview)  //读取相机里的照片缩略图列表
        {
            // getActivity() returns this instance while the screen is alive, so the dialog belongs
            // to this window.
            AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());//用getActivity参数代替this。
            builder.setIcon(R.mipmap.softsetting);
            builder.setTitle("获取相机里全部照片的列表？");
            builder.setMessage("如果照片数量太多的情况下需要等待很长时间，确定要执行该操作？");
            // Not cancelable: the dialog closes only through its two buttons.
            builder.setCancelable(false);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    usbmtpReceiver.Set_All_pics_DataList(All_pics_DataList); //将Select列表中的图片文件保存起来传递到USB上保存
                    // Mode preview is sent only after the user confirms listing every photo on the
                    // camera.
                    USBMTPReceiver.StatCopyStr = "preview";
                    usbmtpReceiver.SendCheckUsbDevice();
                }
            });

            // An empty listener is enough, because the AlertDialog dismisses itself after any
            // button click.
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {

                }
            });

            builder.show();
        }else
        if (id == R.id.all_photo_on_camera)
        {
            AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());//用getActivity参数代替this。
            builder.setIcon(R.mipmap.softsetting);
            builder.setTitle("复制相机里全部照片到手机上？");
            builder.setMessage("复制全部照片，如果照片数量太多的情况下需要等待很长时间，确定要执行该操作？");
            builder.setCancelable(false);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    usbmtpReceiver.Set_All_pics_DataList(All_pics_DataList); //将Select列表中的图片文件保存起来传递到USB上保存
                    // Mode All follows confirmation of copying every photo and is sent with the
                    // current selection set, as in the other requests.
                    USBMTPReceiver.StatCopyStr = "All";  //数据复制状态
                    usbmtpReceiver.SendCheckUsbDevice();   //发送USB服务，进行数据复制
                }
            });

            builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {

                }
            });

            builder.show();
        }
        else if (id == R.id.new_photo_on_camera)   //显示新拍摄的照片
        {
            // Asks for new photos without a confirmation dialog, using NewPreview, the same mode
            // registerUSBReceiver sets at the start.
            usbmtpReceiver.Set_All_pics_DataList(All_pics_DataList); //将Select列表中的图片文件保存起来传递到USB上保存
            USBMTPReceiver.StatCopyStr = "NewPreview";
            usbmtpReceiver.SendCheckUsbDevice();
        }
        //其它交由系统处理
        else return super.onOptionsItemSelected(item);

        return true;
    }
    /////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////顶部工具栏按键菜单程序end/////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////
    //------------------------------------------------------------------
    //检测当前的相片列表中是否存在该相片名的查看功能函数，存在返回true
    //参数：f_name 用以匹配TableView里面的Titled的数据
    //------------------------------------------------------------------
    public boolean CheckPerViewImageForList(final String f_name)
    {
        boolean result = false; //用以存放检测结果

        // Visits every cell of every row and returns true if any AlbumItems title equals f_name;
        // an empty table or only null titles give false.
        int rowCount = this.image_all_tiem_view.getChildCount();
        if (rowCount > 0)
        {
            for (int i = 0; i < rowCount; i++)
            {
                TableRow row = (TableRow) this.image_all_tiem_view.getChildAt(i);
                int itemCount = row.getChildCount();
                for (int x = 0; x < itemCount; x++)
                {
                    // Every cell must be an AlbumItems, otherwise the cast throws
                    // ClassCastException.
                    AlbumItems a_list_item = (AlbumItems) row.getChildAt(x);
                    String tmp = a_list_item.GetTitles(); //获取图片列表中的Titled的字符串
                //检测字符串存在
                    if (tmp != null)
                        if (tmp.equals(f_name)) //找到了相匹配的图片列表缩略图预览数据
                        {
                            // The scan does not stop at a match; later matches leave result true.
                            result=true;
                        }
                }
            }
        }

        return result;
    }
    //------------------------------------------------------------------
    //删除掉相片列表中的相片名的查看功能函数，删除成功返回true
    //删除成功后，直接删除该条所有控件和数据
    //参数：f_name 用以匹配TableView里面的Titled的数据
    //------------------------------------------------------------------
    public boolean DeletePerViewImageForList(final String f_name)
    {
        boolean result = false; //用以存放检测结果

        // Uses the same full scan as CheckPerViewImageForList but acts on every match, not just
        // the first.
        int rowCount = this.image_all_tiem_view.getChildCount();
        if (rowCount > 0)
        {
            for (int i = 0; i < rowCount; i++)
            {
                TableRow row = (TableRow) this.image_all_tiem_view.getChildAt(i);
                int itemCount = row.getChildCount();
                for (int x = 0; x < itemCount; x++)
                {
                    final AlbumItems a_list_item = (AlbumItems) row.getChildAt(x);
                    String tmp = a_list_item.GetTitles(); //获取图片列表中的Titled的字符串
                    //检测字符串存在
                    if (tmp != null)
                        if (tmp.equals(f_name)) //找到了相匹配的图片列表缩略图预览数据
                        {
                           // Empties the matched item's own child views; the item stays in its
                           // row, so the row's cell count and the selection set are unchanged.
                           a_list_item.removeAllViewsInLayout(); //删除掉该条列表对象
                            result = true;
                        }
                }
            }
        }
        return result;
    }

    public static void GetThumbPic(final Bitmap file_bitmap,String f_nam)
    {
    }

    //单位照片成功复制回本地USB盘后，调用本地图片解释动作
    public void SetPerViewImage(final Bitmap bitmap,final String f_name)
    {

        {
            // Both counters grow before the branch choice. For pictures 1 to 7, Column_count goes
            // 1, 2, 3 in the first row and reaches 4 on picture 4, which opens a new row and
            // resets it to 1. The rows then hold pictures 1-3, 4-6 and 7.
            Data_Count++; //图片列表计数
            Column_count++;
            // ClearAllDataForTableView resets Data_Count, so the first picture after a clear
            // starts a new row in the table.
            if (Data_Count == 1) //第一个列表数据，创建一个行项目
            {
                Table_rows = new TableRow(this);
                final AlbumItems a_list_item = new AlbumItems(this);
                a_list_item.SetImagePath("");
                a_list_item.SetTitleAndPreview(f_name, bitmap);
                a_list_item.SetCheckBoxVisible(DisplayCheckBox); //打开勾选项接口
                a_list_item.SetCheckBoxChecked(false);
                a_list_item.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Each tap flips the checkbox and keeps All_pics_DataList in step by
                        // adding or removing this picture's name.
                        if (a_list_item.GetCheckBoxChecked() == true)
                        {
                            a_list_item.SetCheckBoxChecked(false);
                            All_pics_DataList.remove(f_name); //从选中列表中删除掉该数据
                        }
                        else
                        {
                            a_list_item.SetCheckBoxChecked(true);
                            All_pics_DataList.add(f_name);    //将当前的图片名放入列表中
                        }

                    }
                });
                Table_rows.addView(a_list_item);                    //将列表创建的空白项目放到目前行中
                //容器内下方的表格我们不设置他们的MarginLeft,MarginXight,按顺序向下布局即可
                int Padding_L=10, Padding_T=30;
                int Padding_R=10, Padding_B=30;
                Table_rows.setPadding(Padding_L, Padding_T, Padding_R, Padding_B); //给里边组件的边界赋值
                image_all_tiem_view.addView(Table_rows);
            }
            else if (Column_count > 3) //换行并直接将图片预览放到新行的第一个列表中
            {
                Table_rows = new TableRow(this);
                final  AlbumItems a_list_item = new AlbumItems(this);
                a_list_item.SetImagePath("");
                a_list_item.SetCheckBoxVisible(DisplayCheckBox); //打开勾选项接口
                a_list_item.SetCheckBoxChecked(false);
                a_list_item.SetTitleAndPreview(f_name,bitmap);
                a_list_item.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (a_list_item.GetCheckBoxChecked() == true)
                        {
                            a_list_item.SetCheckBoxChecked(false);
                            All_pics_DataList.remove(f_name); //从选中列表中删除掉该数据
                        }
                        else
                        {
                            a_list_item.SetCheckBoxChecked(true);
                            All_pics_DataList.add(f_name);    //将当前的图片名放入列表中
                        }

                    }
                });
                Table_rows.addView(a_list_item);   //添加新行中第一个列表项
                //新生成的行内率先添加的表格我们不设置他们的MarginLeft,MarginXight,按顺序向下布局即可
                int Padding_L=10, Padding_T=30;
                int Padding_R=10, Padding_B=30;
                Table_rows.setPadding(Padding_L, Padding_T, Padding_R, Padding_B); //给里边组件的边界赋值
                image_all_tiem_view.addView(Table_rows);         //将新的行换到创建表中
                // Reset to 1, not 0, because the new row already holds this picture.
                Column_count = 1; //复位列表序号值
            }else
            {
                //新的项目创建
                final AlbumItems a_list_item = new AlbumItems(this);
                a_list_item.SetImagePath("");
                a_list_item.SetCheckBoxVisible(DisplayCheckBox); //打开勾选项接口
                a_list_item.SetCheckBoxChecked(false);
                a_list_item.SetTitleAndPreview(f_name,bitmap);
                a_list_item.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (a_list_item.GetCheckBoxChecked() == true)
                        {
                            a_list_item.SetCheckBoxChecked(false);
                            All_pics_DataList.remove(f_name); //从选中列表中删除掉该数据
                        }
                        else
                        {
                            a_list_item.SetCheckBoxChecked(true);
                            All_pics_DataList.add(f_name);    //将当前的图片名放入列表中
                        }

                    }
                });
                //将列表项添加到当前行中
                Table_rows.addView(a_list_item);
            }
        }
    }

    /***************************************************************************/
    /***************************************************************************/
    /***************************************************************************/
    /*************** 以下是USB接口读取MTP设备图片读取函数**************************/
    /***************************************************************************/
    /**************************************************************************/

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disconnects the device before unregistering; this is skipped when
        // unregisterReceiverUsbMTP has already cleared the field.
        if(usbmtpReceiver!=null)
        {
            usbmtpReceiver.DisConnectUsbDevice();
            this.unregisterReceiver(usbmtpReceiver);
        }
        // The static fields let go of this screen, unless a newer one has taken them already.
        if (activity == this) {
            activity = null;
            context = null;
        }
    }

    // 监听插拔广播
    public void registerUSBReceiver()
    {
        // Listens for the custom permission action and for USB attach and detach events.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_USB_PERMISSION);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        usbmtpReceiver = new USBMTPReceiver();
        // Tags the receiver with this screen's name and gives it this instance; StatCopyStr starts
        // as NewPreview.
        usbmtpReceiver.StatActivity="GetCameraAllPicture_Activity"; //标记广播监听来源是哪个页面
        usbmtpReceiver.m_this=this;
        usbmtpReceiver.StatCopyStr="NewPreview";
        this.registerReceiver(usbmtpReceiver, filter); //开启USB设备接入，取消广播的处理函数
    }

    // 注销广播
    public void unregisterReceiverUsbMTP()
    {
        // Clearing usbmtpReceiver keeps onDestroy from unregistering it a second time.
        if(usbmtpReceiver!=null) {
            this.unregisterReceiver(usbmtpReceiver);
            usbmtpReceiver = null;
            SmartToastUtils.showShort("注册MTP_USB设备广播");
        }
    }

    // 断开USB设备连接
    public void SendDisConnectUsbDevice()
    {
        // Delegates to the receiver created in registerUSBReceiver.
        usbmtpReceiver.DisConnectUsbDevice();
    }
    // 请求使用USB设备广播
    public void sendUSBBroadcast()
    {
        // Broadcasts an Intent with ACTION_USB_PERMISSION, which the filter in registerUSBReceiver
        // includes.
        this.sendBroadcast(new Intent(ACTION_USB_PERMISSION));
    }

    public void ClearAllDataForTableView()
    {
        // Removes rows from the highest index downward, so each removal leaves the lower indices
        // still to visit in place; the selection is cleared only when there were rows.
        int rowCount = this.image_all_tiem_view.getChildCount();
        if (rowCount > 0)
        {
            for (int i = rowCount; i > -1; i--)
            {
                this.image_all_tiem_view.removeView(this.image_all_tiem_view.getChildAt(i)); //按照大小的顺序删除
            }
            All_pics_DataList.clear(); //清理所有选项
        }
        // The counters reset even for an empty table, so the next SetPerViewImage call starts a
        // fresh first row.
        Data_Count = 0;
        Column_count = 0;
    }

    //申请永久从系统内存卡中写入权限
    public void requestReadAndWriteAccess()
    {
        // Runs only above LOLLIPOP, i.e. API 22 and later; if the write permission is missing, it
        // requests both entries of PERMISSIONS_STORAGE with code 1.
        if (Build.VERSION.SDK_INT>Build.VERSION_CODES.LOLLIPOP)
        {
            int permission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission != PackageManager.PERMISSION_GRANTED)
            {
                // We don't have permission so prompt the user
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_PERMISSION_CODE);
            }
        }
    }
}
