package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import sysnify.com.luckyrelationshop.R;

/**
 * Holds the content of the main toolbar (layout toolbar_content), a MotionLayout.
 */
public final class ToolbarContentBinding {
    @NonNull
    private final MotionLayout rootView;

    /** The root, whose constraint sets place the title and the search field. */
    @NonNull
    public final MotionLayout toolbarMotion;

    @NonNull
    public final TextView tsmcToolbarTitle;

    @NonNull
    public final TextInputLayout tsmcToolbarSearchInputLayout;

    @NonNull
    public final TextInputEditText tsmcToolbarSearchInput;

    private ToolbarContentBinding(@NonNull MotionLayout rootView, @NonNull TextView tsmcToolbarTitle,
            @NonNull TextInputLayout tsmcToolbarSearchInputLayout,
            @NonNull TextInputEditText tsmcToolbarSearchInput) {
        this.rootView = rootView;
        this.toolbarMotion = rootView;
        this.tsmcToolbarTitle = tsmcToolbarTitle;
        this.tsmcToolbarSearchInputLayout = tsmcToolbarSearchInputLayout;
        this.tsmcToolbarSearchInput = tsmcToolbarSearchInput;
    }

    @NonNull
    public MotionLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarContentBinding bind(@NonNull View rootView) {
        int id = R.id.tsmcToolbarTitle;
        TextView tsmcToolbarTitle = ViewBindings.findChildViewById(rootView, id);
        if (tsmcToolbarTitle != null) {
            id = R.id.tsmcToolbarSearchInputLayout;
            TextInputLayout tsmcToolbarSearchInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (tsmcToolbarSearchInputLayout != null) {
                id = R.id.tsmcToolbarSearchInput;
                TextInputEditText tsmcToolbarSearchInput = ViewBindings.findChildViewById(rootView, id);
                if (tsmcToolbarSearchInput != null) {
                    return new ToolbarContentBinding((MotionLayout) rootView, tsmcToolbarTitle,
                            tsmcToolbarSearchInputLayout, tsmcToolbarSearchInput);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
