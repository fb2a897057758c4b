// Stand-in for the share SDK (onekeyshare): what is shared, and to which platforms.
package com.didi.onekeyshare.entity;

import java.util.HashMap;
import java.util.List;

public class ShareInfo {
    public String title;
    public String content;
    public String url;
    public String imageUrl;
    public List<SharePlatform> platforms;
    public HashMap<String, String> extra;
    public String type;
}
