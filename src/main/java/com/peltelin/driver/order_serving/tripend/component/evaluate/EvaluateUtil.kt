/*
 * Turns an option state into a 0/1 flag and hands it to ServingOmegaUtil.trackOptionSelected.
 */
package com.peltelin.driver.order_serving.tripend.component.evaluate

import annotations.Keep2
import com.peltelin.driver.order_serving.ServingOmegaUtil
import kotlin.jvm.JvmStatic


class EvaluateUtil {
    companion object {
        /**
         * 埋点上传是否选择了指定选项，选中上报 1，否则上报 0
         */
        @Keep2
        @JvmStatic
        fun trackOptionState(optionState: Int) {
            // Only exactly 1 counts as selected: 2, -1 and 0 all report 0.
            val selected = if (optionState == 1) 1 else 0
            ServingOmegaUtil.trackOptionSelected(selected)
        }
    }
}
