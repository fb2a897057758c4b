/*
 * Exposes one eagerly created HybridPlugin as the static INSTANCE; the private constructor
 * prevents any other instance.
 */
package app.hybrid

import annotations.Keep2
import hybridcore.HybridPlugin

class HybridSingleton private constructor() : HybridPlugin {

    companion object {
        @Keep2
        @JvmStatic
        val INSTANCE: HybridSingleton = HybridSingleton()
    }
}
