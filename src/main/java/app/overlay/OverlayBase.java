/*
 * Common base for drawable overlays: holds a shared Paint set up for anti-aliased stroke drawing,
 * the current shape, and visible and enabled flags. draw calls the subclass's onDraw only while
 * visible; enabled is only stored here and left for subclasses to check.
 */
package app.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import display.DisplayRotation;
import recognition.Quadrilateral;

public abstract class OverlayBase {
  protected final Paint paint;
  protected final Context context;
  /**
   * Public and stored by reference, so others may edit its points in place; setShape only swaps
   * the reference.
   */
  public Quadrilateral shape;
  private boolean visible;
  private boolean enabled;

  public OverlayBase(Context context) {
    this.context = context;
    paint = new Paint();
    paint.setStyle(Paint.Style.STROKE);
    paint.setAntiAlias(true);
    paint.setFilterBitmap(true);
    paint.setAntiAlias(true);
    paint.setFilterBitmap(true);
    visible = true;
  }

  public void draw(Canvas canvas) {
    if (visible) {
      onDraw(canvas);
    }
  }

  protected abstract void onDraw(Canvas canvas);

  protected boolean isEnabled() {
    return enabled;
  }

  protected int dpToPx(int dp) {
    return DisplayRotation.dpToPx(context, dp);
  }

  public void setEnabled(boolean flag) {
    enabled = flag;
  }

  public void setColor(int color) {
    paint.setColor(color);
  }

  public void setShape(Quadrilateral quad) {
    this.shape = quad;
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }
}
