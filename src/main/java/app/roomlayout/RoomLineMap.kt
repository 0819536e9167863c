/*
 * Groups five string-keyed float maps, an Int and a FloatArray; data class equality compares that
 * array by reference.
 */
package app.roomlayout

data class RoomLineMap(
    val rangeTop: HashMap<String, Float>,
    val rangeStart: HashMap<String, Float>,
    val rangeBot: HashMap<String, Float>,
    val rangeEnd: HashMap<String, Float>,
    val rangeMid: HashMap<String, Float>,
    val iterate: Int,
    val roomLines: FloatArray
)
