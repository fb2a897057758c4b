// Stand-in for the eID card-reader SDK's device-id kinds.
package api;

public enum ReadDeviceIdType {
    IMEI, SN, NOTSET
}
