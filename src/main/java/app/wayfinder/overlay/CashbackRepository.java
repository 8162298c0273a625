package app.wayfinder.overlay;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fenrolor.sfml.views.SourceImageView;
import com.fenrolor.sfml.views.ZoomScrollView;
import com.fenrolor.sfml.views.b_2;
import com.fenrolor.sfml.views.c_2;

import model.Amenity;
import model.Image2;
import model.LegacyParameterAdjuster;

import java.util.List;
import java.util.Map;

/**
 * The view factory of a page's overlay: the views that OverlayViewBuilder builds a page from, and the overlay items
 * that ZoomOverlayPresenter finds in view. Both take it from services.ServiceLocator, where the host of the page views
 * registers it.
 */
public interface CashbackRepository {

    View createScrollView(Context context);

    b_2 createGroupView(Context context, Map<String, String> style, String title);

    View createImageView(
        Context context,
        ZoomScrollView scrollContainer,
        SourceImageView.c_2 sourceCallback,
        SourceImageView.d_2 zoomCallback,
        boolean zoomable
    );

    View createRichTextView(Context context, String text, Map<String, String> style);

    View createTextView(Context context, String text, Map<String, String> style);

    View createImageGroupView(
        Context context,
        List<Image2> items,
        Map<String, String> style,
        ZoomScrollView scrollContainer,
        SourceImageView.e_2 imageListener,
        SourceImageView.c_2 sourceCallback,
        SourceImageView.d_2 zoomCallback,
        c_2.c_3 overlayListener
    );

    View createCategoryView(Context context, List<Amenity> data, Map<String, String> style, boolean zoomable);

    void applyLayoutParams(View view, LegacyParameterAdjuster item);

    void applyStyle(View view, LegacyParameterAdjuster item);

    void addChildView(ViewGroup parent, View child, LegacyParameterAdjuster item);

    /** Writes the scroll view's content offsets (left, top) into offsets. */
    void computeOffsets(ZoomScrollView scrollView, int[] offsets);

    /** The overlay items of the scroll view's content, offset by left and top. */
    OverlayItem createOverlayItem(ZoomScrollView scrollView, int left, int top);
}
