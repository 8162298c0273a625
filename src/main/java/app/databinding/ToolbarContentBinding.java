/*
 * Collects the main toolbar's views for callers that already hold the inflated toolbar content;
 * there is no inflate method, only bind. bind treats eight child views as required, checking them
 * in turn and throwing for the first one missing. The store, share, up, skip and scan views are
 * found by findViewById inside the constructor and are not among those bind checks.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBindings;

import com.caltano.feature.storedirectory.ui.android.StoreSelectorLayout;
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
    public final ImageView tsmcToolbarSearchIcon;

    @NonNull
    public final ImageView toolbarOverflowIcon;

    @NonNull
    public final ImageButton toolbarContentClearSearchButton;

    /** The inbox button; its foreground carries the unread badge. */
    @NonNull
    public final FrameLayout tsmcToolbarNotificationIcon;

    @NonNull
    public final ImageView tsmcToolbarNotificationBell;

    @NonNull
    public final TextInputLayout tsmcToolbarSearchInputLayout;

    @NonNull
    public final TextInputEditText tsmcToolbarSearchInput;

    /** The user's store button, looked up beside the others. */
    @NonNull
    public final StoreSelectorLayout tsmcToolbarStoreButton;

    /** The share button of a screen that shares what it shows (an offer's or a product's details). */
    @NonNull
    public final ImageView toolbarShareIcon;

    /** The up button (a focus that allows back navigation) and the logged-out toolbar's skip. */
    @NonNull
    public final ImageView tsmcToolbarUpNavIcon;

    @NonNull
    public final TextView tsmcToolbarSkipText;

    /** The scan button, looked up beside the others. */
    @NonNull
    public final ImageButton toolbarContentScanButton;

    /**
     * Takes the eight checked children from bind and looks up the other five itself.
     */
    private ToolbarContentBinding(@NonNull MotionLayout rootView, @NonNull TextView tsmcToolbarTitle,
            @NonNull ImageView tsmcToolbarSearchIcon, @NonNull ImageView toolbarOverflowIcon,
            @NonNull ImageButton toolbarContentClearSearchButton,
            @NonNull FrameLayout tsmcToolbarNotificationIcon, @NonNull ImageView tsmcToolbarNotificationBell,
            @NonNull TextInputLayout tsmcToolbarSearchInputLayout,
            @NonNull TextInputEditText tsmcToolbarSearchInput) {
        this.rootView = rootView;
        // toolbarMotion is the root itself, not a separate child, so it and getRoot give one
        // MotionLayout.
        this.toolbarMotion = rootView;
        this.tsmcToolbarTitle = tsmcToolbarTitle;
        this.tsmcToolbarSearchIcon = tsmcToolbarSearchIcon;
        this.toolbarOverflowIcon = toolbarOverflowIcon;
        this.toolbarContentClearSearchButton = toolbarContentClearSearchButton;
        this.tsmcToolbarNotificationIcon = tsmcToolbarNotificationIcon;
        this.tsmcToolbarNotificationBell = tsmcToolbarNotificationBell;
        this.tsmcToolbarSearchInputLayout = tsmcToolbarSearchInputLayout;
        this.tsmcToolbarSearchInput = tsmcToolbarSearchInput;
        // These five lookups run after the required ones, by plain findViewById under the root,
        // and bind never checks their results.
        this.tsmcToolbarStoreButton = rootView.findViewById(R.id.tsmcToolbarStoreButton);
        this.toolbarShareIcon = rootView.findViewById(R.id.toolbarShareIcon);
        this.tsmcToolbarUpNavIcon = rootView.findViewById(R.id.tsmcToolbarUpNavIcon);
        this.tsmcToolbarSkipText = rootView.findViewById(R.id.tsmcToolbarSkipText);
        this.toolbarContentScanButton = rootView.findViewById(R.id.toolbarContentScanButton);
    }

    @NonNull
    public MotionLayout getRoot() {
        return rootView;
    }

    /**
     * rootView must be the toolbar content's own root, since it becomes the binding's root and is
     * cast to MotionLayout.
     */
    @NonNull
    public static ToolbarContentBinding bind(@NonNull View rootView) {
        // Lookups run in this order; the first missing view breaks out to the throw below.
        int id;
        // Each lookup sets id before searching, so after a break id still holds the missing view's
        // id.
        missingId: {
            id = R.id.tsmcToolbarTitle;
            TextView tsmcToolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (tsmcToolbarTitle == null) break missingId;
            id = R.id.tsmcToolbarSearchIcon;
            ImageView tsmcToolbarSearchIcon = ViewBindings.findChildViewById(rootView, id);
            if (tsmcToolbarSearchIcon == null) break missingId;
            id = R.id.toolbarOverflowIcon;
            ImageView toolbarOverflowIcon = ViewBindings.findChildViewById(rootView, id);
            if (toolbarOverflowIcon == null) break missingId;
            id = R.id.toolbarContentClearSearchButton;
            ImageButton toolbarContentClearSearchButton = ViewBindings.findChildViewById(rootView, id);
            if (toolbarContentClearSearchButton == null) break missingId;
            id = R.id.tsmcToolbarNotificationIcon;
            FrameLayout tsmcToolbarNotificationIcon = ViewBindings.findChildViewById(rootView, id);
            if (tsmcToolbarNotificationIcon == null) break missingId;
            id = R.id.tsmcToolbarNotificationBell;
            ImageView tsmcToolbarNotificationBell = ViewBindings.findChildViewById(rootView, id);
            if (tsmcToolbarNotificationBell == null) break missingId;
            id = R.id.tsmcToolbarSearchInputLayout;
            TextInputLayout tsmcToolbarSearchInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (tsmcToolbarSearchInputLayout == null) break missingId;
            id = R.id.tsmcToolbarSearchInput;
            TextInputEditText tsmcToolbarSearchInput = ViewBindings.findChildViewById(rootView, id);
            if (tsmcToolbarSearchInput == null) break missingId;
            // Reached only when all eight were found; rootView must itself be a MotionLayout, else
            // the cast throws ClassCastException.
            return new ToolbarContentBinding((MotionLayout) rootView, tsmcToolbarTitle,
                    tsmcToolbarSearchIcon, toolbarOverflowIcon, toolbarContentClearSearchButton,
                    tsmcToolbarNotificationIcon, tsmcToolbarNotificationBell,
                    tsmcToolbarSearchInputLayout,
                    tsmcToolbarSearchInput);
        }
        // getResourceName gives the id's full name, which the thrown NullPointerException carries
        // in its message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
