/*
 * Null content-type provider for lazy list items.
 */
package com.fenletro.japanese.feature.profile

/**
 * Returns null for every item, so no per-item content type is supplied.
 */
object NullContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
