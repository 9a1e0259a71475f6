/*
 * A function object that maps every item, null included, to null.
 */
package com.fenletro.japanese.feature.home

// Default for list items: no value for any item.
object NoItemContentType : (Any?) -> Any? {
  /**
   * Ignores the item; the narrowed Nothing? return type guarantees null.
   */
  override fun invoke(item: Any?): Nothing? {
    return null
  }
}
