/*
 * Integer codes for the device identifier kind, with -1 meaning NOTSET.
 */
package ralbetix.facade;

public class DeviceIdType {

    public final static int IMEI = 0;

    public final static int SN = 1;

    public final static int NOTSET = -1;

}
