package databinding

/**
 * The scanner screen's binding as the scanner fragment names it: the scan screen's own (app.databinding.ScanBinding),
 * which ScanFragment inflates and hands to bindViews.
 */
typealias ScannerBinding = app.databinding.ScanBinding
