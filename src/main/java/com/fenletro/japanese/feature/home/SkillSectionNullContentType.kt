package com.fenletro.japanese.feature.home

// Default content type: every item maps to null.
object SkillSectionNullContentType : (Any?) -> Any? {
    /**
     * Ignores the item, so every item gets the same null content type.
     */
    override fun invoke(item: Any?): Any? = null
}
