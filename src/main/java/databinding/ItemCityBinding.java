/*
 * Inflates or wraps an item_city row and keeps its root LinearLayout and city-name TextView;
 * inflate always goes through bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltelin.driver.R;

/** View binding of layout item_city. */
public final class ItemCityBinding {
    public final LinearLayout root;
    public final TextView tvCityName;

    private ItemCityBinding(LinearLayout root, TextView tvCityName) {
        this.root = root;
        this.tvCityName = tvCityName;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static ItemCityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the parent's layout params still apply, then adds the view
        // by hand only when attachToParent is true, in which case parent must not be null.
        View view = inflater.inflate(R.layout.item_city, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ItemCityBinding bind(View view) {
        // The view must be a LinearLayout or the cast throws ClassCastException.
        return new ItemCityBinding((LinearLayout) view, view.findViewById(R.id.tv_city_name));
    }
}
