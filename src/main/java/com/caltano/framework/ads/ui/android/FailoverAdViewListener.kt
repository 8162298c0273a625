/*
 * Callbacks for views of types not otherwise handled being added to or removed from a parent.
 */
package com.caltano.framework.ads.ui.android

import android.view.View
import android.view.ViewGroup

interface FailoverAdViewListener {
  fun onFailoverAdViewRemoved(parent: ViewGroup, view: View)
  fun onFailoverAdViewAdded(parent: ViewGroup, view: View)
}
