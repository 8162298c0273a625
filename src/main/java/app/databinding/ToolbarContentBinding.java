package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;

/**
 * Holds the content of the main toolbar (layout toolbar_content), a MotionLayout.
 */
public final class ToolbarContentBinding {
    @NonNull
    private final MotionLayout rootView;

    private ToolbarContentBinding(@NonNull MotionLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public MotionLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarContentBinding bind(@NonNull View rootView) {
        return new ToolbarContentBinding((MotionLayout) rootView);
    }
}
