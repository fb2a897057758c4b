/*
 * Fetch and update endpoints built from BASE_URL once at class initialization; reassigning
 * BASE_URL later leaves them unchanged.
 */
package map.setting;

public class SettingUrls {

    public static String BASE_URL = "https://map-api.saas.example";

    public static String PUSH_SETTING_URL = BASE_URL + "/navi-conf/v1/update";

    public static String GET_SETTING_URL = BASE_URL + "/navi-conf/v1/fetch";
}
