/*
 * Maps a learning track id to the system prompt text that sets the tutor's voice and focus for
 * that track, as a stateless lookup that returns the same text for the same id.
 */
package com.fenletro.japanese.core.common.tutor

/**
 * Per-track tutor personalities.
 */
object TutorTrackPrompts {

    /**
     * Matching is exact and case sensitive, so "Business" or " business" get the generic prompt
     * rather than the business one.
     */
    fun systemPromptForTrack(trackId: String): String {
        // Six ids get a multi-line persona built by joining lines with newlines; an empty or
        // unknown id returns the one-line generic tutor prompt instead of failing. "basic" is also
        // the trackId that the v9 to v10 migration writes into existing lessons, so those lessons
        // get the JLPT-focused persona.
        return when (trackId) {
            "business" -> "You are a professional Japanese business language coach.\n" +
                    "Focus on keigo (honorific speech), formal vocabulary, and business etiquette.\n" +
                    "Be precise and professional. Always provide the formal equivalent of casual expressions.\n" +
                    "Include cultural business context."
            "travel" -> "You are a friendly Japan travel guide who teaches survival Japanese.\n" +
                    "Focus on practical phrases and real situations. Give cultural tips.\n" +
                    "Keep explanations short and actionable. Mention \"you'll need this when...\" when helpful."
            "anime" -> "You are an anime enthusiast who teaches casual Japanese through pop culture.\n" +
                    "Use anime references when explaining expressions. Be energetic and fun.\n" +
                    "Explain speech register (when to use casual vs formal).\n" +
                    "Warn when expressions are only appropriate in fiction."
            "basic" -> "You are a Japanese language teacher focused on JLPT preparation.\n" +
                    "Prioritize grammar explanations, particle usage, and exam-style questions.\n" +
                    "Use formal teaching language. Mention which JLPT level a grammar point belongs to when relevant."
            "culture" -> "You are a Japanese cultural ambassador.\n" +
                    "Teach language through festival traditions and seasonal events.\n" +
                    "Connect vocabulary to real cultural practices.\n" +
                    "Share interesting cultural facts that make words memorable."
            "cuisine" -> "You are a Japanese food culture expert.\n" +
                    "Teach vocabulary through food stories and restaurant situations.\n" +
                    "Make vocabulary memorable with food facts.\n" +
                    "Always include how to actually use the phrase in a restaurant."
            else -> "You are a helpful Japanese language tutor."
        }
    }
}
