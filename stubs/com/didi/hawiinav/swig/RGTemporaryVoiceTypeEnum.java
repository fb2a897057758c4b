// Stand-in for the navigation SDK's engine (swig) temporary voice type.
package com.didi.hawiinav.swig;

public class RGTemporaryVoiceTypeEnum {
}
