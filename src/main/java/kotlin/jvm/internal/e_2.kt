/*
 * Copies a collection's elements into arrays in the manner of Collection.toArray: a returns a new
 * Object array, and b fills the caller's array when it is large enough. Both size the array from
 * collection.size but trust the iterator, growing when more elements arrive and trimming when
 * fewer do, so a collection that changes size during iteration is still copied consistently.
 */
@file:JvmName("e_2")

package kotlin.jvm.internal

private val a: Array<Any?> = arrayOf()

fun a(collection: Collection<*>): Array<Any?> {
    val size = collection.size

    // Both empty cases return one shared empty array rather than allocating a new one.
    if (size == 0) return a

    val iterator = collection.iterator()

    if (!iterator.hasNext()) return a

    var array = arrayOfNulls<Any>(size)

    var x = 0
    while (true) {
        array[x++] = iterator.next()

        if (x >= array.size) {
            if (!iterator.hasNext()) {
                return array
            } else {
                // Grow by about half, capped just below Int.MAX_VALUE
                val oldCapacity = array.size
                val newCapacity = (oldCapacity * 3) + 1
                // Example: a full 10-slot array grows to (31 ushr 1) = 15; if that is not above x,
                // the size becomes Int.MAX_VALUE - 2, or OutOfMemoryError is thrown when x has
                // already reached it.
                val newSize = (newCapacity ushr 1).let { if (it <= x) return@let if (x >= Int.MAX_VALUE - 2) throw OutOfMemoryError() else (Int.MAX_VALUE - 2) else it }
                val newArray = array.copyOf(newSize)
                array = newArray
            }
        } else {
            if (!iterator.hasNext()) return array.copyOf(x)
        }
    }
}

fun b(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
    val size = collection.size
    if (size == 0) {
        // Nulling slot 0 tells the caller where the elements end.
        if (array.isNotEmpty())
            array[0] = null
        return array
    }

    val iterator = collection.iterator()
    if (!iterator.hasNext()) {
        if (array.isNotEmpty())
            array[0] = null
        return array
    }

    // A too-small array is replaced by a new one of the same component type, so a typed array
    // stays typed.
    var result: Array<Any?> = if (size <= array.size) array else java.lang.reflect.Array.newInstance(array.javaClass.componentType!!, size) as Array<Any?>
    var i = 0
    while (true) {
        result[i++] = iterator.next()

        if (i >= result.size) {
            if (!iterator.hasNext()) {
                return result
            } else {
                // Grow by about half, capped just below Int.MAX_VALUE
                val oldCapacity =  result.size
                val newCapacity = (oldCapacity * 3) + 1
                val newSize = (newCapacity ushr 1).let { if (it <= i) return@let if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError() else (Int.MAX_VALUE - 2) else it }
                val newResult = result.copyOf(newSize)
                result = newResult
            }
        } else {
            // When the caller's array has room to spare, a null is written right after the last
            // element; a newly allocated array is instead trimmed to i.
            if (!iterator.hasNext()) return if (result === array) { array[i] = null; array } else result.copyOf(i)
        }
    }
}
