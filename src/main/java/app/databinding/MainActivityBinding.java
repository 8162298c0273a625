/*
 * Binds a MotionLayout-rooted tree to typed fields, including a nested binding for one included
 * subtree. A caller uses either inflate overload, the one-argument form passing a null parent and
 * no attachment, or calls bind on an existing tree. bind resolves nine ids in a fixed order and
 * stops at the first missing one, throwing with its resource name, so an instance exists only when
 * every view was found. The nested subtree is located as a plain View and wrapped by its own
 * binding before the outer object is built.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.caltano.framework.ui.android.ErrorBanner;

import sysnify.com.luckyrelationshop.R;

public final class MainActivityBinding {
    @NonNull
    private final MotionLayout rootView;

    @NonNull
    public final BottomNavigationView bottomNavigation;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final ErrorBanner errorBanner;

    @NonNull
    public final CoordinatorLayout loggedInContainer;

    @NonNull
    public final FrameLayout splashHolder;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final AppBarLayout toolbarLayout;

    /**
     * Holds a binding object rather than a view; the subtree's own views are reached through it.
     */
    @NonNull
    public final ToolbarContentBinding toolbarContent;

    /**
     * Private; bind is the only caller, so every argument has been found and is non-null by the
     * time it runs.
     */
    private MainActivityBinding(@NonNull MotionLayout rootView,
            @NonNull BottomNavigationView bottomNavigation,
            @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull ComposeView composeView,
            @NonNull ErrorBanner errorBanner, @NonNull CoordinatorLayout loggedInContainer,
            @NonNull FrameLayout splashHolder, @NonNull Toolbar toolbar,
            @NonNull AppBarLayout toolbarLayout, @NonNull ToolbarContentBinding toolbarContent) {
        this.rootView = rootView;
        this.bottomNavigation = bottomNavigation;
        this.collapsingToolbar = collapsingToolbar;
        this.composeView = composeView;
        this.errorBanner = errorBanner;
        this.loggedInContainer = loggedInContainer;
        this.splashHolder = splashHolder;
        this.toolbar = toolbar;
        this.toolbarLayout = toolbarLayout;
        this.toolbarContent = toolbarContent;
    }

    @NonNull
    public MotionLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand with a null parent and no attachment; the caller must place the returned root
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        // parent must be non-null when attachToParent is true, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainActivityBinding bind(@NonNull View rootView) {
        // id holds the view being looked up so a missing one can be reported by name.
        int id;
        // Breaking out of this block skips the return and lands on the throw; the order of lookups
        // decides which id is reported when several are absent.
        missingId: {
            id = R.id.mainBottomNav;
            BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
            if (bottomNavigation == null) {
                break missingId;
            }

            id = R.id.mainCollapsingToolbar;
            CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbar == null) {
                break missingId;
            }

            id = R.id.main_compose_view;
            ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
                break missingId;
            }

            id = R.id.main_error_topsheet;
            ErrorBanner errorBanner = ViewBindings.findChildViewById(rootView, id);
            if (errorBanner == null) {
                break missingId;
            }

            id = R.id.mainLoggedInViewContainer;
            CoordinatorLayout loggedInContainer = ViewBindings.findChildViewById(rootView, id);
            if (loggedInContainer == null) {
                break missingId;
            }

            id = R.id.main_splash_holder;
            FrameLayout splashHolder = ViewBindings.findChildViewById(rootView, id);
            if (splashHolder == null) {
                break missingId;
            }

            id = R.id.mainToolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.mainToolbarLayout;
            AppBarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }

            id = R.id.toolbarContent;
            // Looked up as a plain View because only its subtree matters here; the nested bind
            // below supplies the typed views.
            View toolbarContent = ViewBindings.findChildViewById(rootView, id);
            if (toolbarContent == null) {
                break missingId;
            }
            // Runs before the outer constructor, so any exception from the nested bind also stops
            // this binding from being built.
            ToolbarContentBinding binding_toolbarContent = ToolbarContentBinding.bind(toolbarContent);

            // The cast requires the layout's root to be a MotionLayout; other root types throw
            // ClassCastException.
            return new MainActivityBinding((MotionLayout) rootView, bottomNavigation,
                    collapsingToolbar, composeView, errorBanner, loggedInContainer, splashHolder,
                    toolbar, toolbarLayout, binding_toolbarContent);
        }
        // Example: with every view present except the toolbar, id still holds the toolbar's id
        // from its lookup, and the message carries its name in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
