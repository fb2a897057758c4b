/*
 * Collects the Android scope that an image request is tied to: a context, activity, framework
 * fragment, androidx fragment, fragment activity or view, each stored by a setter that returns the
 * same builder for chaining. Every request method builds a fresh GlideRequest from the values held
 * at that moment, so setters must run first. reset nulls all six so the builder can be reused,
 * while clear and cancelRequest hand the builder itself to RequestHelper.
 */
package glide.wrapper

import android.app.Activity
import android.app.Fragment
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View

import androidx.fragment.app.FragmentActivity

import java.io.File

class GlideWrapperBuilder {
    var context: Context? = null
        private set
    var activity: Activity? = null
        private set
    var fragment: Fragment? = null //android.app.Fragment
        private set
    private var xFragment: androidx.fragment.app.Fragment? = null
    var fragmentActivity: FragmentActivity? = null
        private set
    var view: View? = null
        private set

    /**
     * Read-only access to the androidx fragment; like the other fields it can only be written
     * through its chained setter.
     */
    fun getXFragment(): androidx.fragment.app.Fragment? {
        return xFragment
    }

    fun setContext(context: Context): GlideWrapperBuilder {
        this.context = context
        return this
    }

    fun setActivity(activity: Activity): GlideWrapperBuilder {
        this.activity = activity
        return this
    }

    fun setFragment(fragment: Fragment): GlideWrapperBuilder {
        this.fragment = fragment
        return this
    }

    fun setXFragment(xFragment: androidx.fragment.app.Fragment): GlideWrapperBuilder {
        this.xFragment = xFragment
        return this
    }

    fun setFragmentActivity(activity: FragmentActivity): GlideWrapperBuilder {
        this.fragmentActivity = activity
        return this
    }

    fun setView(view: View): GlideWrapperBuilder {
        this.view = view
        return this
    }

    /**
     * Without this, a reused builder would carry the previous scope into the next request.
     */
    fun reset() {
        context = null
        activity = null
        fragmentActivity = null
        xFragment = null
        fragment = null
        view = null
    }

    /**
     * A null url is passed on as is; load runs before loadDrawable on the same request.
     */
    fun loadUrl(url: String?): GlideRequest<Drawable> {
        val request = GlideRequest<Drawable>(context,activity, fragmentActivity, xFragment, fragment, view)
        request.load(url)
        request.loadDrawable()
        return request
    }

    fun asBitmap(): GlideRequest<Bitmap> {
        val request = GlideRequest<Bitmap>(context,activity, fragmentActivity, xFragment, fragment, view)
        request.asBitmap()
        return request
    }

    fun asFile(): GlideRequest<File> {
        val request = GlideRequest<File>(context,activity, fragmentActivity, xFragment, fragment, view)
        request.asFile()
        return request
    }

    fun asDrawable(): GlideRequest<Drawable> {
        val request = GlideRequest<Drawable>(context,activity, fragmentActivity, xFragment, fragment, view)
        request.asDrawable()
        return request
    }

    fun loadDrawable(): GlideRequest<Drawable> {
        val request = GlideRequest<Drawable>(context,activity, fragmentActivity, xFragment, fragment, view)
        request.loadDrawable()
        return request
    }

    /**
     * RequestHelper receives the builder itself, so it works from the fields as currently set,
     * which reset may already have cleared.
     */
    fun clear() {
        RequestHelper.clear(this)
    }

    fun cancelRequest() {
        RequestHelper.cancel(this)
    }
}
