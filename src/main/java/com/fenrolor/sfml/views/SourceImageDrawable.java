/*
 * Shows one source image as a lazily loaded bitmap. The viewport callbacks record the image's
 * page-space bounds and zoom, then invalidate. Each draw checks those bounds against the desired
 * viewport: out of range it drops the bitmap, and in range without one it asks the ImageLoader
 * service for the source URL. onBitmapLoaded stores the result and invalidates, so the next draw
 * stretches it over getBounds.
 */
package com.fenrolor.sfml.views;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import model.ProductDetail;

import loader.ImageLoader;

public class SourceImageDrawable extends BitmapDrawable implements ImageLoader.ImageListener, ZoomScrollView.ViewportListener {
  private ProductDetail source;
  private float zoom = 1.0f;

  private Bitmap bitmap;
  private RectF imageBounds = new RectF();
  private RectF viewport = new RectF();

  private final RectF scratchRect = new RectF();

  /* check if our source bounds are in the desired viewport */
  private boolean isInViewport() {
    // Growing the bounds by one full width and height on each side starts loading one image-size
    // early; bounds 100..200 wide are tested as 0..300.
    float sourceWidth = imageBounds.width();
    float sourceHeight = imageBounds.height();

    return viewport.intersects(imageBounds.left - sourceWidth, imageBounds.top - sourceHeight,
        imageBounds.right + sourceWidth, imageBounds.bottom + sourceHeight);
  }

  /*
   * ZoomScrollView.ViewportListener
   */
  @Override
  public void setZoom(float zoom) {
    if (this.zoom == zoom) {
      return;
    }

    this.zoom = zoom;
    invalidateSelf();
  }

  /*
   * ImageLoader.ImageListener
   */
  @Override
  public void onBitmapLoaded(Bitmap bitmap) {
    this.bitmap = bitmap;
    invalidateSelf();
  }

  @Override
  public void onLoadStarted() {
  }

  @Override
  public void onLoadFailed() {
  }

  @Override
  public void draw(Canvas canvas) {
    // Dropping the reference out of range means scrolling back in triggers a fresh load.
    if (!isInViewport()) {
      bitmap = null;
      return;
    }

    // Nothing is painted until onBitmapLoaded delivers the image and invalidates again.
    if (bitmap == null) {
      requestLoad();
      return;
    }

    canvas.drawBitmap(bitmap, null, getBounds(), null);
  }

  /**
   * @return the width of the current source
   */
  public float getSourceWidth() {
    if (source == null) {
      return 0.0f;
    }
    return source.getWidth();
  }

  /**
   * @return the height of the current source
   */
  public float getSourceHeight() {
    if (source == null) {
      return 0.0f;
    }
    return source.getHeight();
  }

  /**
   * Initiate a source image load
   */
  protected void requestLoad() {
    if (!isInViewport()) {
      return;
    }

    if (source != null && !TextUtils.isEmpty(source.getUrl())) {
      // The URL is passed with this drawable as the listener, so the result arrives through
      // onBitmapLoaded.
      service.ServiceManager.getService(ImageLoader.class).load(source.getUrl(), this);
    }
  }

  @Override
  public int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }

  @Override
  public void setAlpha(int alpha) {
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {
  }

  @Override
  public int getIntrinsicHeight() {
    return (int) getSourceHeight();
  }

  @Override
  public int getIntrinsicWidth() {
    return (int) getSourceWidth();
  }

  /**
   * Set the source of this image
   *
   * @param source the source to set
   */
  public void setSource(ProductDetail source) {
    this.source = source;
    // Cleared so the next in-range draw fetches the new source instead of painting the old bitmap.
    this.bitmap = null;
  }

  // used to set our desired viewport (in terms of the global page)
  public void setDesiredViewport(RectF viewport) {
    this.viewport.set(viewport);
  }

  /*
   * ZoomScrollView.ViewportListener
   */
  @Override
  public void setViewport(boolean slow, boolean isFirst, float left, float top, float right, float bottom) {
    // These bounds are what isInViewport compares against the viewport from setDesiredViewport.
    imageBounds.set(left, top, right, bottom);
    invalidateSelf();
  }
}
