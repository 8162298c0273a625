/*
 * Draws one colored quadrilateral per tracked item, keeping a map from item id to an entry that
 * owns a FillQuadOverlay. Each frame result copies the tracker's entries and ids and posts an
 * update to the main thread. There, entries for vanished ids are dropped and new ones are created.
 * Every entry then gets a style and a new shape, optionally through per-corner animators. onDraw
 * paints the entries in three passes by style, so style 2 ends up on top. The styles map links
 * each style id to a color and can be extended with putStyles.
 */
package app.overlay;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import animation.PropertyAnimator;
import animation.PropertyBinding;
import engine.FrameProcessListener;
import engine.ItemTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import md.Frame;
import md.FrameData;
import recognition.ItemDetail;
import recognition.Quadrilateral;

public class LayerOverlay extends OverlayBase implements FrameProcessListener {
  /**
   * Keyed by item id; changed inside the posted runnable and cleared when the overlay is disabled.
   */
  protected final Map<Long, PointEntry> layers;
  /**
   * Bound to the main looper, so update work runs on the UI thread rather than on whichever thread
   * calls updateItems.
   */
  protected final Handler handler = new Handler(Looper.getMainLooper());
  /**
   * Maps a style id (1, 2 or 3 as chosen by selectStyle) to the ARGB color applied to an entry's
   * paint.
   */
  protected final Map<Integer, Integer> styles;
  /**
   * Checked in updateAnimated: animators are used only when this is false and the item asks for
   * animation.
   */
  private final boolean animated;

  public LayerOverlay(Context context, View anchor, boolean animated) {
    super(context);
    this.animated = animated;
    layers = new HashMap<Long, PointEntry>();
    styles = new HashMap<Integer, Integer>();
    // Styles 1 and 2 start with the same color; subclasses or putStyles may replace any of them.
    styles.put(1, 0xbf39ff90);
    styles.put(2, 0xbf39ff90);
    styles.put(3, 0xbfc5c0c0);
  }

	@Override
	public void onResult(Frame frame, FrameData frameData, ItemTracker tracker) {
		// Both collections are copied before posting, so later changes inside the tracker do not
		// reach the queued update.
		updateItems(new HashMap<>(tracker.getEntryMap()), new HashSet<>(tracker.getIds()));
	}

	@Override
  protected void onDraw(Canvas canvas) {
    if (isEnabled()) {
      // Pass order sets stacking: style 1 first, then 3, then 2, so highlighted items are painted
      // over the others.
      drawLayer(canvas, 1);
      drawLayer(canvas, 3);
      drawLayer(canvas, 2);
    }
  }

  @Override
  public synchronized void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    if (!enabled) {
      // After this, re-enabling starts from an empty map, and new entries are built again from
      // each item's initial shape.
      layers.clear();
    }
  }

  protected void drawLayer(Canvas canvas, int id) {
    // Filters by the entry's stored styleId, which may differ from the last requested style (see
    // applyStyle); an entry whose styleId is not 1, 2 or 3 is skipped by all three passes.
    for (Long key : layers.keySet()) {
      PointEntry entry = layers.get(key);
      if (entry.styleId != id) {
        continue;
      }
      entry.getOverlay().draw(canvas);
    }
  }

  // 3 for items whose id is in the given set, 2 for highlighted items, 1 otherwise
  protected int selectStyle(ItemDetail item, Set<Long> current) {
    if (current.contains(item.getId())) {
      return 3;
    }
    return item.isHighlighted() ? 2 : 1;
  }

  public synchronized void updateItems(Map<Long, ItemDetail> items, Set<Long> current) {
    // Updates arriving while disabled are discarded, not queued.
    if (!isEnabled()) {
      return;
    }
    // The given collections are read later on the main thread, after this method has returned.
    handler.post(new Runnable() {
      @Override
      public void run() {
        Set<Long> idList = new HashSet<Long>(items.keySet());
        // Keys are copied into a list first so removing from layers during the loop does not throw
        // ConcurrentModificationException.
        List<Long> currentLayers = new ArrayList<Long>(layers.keySet());
        for (Long id : currentLayers) {
          if (!idList.contains(id)) {
            layers.remove(id);
          }
        }
        for (Long id : idList) {
          ItemDetail item = items.get(id);
          PointEntry entry;
          if (layers.containsKey(id)) {
            entry = layers.get(id);
          } else {
            // A new entry starts at the item's initial shape, while the update below passes the
            // item's current shape.
            entry = new PointEntry(item.getInitialShape());
            layers.put(id, entry);
          }
          // Style is recomputed for every item on every update; applyStyle decides whether the
          // entry keeps it.
          int style = selectStyle(item, current);
          entry.updateAnimated(item.getShape(), style, item.shouldAnimate());
        }
      }
    });
  }

  public void putStyles(Map<Integer, Integer> styles) {
    this.styles.putAll(styles);
  }

  /**
   * Holds the drawable overlay for one item, eight lazily created animators (one per corner
   * coordinate) and the style the entry is drawn in.
   */
  protected class PointEntry {
    private final FillQuadOverlay overlay;
    private PropertyAnimator ax = null;
    private PropertyAnimator ay = null;
    private PropertyAnimator bx = null;
    private PropertyAnimator by = null;
    private PropertyAnimator cx = null;
    private PropertyAnimator cy = null;
    private PropertyAnimator dx = null;
    private PropertyAnimator dy = null;
    /**
     * Starts at 1; once changed to 2 or 3 it never goes back to 1.
     */
    private int styleId = 1;

    public PointEntry(Quadrilateral shape) {
      this.overlay = new FillQuadOverlay(context);
      this.overlay.setShape(shape);
    }

    /**
     * Must run after ensureAnimators, since every animator field starts null and calling setValue
     * on it would throw NullPointerException.
     */
    private void applyShape(Quadrilateral shape) {
      ax.setValue(shape.topLeft.x);
      ay.setValue(shape.topLeft.y);
      bx.setValue(shape.topRight.x);
      by.setValue(shape.topRight.y);
      cx.setValue(shape.bottomLeft.x);
      cy.setValue(shape.bottomLeft.y);
      dx.setValue(shape.bottomRight.x);
      dy.setValue(shape.bottomRight.y);
    }

    /**
     * Creates each missing animator only once and passes init the overlay's current value for that
     * coordinate.
     */
    private void ensureAnimators() {
      if (ax == null) {
        ax = new PropertyAnimator(overlay, new PropertyBinding<FillQuadOverlay>("location") {
          @Override
          public void set(FillQuadOverlay object, float value) {
            // The binding edits the overlay's shape object in place and then calls setShape so
            // QuadOverlay rebuilds its path; without that call the drawing would not change. The
            // int cast truncates, so 12.7 becomes 12.
            Quadrilateral shape = object.shape;
            shape.topLeft.set((int) value, shape.topLeft.y);
            object.setShape(shape);
          }

          @Override
          public float get(FillQuadOverlay object) {
            return object.shape.topLeft.x;
          }
        });
        ax.init(overlay.shape.topLeft.x);
      }
      if (ay == null) {
        // Same pattern as ax for the top-left y coordinate; the remaining six blocks repeat it for
        // the other corners.
        ay = new PropertyAnimator(overlay, new PropertyBinding<FillQuadOverlay>("location") {
          @Override
          public void set(FillQuadOverlay object, float value) {
            Quadrilateral shape = object.shape;
            shape.topLeft.set(shape.topLeft.x, (int) value);
            object.setShape(shape);
          }

          @Override
          public float get(FillQuadOverlay object) {
            return object.shape.topLeft.y;
          }
        });
        ay.init(overlay.shape.topLeft.y);
      }
      if (bx == null) {
        bx = new PropertyAnimator(overlay, new PropertyBinding<FillQuadOverlay>("location") {
          @Override
          public void set(FillQuadOverlay object, float value) {
            Quadrilateral shape = object.shape;
            shape.topRight.set((int) value, shape.topRight.y);
            object.setShape(shape);
          }

          @Override
          public float get(FillQuadOverlay object) {
            return object.shape.topRight.x;
          }
        });
        bx.init(overlay.shape.topRight.x);
      }
      if (by == null) {
        by = new PropertyAnimator(overlay, new PropertyBinding<FillQuadOverlay>("location") {
          @Override
          public void set(FillQuadOverlay object, float value) {
            Quadrilateral shape = object.shape;
            shape.topRight.set(shape.topRight.x, (int) value);
            object.setShape(shape);
          }

          @Override
          public float get(FillQuadOverlay object) {
            return object.shape.topRight.y;
          }
        });
        by.init(overlay.shape.topRight.y);
      }
      if (cx == null) {
        cx = new PropertyAnimator(overlay, new PropertyBinding<FillQuadOverlay>("location") {
          @Override
          public void set(FillQuadOverlay object, float value) {
            Quadrilateral shape = object.shape;
            shape.bottomLeft.set((int) value, shape.bottomLeft.y);
            object.setShape(shape);
          }

          @Override
          public float get(FillQuadOverlay object) {
            return object.shape.bottomLeft.x;
          }
        });
        cx.init(overlay.shape.bottomLeft.x);
      }
      if (cy == null) {
        cy = new PropertyAnimator(overlay, new PropertyBinding<FillQuadOverlay>("location") {
          @Override
          public void set(FillQuadOverlay object, float value) {
            Quadrilateral shape = object.shape;
            shape.bottomLeft.set(shape.bottomLeft.x, (int) value);
            object.setShape(shape);
          }

          @Override
          public float get(FillQuadOverlay object) {
            return object.shape.bottomLeft.y;
          }
        });
        cy.init(overlay.shape.bottomLeft.y);
      }
      if (dx == null) {
        dx = new PropertyAnimator(overlay, new PropertyBinding<FillQuadOverlay>("location") {
          @Override
          public void set(FillQuadOverlay object, float value) {
            Quadrilateral shape = object.shape;
            shape.bottomRight.set((int) value, shape.bottomRight.y);
            object.setShape(shape);
          }

          @Override
          public float get(FillQuadOverlay object) {
            return object.shape.bottomRight.x;
          }
        });
        dx.init(overlay.shape.bottomRight.x);
      }
      if (dy == null) {
        dy = new PropertyAnimator(overlay, new PropertyBinding<FillQuadOverlay>("location") {
          @Override
          public void set(FillQuadOverlay object, float value) {
            Quadrilateral shape = object.shape;
            shape.bottomRight.set(shape.bottomRight.x, (int) value);
            object.setShape(shape);
          }

          @Override
          public float get(FillQuadOverlay object) {
            return object.shape.bottomRight.y;
          }
        });
        dy.init(overlay.shape.bottomRight.y);
      }
    }

    // once an entry has left style 1 it keeps its style; the color always follows the requested style
    private void applyStyle(int styleId) {
      // Example: stored 1 and requested 3 gives 3; stored 3 and requested 1 keeps 3, so the entry
      // stays in the style-3 pass and stays filled but takes the style-1 color.
      if (this.styleId == 1 || styleId != 1) {
        this.styleId = styleId;
      }
      // A style id missing from styles yields null, and unboxing it for setColor throws
      // NullPointerException.
      overlay.setColor(styles.get(styleId));
      overlay.setStyle(this.styleId);
    }

    public synchronized void update(Quadrilateral shape, int styleId) {
      // Style is applied before the shape, and no animator is involved here.
      applyStyle(styleId);
      overlay.setShape(shape);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public synchronized void updateAnimated(Quadrilateral shape, int styleId, boolean animate) {
      applyStyle(styleId);
      // Only when the item asks for animation and the overlay was built with animated false do the
      // corner animators get the new coordinates; in every other case the shape is set directly.
      if (animate && !animated) {
        ensureAnimators();
        applyShape(shape);
      } else {
        // Animators that already exist are left untouched on this path.
        overlay.setShape(shape);
      }
    }

    public FillQuadOverlay getOverlay() {
      return overlay;
    }
  }
}
