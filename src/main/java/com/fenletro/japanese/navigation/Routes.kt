/*
 * Holds the navigation route patterns. Segments in braces are arguments that the create functions
 * fill in: createLevelUpRoute(3) gives "level_up/3", which matches LEVEL_UP.
 */
package com.fenletro.japanese.navigation

object Routes {
    const val ONBOARDING = "onboarding"
    const val INTRO_SLIDES = "intro_slides"
    const val COURSE_SELECTION = "course_selection"
    const val HOME = "home/{initialTab}"
    const val REVIEW = "review"
    const val PROFILE = "profile"
    const val GAMES = "games"
    const val LEARN = "learn/{lessonId}"
    const val LEVEL_MAP = "level_map"
    const val LEVEL_UP = "level_up/{levelNumber}"
    const val SETTINGS = "settings"
    const val MY_DICTIONARY = "my_dictionary"
    const val WEEKLY_REPORT = "weekly_report"

    fun createLearnRoute(lessonId: String) = "learn/$lessonId"
    fun createLevelUpRoute(levelNumber: Int) = "level_up/$levelNumber"
    /**
     * With no argument this gives "home/feed".
     */
    fun createHomeRoute(initialTab: String = "feed") = "home/$initialTab"
}
