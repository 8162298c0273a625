/*
 * A vertical LinearLayout that gains one inflated row each time bindPhone is called, so calling it
 * once per phone option builds the list. Each row shows an icon, the option's display name and its
 * number formatted as a US phone number. The row's color depends on whether the option is a fax,
 * and taps are reported to the caller's PhoneClickListener.
 */
package com.caltano.tsmc.storedirectory

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.data.PhoneNumber
import app.data.formatUsPhone
import app.databinding.StoreDetailPhoneNumberItemBinding
import extensions.getColorCompat
import app.android.setOnDebouncedClickListener
import app.store2.StoreOption
import sysnify.com.luckyrelationshop.R
import app.store4.getDrawable

class PhoneContainerLayout @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
  init {
    LayoutInflater.from(context).inflate(R.layout.tsmc_store_detail_phone_numbers_layout, this, true)

    orientation = VERTICAL
  }

  fun bindPhone(phone: StoreOption, listener: PhoneClickListener) {
    // Each call attaches a new row and nothing removes earlier rows, so binding the same option
    // twice shows it twice.
    val binding = StoreDetailPhoneNumberItemBinding.inflate(LayoutInflater.from(context), this, true)
    val icon = context.getDrawable(phone.displayName, "phone")
    binding.icon.setImageDrawable(icon)

    binding.department.text = phone.displayName
    binding.number.text = PhoneNumber.parse(phone.value).formatUsPhone()

    // Only a display name equal to "fax", in any letter case, gets the secondary text color. Every
    // other name gets the link color.
    val color = when {
      phone.displayName.equals("fax", ignoreCase = true) -> context.getColorCompat(R.color.swiftly_theme_text_secondary)
      else -> context.getColorCompat(R.color.swiftly_theme_text_link)
    }

    binding.icon.imageTintList = ColorStateList.valueOf(color)
    binding.department.setTextColor(color)
    binding.number.setTextColor(color)

    binding.root.setOnDebouncedClickListener {
      listener.onPhoneClick(phone)
    }

    // The cast holds because the row was inflated with this LinearLayout as its parent. The bottom
    // margin copies the top margin that was just set.
    binding.root.layoutParams = (binding.root.layoutParams as LinearLayout.LayoutParams).apply {
      topMargin = resources.getDimensionPixelSize(R.dimen.swiftly_theme_vert_margin_half)
      bottomMargin = topMargin
    }
  }

  fun interface PhoneClickListener {
    fun onPhoneClick(storeOption: StoreOption)
  }
}
