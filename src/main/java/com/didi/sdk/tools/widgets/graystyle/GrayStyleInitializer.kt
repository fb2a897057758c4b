/*
 * Declares one setup hook that receives the Application for gray styling.
 */
package com.didi.sdk.tools.widgets.graystyle

import android.app.Application

/**
 * 替换灰样式的初始化
 */
interface GrayStyleInitializer {
    
    fun init(app: Application)
}
