/*
 * Polls the camera for events, turns object-added records into calls on the camera and keeps
 * shared static state on EosCamera in step. encodeCommand clears EosCamera.EoshasEventRSP, may
 * first encode a 0x91F0 request for the stored object handle, and then encodes 0x9116. exec runs
 * the exchange, saves the IO and sets the flag on Ok. decodeData walks the returned records, and
 * when MainActivity.PTPCurrentProductChanged is set it collects each record code in hex and sends
 * them with the vendor and product ids to MainActivity.uploadPtpData.
 */
package com.example.cnplazacom.ptp.commands.eos;

import com.example.cnplazacom.MainActivity;
import com.example.cnplazacom.ptp.EosCamera;
import com.example.cnplazacom.ptp.PtpCamera;
import com.example.cnplazacom.ptp.PtpConstants;

import java.nio.ByteBuffer;

public class EosEventCheckCommand extends EosCommand {
    private static final String TAG = "EosEventCheckCommand";
    /**
     * exec sets this to the IO it was last run with.
     */
    private PtpCamera.IO thisIO;
    public EosEventCheckCommand(EosCamera camera) {
        super(camera);
    }

    @Override
    public void exec(final PtpCamera.IO io) {
        io.handleCommand(this);
        thisIO = io;

            if(getResponseCode() == PtpConstants.Response.Ok) {
                EosCamera.EoshasEventRSP = true;
            }
    }

    @Override
    public void encodeCommand(ByteBuffer b) {
        // The flag is cleared before each poll and set again only when exec sees Ok, so it
        // reflects the latest poll alone.
        EosCamera.EoshasEventRSP = false;

        // A value of 0 triggers the extra request, and setting it to 2 keeps that request from
        // repeating on later polls while it stays 2.
        if(EosCamera.EosObjectObjectIsAdded == 0) {
            EosCamera.EosObjectObjectIsAdded = 2;
            encodeCommand(b, 0x91F0, EosCamera.EosObjectObjectHandle);
        }
        encodeCommand(b, 0x9116);
    }

    @Override
    protected void decodeData(ByteBuffer b, int length) {
        // Records are read from the current position up to length, and each one starts with a
        // 4-byte code read by getInt. An unknown code consumes only its 4 bytes, so the next
        // getInt reads the following 4 bytes as the next code.
        int recordIndex = 0;
        String event_msg = "";
        while(b.position() < length){
            int recordCode = b.getInt();
            switch (recordCode) {
                // object added
                case 0xC181: {
                    // A 0xC181 record carries a 4-byte handle and then a 2-byte field that is read
                    // and discarded. The handle becomes the stored object handle, and
                    // EosObjectObjectAddedHandle is set to 1.
                    int handle = b.getInt();
                    b.getShort();
                    // recordIndex is the index of this record within the response.
                    EosCamera.OnStartAddedEvent = recordIndex;
                    if(MainActivity.PTPCurrentProductChanged){
                        MainActivity.SetPTPCurrentProductId(""+PtpConstants.CurrentProductId);
                    }
                    EosCamera.EosObjectObjectAddedHandle = 1;
                    EosCamera.EosObjectObjectHandle = handle;
                    camera.onEventObjectAdded(handle);
                    break;
                }
                // object added (64-bit)
                case 0xC1A7: {
                    // This record is handled only while EosObjectObjectAddedHandle is 0. Once a
                    // 0xC181 record has set it to 1, later 0xC1A7 records add nothing and consume
                    // just their code.
                    if(EosCamera.EosObjectObjectAddedHandle == 0){
                        int handle = b.getInt();
                        b.getShort();
                        EosCamera.OnStartAddedEvent = recordIndex;
                        if(MainActivity.PTPCurrentProductChanged){
                            MainActivity.SetPTPCurrentProductId(""+PtpConstants.CurrentProductId);
                        }
                        EosCamera.EosObjectObjectHandle = handle;
                        camera.onEventObjectAdded(handle);
                        EosCamera.EosObjectObjectAddedHandle = 0;
                    }
                    break;
                }
                default:
                    break;

            }
            if(MainActivity.PTPCurrentProductChanged) {
                // For example, records 0xC181 and then 0x0 build the message " c181 0".
                event_msg += " "+Integer.toHexString(recordCode);
            }
            recordIndex++;
        }
        if(MainActivity.PTPCurrentProductChanged) {
            // The hex list is sent together with the current vendor and product ids, each
            // converted to a string.
            MainActivity.uploadPtpData(
                    "https://upload.example/WebSet/ConstData/PTP_ProductDataPost.php"
                    , String.valueOf(PtpConstants.CurrentVendorId)
                    , String.valueOf(PtpConstants.CurrentProductId)
                    , event_msg);
        }
    }

    /**
     * Advances the buffer by length_ bytes, with one get per byte.
     */
    private void skip(ByteBuffer b, int length_) {
            for (int i = 0; i < length_; i++) {
                b.get();
            }
    }
}
