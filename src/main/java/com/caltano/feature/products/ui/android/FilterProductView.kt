/*
 * A ConstraintLayout that inflates its filter layout into itself and lays out the recycler's
 * filter chips in flexbox rows. Callers hand chip adapters to bindAdapters, which merges them into
 * one ConcatAdapter that shares view types and stable ids. Nested interfaces model filter sections
 * and their chips, plus listener callbacks. A section's facets are its own chips, and its id comes
 * from its name and field type.
 */
package com.caltano.feature.products.ui.android

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import app.fenlalor.FilterChipAdapter
import app.fenlalor.R
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import databinding.FilterProductBinding
import model2.AdSlot
import model2.CountedItem

class FilterProductView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : ConstraintLayout(
  context,
  attrs,
  defStyleAttr) {

  /**
   * attachToParent is true, so the inflated views become children at once; recyclerView below
   * reads from this binding, so it must be initialized first.
   */
  val binding = FilterProductBinding.inflate(
    LayoutInflater.from(context),
    this,
    true
  )
  var concatAdapter = ConcatAdapter()
  private val recyclerView: RecyclerView = binding.swiftlyProductFilterRecycler

  init {
    // No styled attribute is read, but the TypedArray is still recycled in finally, even if layout
    // setup throws.
    context.theme.obtainStyledAttributes(
      attrs,
      R.styleable.FilterProductView,
      0,
      0
    ).apply {
      try {
        with(recyclerView) {
          val flexboxLayoutManager = FlexboxLayoutManager(context)
          flexboxLayoutManager.flexDirection = FlexDirection.ROW
          layoutManager = flexboxLayoutManager


        }
      } finally {
        recycle()
      }
    }
  }

  fun bindAdapters(adapterList: List<FilterChipAdapter>) {
    // With isolateViewTypes false, adapters that use the same view type share view holders;
    // SHARED_STABLE_IDS needs ids unique across all child adapters.
    val config = ConcatAdapter.Config.Builder().setIsolateViewTypes(false)
      .setStableIdMode(ConcatAdapter.Config.StableIdMode.SHARED_STABLE_IDS).build()
    // Each call replaces the earlier concat adapter instead of appending to it.
    concatAdapter = ConcatAdapter(config, adapterList)
    recyclerView.adapter = concatAdapter
  }

  /**
   * A filter section that groups its filter chips.
   */
  interface FilterSection: AdSlot {
    val id: Long
    var isExpanded: Boolean
    override val facets : List<CountedItem>
    val filterChips : List<FilterChip>
    /** The header text; IN_STOCK sections show as one checkbox. */
    val title: String get() = fieldName
    /** The chips shown while the section is expanded. */
    val visibleChips: List<FilterChip> get() = filterChips

    data class Data(
      override val filterChips : List<FilterChip>,
      override var isExpanded : Boolean = false,
      private val displayName : String,
      private val productFilterableFieldId: Byte

    ): FilterSection {
        /**
         * Computed once, as the hash of fieldName, a hyphen and AdSlot.toFieldName of the field
         * id, widened to Long; equal pairs always match, and different pairs can still collide.
         */
        override val id: Long = (fieldName + "-" + AdSlot.toFieldName(productFilterableFieldId)).hashCode().toLong()
        override val fieldName : String
            get() = displayName
        override val fieldType: Byte
            get() = productFilterableFieldId
      /**
       * Chips serve as facets because FilterChip extends CountedItem.
       */
      override val facets : List<CountedItem> = filterChips

    }
  }


  /**
   * The view model for a single filter chip.
   */
  interface FilterChip: CountedItem {
    val id: String
    var isChecked : Boolean
    /** The text of the chip. */
    val label: String get() = fieldName

    /**
     * isChecked is mutable and part of the generated equals and hashCode, so toggling it changes
     * how the chip compares.
     */
    data class Data(override var isChecked : Boolean,
                            override val id: String,
                            override val count: Int,
                            private val entry: String): FilterChip {

      override val fieldName: String
        get() = entry


    }
  }

  /**
   * Callbacks for changes of the filter chips.
   */
  interface FilterListener {
    fun onFiltersChanged(filters : List<FilterChip>)
    fun onChipToggled(filter : FilterChip, position: Int)
  }
}
