// Stand-in for the share SDK (onekeyshare): the panel type the SDK shows to pick a platform.
package com.didi.onekeyshare.view;

public interface ShareView {
}
