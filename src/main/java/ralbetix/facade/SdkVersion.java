/*
 * Reports the SDK version as a fixed string constant.
 */
package ralbetix.facade;

public class SdkVersion
{
    public static String getVersion()
    {
        return "10.3.7";
    }
}
