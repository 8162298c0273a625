/*
 * Picks a ViewPager2 page transformer from sdkInt: CarouselPageTransformer below Lollipop and
 * DepthPageTransformer otherwise.
 */
package com.caltano.framework.ads.ui.android

import android.annotation.SuppressLint
import android.os.Build
import androidx.viewpager2.widget.ViewPager2

/**
 * @return a page transformer
 */
@SuppressLint("NewApi")
fun createPageTransformer(sdkInt: Int): ViewPager2.PageTransformer =
  if(sdkInt < Build.VERSION_CODES.LOLLIPOP) {
    CarouselPageTransformer()
  } else {
    DepthPageTransformer()
  }
