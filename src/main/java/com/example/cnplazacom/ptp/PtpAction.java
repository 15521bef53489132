/*
 * Contract for an action that can be reset and executed against PtpCamera.IO.
 */
package com.example.cnplazacom.ptp;

public interface PtpAction {
    void reset();

    void exec(PtpCamera.IO io);
}
