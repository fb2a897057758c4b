// Stand-in for the map voice assistant SDK's result of executing an action on the navigation page.
package com.didi.map.sdk.assistant.nav;

public class ActionExecResult {
    public int status;
}
