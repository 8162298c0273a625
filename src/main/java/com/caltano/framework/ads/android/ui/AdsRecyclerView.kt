package com.caltano.framework.ads.android.ui

import android.content.Context
import android.util.AttributeSet
import com.caltano.framework.ads.ui.android.CompositeAdView

/** Ads specific extension to [RecyclerView].
 *
 * This can be used in an XML layout. */
class AdsRecyclerView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : CompositeAdView(context, attrs, defStyleAttr)
