/*
 * Builds a scrollable view tree from the page data's root container. build fetches the view
 * factory from the service locator and makes a scroll view holding a white FrameLayout, which
 * holds a vertical LinearLayout. It then fills that layout through addPageViews, which turns each
 * child item into a view chosen by the item's model type and recurses into nested containers. The
 * fluent setters must be called before build, because the listeners, callbacks and presenter they
 * store are handed to the image views and image groups as they are created.
 */
package app.wayfinder.overlay;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenrolor.sfml.views.SourceImageView;
import com.fenrolor.sfml.views.ZoomScrollView;
import com.fenrolor.sfml.views.b_2;
import com.fenrolor.sfml.views.c_2;

import model.AccountPresenter;
import model.AdListeners;
import model.CategoryViewState;
import model.ClaimedOffersContract;
import model.Decorator;
import model.IdentitySyncDataSource;
import model.Image2;
import model.LegacyParameterAdjuster;
import model.StoreChecks;
import services.ServiceLocator;

import java.util.List;

/**
 * Builds a {@link ZoomScrollView} holding the views for the items of an
 * {@link IdentitySyncDataSource}.
 */
public class OverlayViewBuilder {

    private Context context;
    /**
     * Null until build assigns it from the service locator; addPageViews uses it without a check,
     * so it only works once build has set it.
     */
    private CashbackRepository viewFactory;
    private AccountPresenter pageData;
    private c_2.c_3 overlayListener;
    private SourceImageView.e_2 imageListener;
    private SourceImageView.c_2 sourceCallback;
    private SourceImageView.d_2 zoomCallback;
    private ZoomOverlayPresenter presenter;
    /**
     * Optional list owned by the caller; each image view holder made during a build is appended to
     * it, and when it is null the holders are not collected.
     */
    private List<c_2> overlays;

    private ImageView headerImage;
    private View footerView;

    /**
     * Keeps only the context and page data; every other collaborator comes from the setters or
     * from build.
     */
    public OverlayViewBuilder(Context context, AccountPresenter data) {
        this.context = context;
        this.pageData = data;
    }

    /**
     * Walks one container level, appending a view for each child item to layout in child order.
     * Every view made at any depth gets the same scrollContainer.
     */
    private void addPageViews(
        ViewGroup layout,
        final IdentitySyncDataSource pageData,
        final ZoomScrollView scrollContainer
    ) {
        // A null container adds nothing, which is how build copes with a page that has no root
        // container.
        if (pageData == null) {
            return;
        }

        for (LegacyParameterAdjuster item : pageData.getChildren()) {
            View child = null;

            // Branch order matters: the first matching type wins, so an item that is an instance
            // of several of these types takes the earliest branch.
            if (item instanceof ClaimedOffersContract) {
                final ClaimedOffersContract group = (ClaimedOffersContract) item;
                final b_2 defaultGroup = viewFactory.createGroupView(
                    layout.getContext(),
                    item.getStyle(),
                    group.getTitle()
                );
                child = defaultGroup;
                defaultGroup.setExposeTriggerTitle(group.getExposeTriggerTitle());
                defaultGroup.setCollapseType(group.getCollapseType());
                defaultGroup.l(group.getCollapsedHeight(), group.getExpandedHeight());
            } else if (item instanceof Image2) {
                final Image2 image = (Image2) item;
                final View imageContainer = viewFactory.createImageView(
                    layout.getContext(),
                    scrollContainer,
                    sourceCallback,
                    zoomCallback,
                    true
                );
                // The holder wraps the factory's image container, and the chained calls pass it
                // the image's own fields together with the overlay listener and presenter.
                final c_2 viewHolder = new c_2(imageContainer);
                viewHolder
                    .R()
                    .e(image.getSource())
                    .b(overlayListener)
                    .b(presenter)
                    .d(image.getAltText())
                    .f(image.getWidth())
                    .i(image.getHeight())
                    .h(image.getMinZoom())
                    .j(image.getMaxZoom())
                    .g(image.getScaleType())
                    .c();

                if (overlays != null) {
                    overlays.add(viewHolder);
                }

                child = imageContainer;
            } else if (item instanceof AdListeners) {
                child =
                viewFactory.createRichTextView(
                    layout.getContext(),
                    ((Decorator) item).getText(),
                    item.getStyle()
                );
            } else if (item instanceof Decorator) {
                child =
                viewFactory.createTextView(
                    layout.getContext(),
                    ((Decorator) item).getText(),
                    item.getStyle()
                );
            } else if (item instanceof StoreChecks) {
                final StoreChecks amenityList = (StoreChecks) item;
                child =
                viewFactory.createImageGroupView(
                    layout.getContext(),
                    amenityList.getItems(),
                    item.getStyle(),
                    scrollContainer,
                    imageListener,
                    sourceCallback,
                    zoomCallback,
                    presenter
                );
            } else if (item instanceof CategoryViewState) {
                final CategoryViewState hotdeals = (CategoryViewState) item;
                child =
                viewFactory.createCategoryView(
                    layout.getContext(),
                    hotdeals.getData(),
                    item.getStyle(),
                    true
                );
            }

            // An item of none of the matched types leaves child null and is skipped, along with
            // every item nested inside it.
            if (child != null) {
                // Layout params and style are applied before the view is attached to its parent.
                viewFactory.applyLayoutParams(child, item);

                viewFactory.applyStyle(child, item);

                viewFactory.addChildView(layout, child, item);

                // Recursion needs both a ViewGroup view and a container item; nested items are
                // then added inside the child view rather than the outer layout.
                if (child instanceof ViewGroup && item instanceof IdentitySyncDataSource) {
                    addPageViews((ViewGroup) child, (IdentitySyncDataSource) item, scrollContainer);
                }
            }
        }
    }

    /**
     * Returns the scroll view typed as a ViewGroup; each call fetches the factory again and builds
     * a fresh tree.
     */
    public ViewGroup build() {
        viewFactory = ServiceLocator.get(CashbackRepository.class);
        // The cast needs the factory's scroll view to be a ZoomScrollView, or it throws
        // ClassCastException.
        final ZoomScrollView scrollView = (ZoomScrollView) viewFactory.createScrollView(context);

        final FrameLayout container = new FrameLayout(context);
        container.setBackgroundColor(Color.WHITE);
        scrollView.addView(
            container,
            new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
        );

        // Full width with wrapped height, so the stacked page views set the scrollable height.
        final LinearLayout pageLayout = new LinearLayout(context);
        pageLayout.setOrientation(LinearLayout.VERTICAL);
        container.addView(
            pageLayout,
            new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
        );

        // A null root container adds no views and leaves the page layout empty.
        addPageViews(pageLayout, pageData.getRootContainer(), scrollView);

        if (headerImage != null) {
            final FrameLayout content = (FrameLayout) scrollView.getChildAt(0);

            if (content != null) {
                final LinearLayout layout = (LinearLayout) content.getChildAt(0);

                if (layout != null) {
                    layout.addView(headerImage, 0);
                }
            }
        }

        if (footerView != null) {
            final FrameLayout content = (FrameLayout) scrollView.getChildAt(0);

            if (content != null) {
                final LinearLayout layout = (LinearLayout) content.getChildAt(0);

                if (layout != null) {
                    layout.addView(footerView);
                }
            }
        }

        return scrollView;
    }

    /**
     * Each setter returns this so that calls can be chained before build.
     */
    public OverlayViewBuilder setPresenter(ZoomOverlayPresenter presenter) {
        this.presenter = presenter;
        return this;
    }

    public OverlayViewBuilder setImageListener(SourceImageView.e_2 imageListener) {
        this.imageListener = imageListener;
        return this;
    }

    public OverlayViewBuilder setSourceCallback(SourceImageView.c_2 sourceCallback) {
        this.sourceCallback = sourceCallback;
        return this;
    }

    public OverlayViewBuilder setOverlayListener(c_2.c_3 listener) {
        this.overlayListener = listener;
        return this;
    }

    public OverlayViewBuilder setOverlays(List<c_2> overlays) {
        this.overlays = overlays;
        return this;
    }

    public OverlayViewBuilder setZoomCallback(SourceImageView.d_2 zoomCallback) {
        this.zoomCallback = zoomCallback;
        return this;
    }
}
