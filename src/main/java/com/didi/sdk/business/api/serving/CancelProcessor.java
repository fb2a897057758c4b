package com.didi.sdk.business.api.serving;

/** Handles the cancelling of a serving order; no member is called in the app. */
public interface CancelProcessor {
}
