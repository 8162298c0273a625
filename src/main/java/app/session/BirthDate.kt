/*
 * Birth date held as plain year, month and day numbers, with value equality over all three.
 */
package app.session

class BirthDate(
    private val year: Int,
    val month: Int,
    val dayOfMonth: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BirthDate) return false

        if (year != other.year) return false
        if (month != other.month) return false

        return dayOfMonth == other.dayOfMonth
    }

    override fun hashCode(): Int {
        // Example: 1990, 5, 17 gives (1990*31+5)*31+17 = 61695*31+17 = 1912562.
        return ((year * 31) + month) * 31 + dayOfMonth
    }

    override fun toString(): String {
        return "TSMCEmployeeBirthDate(year=$year, month=$month, dom=$dayOfMonth)"
    }
}
