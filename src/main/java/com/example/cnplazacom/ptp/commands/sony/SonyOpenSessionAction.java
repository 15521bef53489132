/*
 * Opens a Sony camera session in up to three stages, each run through io.handleCommand: the
 * standard open-session command, a storage-ID query, and, when the camera supports 37377, an
 * application-mode command whose encoded parameters are rewritten for several follow-up steps.
 * Each stage reports to the camera through onSessionOpened, onDeviceBusy or onPtpError. A failure
 * at any stage stops the later ones.
 */
package com.example.cnplazacom.ptp.commands.sony;

import android.util.Log;

import com.example.cnplazacom.ptp.PtpAction;
import com.example.cnplazacom.ptp.PtpCamera;
import com.example.cnplazacom.ptp.PtpConstants;
import com.example.cnplazacom.ptp.SonyCamera;
import com.example.cnplazacom.ptp.commands.GetStorageIdsCommand;
import com.example.cnplazacom.ptp.commands.OpenSessionCommand;

public class SonyOpenSessionAction implements PtpAction {

    private final SonyCamera camera;
    private String TAG = this.getClass().getSimpleName();

    private boolean isPcMode = false;
    public SonyOpenSessionAction(SonyCamera camera) {
        this.camera = camera;
    }

    @Override
    public void exec(PtpCamera.IO io) {
        OpenSessionCommand openSessionCommand = new OpenSessionCommand(camera);
        io.handleCommand(openSessionCommand);

        // SessionAlreadyOpen is also handled as an opened session, and no storage or mode step
        // follows it.
        if (openSessionCommand.getResponseCode() != PtpConstants.Response.Ok) {
            if (openSessionCommand.getResponseCode() == PtpConstants.Response.SessionAlreadyOpen) {
                Log.e(TAG,"打开session成功："+openSessionCommand.getResponseCode());
                camera.onSessionOpened();
            } else if (openSessionCommand.getResponseCode() == PtpConstants.Response.DeviceBusy) {
                Log.e(TAG,"打开session繁忙："+openSessionCommand.getResponseCode());
                // A busy reply passes this action to the camera with false, the same as the
                // storage step below.
                camera.onDeviceBusy(this, false);
            } else {
                Log.e(TAG,"打开session失败："+openSessionCommand.getResponseCode());
                camera.onPtpError(String.format("打开session失败\"%s\"",
                        PtpConstants.responseToString(openSessionCommand.getResponseCode())));
            }
            return;
        }

        GetStorageIdsCommand storageIdsCommand = new GetStorageIdsCommand(camera);
        io.handleCommand(storageIdsCommand);

        // A storage failure other than DeviceBusy returns with no callback, so the camera is not
        // told about it.
        if(storageIdsCommand.getResponseCode() != PtpConstants.Response.Ok)
        {
            if(storageIdsCommand.getResponseCode() == PtpConstants.Response.DeviceBusy)
            {
                camera.onDeviceBusy(this, false);
            }
            return;
        }
        //Sony微单PC模式
        if (camera.hasSupport(37377)) {
            // This block runs only when the camera supports 37377; otherwise exec ends after the
            // storage query without calling onSessionOpened. The first exec encodes 37377 with
            // 1,0,0.
            SonySetApplicationModeCommand mCommand = new SonySetApplicationModeCommand(camera);
            io.handleCommand(mCommand);
            if (mCommand.getResponseCode() == PtpConstants.Response.Ok) {
                // Each DoEncodeCommand call rewrites the buffer saved by encodeCommand, in the
                // fixed order 2,0,0, then 37378,200, then 3,0,0, then 37378,200. The first non-Ok
                // check ends the chain with an error tied to that step.
                mCommand.DoEncodeCommand(2,0,0);
                if(mCommand.getResponseCode() == PtpConstants.Response.Ok) {
                    mCommand.DoEncodeCommand(37378, 200);
                    if(mCommand.getResponseCode() == PtpConstants.Response.Ok) {
                        mCommand.DoEncodeCommand(3,0,0);
                        if(mCommand.getResponseCode() == PtpConstants.Response.Ok) {
                            mCommand.DoEncodeCommand(37378, 200);
                            if(mCommand.getResponseCode() == PtpConstants.Response.Ok) {
                                // OnOpenSession is static, so this success is visible through
                                // every SonyCamera instance, and it is set before onSessionOpened
                                // runs.
                                SonyCamera.OnOpenSession = true;
                                camera.onSessionOpened();
                            } else {
                                camera.onPtpError("0x000000c8未获得相机授权");
                            }
                        } else {
                            camera.onPtpError("0x00000003未获得相机授权");
                        }
                    } else {
                        camera.onPtpError("0x000000c8未获得相机授权");
                    }
                } else {
                    camera.onPtpError("0x00000002未获得相机授权");
                }
            } else {
                // Only a failed first application-mode exchange reaches this message, which
                // carries the readable form of its response code.
                camera.onPtpError(String.format("Couldn't open session! Setting PcMode property failed with error code \"%s\"",
                        PtpConstants.responseToString(mCommand.getResponseCode())));
            }
        }
    }

    @Override
    public void reset() {

    }
}
