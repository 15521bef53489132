/*
 * A detach broadcast closes the shared MtpDevice. Any other broadcast, unless it carries an
 * explicit refusal, starts SendCheckUsbDevice, which asks for permission when needed or else
 * captures the mode and the ticked names for a new worker thread. Run and CloseMtpDevice are
 * synchronized on the receiver, so the device opened by one request is reused by later ones and is
 * closed only between requests. The worker sorts the camera's JPEGs newest first, then shows
 * thumbnails or copies files, reaching the activity through OnUiThread, which blocks until the UI
 * thread has answered.
 */
package com.example.cnplazacom;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.mtp.MtpConstants;
import android.mtp.MtpDevice;
import android.mtp.MtpObjectInfo;

import androidx.collection.ArraySet;

import com.example.cnplazacom.util.SmartToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * Reads the pictures of the camera on the USB port through MTP for GetCameraAllPicture_Activity.
 * StatCopyStr picks the work: "NewPreview" (previews of the newest pictures, list cleared first),
 * "AddNewPreview" (the next ones not yet listed), "preview" (all previews), "All" (copy every
 * picture into the camera transmission folder) or "DataSet" (copy the ticked ones). The work runs
 * off the UI thread, one request at a time, and calls the activity back on the UI thread.
 */
public class USBMTPReceiver extends BroadcastReceiver {
    private static final int PREVIEW_COUNT = 10; //每次预览的照片数量

    /**
     * Static, so one mode is shared by every receiver; it is read once per request in
     * SendCheckUsbDevice.
     */
    public static String StatCopyStr = "NewPreview";
    public String StatActivity = ""; //广播监听来源页面
    /**
     * Must be set before the first broadcast: the service lookup, the permission request and every
     * callback go through it.
     */
    public GetCameraAllPicture_Activity m_this;
    /**
     * Names of the ticked pictures for "DataSet"; Set_All_pics_DataList copies the given set, so
     * later changes by the caller do not reach a request already running.
     */
    private Set<String> All_pics_DataList = new ArraySet<>();
    private MtpDevice mtpDevice;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
            DisConnectUsbDevice();
        } else if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true)) {
            SendCheckUsbDevice();
        }
    }

    public void Set_All_pics_DataList(Set<String> pics) {
        All_pics_DataList = new ArraySet<>(pics);
    }

    //检查USB设备，有权限时依StatCopyStr执行，否则请求权限
    public void SendCheckUsbDevice() {
        UsbManager manager = (UsbManager) m_this.getSystemService(Context.USB_SERVICE);
        // Only the first device in the manager's list is used; with no USB device the call does
        // nothing.
        Iterator<UsbDevice> devices = manager.getDeviceList().values().iterator();
        if (!devices.hasNext()) {
            return;
        }
        UsbDevice device = devices.next();
        if (!manager.hasPermission(device)) {
            // The answer comes back as a broadcast with the activity's permission action, limited
            // to this package; FLAG_MUTABLE lets the system add the granted flag and the device to
            // the intent.
            manager.requestPermission(device, PendingIntent.getBroadcast(m_this, 0,
                    new Intent(GetCameraAllPicture_Activity.ACTION_USB_PERMISSION).setPackage(m_this.getPackageName()),
                    PendingIntent.FLAG_MUTABLE));
            return;
        }
        // Captured now, so a later change to StatCopyStr or the set does not alter the request
        // handed to the worker.
        String mode = StatCopyStr;
        Set<String> picked = All_pics_DataList;
        new Thread(() -> Run(manager, device, mode, picked)).start();
    }

    public void DisConnectUsbDevice() {
        new Thread(this::CloseMtpDevice).start();
    }

    /**
     * Synchronized with Run, so a detach waits until a running request has finished before the
     * device is closed.
     */
    private synchronized void CloseMtpDevice() {
        if (mtpDevice != null) {
            mtpDevice.close();
            mtpDevice = null;
        }
    }

    private synchronized void Run(UsbManager manager, UsbDevice device, String mode, Set<String> picked) {
        // If opening fails nothing is shown and mtpDevice stays null, so the next request tries
        // again.
        if (mtpDevice == null) {
            MtpDevice mtp = new MtpDevice(device);
            if (!mtp.open(manager.openDevice(device))) {
                return;
            }
            mtpDevice = mtp;
        }
        List<MtpObjectInfo> pictures = NewestPictures();
        switch (mode) {
            case "NewPreview":
            case "preview":
                // The clearing is waited for before the first preview, so old entries do not mix
                // with the new ones.
                OnUiThread(() -> {
                    m_this.ClearAllDataForTableView();
                    return true;
                });
                // "NewPreview" shows the newest 10 pictures and "preview" shows all of them;
                // "AddNewPreview" below does not clear, and since listed names are skipped it
                // shows the next 10 not yet listed.
                ShowPreviews(pictures, mode.equals("preview") ? pictures.size() : PREVIEW_COUNT);
                break;
            case "AddNewPreview":
                ShowPreviews(pictures, PREVIEW_COUNT);
                break;
            case "All":
            case "DataSet":
                boolean all = mode.equals("All");
                int copied = 0;
                for (MtpObjectInfo info : pictures) {
                    // "All" copies every picture and "DataSet" only the names in the captured set;
                    // copied counts successful imports, so 3 ticked pictures with one failed
                    // import give 2.
                    if ((all || picked.contains(info.getName())) && CopyPicture(info)) {
                        copied++;
                        if (!all) {
                            //已复制的勾选照片移出预览列表
                            OnUiThread(() -> m_this.DeletePerViewImageForList(info.getName()));
                        }
                    }
                }
                SmartToastUtils.showShort("已复制" + copied + "张照片");
                break;
        }
    }

    //相机里的全部照片，最新的在前
    private List<MtpObjectInfo> NewestPictures() {
        List<MtpObjectInfo> pictures = new ArrayList<>();
        int[] storageIds = mtpDevice.getStorageIds();
        if (storageIds != null) {
            for (int storageId : storageIds) {
                // Only EXIF JPEG objects are asked for; a parent of 0 takes objects from every
                // folder of the storage.
                for (int handle : mtpDevice.getObjectHandles(storageId, MtpConstants.FORMAT_EXIF_JPEG, 0)) {
                    pictures.add(mtpDevice.getObjectInfo(handle));
                }
            }
        }
        // Newest creation time first, so times 5 and 9 give 9 first; equal times fall back to the
        // larger object handle first, which keeps pictures taken in the same second in a fixed
        // order.
        pictures.sort((a, b) -> a.getDateCreated() != b.getDateCreated()
                ? Long.compare(b.getDateCreated(), a.getDateCreated())
                : Integer.compare(b.getObjectHandle(), a.getObjectHandle()));
        return pictures;
    }

    //依序显示尚未在列表中的照片缩略图，最多count张
    private void ShowPreviews(List<MtpObjectInfo> pictures, int count) {
        int shown = 0;
        for (MtpObjectInfo info : pictures) {
            // The limit is checked before each picture, so a count of 0 shows nothing, and a list
            // shorter than count shows all it has.
            if (shown == count) {
                return;
            }
            String name = info.getName();
            // Pictures already in the list are skipped and do not count towards the limit.
            if (OnUiThread(() -> m_this.CheckPerViewImageForList(name))) {
                continue;
            }
            byte[] thumb = mtpDevice.getThumbnail(info.getObjectHandle());
            // A missing or undecodable thumbnail still adds an entry, with a null bitmap.
            Bitmap bitmap = thumb == null ? null : BitmapFactory.decodeByteArray(thumb, 0, thumb.length);
            OnUiThread(() -> {
                m_this.SetPerViewImage(bitmap, name);
                return true;
            });
            shown++;
        }
    }

    //复制照片到相机传输文件夹，新照片同时加到相机传输分页
    private boolean CopyPicture(MtpObjectInfo info) {
        File file = new File(MainActivity.Transmission_image_Path, info.getName());
        // Read before the import writes the file, so only a new file is added to the camera page
        // and copying twice does not list it twice.
        boolean listed = file.exists();
        if (!mtpDevice.importFile(info.getObjectHandle(), file.getPath())) {
            return false;
        }
        if (!listed) {
            OnUiThread(() -> {
                if (MainActivity.MyHomeFm != null) {
                    MainActivity.MyHomeFm.AddPicture(file.getPath());
                }
                return true;
            });
        }
        return true;
    }

    private <T> T OnUiThread(Callable<T> call) {
        FutureTask<T> task = new FutureTask<>(call);
        // runOnUiThread runs the task at once when called on the UI thread; from the worker, get
        // blocks until the UI thread has run it and returns its result.
        m_this.runOnUiThread(task);
        try {
            return task.get();
        } catch (InterruptedException | ExecutionException e) {
            // An interruption or a failure inside the callback is rethrown unchecked, which ends
            // the worker's request.
            throw new IllegalStateException(e);
        }
    }
}
