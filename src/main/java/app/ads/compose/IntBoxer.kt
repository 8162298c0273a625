package app.ads.compose

// Pager key that is the page index itself
internal object IntBoxer : (Int) -> Any {
    /**
     * Page indices are distinct, so each page gets its own key.
     */
    override fun invoke(value: Int): Any = value
}
