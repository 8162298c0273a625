/*
 * A FrameLayout that inflates a badge layout into itself. The caller styles its leading icon,
 * label and trailing icon through optional lambdas that run with each view as receiver, and can
 * set a click handler on the container. A null lambda leaves that view unchanged. A null onClick
 * clears any earlier listener, so configure can be called again on the same view.
 */
package com.caltano.feature.storedirectory.ui.android

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.binding.BadgeBinding
import extensions.setOnSafeClickListener

internal class StoreSelectorLayout(
  context: Context,
  attributes: AttributeSet?,
  defStyle: Int
) : FrameLayout(context, attributes, defStyle) {
  /**
   * attachToRoot is true, so the inflated views become children of this layout.
   */
  private val binding = BadgeBinding.inflate(LayoutInflater.from(context), this, true)

  constructor(context: Context, attributes: AttributeSet) : this(context, attributes, 0)

  fun configure(
    leadingIcon: (ImageView.() -> Unit)?,
    labelText: (TextView.() -> Unit)?,
    trailingIcon: (ImageView.() -> Unit)?,
    onClick: (() -> Unit)?
  ) {
    leadingIcon?.invoke(binding.iconImage)
    labelText?.invoke(binding.labelText)
    trailingIcon?.invoke(binding.badgeImage)
    if (onClick == null) {
      binding.containerLayout.setOnClickListener(null)
    } else {
      binding.containerLayout.setOnSafeClickListener {
        onClick()
      }
    }
  }
}
