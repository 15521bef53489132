// Stand-in for a camera's MTP side under Robolectric, where android.mtp.MtpDevice has no native
// code: a shadow that serves a folder of JPEG pictures as the camera's one storage.
package com.example.cnplazacom.stubs;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.usb.UsbDeviceConnection;
import android.mtp.MtpConstants;
import android.mtp.MtpDevice;
import android.mtp.MtpObjectInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The folder is {@link #PictureFolder}, by default the system property cnplaza.camera.dir. An
 * object handle is a picture's place in the order its file was first seen, counting from 1.
 */
@Implements(MtpDevice.class)
public class ShadowMtpDevice {
    private static final int STORAGE_ID = 0x00010001;
    public static File PictureFolder = new File(System.getProperty("cnplaza.camera.dir", "camera"));

    private final List<File> seen = new ArrayList<>();

    @Implementation
    protected boolean open(UsbDeviceConnection connection) {
        // Unlike MtpDevice, which opens the USB device over the connection, this stub only checks
        // the connection for null and succeeds when the picture folder exists.
        return connection != null && PictureFolder.isDirectory();
    }

    @Implementation
    protected void close() {
    }

    @Implementation
    protected int[] getStorageIds() {
        return new int[]{STORAGE_ID};
    }

    @Implementation
    protected int[] getObjectHandles(int storageId, int format, int objectHandle) {
        // All three arguments are ignored here, while MtpDevice uses them to pick the storage, the
        // format and the parent folder; every JPEG in the folder is listed.
        File[] files = PictureFolder.listFiles((dir, name) -> name.toLowerCase().matches(".*\\.jpe?g"));
        Arrays.sort(files);
        for (File file : files) {
            if (!seen.contains(file)) {
                seen.add(file);
            }
        }
        return seen.stream().filter(File::exists).mapToInt(file -> seen.indexOf(file) + 1).toArray();
    }

    @Implementation
    protected MtpObjectInfo getObjectInfo(int objectHandle) {
        File file = seen.get(objectHandle - 1);
        return new MtpObjectInfo.Builder()
                .setObjectHandle(objectHandle)
                .setStorageId(STORAGE_ID)
                .setFormat(MtpConstants.FORMAT_EXIF_JPEG)
                .setName(file.getName())
                .setDateCreated(file.lastModified())
                .setCompressedSize(file.length())
                .build();
    }

    @Implementation
    protected byte[] getThumbnail(int objectHandle) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 4;
        Bitmap thumbnail = BitmapFactory.decodeFile(seen.get(objectHandle - 1).getPath(), options);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        thumbnail.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }

    @Implementation
    protected boolean importFile(int objectHandle, String destPath) {
        try {
            Files.copy(seen.get(objectHandle - 1).toPath(), Paths.get(destPath), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
