/*
 * Base for Sony commands; it only narrows the constructor to SonyCamera and adds no state.
 */
package com.example.cnplazacom.ptp.commands.sony;

import com.example.cnplazacom.ptp.SonyCamera;
import com.example.cnplazacom.ptp.commands.Command;

public abstract class SonyCommand extends Command {

    public SonyCommand(SonyCamera camera) {
        super(camera);
    }
}
