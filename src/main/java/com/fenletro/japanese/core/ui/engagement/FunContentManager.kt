/*
 * Supplies playful feedback strings for lesson screens, chosen by a track id and, for some
 * messages, by hour of day, combo count or failure count. Every track-keyed method normalises the
 * id with norm and sends any id it does not recognise to the basic copy through an else branch.
 * Reactions are drawn with random() from fixed five-line lists, so two calls in a row can return
 * the same line. The combo and nemesis helpers return null when no message applies, and callers
 * have to handle that. The object holds no mutable state.
 */
package com.fenletro.japanese.core.ui.engagement

import java.util.Calendar

/**
 * Randomised playful copy for gamified flows.
 */
object FunContentManager {

    /**
     * These ids are compared against the output of norm, so they must stay lowercase with no
     * surrounding spaces. Basic has no branch of its own in any when below; it reaches the basic
     * copy through the else branches, the same way an unknown id does.
     */
    private const val TRACK_BASIC = "basic"
    private const val TRACK_JLPT = "jlpt"
    private const val TRACK_TRAVEL = "travel"
    private const val TRACK_ANIME = "anime"
    private const val TRACK_BUSINESS = "business"
    private const val TRACK_CUISINE = "cuisine"
    private const val TRACK_CULTURE = "culture"

    /**
     * Trims and lowercases only, so " Travel " becomes "travel" and matches TRACK_TRAVEL. Ids that
     * differ in other ways, such as "travel2", fall through to the default copy.
     */
    private fun norm(trackId: String) = trackId.trim().lowercase()

    // ── Basic ───────────────────────────────────────────────────────────────
    private val basicCorrect = listOf(
        "正解！ ...I'm not surprised. You're clearly my best student.",
        "Perfect! The ancient spirit of Japanese grammar nods with approval.",
        "Correct! You just unlocked 0.003% of Japanese. Only 99.997% to go!",
        "素晴らしい！ Your ancestors are proud. (Probably.)",
        "Right answer. I'm writing this in my grade book. Yes, I have a grade book."
    )
    /**
     * Every reaction list must stay non-empty, because random() on an empty list throws
     * NoSuchElementException instead of returning a fallback.
     */
    private val basicWrong = listOf(
        "Hmm. The particle が weeps quietly. Try again.",
        "Wrong, but historically, even samurai struggled with て-form. Good company.",
        "Incorrect. This is fine. Everything is fine. Try again.",
        "あ～～～. So close. So, so far.",
        "Not quite. But I've seen worse. (I haven't.)"
    )

    // ── Travel ──────────────────────────────────────────────────────────────
    private val travelCorrect = listOf(
        "KANPAI! You're officially ready for Japan!",
        "The train conductor nods approvingly. HIGH HONOR.",
        "YES! You just avoided a major faux pas. The whole train car thanks you.",
        "すごい！ A local grandma just smiled at you. Peak achievement.",
        "Correct! You may now enter a konbini without looking confused."
    )
    /**
     * The travel lists feed getCorrectReaction and getWrongReaction; the travel-specific greetings
     * and story flavour are literals further down.
     */
    private val travelWrong = listOf(
        "Oh no. A Japanese salaryman just sighed at you. Recover quickly.",
        "Wrong! But tourists make this mistake CONSTANTLY. You're not alone.",
        "The ryokan receptionist is giving you The Look. Try again.",
        "You accidentally ordered the entire menu. It happens.",
        "Wrong, but pointing and smiling works 40% of the time in Japan."
    )

    // ── Anime ───────────────────────────────────────────────────────────────
    private val animeCorrect = listOf(
        "MASAKA— (IMPOSSIBLE—) You actually knew that?!",
        "SUGOI DESU NE! The power... it's OVERWHELMING!",
        "Correct!! *insert dramatic orchestral music*",
        "You have awakened. Your Japanese power level is rising.",
        "The ancient scrolls spoke of one who would master this word. That one... is you."
    )
    /**
     * The anime lists are used only when the normalised id equals "anime".
     */
    private val animeWrong = listOf(
        "NANI?! This cannot be! How could you miss this?!",
        "*record scratch* Wait. What? No. NO.",
        "Wrong! But every protagonist fails before their training arc. This IS your training arc.",
        "The sensei sheds a single tear. A single. Tear.",
        "Incorrect... *dramatic pause* ...but your resolve is UNBROKEN. Try again."
    )

    // ── Business ────────────────────────────────────────────────────────────
    private val businessCorrect = listOf(
        "Acceptable. Your keigo is... adequate. For now.",
        "Correct. The hiring manager uncrosses their arms slightly. Progress.",
        "Your business card bow was at exactly 30 degrees. Textbook.",
        "Approved. You may proceed to the second interview round.",
        "The entire boardroom acknowledges your existence. Highest honor."
    )
    /**
     * The business lists are paired with the keigo-themed morning greeting below; in the
     * afternoon, business gets the generic line.
     */
    private val businessWrong = listOf(
        "Incorrect. The interviewer makes a small note. We don't know what it says.",
        "Wrong. You used casual speech in a formal meeting. Everyone heard.",
        "That was the plain form. In a job interview. Bold choice.",
        "Incorrect, but your confidence was admirable. Misplaced, but admirable.",
        "This would have ended the interview. Fortunately, this is practice."
    )

    // ── Cuisine ─────────────────────────────────────────────────────────────
    private val cuisineCorrect = listOf(
        "CORRECT! *chef's kiss* Magnificent.",
        "Yes! The ramen gods smile upon you!",
        "いただきます! You're ready to order like a local!",
        "The sushi master nods once. This is the highest praise.",
        "BEAUTIFUL! Like perfectly marbled wagyu."
    )
    /**
     * The cuisine lists are reached only through the two reaction methods and
     * getLessonCompleteMessage.
     */
    private val cuisineWrong = listOf(
        "Wrong! But even great chefs burn their rice sometimes.",
        "The tonkotsu broth weeps a single tear. Salty. Perfect. Try again.",
        "That's like putting ketchup on sushi. We don't do that here.",
        "Incorrect, but I believe in you like I believe in the perfect bowl of ramen.",
        "Wrong! But your enthusiasm is seasoned beautifully. Try again."
    )

    // ── Culture ─────────────────────────────────────────────────────────────
    private val cultureCorrect = listOf(
        "Yes! The festival spirits dance with joy!",
        "Correct! You're basically an honorary local now.",
        "素晴らしい！ The cherry blossoms bloom in your honor.",
        "Right! The taiko drum beats for you!",
        "Correct! You would absolutely survive hanami season."
    )
    /**
     * Culture has its own reactions, intro and story flavour, but no greeting branch, so its
     * greetings come from the else lines.
     */
    private val cultureWrong = listOf(
        "Not quite! But cultural learning takes time — locals mix things up too.",
        "Wrong, but your cultural curiosity is already impressive!",
        "Hmm! Good news: Japanese people LOVE when foreigners try.",
        "Not this time! But wrong answer, perfect attitude. The Japanese spirit.",
        "Not quite! But every matsuri master started somewhere."
    )

    // ── JLPT ────────────────────────────────────────────────────────────────
    private val jlptCorrect = listOf(
        "正解 (seikai)! That particle is locked in.",
        "Correct. One mark closer to passing.",
        "Right! An N5 examinee just felt a chill of respect.",
        "Noted. The JLPT grader would've given you the point.",
        "完璧 (kanpeki)! Textbook answer. Keep the streak."
    )
    /**
     * JLPT is tested first in each when, but because the ids are distinct, the order of the
     * branches does not change the result.
     */
    private val jlptWrong = listOf(
        "Hmm — the JLPT scoring sheet just got a red mark. Try again.",
        "Not quite. But missing a particle is an official rite of passage.",
        "不正解 (fuseikai). Shake it off — the actual exam is harder than this.",
        "Wrong. But every 5 mistakes here = 1 saved on test day.",
        "Incorrect. Even native speakers debate this one on forums."
    )

    // ════════════════════════════════════════════════════════════════════════
    //  API — trackId-first
    // ════════════════════════════════════════════════════════════════════════

    fun getCorrectReaction(trackId: String): String {
        // For example, "ANIME" normalises to "anime" and returns one of the five animeCorrect
        // lines, while "" or "unknown" returns a basicCorrect line.
        return when (norm(trackId)) {
            TRACK_JLPT -> jlptCorrect.random()
            TRACK_TRAVEL -> travelCorrect.random()
            TRACK_ANIME -> animeCorrect.random()
            TRACK_BUSINESS -> businessCorrect.random()
            TRACK_CUISINE -> cuisineCorrect.random()
            TRACK_CULTURE -> cultureCorrect.random()
            else -> basicCorrect.random()
        }
    }

    /**
     * Mirrors getCorrectReaction branch for branch. A new track needs a branch here and in every
     * other when in this object, or it silently gets the basic copy.
     */
    fun getWrongReaction(trackId: String): String {
        return when (norm(trackId)) {
            TRACK_JLPT -> jlptWrong.random()
            TRACK_TRAVEL -> travelWrong.random()
            TRACK_ANIME -> animeWrong.random()
            TRACK_BUSINESS -> businessWrong.random()
            TRACK_CUISINE -> cuisineWrong.random()
            TRACK_CULTURE -> cultureWrong.random()
            else -> basicWrong.random()
        }
    }

    /**
     * lessonTitle is interpolated verbatim, so an empty title produces "Today:  — let's make it
     * memorable." with a double space.
     */
    fun getLessonIntro(trackId: String, lessonTitle: String): String {
        return when (norm(trackId)) {
            TRACK_JLPT -> "Exam drill: $lessonTitle — we'll treat it like test day."
            TRACK_TRAVEL -> "Scenario loaded: $lessonTitle — imagine you're in Tokyo right now."
            TRACK_ANIME -> "Clip of the day: $lessonTitle — this phrase is in every other anime."
            TRACK_BUSINESS -> "Boardroom brief: $lessonTitle — precision matters here."
            TRACK_CUISINE -> "Kitchen prep: $lessonTitle — let's plate it."
            TRACK_CULTURE -> "Festival prep: $lessonTitle — step right in."
            else -> "Today: $lessonTitle — let's make it memorable."
        }
    }

    /** Greeting keyed by track + hour-of-day (uses system clock when hour omitted). */
    fun getDailyGreeting(trackId: String): String {
        // Calendar.getInstance() uses the device's default time zone, and HOUR_OF_DAY gives 0–23
        // on the 24-hour clock. The result therefore follows local wall-clock time.
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        return getDailyGreeting(trackId, hour)
    }

    /** Greeting for an explicit hour (0–23). */
    fun getDailyGreeting(trackId: String, hour: Int): String {
        // The branches are checked top-down, which gives these bands: 0–5 early, 6–11 morning,
        // 12–16 afternoon, 17 and later evening. A negative hour lands in the early band and
        // anything above 23 in the evening band. For example, hour 14 with "anime" returns the
        // rewatch line.
        return when {
            // The early and evening lines ignore the track entirely; only the morning and
            // afternoon bands call norm.
            hour < 6 -> "Early morning study? 早起き (hayaoki). Respect."
            // Only business, travel, jlpt, anime and cuisine have morning lines; culture, basic
            // and unknown ids get the おはようございます line.
            hour < 12 -> when (norm(trackId)) {
                TRACK_BUSINESS -> "Morning. Prime preparation time. Let's work on your keigo."
                TRACK_TRAVEL -> "Morning! A Japanese konbini is already calling your name."
                TRACK_JLPT -> "Morning — sharpest thinking window. Let's knock out some grammar drills."
                TRACK_ANIME -> "朝だ! (It's morning!) — you've heard this in every anime. Now you know it."
                TRACK_CUISINE -> "Morning! In Japan, breakfast might be grilled fish and miso soup."
                else -> "おはようございます! Ready? The kanji are waiting."
            }
            // Only anime, jlpt and travel have afternoon-specific lines.
            hour < 17 -> when (norm(trackId)) {
                TRACK_ANIME -> "Afternoon. Perfect time to rewatch that episode and actually understand it."
                TRACK_JLPT -> "Afternoon — pace yourself. 5 careful items beat 20 rushed ones."
                TRACK_TRAVEL -> "Afternoon! In Japan right now: someone is having ramen. That could be you."
                else -> "こんにちは! Afternoon energy — let's use it."
            }
            else -> "こんばんは! Evening learner. The dedicated ones study at night."
        }
    }

    /**
     * ComboTracker calls this with the count after incrementing it, so a message appears on
     * exactly the third, fifth and tenth consecutive correct answer. Counts 1, 2, 4 and 6–9 return
     * null.
     */
    fun getComboMessage(combo: Int): String? {
        return when {
            combo == 3 -> "COMBO x3!"
            combo == 5 -> "COMBO x5! ON FIRE!"
            combo == 10 -> "UNSTOPPABLE x10!"
            // Above 10, only multiples of five produce a message. For example, 15 gives "COMBO
            // x15! Keep rolling!", while 12 or 14 gives null.
            combo > 10 && combo % 5 == 0 -> "COMBO x$combo! Keep rolling!"
            else -> null
        }
    }

    /**
     * Fixed text with no randomness. ComboTracker only returns it when the streak being reset had
     * reached 3 or more.
     */
    fun getComboBrokenMessage(): String = "Combo broken. The memory remains."

    /**
     * Returns null for fewer than three failures. A failCount of 3 or more returns the four-line
     * message, joined with \n, with the count and word inserted as given.
     */
    fun getNemesisMessage(word: String, failCount: Int): String? {
        if (failCount < 3) return null
        return "This card has defeated you $failCount times.\n" +
            "It's practically a villain at this point.\n" +
            "We've named it: $word\n" +
            "You WILL defeat it. Today is not that day. But soon."
    }

    /**
     * Calls getCorrectReaction, so the appended reaction is random and follows the same track
     * fallback. wordsLearned is printed as is, so 0 yields "+0 words".
     */
    fun getLessonCompleteMessage(trackId: String, wordsLearned: Int): String {
        return "Session fuel: +$wordsLearned words. ${getCorrectReaction(trackId)}"
    }

    // ── Word stories ────────────────────────────────────────────────────────
    private val vocabStoriesById = mapOf(
        "w1" to "こんにちは sounds like 'cone-nee-chee-wah' — you're greeting a traffic cone politely. Peak politeness.",
        "w2" to "おはよう is what the sun says when it wakes up over Mount Fuji. You're basically the sunrise now.",
        "w3" to "こんばんは: the evening version of 'hello' — like switching your phone to dark mode, but verbal.",
        "w4" to "さようなら: dramatic exit line. Use before walking into slow motion.",
        "w5" to "ありがとう: the magic word that makes convenience store clerks nod like you did something profound.",
        "w6" to "すみません: apology + excuse me + 'I'm here' — Swiss Army knife of Japanese existence.",
        "w7" to "はい: one syllable to agree with everything. Efficiency royalty.",
        "w8" to "いいえ: tiny word, huge power — the gentle brake pedal of conversation."
    )

    /**
     * The word id is normalised the same way norm does for tracks, so "W1 " finds the "w1" story.
     */
    fun getVocabStory(wordId: String, trackId: String): String {
        val key = wordId.trim().lowercase()
        // A hit returns early with the story plus track flavour. A miss skips the track entirely
        // and uses the generic template.
        vocabStoriesById[key]?.let { base ->
            val trackFlavor = when (norm(trackId)) {
                TRACK_TRAVEL -> " Even the map to this word was an adventure."
                TRACK_ANIME -> " The word every protagonist mutters before a power-up."
                TRACK_JLPT -> " Frequent flyer in past N5/N4 papers — lock it in."
                TRACK_BUSINESS -> " Describing the N2 grammar section would be easier. Almost."
                TRACK_CUISINE -> " Making perfect ramen broth from scratch: same energy."
                TRACK_CULTURE -> " The matsuri crowd would chant this in your honor."
                else -> ""
            }
            // For example, "w7" with "travel" gives the はい story followed by " Even the map to
            // this word was an adventure."; with an unknown track, the flavour is "" and the story
            // is returned unchanged.
            return base + trackFlavor
        }
        return genericVocabStory(key)
    }

    /**
     * Receives the normalised key rather than the caller's raw id, so "W9 " appears in the text as
     * "w9".
     */
    private fun genericVocabStory(wordId: String): String {
        return "Memory anchor: \"$wordId\" — say it three times while spinning once. Science unclear; results legendary."
    }
}
