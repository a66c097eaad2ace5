/*
 * Wraps a lambda as a DataStore CorruptionHandler, so corrupt stored data is replaced by whatever
 * the lambda builds from the exception.
 */
package app.datastore

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.CorruptionHandler

class DataCorruptionHandler(
    private val produceNewData: (CorruptionException) -> Any,
) : CorruptionHandler<Any> {
    override suspend fun handleCorruption(e: CorruptionException): Any = produceNewData(e)
}
