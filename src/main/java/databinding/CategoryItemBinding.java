/*
 * Exposes the title and checkbox of one category row under a LinearLayout root; inflate creates
 * the row from category_item and passes it to bind for the lookups.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import sysnify.com.luckyrelationshop.R;

/** Typed views of the layout category_item. */
public final class CategoryItemBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final TextView title;
    @NonNull public final CheckBox checkbox;

    private CategoryItemBinding(@NonNull LinearLayout rootView, @NonNull TextView title,
            @NonNull CheckBox checkbox) {
        this.rootView = rootView;
        this.title = title;
        this.checkbox = checkbox;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CategoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater only borrows the parent for layout params here; the row joins the parent
        // through addView when attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.category_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CategoryItemBinding bind(@NonNull View rootView) {
        // Casting the root to LinearLayout throws ClassCastException for any other root type;
        // title and checkbox come from the filter_category_item ids beneath it.
        return new CategoryItemBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.filter_category_item_title),
                rootView.findViewById(R.id.filter_category_item_checkbox));
    }
}
