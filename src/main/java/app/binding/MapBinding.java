/*
 * Inflates or binds a layout whose root is a MapLayout containing a floating action button and a
 * frame container. After the two lookups the root is cast again and stored as mapView, so mapView
 * and getRoot() return the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.caltano.feature.storedirectory.ui.android.MapLayout;

import viewutil.ViewBinder;
import viewres.LayoutIds;
import viewres.ViewIds;

public final class MapBinding {
  private final MapLayout rootView;

  public final FloatingActionButton fab;

  public final FrameLayout mapContainer;

  public final MapLayout mapView;

  private MapBinding(MapLayout rootView, FloatingActionButton fab,
                     FrameLayout mapContainer, MapLayout mapView) {
    this.rootView = rootView;
    this.fab = fab;
    this.mapContainer = mapContainer;
    this.mapView = mapView;
  }

  public MapLayout getRoot() {
    return rootView;
  }

  public static MapBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                   boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MapBinding bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.mapFab;
      FloatingActionButton fab = ViewBinder.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = ViewIds.mapContainer;
      FrameLayout mapContainer = ViewBinder.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      // No lookup is needed, since the map view is the root itself; a root of another type throws
      // ClassCastException rather than the missing-view NullPointerException.
      MapLayout mapView = (MapLayout) rootView;

      return new MapBinding((MapLayout) rootView, fab, mapContainer, mapView);
    }
    // Only a failed fab or container lookup reaches this point, since only those lookups set id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
