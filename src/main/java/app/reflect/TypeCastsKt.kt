/*
 * Returns the value typed as T when the SerializerKey's isInstance accepts it, otherwise throws
 * ClassCastException.
 */
package app.reflect

@Suppress("UNCHECKED_CAST")
fun <T> SerializerKey<T>.cast(value: Any?): T {
    if (this.isInstance(value)) {
        return value as T
    } else {
        throw ClassCastException("Value cannot be cast to ${this.typeName()}")
    }
}
