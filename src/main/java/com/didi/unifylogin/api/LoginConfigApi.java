/*
 * Implements the configuration setters by forwarding each value to static holders. Most values go
 * to LoginPreferredConfig; base URL, host and app key go to LoginNetConstants; the two delegates
 * go to ListenerManager. A few setters filter first. A null omega map and an empty country name
 * are ignored, and setButtonStyle turns a style number into a theme resource routed through
 * setThemeResId. Since everything is forwarded to static calls, no instance holds state.
 */
package com.didi.unifylogin.api;

import com.didi.one.unifylogin.login.R;
import com.didi.sdk.util.TextUtil;
import com.didi.unifylogin.base.net.LoginNetConstants;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.utils.LoginOmegaUtil;

import java.util.List;
import java.util.Map;

import registry.BusinessRegistration;

@BusinessRegistration(ILoginConfigApi.class)
public class LoginConfigApi implements ILoginConfigApi {

	/**
	 * A static hook outside the interface that installs a LoginTextAdapter in
	 * LoginPreferredConfig.
	 */
	public static void setTextAdapter(LoginTextAdapter loginTextAdapter) {
		LoginPreferredConfig.setTextAdapter(loginTextAdapter);
	}

	/**
	 * These are the style numbers setButtonStyle accepts. GRAY_BUTTON has no case of its own, so 0
	 * falls to the default OneLoginStyle like any unknown value.
	 */
	public final static int GRAY_BUTTON = 0;
	public final static int ORANGE_BUTTON = 1;
	public final static int ORANGE_GRADUAL_BUTTON = 2;
	public final static int ONE_KEY_PURPLR_BUTTON = 3;
	public final static int ONE_KEY_PINK_BUTTON = 4;

	@Override
	public void setPreferredList(List<String> list) {
		LoginPreferredConfig.setPreferredList(list);
	}

	@Override
	public void setOmegaExtras(Map<String, Object> omegaInfo) {
		// A null map is skipped. A non-null map goes to putExtras, and how it merges with earlier
		// extras is decided in LoginOmegaUtil.
		if (omegaInfo != null) {
			LoginOmegaUtil.putExtras(omegaInfo);
		}
	}

	@Override
	public void setButtonStyle(int style) {
		// Negative styles are ignored and leave the theme untouched. For example, style 2 picks
		// LoginStyleGeradualOrange, while style 0 or style 7 both pick OneLoginStyle.
		if (style > -1) {
			int resourceId;
			switch (style) {
				case ORANGE_BUTTON:
					resourceId = R.style.LoginStyleOrange;
					break;
				case ORANGE_GRADUAL_BUTTON:
					resourceId = R.style.LoginStyleGeradualOrange;
					break;
				case ONE_KEY_PURPLR_BUTTON:
					resourceId = R.style.DOneKeyLoginStyle;
					break;
				case ONE_KEY_PINK_BUTTON:
					resourceId = R.style.POneKeyLoginStyle;
					break;
				default:
					resourceId = R.style.OneLoginStyle;
					break;
			}
			// Routed through setThemeResId, so the button style and an explicit theme id write the
			// same setting.
			setThemeResId(resourceId);
		}
	}

	@Override
	public void setDefaultCountry(String name) {
		// Empty names are skipped, which keeps whatever default country was set before.
		if (!TextUtil.isEmpty(name)) {
			LoginPreferredConfig.setDefaultCountry(name);
		}
	}

	@Override
	public void setAutoLoginEnabled(boolean enable) {
		LoginPreferredConfig.setAutoLoginEnabled(enable);
	}

	@Override
	public void setPasswordLoginEnabled(boolean enable) {
		LoginPreferredConfig.setPasswordLoginEnabled(enable);
	}

	@Override
	public void setAgreementEnabled(boolean enable) {
		LoginPreferredConfig.setAgreementEnabled(enable);
	}

	@Override
	public void setFingerprintEnabled(boolean enable) {
		LoginPreferredConfig.setFingerprintEnabled(enable);
	}

	@Override
	public void setEmailLoginEnabled(boolean enable) {
		LoginPreferredConfig.setEmailLoginEnabled(enable);
	}

	@Override
	public void setNetBaseUrl(String netBaseUrl) {
		// The network settings go to LoginNetConstants rather than LoginPreferredConfig.
		LoginNetConstants.setBaseUrl(netBaseUrl);
	}

	@Override
	public void setLastPhone(String lastPhone) {
		LoginPreferredConfig.setLastPhone(lastPhone);
	}

	@Override
	public void setThemeResId(int themeResId) {
		LoginPreferredConfig.setThemeResId(themeResId);
	}

	@Override
	public void setGuideShown(boolean isShownGuide) {
		LoginPreferredConfig.setGuideShown(isShownGuide);
	}

	@Override
	public void setNetHost(String netHost) {
		LoginNetConstants.setHost(netHost);
	}

	@Override
	public void setSmsLoginEnabled(boolean isSupport) {
		LoginPreferredConfig.setSmsLoginEnabled(isSupport);
	}

	@Override
	public void setNetAppKey(String netAppKey) {
		LoginNetConstants.setAppKey(netAppKey);
	}

	@Override
	public void setAgreementVisible(boolean need) {
		LoginPreferredConfig.setAgreementVisible(need);
	}

	@Override
	public void setPrivacyVisible(boolean need) {
		LoginPreferredConfig.setPrivacyVisible(need);
	}

	@Override
	public void setShowBackButton(boolean show) {
		LoginPreferredConfig.setShowBackButton(show);
	}


	@Override
	public void setAutoFillEnabled(boolean need) {
		LoginPreferredConfig.setAutoFillEnabled(need);
	}

	@Override
	public void setBaseActivityDelegate(LoginListeners.LoginBaseActivityDelegate delegate) {
		// The delegate is kept by ListenerManager, not by the preferred config.
		ListenerManager.setLoginBaseActivityDelegate(delegate);
	}

	@Override
	public void setLawList(List<Law> lawList) {
		LoginPreferredConfig.setLawList(lawList);
	}

	@Override
	public void setGuidePermissionsDelegate(LoginListeners.GuidePermissionsDelegate delegate) {
		ListenerManager.setGuidePermissionsDelegate(delegate);
	}

	@Override
	public void setPageStyle(int style) {
		LoginPreferredConfig.setPageStyle(style);
	}

	@Override
	public void setRetainSession(boolean need) {
		LoginPreferredConfig.setRetainSession(need);
	}

	@Override
	public void setPhoneCountryCode(String phone, int isoCode) {
		// The phone and numeric country code are passed together in one call, so they are always
		// set as a pair.
		LoginPreferredConfig.setPhoneCountryCode(phone, isoCode);
	}

	@Override
	public void setDebugEnabled(boolean needEnable) {
		LoginPreferredConfig.setDebugEnabled(needEnable);
	}
}
