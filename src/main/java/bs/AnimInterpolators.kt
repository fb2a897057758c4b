package bs

import android.view.animation.PathInterpolator

/** The app's shared animation curves. */
class AnimInterpolators private constructor() {
    /** The standard ease-in-out curve. */
    val standard = PathInterpolator(0.4f, 0f, 0.2f, 1f)

    companion object {
        private val INSTANCE = AnimInterpolators()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
