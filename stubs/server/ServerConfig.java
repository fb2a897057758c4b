// Stand-in for the face SDK's server paths (the host comes from SdkInfo.buildUrl).
package server;

public class ServerConfig {
    public static String path = "/sec/face";
}
