package com.example.cnplazacom.ptp;

import android.graphics.Bitmap;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import com.example.cnplazacom.MainActivity;
import com.example.cnplazacom.ptp.commands.GetObjectCommand;
import com.example.cnplazacom.ptp.commands.GetObjectInfoCommand;
import com.example.cnplazacom.ptp.commands.SimpleCommand;
import com.example.cnplazacom.ptp.commands.eos.EosClearObjectEvent;
import com.example.cnplazacom.ptp.commands.eos.EosCloseEventInfoCommand;
import com.example.cnplazacom.ptp.commands.eos.EosClosePcModeCommand;
import com.example.cnplazacom.ptp.commands.eos.EosEventCheckCommand;
import com.example.cnplazacom.ptp.commands.eos.EosSetPcModeCommand;
import com.example.cnplazacom.ptp.commands.eos.EosStorageCardCheckCommand;
import com.example.cnplazacom.ptp.model.ObjectInfo;

/**
 * Canon EOS: once the session is open the camera is put in PC mode, its card is checked and its
 * events are polled while nothing else is queued; a picture taken on the camera is fetched and
 * handed to MainActivity.TakeCameraPicture.
 */
public class EosCamera extends PtpCamera {
    // State of the event polling, kept by the EOS commands.
    public static boolean EoshasEventRSP;
    public static int EosObjectObjectIsAdded;
    public static int EosObjectObjectHandle;
    public static int OnStartAddedEvent;
    public static int EosObjectObjectAddedHandle;

    private volatile boolean polling;

    public EosCamera(UsbDeviceConnection connection, UsbInterface usbInterface, UsbEndpoint bulkIn, UsbEndpoint bulkOut) {
        super(connection, usbInterface, bulkIn, bulkOut);
        // The static polling state is reset for each new camera, so it does not begin with the
        // state of the last one.
        EoshasEventRSP = false;
        EosObjectObjectIsAdded = 0;
        EosObjectObjectHandle = 0;
        EosObjectObjectAddedHandle = 0;
    }

    @Override
    public void onSessionOpened() {
        super.onSessionOpened();
        // Queued after the base class's session work: PC mode first, then the card check.
        queue(new EosSetPcModeCommand(this));
        queue(new EosStorageCardCheckCommand(this));
        // Event checks start only after these two, and onIdle queues them only when the queue has
        // stayed empty.
        polling = true;
    }

    @Override
    protected void onIdle() {
        if (polling) {
            queue(new EosEventCheckCommand(this));
        }
    }

    @Override
    protected void queueCloseActions() {
        // Polling stops first, so onIdle queues no event check behind the close commands.
        polling = false;
        queue(new EosCloseEventInfoCommand(this));
        queue(new EosClosePcModeCommand(this));
        queue(new SimpleCommand(this, PtpConstants.Operation.CloseSession));
    }

    /**
     * Called while the event data is read: the picture is fetched once this poll has ended.
     */
    public void onEventObjectAdded(final int handle) {
        // Queued and not run here, because the event poll is still reading; this runs after it.
        queue(new PtpAction() {
            @Override
            public void reset() {
            }

            @Override
            public void exec(IO io) {
                GetObjectInfoCommand info = new GetObjectInfoCommand(EosCamera.this, handle);
                io.handleCommand(info);
                // Only EXIF JPEG objects are fetched; for other formats the event is still cleared
                // below.
                if (info.getResponseCode() == PtpConstants.Response.Ok
                        && info.getObjectInfo().objectFormat == PtpConstants.ObjectFormat.EXIF_JPEG) {
                    GetObjectCommand object = new GetObjectCommand(EosCamera.this, handle);
                    io.handleCommand(object);
                    Bitmap bitmap = object.getBitmap();
                    if (object.getResponseCode() == PtpConstants.Response.Ok && bitmap != null) {
                        MainActivity.TakeCameraPicture(info.getObjectInfo(), bitmap);
                    }
                }
                // The object event is cleared whatever the result of the fetch.
                new EosClearObjectEvent(EosCamera.this).exec(io);
            }
        });
    }
}
