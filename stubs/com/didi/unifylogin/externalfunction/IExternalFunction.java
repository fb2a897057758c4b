// Stand-in for the sign-in SDK's external-function marker interface.
package com.didi.unifylogin.externalfunction;

public interface IExternalFunction {
}
