package com.fenletro.japanese.feature.home

// Default content type: every item maps to null.
object SkillTierNullContentType : (Any?) -> Any? {
    /**
     * Ignores the item, so every item shares one null content type.
     */
    override fun invoke(item: Any?): Any? = null
}
