/*
 * Plain mutable holder for a driver's id, phone number, ticket and traverId.
 */
package route;

public class DriverInfo {
    public String traverId;
    public String driverPhoneNumber;
    public String driverTicket;
    public long driverId;
}
