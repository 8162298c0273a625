package common

import sysnify.com.luckyrelationshop.R

/** The shared error dialog's strings (a list error of no list kind). */
object UiStrings {
    val errorTitle: Int = R.string.ui_error_title
    val errorText: Int = R.string.ui_error_text
    val errorConfirm: Int = R.string.ui_error_confirm
}
