/*
 * Turns an item-based content-type function into a lookup by index over the given list.
 */
package com.fenletro.japanese.feature.home

class ItemContentTypeAt(
  private val contentType: (Any?) -> Any?,
  private val items: List<Any?>
) : (Int) -> Any? {
  override fun invoke(index: Int): Any? {
    return contentType(items.get(index))
  }
}
