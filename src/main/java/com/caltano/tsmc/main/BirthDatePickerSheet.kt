package com.caltano.tsmc.main

import androidx.compose.runtime.Composable
import app.theme2.applyTsmcTheme
import calendar.BirthDatePicker
import org.koin.compose.viewmodel.koinViewModel
import java.time.LocalDate

/**
 * MainActivity's birth date sheet: the picker from [initialDate] (none picked yet when null); a picked date goes to the main
 * screen's view model (the sheet's window holds the activity's view model store), then [onDismiss] closes the sheet.
 */
@Composable
internal fun BirthDatePickerSheet(initialDate: LocalDate?, onDismiss: () -> Unit) {
    val viewModel = koinViewModel<MainActivityViewModel>()
    applyTsmcTheme {
        BirthDatePicker(date = initialDate) {
            viewModel.onBirthDateSet(it)
            onDismiss()
        }
    }
}
