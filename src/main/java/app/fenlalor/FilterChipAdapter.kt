/*
 * Shows one filter section as a RecyclerView list. Position 0 is a header: a titled checkbox for
 * an in-stock section, or an expand/collapse row otherwise. While the section is expanded, one
 * chip row follows for each visible chip. Checkbox and chip changes write isChecked back into the
 * section's chips, update the adapter's selectedOptions list and pass that list to the listener.
 * The expand row flips isExpanded on the shared section object and announces the inserted or
 * removed chip rows, so row counts are read from the section's current state.
 */
package app.fenlalor

import android.graphics.drawable.AnimatedVectorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.caltano.feature.products.ui.android.FilterProductView
import databinding.ButtonItemBinding
import databinding.CategoryItemBinding
import databinding.ChipItemBinding

class FilterChipAdapter(
  private val fieldFacetChipGroup: FilterProductView.FilterSection,
  private val chipListener: FilterProductView.FilterListener?
) : RecyclerView.Adapter<FilterChipAdapter.FilterViewHolder>() {

  init {
    // Stable ids let bind find a chip by itemId. getItemId gives the section id for the header and
    // the hashed chip id for each chip row.
    setHasStableIds(true)
  }

  /**
   * Holds the chips checked through this adapter, in the order they were checked. The same list
   * object is passed to onFiltersChanged on each change.
   */
  private val selectedOptions: MutableList<FilterProductView.FilterChip> = mutableListOf()

  override fun getItemCount(): Int {
    // With the section collapsed only the header row exists; for example, 3 visible chips give 4
    // rows when expanded.
    return if (fieldFacetChipGroup.isExpanded)
      1 + fieldFacetChipGroup.visibleChips.size
    else
      1
  }

  override fun getItemViewType(position: Int) = when (position) {
    0 -> if (isInStock()) VIEW_TYPE_CATEGORY else VIEW_TYPE_EXPAND
    else -> VIEW_TYPE_CHIP
  }

  override fun getItemId(position: Int): Long {
    return when (position) {
      // Row p maps to filterChips[p - 1]. Its id is that chip's id hash widened to Long, the same
      // value bind matches against itemId.
      0 -> fieldFacetChipGroup.id
      else -> fieldFacetChipGroup.filterChips.get(position - 1).id.hashCode().toLong()
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
    return when (viewType) {
      VIEW_TYPE_CATEGORY -> {
        val binding =
          CategoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        FilterViewHolder.CategoryViewHolder(binding)
      }

      VIEW_TYPE_EXPAND -> {
        val binding =
          ButtonItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        FilterViewHolder.ExpandViewHolder(binding)
      }

      else -> {
        val binding =
          ChipItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        FilterViewHolder.ChipViewHolder(binding)
      }
    }
  }

  override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
    when (holder) {
      is FilterViewHolder.CategoryViewHolder -> {
        // With no chips the header is left as inflated; otherwise the checkbox stands for the
        // first chip.
        if (fieldFacetChipGroup.filterChips.isNotEmpty()) {
          holder.setTitle(fieldFacetChipGroup.title)
          // The listener is attached before isChecked is set. If the recycled checkbox was in the
          // other state, the assignment below runs onCheckboxToggled and reports to the listener.
          holder.binding.checkbox.setOnCheckedChangeListener { buttonView, isChecked ->
            onCheckboxToggled(0, buttonView, isChecked)
          }
          holder.binding.checkbox.isChecked = fieldFacetChipGroup.filterChips[0].isChecked
        }
      }

      is FilterViewHolder.ChipViewHolder -> {
        if (fieldFacetChipGroup.filterChips.isNotEmpty()) {
          val chip = holder.itemView as? Chip
          if (chip != null) {
            // The chip is found by comparing each chip's hashed id with the holder's stable id,
            // not by position. Bind therefore needs an itemId that matches one chip; indexOfFirst
            // returns -1 otherwise.
            val chipIndex = fieldFacetChipGroup.filterChips.indexOfFirst {
              it.id.hashCode().toLong() == holder.itemId
            }
            holder.bindChip(fieldFacetChipGroup.filterChips[chipIndex])
            chip.setOnCheckedChangeListener { buttonView, isChecked ->
              onChipChecked(chipIndex, buttonView, isChecked)
            }
            // A click reports the chip and its row index without the header, so position 3 gives
            // index 2.
            chip.setOnClickListener { view -> onChipClick(chipIndex, position, view) }
            // Setting the state after attaching the listener can report through onChipChecked. The
            // duplicate check there keeps selectedOptions from holding a chip twice.
            chip.isChecked = fieldFacetChipGroup.filterChips[chipIndex].isChecked
          }
        }
      }

      is FilterViewHolder.ExpandViewHolder -> {
        // The header row receives the section toggle, which the holder runs after starting the
        // icon animation.
        holder.bind(
          fieldFacetChipGroup.title,
          fieldFacetChipGroup.isExpanded,
          toggleAllAction
        )
      }
    }
  }

  /*Only the IN_STOCK section is shown as a single checkbox item with its title*/
  private fun isInStock(): Boolean =
    fieldFacetChipGroup.title.contains("IN_STOCK", ignoreCase = true)

  private fun onCheckboxToggled(
    index: Int,
    buttonView: CompoundButton?,
    isChecked: Boolean
  ) {
    // The state is stored on the chip model so a later bind restores it. A checked chip is
    // appended to selectedOptions and an unchecked one is removed by equality.
    fieldFacetChipGroup.filterChips[index].isChecked = isChecked
    if (isChecked) {
      selectedOptions.add(fieldFacetChipGroup.filterChips[index])
    } else {
      selectedOptions.remove(fieldFacetChipGroup.filterChips[index])
    }
    chipListener?.onFiltersChanged(selectedOptions)
  }

  private fun onChipChecked(
    index: Int,
    buttonView: CompoundButton?,
    isChecked: Boolean
  ) {
    fieldFacetChipGroup.filterChips[index].isChecked = isChecked
    // A restored chip that is already held is not added again.
    if (isChecked) {
      if (fieldFacetChipGroup.filterChips[index] !in selectedOptions) selectedOptions.add(fieldFacetChipGroup.filterChips[index])
    } else {
      selectedOptions.remove(fieldFacetChipGroup.filterChips[index])
    }
    chipListener?.onFiltersChanged(selectedOptions)
  }

  private fun onChipClick(index: Int, position: Int, view: View) {
    chipListener?.onChipToggled(
      fieldFacetChipGroup.filterChips[index],
      position - 1
    )
  }


  /**
   * isExpanded is flipped first because the RecyclerView reads getItemCount after the
   * notification. With 4 visible chips, expanding inserts rows 1 to 4 and collapsing removes them.
   * Row 0 is marked changed so its holder is bound again with the new flag and icon.
   */
  private val toggleAllAction: () -> Unit = {
    fieldFacetChipGroup.isExpanded = !fieldFacetChipGroup.isExpanded

    when (fieldFacetChipGroup.isExpanded) {
      true -> {
        notifyItemRangeInserted(1, fieldFacetChipGroup.visibleChips.size)
        notifyItemChanged(0)
      }

      false -> {
        notifyItemRangeRemoved(1, fieldFacetChipGroup.visibleChips.size)
        notifyItemChanged(0)
      }
    }
  }

  companion object {
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; any code
     * other than 2 or 3 creates a chip holder.
     */
    const val VIEW_TYPE_CHIP = 1
    const val VIEW_TYPE_EXPAND = 2
    const val VIEW_TYPE_CATEGORY = 3
  }

  /**
   * Sealed so the when in onBindViewHolder covers every holder kind.
   */
  sealed class FilterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    class ExpandViewHolder(
      private val binding: ButtonItemBinding
    ) : FilterViewHolder(binding.root) {

      /**
       * The icon's drawable must be an AnimatedVectorDrawable or the cast fails. The animation
       * starts before the callback changes the adapter.
       */
      private fun onIconClicked(onClickListener: () -> Unit, view: View) {
        val drawable: AnimatedVectorDrawable =
          binding.expandIcon.drawable as AnimatedVectorDrawable
        drawable.start()
        onClickListener()
      }

      /**
       * The icon resource is chosen from the state at bind time, and a tap anywhere on the row,
       * not only on the icon, triggers the toggle.
       */
      fun bind(title: String, isExpanded: Boolean, onClickListener: () -> Unit) {
        binding.title.text = title
        binding.expandIcon.setImageResource(
          if (isExpanded) DrawableIds.filter_expanded_icon else DrawableIds.filter_collapsed_icon
        )
        itemView.setOnClickListener { view -> onIconClicked(onClickListener, view) }
      }
    }

    class CategoryViewHolder(
      internal val binding: CategoryItemBinding
    ) : FilterViewHolder(binding.root) {

      fun setTitle(title: String) {
        binding.title.text = title
      }
    }

    class ChipViewHolder(
      private val binding: ChipItemBinding
    ) : FilterViewHolder(binding.root) {
      /**
       * The item root must be a Chip or this throws; a null chip leaves the text null.
       */
      fun bindChip(chip: FilterProductView.FilterChip?) {
        (itemView as? Chip)?.let { it.text = chip?.label }
          ?: throw IllegalStateException("Chip is required")
      }
    }
  }
}
