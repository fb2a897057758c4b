/*
 * Entry point that obtains a RalbetixReader by passing the init parameters and listener to the
 * IdocrSdkProvider singleton.
 */
package ralbetix.facade;

import com.eidlink.ralbetix.sdk.bean.EidlinkInitParams;

import api.InitListener;
import core.IdocrSdkProvider;

public class RalbetixSdk {

    public static RalbetixReader create(EidlinkInitParams initParams, InitListener initListener) {
        return IdocrSdkProvider.getInstance().createReader(initParams, initListener);
    }
}
