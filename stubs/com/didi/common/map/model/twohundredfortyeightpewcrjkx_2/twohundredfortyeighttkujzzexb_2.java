// Stand-in for the common map SDK's route segment type, under its hidden name (used only as a type here).
package com.didi.common.map.model.twohundredfortyeightpewcrjkx_2;

public class twohundredfortyeighttkujzzexb_2 {
}
