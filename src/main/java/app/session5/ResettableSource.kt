/*
 * Adds an onResume hook; ScannerPresenter re-checks scanner status there.
 */
package app.session5

interface ResettableSource<T> : RefreshableSource<T> {
    fun onResume()
}
