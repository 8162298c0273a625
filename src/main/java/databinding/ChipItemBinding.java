/*
 * Binds a layout whose root is itself a Chip, so the binding holds that one view and nothing else;
 * inflate creates it and bind casts it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.google.android.material.chip.Chip;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import sysnify.com.luckyrelationshop.R;

/** Typed views of the layout chip_item. */
public final class ChipItemBinding {
    @NonNull private final Chip rootView;

    private ChipItemBinding(@NonNull Chip rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public Chip getRoot() {
        return rootView;
    }

    @NonNull
    public static ChipItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Detached inflation still applies the parent's layout params; addView runs only when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.chip_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChipItemBinding bind(@NonNull View rootView) {
        // Any root other than a Chip makes this cast throw ClassCastException.
        return new ChipItemBinding((Chip) rootView);
    }
}
