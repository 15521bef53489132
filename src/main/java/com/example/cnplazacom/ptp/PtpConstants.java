/*
 * Holds the PTP codes the app sends and checks, plus two fields naming the camera now connected,
 * which PtpUsbService sets on each connect. Type, Operation, Response and ObjectFormat are plain
 * constant holders. responseToString turns a response code into the standard's name by its offset
 * from 0x2000, and falls back to hex for codes outside the table.
 */
package com.example.cnplazacom.ptp;

/**
 * Codes of the PTP standard (PIMA 15740) that the app sends and reads, and the vendor and product
 * ids of the camera now connected.
 */
public class PtpConstants {

    /**
     * Written by PtpUsbService.connect before the camera object is built; being static, it keeps
     * the value of the last connect until another connect overwrites it.
     */
    public static int CurrentVendorId;
    public static int CurrentProductId;

    public static class Type {
        public static final int Command = 1;
        public static final int Data = 2;
    }

    public static class Operation {
        public static final int GetDeviceInfo = 0x1001;
        public static final int OpenSession = 0x1002;
        public static final int CloseSession = 0x1003;
        public static final int GetStorageIDs = 0x1004;
        public static final int GetObjectInfo = 0x1008;
        public static final int GetObject = 0x1009;
    }

    public static class Response {
        public static final int Ok = 0x2001;
        public static final int DeviceBusy = 0x2019;
        public static final int SessionAlreadyOpen = 0x201E;
    }

    public static class ObjectFormat {
        public static final int EXIF_JPEG = 0x3801;
    }

    /**
     * Indexed by code minus 0x2000, so the order matters: entry 1 is Ok for 0x2001, entry 25 is
     * DeviceBusy for 0x2019 and entry 30 is SessionAlreadyOpen for 0x201E. Inserting a name shifts
     * every later code.
     */
    private static final String[] responseNames = {
            "Undefined", "Ok", "GeneralError", "SessionNotOpen", "InvalidTransactionID",
            "OperationNotSupported", "ParameterNotSupported", "IncompleteTransfer", "InvalidStorageID",
            "InvalidObjectHandle", "DevicePropNotSupported", "InvalidObjectFormatCode", "StoreFull",
            "ObjectWriteProtected", "StoreReadOnly", "AccessDenied", "NoThumbnailPresent",
            "SelfTestFailed", "PartialDeletion", "StoreNotAvailable", "SpecificationByFormatUnsupported",
            "NoValidObjectInfo", "InvalidCodeFormat", "UnknownVendorCode", "CaptureAlreadyTerminated",
            "DeviceBusy", "InvalidParentObject", "InvalidDevicePropFormat", "InvalidDevicePropValue",
            "InvalidParameter", "SessionAlreadyOpen", "TransactionCancelled",
            "SpecificationOfDestinationUnsupported"
    };

    /**
     * The standard's name of a response code; other codes (vendor ones) as hex.
     */
    public static String responseToString(int code) {
        // A code below 0x2000 gives a negative index, and one past 0x2020 runs beyond the 33
        // names; both fall to the hex form. For example, 0x2019 gives index 25, DeviceBusy, while
        // a vendor code 0xA001 prints as 0xa001.
        int index = code - 0x2000;
        if (index >= 0 && index < responseNames.length) {
            return responseNames[index];
        }
        return String.format("0x%04x", code);
    }
}
