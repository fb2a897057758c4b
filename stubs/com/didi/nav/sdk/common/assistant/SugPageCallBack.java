// Stand-in for the navigation SDK's callback of the voice assistant's place-suggestion page.
package com.didi.nav.sdk.common.assistant;

public interface SugPageCallBack {
}
