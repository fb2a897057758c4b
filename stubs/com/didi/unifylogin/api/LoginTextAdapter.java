// Stand-in for the sign-in SDK's text adapter (texts its screens show).
package com.didi.unifylogin.api;

public interface LoginTextAdapter {
}
