package com.fenletro.japanese.feature.home

internal object SkillTreeSectionIgnore : (String) -> Unit {
    /**
     * Accepts any string and does nothing.
     */
    override fun invoke(value: String) = Unit
}
