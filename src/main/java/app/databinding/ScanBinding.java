/*
 * Binds the scanner layout's seven child views and its root into one object. inflate creates the
 * layout and hands the root to bind. bind finds each required child by id, then either builds the
 * binding or throws with the name of the first view it could not find. Unlike the other bindings
 * here it does not implement ViewBinding, but it still offers getRoot.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import sysnify.com.luckyrelationshop.R;

/**
 * Typed views of the scanner screen's layout (scan.xml), all non-null after bind returns.
 */
public final class ScanBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout scanView;

    @NonNull
    public final ProgressBar loading;

    @NonNull
    public final TextView defaultText;

    @NonNull
    public final TextView noneFound;

    @NonNull
    public final Button scanAgain;

    @NonNull
    public final TextView permissionTitle;

    @NonNull
    public final Button permission;

    private ScanBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout scanView, @NonNull ProgressBar loading,
            @NonNull TextView defaultText, @NonNull TextView noneFound, @NonNull Button scanAgain,
            @NonNull TextView permissionTitle, @NonNull Button permission) {
        this.rootView = rootView;
        this.scanView = scanView;
        this.loading = loading;
        this.defaultText = defaultText;
        this.noneFound = noneFound;
        this.scanAgain = scanAgain;
        this.permissionTitle = permissionTitle;
        this.permission = permission;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater uses parent for layout parameters but does not attach the layout. When
        // attachToParent is true the view is added here, and parent must then be non-null or
        // addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.scan, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScanBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so after a break it names the view that was
        // missing.
        int id;
        // A labeled block: any missing view breaks out to the throw after it and skips the
        // remaining lookups.
        missingId: {
            id = R.id.scanView;
            FrameLayout scanView = ViewBindings.findChildViewById(rootView, id);
            if (scanView == null) {
                break missingId;
            }
            id = R.id.loading;
            ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }
            id = R.id.defaultText;
            TextView defaultText = ViewBindings.findChildViewById(rootView, id);
            if (defaultText == null) {
                break missingId;
            }
            id = R.id.noneFound;
            TextView noneFound = ViewBindings.findChildViewById(rootView, id);
            if (noneFound == null) {
                break missingId;
            }
            id = R.id.scanAgain;
            Button scanAgain = ViewBindings.findChildViewById(rootView, id);
            if (scanAgain == null) {
                break missingId;
            }
            id = R.id.permissionTitle;
            TextView permissionTitle = ViewBindings.findChildViewById(rootView, id);
            if (permissionTitle == null) {
                break missingId;
            }
            id = R.id.permission;
            Button permission = ViewBindings.findChildViewById(rootView, id);
            if (permission == null) {
                break missingId;
            }
            // Reached only when all seven children were found; the root itself must be a
            // FrameLayout or the cast throws.
            return new ScanBinding((FrameLayout) rootView, scanView, loading, defaultText, noneFound, scanAgain,
                    permissionTitle, permission);
        }
        // getResourceName turns the numeric id into its full "package:type/entry" resource name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
