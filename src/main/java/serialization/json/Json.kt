package serialization.json

import kotlinx.serialization.json.internal.WriteMode
import serialization.DeserializationStrategy
import serialization.SerializationStrategy
import serialization.json.internal.JsonCache
import serialization.json.internal.StreamingJsonDecoder
import serialization.json.internal.StringJsonLexer
import serialization.json.internal.StringJsonWriter
import serialization.json.internal.encodeByWriter
import contextual.ContextualSerializerBase
import serialization.modules.EmptyModule

/**
 * The main entry point to work with JSON serialization. Converts values to and from their
 * JSON string representation, using its [configuration] and [serializersModule].
 */
public sealed class Json(
    public val configuration: JsonConfiguration,
    public open val serializersModule: ContextualSerializerBase
) {

    /**
     * A Default instance, built with all default [configuration property][JsonConfiguration] values.
     */
    public companion object Default : Json(JsonConfiguration(), EmptyModule())

    /**
     * Each Json instance has its own cache.
     */
    internal val jsonCache: JsonCache = JsonCache()

    /**
     * Deserializes the given [string] to a value of type [T] using the given [deserializer],
     * expecting no further input after the value.
     */
    public fun <T : Any> parse(deserializer: DeserializationStrategy<T>, string: String): T {
        val lexer = StringJsonLexer(this, string)
        /**
         * Decoding starts in OBJ mode. expectEof runs after the value, so trailing input after it
         * fails the parse.
         */
        return StreamingJsonDecoder(this, WriteMode.OBJ, lexer, deserializer.descriptor, null)
            .decodeSerializableValue(deserializer)
            .also { lexer.expectEof() }
    }

    /**
     * Serializes [value] into a JSON string using given [serializer].
     */
    public fun <T> stringify(serializer: SerializationStrategy<T>, value: T): String {
        // The writer is released in finally, even when encoding throws. The string is read from it
        // before release.
        val result = StringJsonWriter()
        try {
            encodeByWriter(this, result, serializer, value)
            return result.toString()
        } finally { result.release() }
    }

}
