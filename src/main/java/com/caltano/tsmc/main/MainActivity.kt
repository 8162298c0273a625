package com.caltano.tsmc.main

import android.app.Dialog
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import com.google.android.material.bottomsheet.BottomSheetDialog
import dv.hide
import dv.setTextColorRes
import java.time.LocalDate
import app.theme2.applyTsmcTheme
import calendar.BirthDatePicker
import app.store2.StoreSummary
import sysnify.com.luckyrelationshop.R

class MainActivity : AppBaseActivity() {

    // Reference to the current bottom sheet dialog
    private var bottomSheetDialogRef: Dialog? = null

    /**
     * Shows a bottom sheet for picking the birth date, starting at [date].
     * A picked date is passed to the ViewModel and the bottom sheet is hidden.
     */
    private fun showBirthDatePickerBottomSheet(date: LocalDate) {
        val composeView = ComposeView(this).apply {
            setContent {
                applyTsmcTheme {
                    BirthDatePicker(date = date) {
                        viewModel.onBirthDateSet(it)
                        // The callback reads the stored reference when the date is picked, so it
                        // acts on whichever dialog was stored last. hide() hides the sheet without
                        // dismissing it.
                        bottomSheetDialogRef?.hide()
                    }
                }
            }
        }
        val dialog = BottomSheetDialog(this)
        dialog.setContentView(composeView)
        // Stored before show() so the picker callback can reach this dialog. Each call replaces
        // the previous reference.
        bottomSheetDialogRef = dialog
        dialog.show()
    }

    /**
     * Stateless function object, usable wherever an (ImageView) -> Unit is expected.
     */
    private object ImageHider : (ImageView) -> Unit {
        override operator fun invoke(imageView: ImageView) {
            imageView.hide()
        }
    }

    /**
     * Writes the store's first address line in the primary text colour.
     */
    private class PrimaryTextBinder(private val storeSummary: StoreSummary) : (TextView) -> Unit {
        override fun invoke(textView: TextView) {
            textView.text = storeSummary.addressLine1
            textView.setTextColorRes(R.color.swiftly_theme_text_primary)
        }
    }
}
