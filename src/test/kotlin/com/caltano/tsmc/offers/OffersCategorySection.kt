package com.caltano.tsmc.offers

import android.view.View
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.caltano.framework.ads.ui.android.CompositeAdView
import com.caltano.tsmc.idleUntil
import com.caltano.tsmc.main.MainActivity
import com.caltano.tsmc.shown
import org.junit.Assert.assertTrue
import sysnify.com.luckyrelationshop.R

/** Opens the offers menu, taps its category [name] and gives the list of that category's screen (offers, rebates and ads). */
fun MainActivity.openOffersCategoryFromMenu(name: String): RecyclerView {
    findNavController(R.id.mainNavHostFragment).navigate(R.id.tsmcOffersTaxonomyMenuFragment)
    assertTrue(idleUntil { shown() is TSMCOffersTaxonomyFragment })
    val menu = shown()!!.requireView().findViewById<CompositeAdView>(R.id.adFeedView)!!.recyclerView
    val category = { (0 until menu.childCount).map { menu.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.tsmc_taxonomy_node_item_text)?.text == name } }
    assertTrue(idleUntil { laidOut(menu); category() != null })
    category()!!.performClick()
    assertTrue(idleUntil { shown() is TSMCOffersCategoryDetailsFragment })
    return shown()!!.requireView().findViewById(R.id.offer_category_details_recycler)!!
}

/** Measures and lays out [view] on a tall screen (Robolectric draws no frames, in which the list would lay out its rows). */
fun laidOut(view: View) {
    view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    view.layout(0, 0, 1080, 4000)
}
