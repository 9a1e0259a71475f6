/*
 * Maps a list index to the key of the item at that index.
 */
package com.fenletro.japanese.feature.home

class SkillTierKeyOf<T>(
    private val key: (T) -> Any,
    private val items: List<T>,
) : (Int) -> Any {

    override fun invoke(index: Int): Any = key(items[index])
}
