/*
 * Default snap threshold for PagerDefaults, which adds the results of a() and h() on the given
 * r_2.
 */
package app.ads.compose

import c0.r_2
import kotlin.jvm.internal.Lambda

internal object PagerDefaultsLambda : Lambda<Int>(1), Function1<r_2, Int>  {
  override fun invoke(layoutInfo: r_2): Int {
    return layoutInfo.a() + layoutInfo.h()
  }
}
