/*
 * Wraps the empty-state layout, whose root is itself the text view, so getRoot is the only view it
 * exposes.
 */
package app.products.view.databinding;

import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import sysnify.com.luckyrelationshop.R;

/**
 * The scan results' empty row (empty_state): the text shown while no scanned product is held.
 */
public final class EmptyStateBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private EmptyStateBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static EmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the caller attaches the returned root; the cast fails if the
        // layout's root stops being a TextView.
        return new EmptyStateBinding((TextView) inflater.inflate(R.layout.empty_state, null, false));
    }
}
