/*
 * Binds a layout with a LinearLayout root to its single caption TextView; inflate creates the view
 * and passes it to bind, which throws if the caption is absent.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import app.resids.LayoutIds;
import app.resids.ResourceIds;

public final class CaptionBinding {
    private final LinearLayout rootView;

    public final TextView captionText;

    private CaptionBinding(LinearLayout root, TextView captionText) {
        this.rootView = root;
        this.captionText = captionText;
    }

    public static CaptionBinding bind(View view) {
        int id = ResourceIds.captionText;
        TextView caption = (TextView) ViewBindings.findChildViewById(view, id);
        // The NullPointerException message gives the missing view's resource name, so a layout
        // without the caption is reported by id rather than as a bare null.
        if (caption == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new CaptionBinding((LinearLayout) view, caption);
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static CaptionBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        View view = inflater.inflate(LayoutIds.caption, container, false);
        if (attachToParent) {
            container.addView(view);
        }
        return bind(view);
    }
}
