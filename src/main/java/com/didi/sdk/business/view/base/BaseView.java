package com.didi.sdk.business.view.base;

/** Marks a view contract of a serving component. */
public interface BaseView {
}
