package com.fenletro.japanese.feature.profile

/**
 * Returns null for every item, so no per-item key is supplied.
 */
object NullItemKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
