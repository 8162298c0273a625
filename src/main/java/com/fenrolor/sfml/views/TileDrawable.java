package com.fenrolor.sfml.views;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import model.HourRange;

import loader.CameraController;

import java.util.HashSet;

/**
 * Drawable which represents a sfml page built from 256px tiles. Tile keys are in the form
 * pagePrefix + level_column_row.jpg.
 */
public class TileDrawable extends Drawable implements CameraController.TileListener, ZoomScrollView.ViewportListener {
  /**
   * Scratch rects are reused across draws to avoid allocating in draw(). tileRect and
   * tileSourceRect are overwritten for each tile.
   */
  private final RectF tileRect = new RectF();
  private final Rect tileSourceRect = new Rect();
  private final RectF pageBounds = new RectF();

  private float zoom = 1.0f;
  private float fitScale = 1.0f;

  private HourRange page;
  private float scaleX;
  private float scaleY;

  // will represent the clipped portion of the viewport with respect to the current page
  // staging variable
  private RectF detailRect = new RectF();

  // similar to detailrect, but represents the lower tier (that's essentially blown up for being big)
  private RectF baseRect = new RectF();

  // as any providing view will see fit
  private RectF viewport = new RectF();

  // should be passed in via setPageClip
  private RectF pageClip = new RectF();

  /**
   * Maps a level to the tile keys requested from CameraController that have not yet been released.
   */
  private SparseArray<HashSet<String>> tileKeys = new SparseArray<>();

  // determine the level of tiles we should use for this scale
  private int levelForScale(float scale) {
    // targetScale is the number of source pixels one 256px screen tile covers. The level whose
    // tile size (levelScale * 256) is nearest wins. For example, scale 0.5 gives 512, and level
    // scales {4, 2, 1} give tile sizes 1024, 512 and 256, so level 1 is chosen. On a tie the
    // earlier level wins. An empty array yields 0.
    double targetScale = 256.0f / scale;

    double scaleDiff = Double.POSITIVE_INFINITY;
    int bestLevel = 0;

    int i = 0;
    for (double levelScale : page.getLevelScales()) {
      double currentDiff = Math.abs(levelScale * 256.0 - targetScale);

      if (currentDiff < scaleDiff) {
        scaleDiff = currentDiff;
        bestLevel = i;
      }

      i++;
    }

    return bestLevel;
  }

  // make a tileKey
  private String tileKey(int row, int col, int level) {
    // For example, level 2, column 3, row 0 gives prefix + "2_3_0.jpg".
    return page.getTilePrefix() + level + '_' + col + '_' + row + ".jpg";
  }

  // get the tileKeys for this level, creating it if it doesn't exist
  private HashSet<String> keysForLevel(int level) {
    HashSet<String> result = tileKeys.get(level);

    if (result == null) {
      result = new HashSet<>();
      tileKeys.put(level, result);
    }

    return result;
  }

  /**
   * Both rects end up in pageBounds coordinates. detailRect is the visible part and baseRect is
   * the whole clip.
   */
  private void updateRects() {
    detailRect.set(viewport);
    clipToPage(detailRect);

    baseRect.set(pageClip);
    clipToPage(baseRect);
  }

  // compute the size of one tile for the given level
  private double levelScale(int level) {
    // Tile edge length in source pixels. The level must index into getLevelScales().
    return page.getLevelScales()[level] * 256.0;
  }

  /* draw a particular tile level */
  private void drawLevel(Canvas canvas, RectF segment, int level) {
    // Starts with every held key. Keys still visible are removed in the loop, and whatever remains
    // is released afterwards.
    HashSet<String> usedKeys = keysForLevel(level);
    HashSet<String> released = new HashSet<>();
    released.addAll(usedKeys);

    double tileCount = levelScale(level);

    // Rows count up from the bottom of the source. With height 1000, tile 256, top 100 and bottom
    // 600: rowMax is 3, topRow is min(ceil(900/256), 3) = 3, and bottomRow is floor(400/256) = 1.
    int rowMax = (int) Math.floor(page.getSourceHeight() / tileCount);
    int topRow = Math.min((int) Math.ceil((page.getSourceHeight() - segment.top) / tileCount), rowMax);
    int bottomRow = Math.max((int) Math.floor((page.getSourceHeight() - segment.bottom) / tileCount), 0);

    int colMin = Math.max((int) Math.floor(segment.left / tileCount), 0);
    int colMax = (int) Math.floor(segment.right / tileCount);

    // A detail level whose viewport misses the clip draws nothing and frees every level but the
    // base.
    if (level != 0 && !pageClip.intersects(viewport.left, viewport.top, viewport.right, viewport.bottom)) {
      releaseLevelsExcept(0);
      return;
    }

    for (int row = bottomRow; row <= topRow; ++row) {
      for (int col = colMin; col <= colMax; ++col) {
        // create the tileRect in terms of absolute coordinates
        double absoluteY = page.getSourceHeight() - (double) (row + 1) * tileCount;
        tileRect.set((float) (col * tileCount), (float) absoluteY, (float) (col * tileCount + tileCount),
            (float) (absoluteY + tileCount));

        computeTileSource(tileRect, tileSourceRect, tileCount);

        String tileKey = tileKey(row, col, level);

        // this tile is still in use, so keep it out of the release set
        released.remove(tileKey);

        Bitmap tile = null;
        // Tiles trimmed to nothing by computeTileSource are never requested.
        if (!tileRect.isEmpty()) {
          tile = service.ServiceManager.getService(CameraController.class).getTile(tileKey, this);

          if (!usedKeys.contains(tileKey)) {
            usedKeys.add(tileKey);
          }
        }

        if (tile != null) {
          canvas.drawBitmap(tile, tileSourceRect, tileRect, null);
        }
      }
    }

    for (String key : released) {
      service.ServiceManager.getService(CameraController.class).releaseTile(key, this);
      usedKeys.remove(key);
    }
  }

  // clip the given rect to the currently defined pageClip
  // if not possible, it will be set to an empty rect
  private void clipToPage(RectF rect) {
    // An empty rect is left as it is. A zero-size pageClip makes the scales NaN or infinite, so
    // the rect is emptied.
    if (rect == null || rect.isEmpty()) {
      return;
    }

    float widthScale = pageBounds.width() / pageClip.width();
    float heightScale = pageBounds.height() / pageClip.height();

    if (Float.isNaN(widthScale) || Float.isNaN(heightScale) || Float.isInfinite(widthScale) ||
        Float.isInfinite(heightScale)) {
      rect.setEmpty();
      return;
    }

    // setIntersect overwrites rect with the overlap before the mapping. For example, with pageClip
    // (0,0,100,100) and pageBounds (0,0,1000,1000) the scale is 10, so (10,10,20,20) becomes
    // (100,100,200,200).
    if (rect.setIntersect(rect, pageClip)) {
      // translate the rect from the detail clip space to an absolute coordinate space.
      rect.set(pageBounds.left + widthScale * (rect.left - pageClip.left),
          pageBounds.top + heightScale * (rect.top - pageClip.top),
          pageBounds.left + widthScale * (rect.right - pageClip.left),
          pageBounds.top + heightScale * (rect.bottom - pageClip.top));
    } else {
      // no overlap with the page clip
      rect.setEmpty();
    }
  }

  // compute the tileSourceRect for the current tile. Will adjust the tileRect accordingly.
  // It assumes that tileRect is contained within or intersecting with pageBounds.
  private void computeTileSource(RectF tile, Rect source, double tileSize) {
    // Source coordinates are in the 256px tile bitmap. Overhang beyond pageBounds is trimmed from
    // both rects in proportion. For example, with tile size 512, tile.top 0 and pageBounds.top
    // 128, source.top becomes 128/512*256 = 64.
    source.set(0, 0, 256, 256);

    if (tile.top < pageBounds.top) {
      source.top = (int) ((pageBounds.top - tile.top) / tileSize * 256.0);
      tile.top = pageBounds.top;
    }

    if (tile.bottom > pageBounds.bottom) {
      source.bottom = (int) ((1.0 - (tile.bottom - pageBounds.bottom) / tileSize) * 256.0);
      tile.bottom = pageBounds.bottom;
    }

    if (tile.left < pageBounds.left) {
      source.left = (int) ((pageBounds.left - tile.left) / tileSize * 256.0);
      tile.left = pageBounds.left;
    }

    if (tile.right > pageBounds.right) {
      source.right = (int) ((1.0 - (tile.right - pageBounds.right) / tileSize) * 256.0);
      tile.right = pageBounds.right;
    }
  }

  /* recycle the given level. return the count of tiles released */
  private int recycleLevel(int level) {
    HashSet<String> keys = keysForLevel(level);

    if (keys.isEmpty()) {
      return 0;
    }

    int result = 0;
    for (String key : keys) {
      ++result;
      service.ServiceManager.getService(CameraController.class).releaseTile(key, this);
    }

    // wipe the keyset in case we resurrect this level
    keys.clear();

    // keysForLevel recreates the entry if this level is used again.
    tileKeys.remove(level);

    return result;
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
   * Canvas based
   */

  @Override
  public void draw(Canvas canvas) {
    if (page == null || page.getLevelScales() == null || page.getLevelScales().length == 0) {
      return;
    }

    updateRects();

    // fitScale comes from the horizontal fit only.
    int zoomLevel = levelForScale(fitScale * zoom);

    // release the tiles for all levels that aren't the base level and the current zoom level
    releaseLevelsExcept(0, zoomLevel);

    // Maps pageBounds onto the drawable's bounds. restoreToCount below undoes both transforms.
    int save = canvas.save();
    canvas.scale(scaleX, scaleY);
    canvas.translate(-pageBounds.left, -pageBounds.top);

    // Draw the base first
    drawLevel(canvas, baseRect, 0);

    // draw the current zoom tier if it's not the base tier
    if (zoomLevel != 0) {
      drawLevel(canvas, detailRect, zoomLevel);
    }

    canvas.restoreToCount(save);
  }

  @Override
  public void setAlpha(int alpha) {
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {

  }

  @Override
  public int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }

  @Override
  public int getIntrinsicHeight() {
    return (int) getPageHeight();
  }

  @Override
  public int getIntrinsicWidth() {
    return (int) getPageWidth();
  }

  /**
   * With no arguments, every level is released. Only levels below the current page's level count
   * are visited.
   */
  protected void releaseLevelsExcept(int... levelsToKeep) {
    if (page == null || page.getLevelScales() == null) {
      return;
    }

    SparseBooleanArray keepers = new SparseBooleanArray();

    if (levelsToKeep != null) {
      for (int i = 0; i < levelsToKeep.length; ++i) {
        keepers.put(levelsToKeep[i], true);
      }
    }

    for (int i = 0; i < page.getLevelScales().length; ++i) {
      if (!keepers.get(i, false)) {
        recycleLevel(i);
      }
    }
  }

  public float getPageHeight() {
    if (page == null) {
      return 0;
    } else {
      return page.getHeight();
    }
  }

  public float getPageWidth() {
    if (page == null) {
      return 0;
    } else {
      return page.getWidth();
    }
  }

  @Override
  protected void onBoundsChange(Rect bounds) {
    super.onBoundsChange(bounds);

    scaleX = bounds.width() / getPageWidth();
    scaleY = bounds.height() / getPageHeight();

    // Level choice follows the width fit even when scaleY differs.
    fitScale = scaleX;
  }

  /**
   * Set the given page for this drawable. NB all tiles associated with this drawable will be released.
   *
   * @param page the page to draw, or null to clear it
   */

  public void setPage(HourRange page) {
    // Must run before the page is replaced, because the release loop uses this page's level count.
    this.releaseLevelsExcept();

    this.page = page;

    if (this.page != null) {
      pageBounds.set(this.page.getBounds());
    } else {
      pageBounds.set(0, 0, 0, 0);
    }
  }

  @Override
  public void setViewport(boolean isDragging, boolean isFirst, float left, float top, float right, float bottom) {
    // An unchanged viewport skips the redraw. isDragging and isFirst are not used.
    if (viewport.left == left && viewport.right == right && viewport.top == top && viewport.bottom == bottom) {
      return;
    }
    viewport.set(left, top, right, bottom);

    invalidateSelf();
  }

  /**
   * Sets the absolute pageClip bounds for the current page. This will be computed in pagesource pixel space.
   *
   * It is expected to be a contiguous chunk in the pageBounds.
   *
   * @param clip the clip bounds
   */
  public void setPageClip(RectF clip) {
    // Copied into our own rect. The new clip does not trigger a redraw and takes effect on the
    // next draw.
    pageClip.set(clip);
  }

  /*
   * CameraController.TileListener
   */
  @Override
  public void onTileLoaded() {
    invalidateSelf();
  }

  @Override
  public void onTileFailed() {
  }

  @Override
  public void onTilesReset() {
    // Drops every key this drawable holds, at all levels.
    releaseLevelsExcept();
  }
}
