/*
 * Sealed base for lookups that return a serializer, or null, for a key and items.
 */
package contextual

import app.reflect.SerializerKey
import app.serialization.Serializer

sealed class ContextualSerializerBase {
    abstract fun getContextual(key: SerializerKey, items: List<Any?> = emptyList()): Serializer<*>?
}
