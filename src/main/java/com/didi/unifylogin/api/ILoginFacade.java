/*
 * Declares init, which sets up the unified login from a non-null Context and LoginInitParam.
 */
package com.didi.unifylogin.api;

import android.content.Context;

import androidx.annotation.NonNull;

public interface ILoginFacade {
    /**
     * 初始化融合登录
     *
     * @param param  init param
     */
    void init(@NonNull Context context, @NonNull LoginInitParam param);
}
