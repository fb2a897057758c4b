// Stand-in for the common map SDK's PlaybackTrack model type (used only as a type here).
package com.didi.common.map.model;

public class PlaybackTrack {
}
