/*
 * Inflates or binds a tabbed screen whose root is a SwiftlySwipeRefreshLayout containing a header
 * layout, a TabLayout and a ViewPager2. The root is stored both as rootView and as refreshLayout,
 * so getRoot() and refreshLayout are one object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.caltano.framework.ui.android.SwiftlySwipeRefreshLayout;

import viewutil.ViewBinder;
import viewres.LayoutIds;
import viewres.ViewIds;

public final class StoreTabsBinding {
  private final SwiftlySwipeRefreshLayout rootView;

  public final ConstraintLayout headerLayout;

  public final SwiftlySwipeRefreshLayout refreshLayout;

  public final TabLayout tabLayout;

  public final ViewPager2 pager;

  private StoreTabsBinding(SwiftlySwipeRefreshLayout rootView,
                           ConstraintLayout headerLayout,
                           SwiftlySwipeRefreshLayout refreshLayout,
                           TabLayout tabLayout, ViewPager2 pager) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.refreshLayout = refreshLayout;
    this.tabLayout = tabLayout;
    this.pager = pager;
  }

  public SwiftlySwipeRefreshLayout getRoot() {
    return rootView;
  }

  public static StoreTabsBinding inflate(LayoutInflater inflater,
                                         ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets parent supply layout parameters while bind
    // receives the layout root; attachToParent true requires a non-null parent.
    View root = inflater.inflate(LayoutIds.storeTabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static StoreTabsBinding bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.tabsHeaderLayout;
      ConstraintLayout headerLayout = ViewBinder.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      // This root cast sits between lookups: a root of the wrong type throws ClassCastException
      // after the header is found but before the tab layout and pager are checked.
      SwiftlySwipeRefreshLayout refreshLayout = (SwiftlySwipeRefreshLayout) rootView;

      id = ViewIds.tabLayout;
      TabLayout tabLayout = ViewBinder.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = ViewIds.tabsPager;
      // The pager is checked last, so if both the tab layout and the pager are missing the message
      // names the tab layout.
      ViewPager2 pager = ViewBinder.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      return new StoreTabsBinding((SwiftlySwipeRefreshLayout) rootView, headerLayout, refreshLayout,
          tabLayout, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
