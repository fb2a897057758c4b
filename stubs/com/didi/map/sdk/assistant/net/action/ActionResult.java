// Stand-in for the map voice assistant SDK's action result: the action the server understood from speech.
package com.didi.map.sdk.assistant.net.action;

public class ActionResult {
    public String action;
}
