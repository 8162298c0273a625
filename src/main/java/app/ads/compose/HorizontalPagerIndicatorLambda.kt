/*
 * Identity page mapping, used as the indicator default, so page n highlights dot n.
 */
package app.ads.compose

import kotlin.jvm.internal.Lambda

internal object HorizontalPagerIndicatorLambda : Lambda<Int>(1), Function1<Int, Int>  {
  override fun invoke(page: Int): Int {
    return page
  }
}
