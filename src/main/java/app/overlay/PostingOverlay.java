/*
 * A LayerOverlay variant with its own colors for styles 1 to 3 that applies item shapes without
 * animation. Updates still run on the main thread through a separate handler, with the same
 * remove, create and restyle steps as the parent. New entries start at the item's current shape,
 * and each entry is set with update instead of updateAnimated.
 */
package app.overlay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import recognition.ItemDetail;

public class PostingOverlay extends LayerOverlay {
  private final Handler handler2 = new Handler(Looper.getMainLooper());

	public PostingOverlay(Context context, View anchor, boolean animated) {
		super(context, anchor, animated);
		// These replace the colors the parent constructor just stored for the same ids.
		styles.put(1, 0xbfffff00);
		styles.put(2, 0xbfff0000);
		styles.put(3, 0xbf0000ff);
	}

	@Override
	public synchronized void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		if (!enabled) {
			layers.clear();
		}
	}

  @Override
  public synchronized void updateItems(Map<Long, ItemDetail> items, Set<Long> current) {
    if (!isEnabled()) {
      return;
    }
    handler2.post(new Runnable() {
      @Override
      public void run() {
        Set<Long> idList = new HashSet<Long>(items.keySet());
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
            entry = new PointEntry(item.getShape());
            layers.put(id, entry);
          }
          int style = selectStyle(item, current);
          entry.update(item.getShape(), style);
        }
      }
    });
  }
}
