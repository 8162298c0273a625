/*
 * Gives a subcategory tile's image and name views as fields, built by inflate from the subcategory
 * layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import sysnify.com.luckyrelationshop.R;

/** Typed views of a subcategory tile (subcategory, app.fenlalor.BrowseBySubcategoryView): its image and name. */
public final class SubcategoryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView categoryImage;
    @NonNull
    public final TextView categoryName;

    /**
     * Both children are looked up by id under the root when the binding is built.
     */
    private SubcategoryBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.categoryImage = rootView.findViewById(R.id.category_image);
        this.categoryName = rootView.findViewById(R.id.category_name);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SubcategoryBinding inflate(@NonNull LayoutInflater inflater) {
        // The layout is inflated with no parent and is not attached, so the caller attaches
        // getRoot itself; the cast requires a LinearLayout root.
        return new SubcategoryBinding((LinearLayout) inflater.inflate(R.layout.subcategory, null, false));
    }
}
