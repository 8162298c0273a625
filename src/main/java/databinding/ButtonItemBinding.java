/*
 * Exposes the title and expand icon of one button row, plus its LinearLayout root; inflate creates
 * the row from button_item and defers to bind for the lookups.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import sysnify.com.luckyrelationshop.R;

/** Typed views of the layout button_item. */
public final class ButtonItemBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final TextView title;
    @NonNull public final ImageView expandIcon;

    private ButtonItemBinding(@NonNull LinearLayout rootView, @NonNull TextView title,
            @NonNull ImageView expandIcon) {
        this.rootView = rootView;
        this.title = title;
        this.expandIcon = expandIcon;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ButtonItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies layout params while attachToRoot stays false; addView then attaches
        // only on request, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.button_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ButtonItemBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout or the cast throws ClassCastException; both children are
        // found by id in the tree beneath it.
        return new ButtonItemBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.filter_button_item_title),
                rootView.findViewById(R.id.filter_button_item_expand_icon));
    }
}
