/*
 * Wraps a data-layer share sheet source in the interface adapter.
 */
package app.rx

fun app.data.ShareSheetDataSource.asShareSheetDataSource(): ShareSheetDataSource = ShareSheetDataSourceImpl(this)
