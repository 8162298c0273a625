/*
 * Left-pads with zeros to width: padZeros(7, 3) gives "007"; wider numbers stay unchanged.
 */
package app.session

fun padZeros(value: Int, width: Int): String {
    var svalue = value.toString()

    val repeat = width - svalue.length

    if (repeat <= 0) return svalue

    repeat(repeat) {
        svalue = "0$svalue"
    }

    return svalue
}
