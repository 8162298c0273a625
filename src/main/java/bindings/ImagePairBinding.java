/*
 * Binds a layout with a ConstraintLayout root to a label TextView and two ImageViews, left and
 * right. inflate creates the view and hands it to bind, which returns a binding only when all
 * three children are found.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.resids.LayoutIds;
import app.resids.ResourceIds;

public final class ImagePairBinding {
    private final ConstraintLayout rootView;

    public final TextView labelText;
    public final ImageView leftImage;
    public final ImageView rightImage;

    private ImagePairBinding(ConstraintLayout root, TextView labelText, ImageView leftImage,
                             ImageView rightImage) {
        this.rootView = root;
        this.labelText = labelText;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
    }

    /**
     * Lookup order is label, left, right. If, for example, the label exists but the left image
     * does not, id still holds the left image's id when the message is built, and the right image
     * is never searched.
     */
    public static ImagePairBinding bind(View view) {
        int id = ResourceIds.labelText;
        TextView label = (TextView) ViewBindings.findChildViewById(view, id);
        if (label != null) {
            id = ResourceIds.leftImage;
            ImageView left = (ImageView) ViewBindings.findChildViewById(view, id);
            if (left != null) {
                id = ResourceIds.rightImage;
                ImageView right = (ImageView) ViewBindings.findChildViewById(view, id);
                if (right != null) {
                    return new ImagePairBinding((ConstraintLayout) view, label, left, right);
                }
            }
        }
        // getResourceName turns the integer id into its full resource name for the error message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ImagePairBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        View view = inflater.inflate(LayoutIds.imagePair, container, false);
        if (attachToParent) {
            container.addView(view);
        }
        return bind(view);
    }
}
