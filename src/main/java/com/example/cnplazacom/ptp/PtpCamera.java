package com.example.cnplazacom.ptp;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbRequest;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.example.cnplazacom.MainActivity;
import com.example.cnplazacom.ptp.commands.Command;
import com.example.cnplazacom.ptp.commands.GetDeviceInfoCommand;
import com.example.cnplazacom.ptp.commands.OpenSessionCommand;
import com.example.cnplazacom.ptp.commands.SimpleCommand;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

/**
 * A camera on the USB port, spoken to with PTP. Its actions run in order on one worker thread;
 * commands go out on the bulk OUT endpoint and answers come in on the bulk IN endpoint, one packet
 * at a time, until the length in a container's header has come.
 */
public class PtpCamera {

    public interface IO {
        void handleCommand(Command command);
    }

    /**
     * onIdle is called after each 500 ms with no action, again and again while idle.
     */
    private static final int IDLE_MILLIS = 500;
    private static final int BUSY_RETRY_MILLIS = 200;
    private static final int TRANSFER_TIMEOUT = 5000;

    private final UsbDeviceConnection connection;
    private final UsbInterface usbInterface;
    private final UsbEndpoint bulkIn;
    private final UsbEndpoint bulkOut;
    private UsbRequest request;
    private ByteBuffer packet;

    private final LinkedBlockingDeque<PtpAction> queue = new LinkedBlockingDeque<>();
    private boolean running;
    private int transactionId;
    private int[] operationsSupported = new int[0];

    public String PTPTestMessageString;

    public PtpCamera(UsbDeviceConnection connection, UsbInterface usbInterface, UsbEndpoint bulkIn, UsbEndpoint bulkOut) {
        this.connection = connection;
        this.usbInterface = usbInterface;
        this.bulkIn = bulkIn;
        this.bulkOut = bulkOut;
    }

    /**
     * Starts the worker thread and queues the opening of the session.
     */
    public void start() {
        // One packet of the IN endpoint's largest size, little-endian as PTP data is.
        packet = ByteBuffer.allocate(bulkIn.getMaxPacketSize()).order(ByteOrder.LITTLE_ENDIAN);
        request = new UsbRequest();
        request.initialize(connection, bulkIn);
        running = true;
        // The worker starts before the open actions are queued; it waits on the queue until they
        // come.
        new Thread(this::work, "PtpCamera").start();
        queueOpenActions();
    }

    /**
     * Queues the closing of the session and then the release of the connection.
     */
    public void close() {
        queueCloseActions();
        // Queued after the close actions, so the connection is released only after they have run;
        // running false ends the worker loop after this action.
        queue(new PtpAction() {
            @Override
            public void reset() {
            }

            @Override
            public void exec(IO io) {
                running = false;
                request.close();
                connection.releaseInterface(usbInterface);
                connection.close();
            }
        });
    }

    protected void queueOpenActions() {
        queue(new GetDeviceInfoCommand(this));
        queue(new OpenSessionCommand(this));
    }

    protected void queueCloseActions() {
        queue(new SimpleCommand(this, PtpConstants.Operation.CloseSession));
    }

    /**
     * Called on the worker thread when no action has come for a while.
     */
    protected void onIdle() {
    }

    public void queue(PtpAction action) {
        queue.add(action);
    }

    private void work() {
        // A 16 KiB buffer shared by every command on this thread; receive replaces it with a
        // larger one when a container does not fit.
        final ByteBuffer buffer = ByteBuffer.allocate(0x4000);
        IO io = new IO() {
            @Override
            public void handleCommand(Command command) {
                command.encodeCommand(buffer);
            }
        };
        while (running) {
            PtpAction action;
            try {
                // null means no action came within IDLE_MILLIS.
                action = queue.poll(IDLE_MILLIS, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                // An interrupt ends the worker.
                return;
            }
            if (action == null) {
                onIdle();
            } else {
                action.exec(io);
            }
        }
    }

    public int nextTransactionId(int operation) {
        // OpenSession is transaction 0; the operations of the session count on from 1.
        if (operation == PtpConstants.Operation.OpenSession) {
            transactionId = 0;
        }
        // After OpenSession has taken 0, the next operations get 1, 2 and so on.
        return transactionId++;
    }

    public boolean send(ByteBuffer b, int length) {
        // True only if every byte went out within TRANSFER_TIMEOUT ms.
        return connection.bulkTransfer(bulkOut, b.array(), length, TRANSFER_TIMEOUT) == length;
    }

    /**
     * Reads one container into b, or into a larger buffer when it does not fit, and returns that
     * buffer with its limit at the container's end; null when the device can not be read.
     */
    public ByteBuffer receive(ByteBuffer b) {
        int size = packet.capacity();
        if (!readPacket()) {
            return null;
        }
        // The first 4 bytes give the whole container length. With 512-byte packets and a length of
        // 1300, the reads copy 512, 512 and then 276 bytes.
        int length = packet.getInt(0);
        // A container larger than b goes into a new buffer, so callers must use the returned
        // buffer and not b.
        if (length > b.capacity()) {
            b = ByteBuffer.allocate(length);
        }
        b.clear();
        b.order(ByteOrder.LITTLE_ENDIAN);
        b.put(packet.array(), 0, Math.min(size, length));
        while (b.position() < length) {
            if (!readPacket()) {
                return null;
            }
            b.put(packet.array(), 0, Math.min(size, length - b.position()));
        }
        b.flip();
        return b;
    }

    private boolean readPacket() {
        packet.clear();
        // requestWait returns whichever request on the connection finished, so the read counts
        // only if it is this one.
        return request.queue(packet, packet.capacity()) && connection.requestWait() == request;
    }

    public void setOperationsSupported(int[] operations) {
        operationsSupported = operations;
    }

    public boolean hasSupport(int operation) {
        for (int o : operationsSupported) {
            if (o == operation) {
                return true;
            }
        }
        return false;
    }

    /**
     * The vendor cameras start their work here.
     */
    public void onSessionOpened() {
    }

    public void onSessionClosed() {
    }

    /**
     * BUSY from the camera: with requeue the action is tried again, first in the queue, after a
     * short wait; without it the action is dropped.
     */
    public void onDeviceBusy(PtpAction action, boolean requeue) {
        // An interrupted wait is ignored and the retry still goes ahead.
        if (requeue) {
            try {
                Thread.sleep(BUSY_RETRY_MILLIS);
            } catch (InterruptedException e) {
            }
            // Reset so the action starts over; addFirst puts it ahead of actions queued after it.
            action.reset();
            queue.addFirst(action);
        }
    }

    public void onPtpError(final String message) {
        PTPTestMessageString = message;
        // Called on the worker thread, so the toast is shown from the main looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MainActivity.getContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void onPTPTestMessage(String message) {
        PTPTestMessageString = message;
    }
}
