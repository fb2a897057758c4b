package ralbetix.facade;

import android.content.Context;
import android.content.Intent;
import android.nfc.Tag;

import api.ReadCallback;
import api.ReadCardType;
import api.ReadDeviceIdType;
import core.ErrorCode;

/**
 * Contract for a reader obtained from RalbetixSdk.create. Cards are read via readCard, readNfcCard
 * with a discovered Tag, or handleIntent; results go to the ReadCallback; release ends use.
 */
public interface RalbetixReader {

    public void init(Context context, int scanMode);

    public void readCard(ReadDeviceIdType type, ReadCardType cardType);

    public void readNfcCard(Tag tag, ReadCardType cardType);

    public void stop();

    public void release();

    public void setContext(Context context);

    public void setCallback(ReadCallback callback);

    public String getVersion();

    public void handleIntent(Intent intent, ReadCardType cardType);

    public void setTimeout(int timeout);

    public void setVibrateEnabled(boolean enabled);

    public void setSoundEnabled(boolean enabled);

    public void setAutoRetry(boolean autoRetry);

    public void setMode(int mode);

    public void setNfcEnabled(boolean enable);

    public boolean isFeatureSupported(int feature);

    public String getMessage(ErrorCode errorCode);
}
