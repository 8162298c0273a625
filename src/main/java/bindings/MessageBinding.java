/*
 * Binds a layout with a FrameLayout root to its one message TextView; inflate builds the view,
 * optionally adds it to the container, and passes it to bind.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import app.resids.LayoutIds;
import app.resids.ResourceIds;

public final class MessageBinding {
    private final FrameLayout rootView;

    public final TextView messageText;

    private MessageBinding(FrameLayout root, TextView messageText) {
        this.rootView = root;
        this.messageText = messageText;
    }

    /**
     * Fails fast with a NullPointerException naming the missing id, so callers never get a binding
     * whose messageText is null.
     */
    public static MessageBinding bind(View view) {
        int id = ResourceIds.messageText;
        TextView messageText = (TextView) ViewBindings.findChildViewById(view, id);
        if (messageText == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new MessageBinding((FrameLayout) view, messageText);
    }

    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static MessageBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        // Inflating with false lets bind receive the new view rather than the container.
        View view = inflater.inflate(LayoutIds.message, container, false);
        if (attachToParent) {
            container.addView(view);
        }
        return bind(view);
    }
}
