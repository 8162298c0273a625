/*
 * Binds a layout with a CardView root to typed references for a title, a subtitle and an icon
 * image. bind checks the three children in turn and returns a binding only when all of them exist.
 * inflate creates the view, optionally attaches it, and delegates to bind.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import app.resids.LayoutIds;
import app.resids.ResourceIds;

public final class CardBinding {
    private final CardView rootView;

    public final TextView titleText;
    public final TextView subtitleText;
    public final ImageView iconImage;

    private CardBinding(CardView root, TextView titleText, TextView subtitleText, ImageView iconImage) {
        this.rootView = root;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconImage = iconImage;
    }

    /**
     * id always holds the resource id of the lookup that just ran. On the first null result, for
     * example a missing subtitle, the thrown message names the subtitle id and the icon is never
     * searched.
     */
    public static CardBinding bind(View view) {
        int id = ResourceIds.cardTitleText;
        TextView title = (TextView) ViewBindings.findChildViewById(view, id);
        if (title != null) {
            id = ResourceIds.cardSubtitleText;
            TextView subtitle = (TextView) ViewBindings.findChildViewById(view, id);
            if (subtitle != null) {
                id = ResourceIds.iconImage;
                ImageView icon = (ImageView) ViewBindings.findChildViewById(view, id);
                if (icon != null) {
                    return new CardBinding((CardView) view, title, subtitle, icon);
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public CardView getRoot() {
        return this.rootView;
    }

    public static CardBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        View view = inflater.inflate(LayoutIds.card, container, false);
        if (attachToParent) {
            container.addView(view);
        }
        return bind(view);
    }
}
