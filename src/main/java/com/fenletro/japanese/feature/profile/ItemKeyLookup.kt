/*
 * Turns a list index into an item key by applying keyFn to that element.
 */
package com.fenletro.japanese.feature.profile

class ItemKeyLookup(
    private val keyFn: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = keyFn(items[index])
}
