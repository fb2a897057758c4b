/*
 * Picks a Glide RequestManager for a view, fragment or context, and turns a source object into a
 * Drawable request. Each requestManagerFor method returns null when its target is detached, being
 * removed, not added, or tied to an unusable Activity. Callers should pass a non-null manager from
 * one of those methods to buildRequest along with the source. The context path relies on
 * unwrapActivity to find the Activity and check it.
 */
package app.imageloader

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.didi.sdk.tools.utils.AppUtils
import java.io.File

internal class GlideHelper {
    companion object {
        /**
         * 对所有res资源类型进行遍历，通过Glide返回相应请求RequestBuilder
         */
        internal fun buildRequest(reqManager: RequestManager, res: Any): RequestBuilder<Drawable> {
            // Every branch calls load with the same argument, and the smart cast picks the
            // overload for that type. Any other type falls through to the else branch and the
            // general overload.
            return when (res) {
                is String -> reqManager.load(res)
                is Int -> reqManager.load(res)
                is File -> reqManager.load(res)
                is Uri -> reqManager.load(res)
                is ByteArray -> reqManager.load(res)
                is Bitmap -> reqManager.load(res)
                is Drawable -> reqManager.load(res)
                else -> reqManager.load(res)
            }
        }

        /**
         * Resolves the Activity behind the context; null when that Activity is no longer usable.
         */
        private fun unwrapActivity(context: Context): Context? {
            // Only one level of wrapping is examined. A themed wrapper around a finished Activity
            // resolves to that Activity, is found invalid, and yields null.
            return when (context) {
                is Activity -> {
                    if (AppUtils.isActivityInvalid(context)) {
                        null
                    } else {
                        context
                    }
                }
                is ContextWrapper -> {
                    // A wrapper whose base is not an Activity, such as an application wrapper, is
                    // returned unchanged.
                    if (context.baseContext !is Activity) {
                        context
                    } else if (!AppUtils.isActivityInvalid(context.baseContext as Activity)) {
                        context.baseContext
                    } else {
                        null
                    }
                }
                else -> {
                    // Contexts that are neither Activities nor wrappers pass through without any
                    // check.
                    context
                }
            }
        }

        internal fun requestManagerForView(view: View): RequestManager? {
            // Returning null for a detached view keeps requests from starting for views that are
            // off screen.
            if (!view.isAttachedToWindow) {
                return null
            }
            return Glide.with(view)
        }

        internal fun requestManagerForFragment(fragment: Fragment): RequestManager? {
            // A fragment that is still being added or already leaving gets no manager.
            if (fragment.isRemoving || !fragment.isAdded) {
                return null
            }
            return Glide.with(fragment)
        }

        internal fun requestManagerForContext(context: Context): RequestManager? {
            // A null result ends the call here. In the when below, each branch passes a smart-cast
            // type so Glide.with resolves to its matching overload.
            val actual: Context = unwrapActivity(context) ?: return null
            return when (actual) {
                is FragmentActivity -> Glide.with(actual)
                is Activity -> Glide.with(actual)
                else -> Glide.with(actual)
            }
        }
    }
}
