// Stand-in for the navigation SDK's engine (swig) temporary voice.
package com.didi.hawiinav.swig;

public class RGTemporaryVoice_t {
}
