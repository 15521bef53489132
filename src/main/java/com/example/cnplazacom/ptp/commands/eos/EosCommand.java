/*
 * Base for Canon commands; it keeps the camera typed as EosCamera, so subclasses reach its members
 * without a cast.
 */
package com.example.cnplazacom.ptp.commands.eos;

import com.example.cnplazacom.ptp.EosCamera;
import com.example.cnplazacom.ptp.commands.Command;

public abstract class EosCommand extends Command {
    protected final EosCamera camera;

    public EosCommand(EosCamera camera) {
        super(camera);
        this.camera = camera;
    }
}
