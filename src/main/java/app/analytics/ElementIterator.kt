package app.analytics

/**
 * Iterates either over the character indices of a [TextValue] (mode 0),
 * yielding each index as a [NumberValue], or over the elements of an array (mode 1).
 */
class ElementIterator : MutableIterator<Any> {
    val mode: Int
    val source: Any
    var index: Int

    @Suppress("unused")
    constructor(text: TextValue) { mode = 0; source = text; index = 0 }
    constructor(array: Array<Any>) { mode = 1; source = array; index = 0 }

    override fun hasNext(): Boolean = when (mode) {
        0 -> index < (source as TextValue).text.length
        else -> index < (source as Array<Any>).size
    }

    override fun next(): Any = when (mode) {
        0 -> {
            val tv = source as TextValue
            // Yields the position, not the character: "abc" gives 0.0, 1.0, 2.0.
            if (index < tv.text.length) NumberValue((index++).toDouble())
            else throw NoSuchElementException()
        }
        else -> {
            // Past the end the post-increment has already run, so the catch steps index back and a
            // failed next leaves the position unchanged.
            try { (source as Array<Any>)[index++] }
            catch (e: ArrayIndexOutOfBoundsException) { index--; throw NoSuchElementException(e.message) }
        }
    }

    /**
     * Both modes are read-only, so remove always throws.
     */
    override fun remove() {
        when (mode) {
            0 -> throw UnsupportedOperationException()
            else -> throw UnsupportedOperationException("Operation is not supported for read-only collection")
        }
    }
}
