// Stand-in for the eID card-reader SDK (a device). There is no reader hardware here: setup checks
// its parameters, and every read ends in the error the device state gives (no reader, NFC off,
// no ISO-DEP card), reported to the callback.
package core;

import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.text.TextUtils;

import com.eidlink.ralbetix.sdk.bean.EidlinkInitParams;

import api.InitListener;
import api.ReadCallback;
import api.ReadCardType;
import api.ReadDeviceIdType;
import ralbetix.facade.RalbetixReader;
import ralbetix.facade.SdkVersion;

public class IdocrSdkProvider {
    private static final IdocrSdkProvider INSTANCE = new IdocrSdkProvider();

    public static IdocrSdkProvider getInstance() {
        return INSTANCE;
    }

    public RalbetixReader createReader(EidlinkInitParams params, InitListener listener) {
        Reader reader = new Reader();
        if (params == null || TextUtils.isEmpty(params.appId)) {
            listener.onFailed(ErrorCode.PARAMS_ERROR.code, ErrorCode.PARAMS_ERROR.message);
        } else {
            listener.onSuccess();
        }
        return reader;
    }

    static class Reader implements RalbetixReader {
        Context context;
        ReadCallback callback;
        int scanMode;
        int timeout;
        int mode;
        boolean vibrate;
        boolean sound;
        boolean autoRetry;
        boolean nfcEnabled = true;

        private void fail(ErrorCode error) {
            if (callback != null) {
                callback.onFailed(error.code, error.message);
            }
        }

        @Override
        public void init(Context context, int scanMode) {
            this.context = context;
            this.scanMode = scanMode;
        }

        @Override
        public void readCard(ReadDeviceIdType type, ReadCardType cardType) {
            fail(ErrorCode.NO_DEVICE);
        }

        @Override
        public void readNfcCard(Tag tag, ReadCardType cardType) {
            if (!nfcEnabled) {
                fail(ErrorCode.NFC_DISABLED);
            } else if (tag == null) {
                fail(ErrorCode.PARAMS_ERROR);
            } else if (IsoDep.get(tag) == null) {
                fail(ErrorCode.CARD_NOT_SUPPORTED);
            } else {
                fail(ErrorCode.NO_DEVICE);
            }
        }

        @Override
        public void stop() {
            fail(ErrorCode.READ_STOPPED);
        }

        @Override
        public void release() {
            callback = null;
            context = null;
        }

        @Override
        public void setContext(Context context) {
            this.context = context;
        }

        @Override
        public void setCallback(ReadCallback callback) {
            this.callback = callback;
        }

        @Override
        public String getVersion() {
            return SdkVersion.getVersion();
        }

        @Override
        public void handleIntent(Intent intent, ReadCardType cardType) {
            readNfcCard(intent == null ? null : (Tag) intent.getParcelableExtra(NfcAdapter.EXTRA_TAG), cardType);
        }

        @Override
        public void setTimeout(int timeout) {
            this.timeout = timeout;
        }

        @Override
        public void setVibrateEnabled(boolean enabled) {
            vibrate = enabled;
        }

        @Override
        public void setSoundEnabled(boolean enabled) {
            sound = enabled;
        }

        @Override
        public void setAutoRetry(boolean autoRetry) {
            this.autoRetry = autoRetry;
        }

        @Override
        public void setMode(int mode) {
            this.mode = mode;
        }

        @Override
        public void setNfcEnabled(boolean enable) {
            nfcEnabled = enable;
        }

        @Override
        public boolean isFeatureSupported(int feature) {
            return false;
        }

        @Override
        public String getMessage(ErrorCode errorCode) {
            return errorCode.message;
        }
    }
}
