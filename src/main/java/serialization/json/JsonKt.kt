/*
 * Lets package code read a Json instance's cache through a short property.
 */
package serialization.json

import serialization.json.internal.JsonCache

internal val Json.cache: JsonCache get() = this.jsonCache
