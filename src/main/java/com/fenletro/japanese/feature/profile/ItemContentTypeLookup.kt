/*
 * Maps a list index to a content type by applying typeFn to that element.
 */
package com.fenletro.japanese.feature.profile

class ItemContentTypeLookup(
    private val typeFn: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = typeFn(items[index])
}
