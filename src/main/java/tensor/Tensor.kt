/*
 * Holds a flat float buffer together with a shape whose dimensions multiply to the buffer length.
 * Reshaping swaps in a new buffer of the new size, copying the leading elements and leaving any
 * extra elements at zero.
 */
package tensor

import kotlin.math.min

class Tensor {
    private var shape: IntArray
    var data: FloatArray
        private set
    /**
     * Cached product of the shape, kept equal to data.size.
     */
    private var size: Int

    /**
     * A shape of [2, 3, 4] gives 24 zeroed elements; an empty shape throws from
     * reduceArrayOfShape.
     */
    constructor(shape: IntArray) {
        this.shape = shape
        size = reduceArrayOfShape(shape)
        data = FloatArray(size)
    }

    fun getShape(i: Int): Int = shape[i]

    val dimension: Int
        get() = shape.size

    // Keeps as much of the old data as fits into the new size
    fun reshape(shape: IntArray) {
        this.shape = shape
        val newExpectedSize = reduceArrayOfShape(shape)
        val newData = FloatArray(newExpectedSize)
        // Going from [2, 3] to [4, 2] copies all 6 old values and leaves the last 2 at zero; going
        // to [2, 2] keeps only the first 4.
        System.arraycopy(data, 0, newData, 0, min(size, newExpectedSize))
        data = newData
        size = newExpectedSize
    }

    companion object {
        // Product of all dimensions
        private fun reduceArrayOfShape(shape: IntArray): Int {
            if (shape.isNotEmpty()) {
                var acc = shape[0]
                for (i in 1..shape.lastIndex) {
                    acc *= shape[i]
                }
                return acc
            } else {
                throw UnsupportedOperationException("Empty array can't be reduced.")
            }
        }
    }
}
