/*
 * Sets up the store search screen on top of SsFlyerFragment. Once their bindings exist, it
 * restyles the tab layout and the map's floating action button. It supplies the initial store id
 * and location from the navigation arguments, and it navigates to the store details screen when a
 * store's distance is reported.
 */
package com.caltano.tsmc.storedirectory

import app.binding.MapBinding
import app.binding.RecyclerBinding
import app.binding.StoreTabsBinding
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.updateLayoutParams
import com.google.android.gms.maps.model.LatLng
import flyer.SsFlyerFragment
import sysnify.com.luckyrelationshop.R

open class TSMCStoreSearchFragment : SsFlyerFragment() {

    companion object {
        /**
         * Replaces the tab layout background with a fully transparent ColorDrawable, with no
         * fragment instance needed.
         */
        fun clearTabBackground(binding: StoreTabsBinding) {
            binding.tabLayout.background = ColorDrawable(Color.TRANSPARENT)
        }
    }

    /**
     * Parsed once, on first access; requireArguments throws if the fragment has no arguments, and
     * NONE means no locking.
     */
    private val args: TSMCStoreSearchFragmentArgs by lazy(LazyThreadSafetyMode.NONE) {
        TSMCStoreSearchFragmentArgs.fromBundle(requireArguments())
    }

    /**
     * Set in onAttach; reading screenName earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var _screenName: String

    override fun onFlyerDismissed() =
        TSMCStoreSearchFragmentDirections.actionToObroTor().navigateWithPreviousScreen()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        _screenName = getString(R.string.swiftly_storedirectory_store_search_fragment_screen_name)
    }

    override fun onBindingCreated(binding: StoreTabsBinding, title: String?) {
        // The base setup runs first, so the background drawable and the indicator color set here
        // replace whatever super applied to those two properties.
        super.onBindingCreated(binding, title)
        binding.tabLayout.apply {
            setBackgroundResource(R.drawable.tab_layout_background)
            setSelectedTabIndicatorColor(
                this@TSMCStoreSearchFragment.resources.getColor(R.color.swiftly_theme_stroke)
            )
        }
    }

    override fun onListBound(mapBinding: RecyclerBinding) {
        super.onListBound(mapBinding)
        mapBinding.itemList.adapter
    }

    override fun onMapBound(mapBinding: MapBinding) {
        super.onMapBound(mapBinding)
        mapBinding.fab.apply {
            //clearing FAB's styling
            compatHoveredFocusedTranslationZ = 0f
            compatPressedTranslationZ = 0f
            scaleType = ImageView.ScaleType.CENTER
            backgroundTintList = ColorStateList.valueOf(
                this@TSMCStoreSearchFragment.resources.getColor(R.color.transparent)
            )
            //FAB image drawable
            setImageDrawable(
                ResourcesCompat.getDrawable(
                    this@TSMCStoreSearchFragment.resources,
                    R.drawable.fab_shape_rounded_corner,
                    null
                )
            )
            //Calculating the actionbar height
            val tv = TypedValue()
            // If the theme defines actionBarSize, it is converted to pixels and the bottom margin
            // is set to twice that value; 56dp at density 2 gives 112 px and a 224 px margin. If
            // the theme does not define it, the margin is left unchanged.
            if (requireContext().theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                val actionBarHeight = TypedValue.complexToDimensionPixelSize(
                    tv.data,
                    this@TSMCStoreSearchFragment.resources.displayMetrics
                )
                //Raising the FAB by twice the actionbar height
                updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    bottomMargin = actionBarHeight * 2
                }
            }
        }
    }

    /**
     * Both the initial store id and the initial location come straight from the navigation
     * arguments and may be null.
     */
    override fun getInitialStoreId(): String? = args.id

    override fun getInitialLocation(): LatLng? = args.latLong

    override fun onStoreDistanceUpdated(storeId: String, distance: Float?) {
        // A null distance is sent as 0f, so the details action always receives a number.
        TSMCStoreSearchFragmentDirections.actionToStoreDetails(storeId, distance ?: 0f).navigateWithPreviousScreen()
    }

    override val screenName: String get() = _screenName
}
