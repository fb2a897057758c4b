/*
 * Inflates the subclass's layout, stores it in rootView and then calls initView, so subclasses
 * find their views through rootView.
 */
package dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

/** A dialog fragment whose view is getLayoutId(), set up by initView(). */
public abstract class BaseDialog extends DialogFragment {
    protected View rootView;

    public abstract int getLayoutId();

    public abstract void initView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing container with attach false keeps its layout params without adding the view;
        // rootView must be set before initView reads it.
        rootView = inflater.inflate(getLayoutId(), container, false);
        initView();
        return rootView;
    }
}
