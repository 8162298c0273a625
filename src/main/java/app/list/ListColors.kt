package app.list

/** Colour resources of the list toasts (used by app.toast.ToastHelper). */
object ListColors {
    val addedToastText: Int = R.color.swiftly_list_added_toast_text
    val deletedToastText: Int = R.color.swiftly_list_deleted_toast_text
}
