package app.guide;

import android.graphics.Bitmap;
import android.net.Uri;

import com.didichuxing.dfbasesdk.utils.DiSafetyLoading;

import sdk.SdkInfo;

/** What every capture page presenter shares: its loading indicator and handing on a picked image. */
public abstract class BasePresenter {
    private DiSafetyLoading loading;

    public abstract DiSafetyLoading getLoading();

    public abstract int getCardIndex();

    public void showLoading() {
        hideLoading();
        loading = getLoading();
        loading.show();
    }

    public void hideLoading() {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }

    /** The picked image becomes this card's captured image in the flow. */
    public void processImage(Uri uri, Bitmap bitmap, int sampleSize) {
        hideLoading();
        SdkInfo.putCardImage(getCardIndex(), bitmap);
    }
}
