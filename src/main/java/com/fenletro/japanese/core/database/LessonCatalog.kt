/*
 * Supplies the Japanese lessons as ordered, read-only lists of LessonStep values, looked up by a
 * short lesson id through stepsFor, with allIds giving the ids in catalogue order. Shared Word and
 * GrammarPoint values sit in private anonymous objects (w, g, travelWords, animeWords, jlptWords),
 * so several steps and lessons can point at one instance. The helpers quiz, flash and trans
 * shorten the common step constructors. Each lesson is a private val, and the catalog map joins
 * ids to those vals. Because object properties initialise top to bottom, a list built from another
 * list, as i7Steps and a8Steps are, must stay below its source.
 */
package com.fenletro.japanese.core.database

import com.fenletro.japanese.core.domain.model.ExampleSentence
import com.fenletro.japanese.core.domain.model.GrammarPoint
import com.fenletro.japanese.core.domain.model.Kanji
import com.fenletro.japanese.core.domain.model.LessonStep
import com.fenletro.japanese.core.domain.model.Radical
import com.fenletro.japanese.core.domain.model.ReadPromptType
import com.fenletro.japanese.core.domain.model.Word

/**
 * Holds the Japanese vocabulary as fixed Word values, built once when LessonCatalog is first
 * accessed.
 *
 * As an object, the catalog is built once, on first access, and that one instance is shared by
 * every caller; on the JVM this first initialisation is thread-safe.
 */
object LessonCatalog {

    // ── Shared vocabulary ──────────────────
    private val w = object {
        // Positional arguments follow the order that the named calls further down spell out: id,
        // languageCode, target, romanized, translation. Greeting ids run from w1 to w10. Each
        // group below takes its own letter prefix (n, c, f, fd, b, t, d, cl, e, i, a) and counts
        // from 1. A Word id such as e1 therefore names big and is separate from the catalog key
        // e1. This one value backs all three b2 steps that use it: a VocabStep, a flashcard with a
        // two-part example and a SpeakingStep.
        val hello          = Word("w1", "ja", "こんにちは", "Konnichiwa",  "Hello")
        // b2 reuses this same instance for its VocabStep and for a flashcard whose example pairs a
        // greeting sentence with its English line. The b2 quiz on おはようございます marks index 1, "Good
        // morning".
        val goodMorning    = Word("w2", "ja", "おはようございます", "Ohayou gozaimasu", "Good morning")
        // b2 shows this value only as a VocabStep. The b2 quiz on evening greetings lists こんばんは as
        // a plain string at index 2, so that choice does not follow edits to this Word.
        val goodEvening    = Word("w3", "ja", "こんばんは", "Konbanwa",    "Good evening")
        // b2 uses goodbye for both a VocabStep and a SpeakingStep, so the learner first sees さようなら
        // and then says it.
        val goodbye        = Word("w4", "ja", "さようなら", "Sayonara",    "Goodbye")
        // Romanized text in this greeting group starts with a capital letter. The numbers and
        // colours below stay lowercase.
        val thankYou       = Word("w5", "ja", "ありがとう", "Arigatou",    "Thank you")
        // The translation holds two meanings joined by " / ". Many entries in this object use the
        // same separator for words with two senses.
        val sorry          = Word("w6", "ja", "すみません", "Sumimasen",   "Excuse me / Sorry")
        val yes            = Word("w7", "ja", "はい", "Hai",               "Yes")
        val no             = Word("w8", "ja", "いいえ", "Iie",             "No")
        val please         = Word("w9", "ja", "おねがいします", "Onegaishimasu", "Please")
        // The b2 translation step for Nice to meet you offers はじめまして as a string at index 1 of its
        // choice list. It is not a reference to this value.
        val nice2meet      = Word("w10", "ja", "はじめまして", "Hajimemashite", "Nice to meet you")

        // In the number group, n1 to n10, the translation holds the digit as text, such as "1",
        // rather than the English word. This matches b3's quiz, which shows "10" beside じゅう. b3
        // and e8 both draw on one, two and three, so editing those values changes both lessons at
        // once.
        val one   = Word("n1", "ja", "いち", "ichi",   "1")
        // b3 uses this value for a flashcard whose example line explains ふたつ, the counting form
        // for two things. e8 uses it for a VocabStep.
        val two   = Word("n2", "ja", "に", "ni",       "2")
        // three appears in three steps across two lessons: a b3 flashcard, an e8 VocabStep and the
        // e8 SpeakingStep.
        val three = Word("n3", "ja", "さん", "san",    "3")
        // b3 presents four and five as plain VocabSteps, placed between the flashcards for three
        // and six.
        val four  = Word("n4", "ja", "よん", "yon",    "4")
        // The b3 quiz "What is 5 in Japanese?" lists ろく, ご, なな, はち and marks index 1, ご, which
        // matches this target.
        val five  = Word("n5", "ja", "ご", "go",       "5")
        // The call flash(w.six) in b3 passes neither example argument, so both example fields take
        // the helper's default values.
        val six   = Word("n6", "ja", "ろく", "roku",   "6")
        // seven gets the same bare flashcard as six. The b3 translation step for Seven expects なな,
        // at index 1 of ろく, なな, はち, きゅう.
        val seven = Word("n7", "ja", "なな", "nana",   "7")
        val eight = Word("n8", "ja", "はち", "hachi",  "8")
        val nine  = Word("n9", "ja", "きゅう", "kyuu", "9")
        // The b3 quiz "Which number is じゅう?" counts "10" as correct, at index 2 of "8", "9", "10",
        // "7".
        val ten   = Word("n10", "ja", "じゅう", "juu", "10")

        // The colour group, c1 to c6, is used only by b4. red appears there as a VocabStep, as a
        // flashcard whose single example argument is a whole "Japanese = English" line, and as the
        // lesson's only SpeakingStep.
        val red    = Word("c1", "ja", "あか", "aka",    "Red")
        // The b4 quiz "What color is あお?" marks index 2, "Blue", as correct.
        val blue   = Word("c2", "ja", "あお", "ao",     "Blue")
        // The b4 translation of White expects しろ, at index 2 of くろ, あか, しろ, みどり.
        val white  = Word("c3", "ja", "しろ", "shiro",  "White")
        // b4 introduces black only through a VocabStep.
        val black  = Word("c4", "ja", "くろ", "kuro",   "Black")
        // b4 teaches green only by a flashcard, with no VocabStep before it. The b4 quiz on みどり
        // marks index 3, "Green".
        val green  = Word("c5", "ja", "みどり", "midori","Green")
        // b4 shows yellow as a VocabStep, placed after the three colour flashcards.
        val yellow = Word("c6", "ja", "きいろ", "kiiro", "Yellow")

        // The family group runs from f1 to f5. b5 teaches mother and father twice each: first as a
        // VocabStep, then as a flashcard with a Japanese sentence and its English line. The b5
        // translation of Mother expects index 1, おかあさん.
        val mother  = Word("f1", "ja", "おかあさん", "Okaasan", "Mother")
        // The b5 translation of Father marks index 2, おとうさん, among おかあさん, おにいさん, おとうさん, ともだち.
        val father  = Word("f2", "ja", "おとうさん", "Otousan", "Father")
        // b5 uses sister only as a VocabStep.
        val sister  = Word("f3", "ja", "おねえさん", "Oneesan",  "Older sister")
        // The b5 quiz "Older brother in Japanese?" expects index 2, おにいさん.
        val brother = Word("f4", "ja", "おにいさん", "Oniisan",  "Older brother")
        // b5 and e11 share friend. In e11 its flashcard example is ともだちがいます, which ties it to that
        // lesson's drill on います, so changing this value alters both lessons.
        val friend  = Word("f5", "ja", "ともだち", "Tomodachi",  "Friend")

        // The food group, fd1 to fd6, is used only by b9. sushi backs a VocabStep, a flashcard and
        // the b9 SpeakingStep.
        val sushi   = Word("fd1", "ja", "すし",   "sushi",   "Sushi")
        // ラーメン and パン are the two katakana targets in this group. b9 pairs this value with the
        // flashcard example ラーメンはおいしいです.
        val ramen   = Word("fd2", "ja", "ラーメン", "raamen",  "Ramen")
        // The translation "Rice / Meal" also appears as a plain string in the b9 quiz on ごはん,
        // where index 2 is correct. If this text changes, that quiz choice stays as it was.
        val rice    = Word("fd3", "ja", "ごはん",  "gohan",   "Rice / Meal")
        // The b9 translation of Water expects index 2, みず, among おちゃ, パン, みず, ごはん.
        val water   = Word("fd4", "ja", "みず",    "mizu",    "Water")
        // The b9 quiz on おちゃ marks index 3, "Green tea". That text equals this translation but is
        // held separately.
        val tea     = Word("fd5", "ja", "おちゃ",  "ocha",    "Green tea")
        // b9 uses bread only as a VocabStep.
        val bread   = Word("fd6", "ja", "パン",    "pan",     "Bread")

        // Body parts
        val head  = Word("b1", "ja", "あたま", "atama", "Head")
        // The body group, b1 to b6, is used only by lesson b11. These Word ids are spelled like
        // catalog keys b1 to b6 but are not used to look anything up there. eye backs a VocabStep
        // and the b11 SpeakingStep, and the quiz on め marks index 3, "Eye".
        val eye   = Word("b2", "ja", "め", "me",       "Eye")
        // The b11 translation of Ear expects index 3, みみ.
        val ear   = Word("b3", "ja", "みみ", "mimi",   "Ear")
        // b11 shows mouth only as a VocabStep.
        val mouth = Word("b4", "ja", "くち", "kuchi",   "Mouth")
        // In b11 the flashcard for hand comes before its VocabStep, so the card is the learner's
        // first sight of て. The b11 quiz on て marks index 2, "Hand".
        val hand  = Word("b5", "ja", "て", "te",        "Hand")
        // The translation joins two senses, "Leg / Foot", with the usual separator.
        val leg   = Word("b6", "ja", "あし", "ashi",    "Leg / Foot")

        // Time
        val today     = Word("t1", "ja", "きょう", "kyou",    "Today")
        // The time group, t1 to t6, is used by b12. tomorrow appears there as a VocabStep and as a
        // flashcard, and the b12 quiz on あした expects index 2, "Tomorrow".
        val tomorrow  = Word("t2", "ja", "あした", "ashita",  "Tomorrow")
        // b12 uses yesterday only as a VocabStep.
        val yesterday = Word("t3", "ja", "きのう", "kinou",   "Yesterday")
        // The b12 translation of Morning expects あさ, at index 2 of よる, いま, あさ, きのう.
        val morning   = Word("t4", "ja", "あさ", "asa",       "Morning")
        // The target is よる, and the translation keeps both English senses, "Night / Evening".
        val evening   = Word("t5", "ja", "よる", "yoru",      "Night / Evening")
        // The b12 quiz on いま marks index 3, "Now".
        val now       = Word("t6", "ja", "いま", "ima",        "Now")

        // Days
        val monday    = Word("d1", "ja", "げつようび", "Getsuyoubi", "Monday")
        // The days group, d1 to d7, is used only by b8, which mixes VocabSteps and flashcards.
        // tuesday appears once, as a VocabStep.
        val tuesday   = Word("d2", "ja", "かようび", "Kayoubi",   "Tuesday")
        // b8 shows wednesday as a VocabStep and then as a flashcard.
        val wednesday = Word("d3", "ja", "すいようび", "Suiyoubi", "Wednesday")
        // b8 uses thursday only as a VocabStep.
        val thursday  = Word("d4", "ja", "もくようび", "Mokuyoubi","Thursday")
        // friday gets a VocabStep and a flashcard in b8. The b8 quiz on きんようび marks index 1,
        // "Friday".
        val friday    = Word("d5", "ja", "きんようび", "Kinyoubi", "Friday")
        val saturday  = Word("d6", "ja", "どようび", "Doyoubi",    "Saturday")
        // In b8, saturday and sunday close the vocabulary run, just before the lesson's two
        // quizzes.
        val sunday    = Word("d7", "ja", "にちようび", "Nichiyoubi","Sunday")

        // Classroom
        val book     = Word("cl1", "ja", "ほん", "hon",       "Book")
        // The classroom group, cl1 to cl6, is used by b7. pencil appears as a VocabStep and as a
        // flashcard whose one example string holds both the Japanese and a bracketed English
        // gloss.
        val pencil   = Word("cl2", "ja", "えんぴつ", "enpitsu","Pencil")
        // The b7 quiz "What is つくえ?" expects index 2, "Desk".
        val desk     = Word("cl3", "ja", "つくえ", "tsukue",  "Desk")
        // b7 shows chair only as a VocabStep.
        val chair    = Word("cl4", "ja", "いす", "isu",       "Chair")
        // school is the word for the b7 SpeakingStep, and it also has a VocabStep.
        val school   = Word("cl5", "ja", "がっこう", "gakkou","School")
        // The b7 quiz on せんせい marks index 1, "Teacher". jlptWords holds a second Word with the
        // target せんせい under its own id, jl2, and the two are separate values.
        val teacher  = Word("cl6", "ja", "せんせい", "sensei", "Teacher")

        // Adjectives and verbs
        val big   = Word("e1", "ja", "おおきい", "ookii",  "Big")
        // The group e1 to e15 holds adjectives and verbs. In e1, small appears as a VocabStep, as
        // a flashcard and as the closing SpeakingStep. The e1 translation of Small expects index
        // 2, ちいさい.
        val small = Word("e2", "ja", "ちいさい", "chiisai", "Small")
        // The e1 quiz on はやい marks index 3, "Fast". The e1 translation of Fast expects index 1,
        // はやい.
        val fast  = Word("e3", "ja", "はやい", "hayai",    "Fast")
        // e1 uses slow only as a VocabStep.
        val slow  = Word("e4", "ja", "おそい", "osoi",     "Slow")
        // e2 uses hot, and e5 uses it again. In e5 the quiz "Opposite of あつい?" expects index 0,
        // さむい.
        val hot   = Word("e5", "ja", "あつい", "atsui",    "Hot")
        // cold appears in both e2 and e5, each time with a flashcard carrying a different example.
        // The e2 quiz on さむい marks index 1, "Cold".
        val cold  = Word("e6", "ja", "さむい", "samui",    "Cold")
        // e5 teaches buy through a VocabStep, a flashcard and a SpeakingStep. The e5 translation
        // of To buy expects index 2, かいます.
        val buy   = Word("e7", "ja", "かいます", "kaimasu","To buy")
        // The e5 quiz "Which word means 'to sell'?" expects index 1, うります, which matches this
        // target.
        val sell  = Word("e8", "ja", "うります", "urimasu","To sell")
        // eat is shared by e2, which uses it for a VocabStep, a flashcard and a SpeakingStep, and
        // by e6, which uses it for a VocabStep and a flashcard. One edit here changes both
        // lessons.
        val eat   = Word("e9", "ja", "たべます", "tabemasu","To eat")
        // drink appears in e2 and e6. The e2 translation of To drink expects index 2, のみます.
        val drink = Word("e10","ja", "のみます", "nomimasu","To drink")
        // go is used in e3 and e6, and both lessons give it a SpeakingStep.
        val go    = Word("e11","ja", "いきます", "ikimasu","To go")
        // The e3 quiz "きます can mean?" expects index 2, "To come".
        val come  = Word("e12","ja", "きます", "kimasu",  "To come")
        // The e3 translation of To see expects index 2, みます. The lesson then ends with a
        // SpeakingStep for this value.
        val see   = Word("e13","ja", "みます", "mimasu",  "To see")
        // e3 shows hear as a VocabStep. The e3 quiz on ききます marks index 1, "Sound".
        val hear  = Word("e14","ja", "ききます","kikimasu","To hear")
        // speak is the only value from w that e4 uses. It backs a VocabStep, a flashcard and a
        // SpeakingStep there.
        val speak = Word("e15","ja", "はなします","hanashimasu","To speak")

        // Te-form and adjectives
        val teForm      = Word("i1", "ja", "食べて", "tabete",    "Eating (te-form)")
        // This group runs from i1 to i8. The teForm value just above mixes kanji and kana in its
        // target, unlike the all-kana targets before it. i1 uses it, and i7 does too, because
        // i7Steps begins with i1Steps.take(5). difficult is the i2 SpeakingStep word, with a
        // VocabStep before it.
        val difficult   = Word("i2", "ja", "むずかしい", "muzukashii", "Difficult")
        // In i2, interesting backs a VocabStep and a flashcard about a film.
        val interesting = Word("i3", "ja", "おもしろい", "omoshiroi",  "Interesting")

        // Expressions
        val because     = Word("i4", "ja", "だから", "dakara",  "Therefore / Because")
        // maybe is used by three lessons, i3, i4 and i10, more than any other value here. i10
        // shows it twice in a row, as a flashcard and then as a VocabStep. because, just above, is
        // used only by i3.
        val maybe       = Word("i5", "ja", "たぶん", "tabun",   "Maybe / Probably")
        // always appears in i3, as a VocabStep and a SpeakingStep, and in i8 as a VocabStep. The
        // i3 quiz on いつも marks index 2, "Always".
        val always      = Word("i6", "ja", "いつも", "itsumo",  "Always")
        // The i3 quiz on ときどき marks index 2, "Sometimes". i8 also shows this value as a VocabStep.
        val sometimes   = Word("i7", "ja", "ときどき", "tokidoki","Sometimes")
        // The translation joins "Never / Not at all". The i3 quiz on ぜんぜん…ません expects index 3,
        // "Never".
        val never       = Word("i8", "ja", "ぜんぜん", "zenzen", "Never / Not at all")

        // Honorifics & forms
        val respectful   = Word("a1", "ja", "いたします", "itashimasu", "To do (humble)")
        // The honorifics and forms group runs from a1 to a6. receive backs an a1 VocabStep and a
        // flashcard. respectful, just above, is shared by i9 and a1, and each of them gives it a
        // SpeakingStep.
        val receive      = Word("a2", "ja", "いただく", "itadaku",      "To receive (humble)")
        // a1 uses give only as a VocabStep.
        val give         = Word("a3", "ja", "さしあげる", "sashiageru",  "To give (humble)")
        // conditional and the two values after it hold a suffix marked with 〜, with the romanized
        // text starting with "-", rather than a whole word. i7 uses conditional for a VocabStep, a
        // flashcard and a SpeakingStep.
        val conditional  = Word("a4", "ja", "〜たら", "-tara",          "If / When (conditional)")
        // passive backs an i6 VocabStep and a flashcard. The i6 SpeakingStep uses a separate Word
        // with id i9, built inline in that list.
        val passive      = Word("a5", "ja", "〜られる", "-rareru",       "Passive form")
        // a2 uses causative for a VocabStep, a flashcard and a SpeakingStep.
        val causative    = Word("a6", "ja", "〜させる", "-saseru",       "Causative form")
    }

    // ── Grammar points ───────────────────────────────────────────────────────────────────────────
    private val g = object {
        // e4 and jlpt_n5_1 both open with a GrammarExplanationStep on this value, so any edit to
        // its text or examples shows in both lessons. Its last argument is a list of
        // ExampleSentence pairs, Japanese then English, and this one holds a single pair.
        val particleWa = GrammarPoint("g_wa", "Topic Marker は (wa)", "Noun + は",
            "Marks the topic of the sentence.", 5, listOf(ExampleSentence("私は学生です", "I am a student")))
        // This value opens i1 and jlpt_n5_2. Because i7Steps starts with i1Steps.take(5), i7 opens
        // with it as well, so it appears in three lessons. It shares its name with w.teForm, but
        // they are separate values in separate objects.
        val teForm = GrammarPoint("g_te", "Verb Te-Form", "Verb (te-form)",
            "Used to connect actions, ask for things, or continuous state.", 5, listOf(ExampleSentence("食べてください", "Please eat")))
    }

    // ── helpers ─────────────────────────────────────────────────────────────

    private fun quiz(
        q: String,
        choices: List<String>,
        correct: Int,
        hint: String = "",
        ex: String = ""
    ) = LessonStep.QuizStep(q, choices, correct, hint, ex)

    /**
     * Wraps FlashcardStep and makes both example fields optional. Calls differ: flash(w.six)
     * passes neither, several b4, b7 and e1 calls pass one string holding both the Japanese and
     * its gloss, and most calls pass a Japanese sentence followed by its English line. When the
     * Word comes from w, travelWords or animeWords, the card shares that instance. Kana and later
     * lessons often build a new Word inline with the same id as an earlier step in the lesson,
     * sometimes with shorter translation text.
     */
    private fun flash(word: Word, exJa: String = "", exEn: String = "") =
        LessonStep.FlashcardStep(word, exJa, exEn)

    /**
     * Builds a TranslationStep from an English prompt, a list of Japanese choices, the index of
     * the right choice and an optional explanation. The data counts indexes from zero: in b2,
     * trans("Thank you", …, 2) points at ありがとう, the third entry. Choices are plain strings, not
     * Word references, so editing a Word leaves them unchanged, and their order is fixed as
     * written. Unlike quiz, this helper has no hint parameter.
     */
    private fun trans(en: String, choices: List<String>, correct: Int, ex: String = "") =
        LessonStep.TranslationStep(en, choices, correct, ex)

    // ── B1: Japanese Alphabet (Hiragana) ────────────────────────────────────
    // Kana words carry their bundled ids (mj_hira_<stt> of migrated/alphabet.json), which the kana path counts.
    private val b1Steps: List<LessonStep> = listOf(
        // Intro
        LessonStep.VocabStep(Word(id = "mj_hira_1", languageCode = "ja", target = "あ", romanized = "a",  translation = "The vowel 'a'")),
        LessonStep.VocabStep(Word(id = "mj_hira_2", languageCode = "ja", target = "い", romanized = "i",  translation = "The vowel 'i'")),
        LessonStep.VocabStep(Word(id = "mj_hira_3", languageCode = "ja", target = "う", romanized = "u",  translation = "The vowel 'u'")),
        LessonStep.VocabStep(Word(id = "mj_hira_4", languageCode = "ja", target = "え", romanized = "e",  translation = "The vowel 'e'")),
        LessonStep.VocabStep(Word(id = "mj_hira_5", languageCode = "ja", target = "お", romanized = "o",  translation = "The vowel 'o'")),
        // Practice
        flash(Word(id = "mj_hira_1", languageCode = "ja", target = "あ", romanized = "a", translation = "The vowel 'a'"),
            "あか (aka) = Red", "Red"),
        flash(Word(id = "mj_hira_3", languageCode = "ja", target = "う", romanized = "u", translation = "The vowel 'u'"),
            "うみ (umi) = Sea", "Sea"),
        // Drawing practice
        LessonStep.WritingStep("あ", "a"),
        LessonStep.WritingStep("い", "i"),
        LessonStep.WritingStep("う", "u"),
        // Test
        quiz("Which hiragana makes the sound 'e'?",
            listOf("あ", "い", "え", "お"), 2,
            hint = "It's the fourth vowel", ex = "え (e) is the fourth hiragana vowel"),
        quiz("How do you write 'o' in hiragana?",
            listOf("あ", "お", "う", "え"), 1,
            hint = "It's the 5th vowel",  ex = "お (o) is the fifth—remember: a,i,u,e,o")
    )

    // ── B2: Greetings (あいさつ) ─────────────────────────────────────────────
    private val b2Steps: List<LessonStep> = listOf(
        LessonStep.VocabStep(w.hello),
        LessonStep.VocabStep(w.goodMorning),
        LessonStep.VocabStep(w.goodEvening),
        LessonStep.VocabStep(w.goodbye),
        flash(w.hello, "こんにちは！元気ですか？", "Hello! How are you?"),
        flash(w.goodMorning, "おはようございます。今日もよろしく。", "Good morning. Nice to work with you today."),
        LessonStep.SpeakingStep(w.hello),
        LessonStep.SpeakingStep(w.goodbye),
        quiz("What does おはようございます mean?",
            listOf("Good evening", "Good morning", "Good night", "Hello"), 1,
            hint = "It's used before noon", ex = "おはよう = Good morning (polite: ございます)"),
        quiz("Which greeting do you use in the evening?",
            listOf("おはよう", "こんにちは", "こんばんは", "さようなら"), 2,
            hint = "こん- means 'this'…", ex = "こんばんは = Good evening"),
        trans("Nice to meet you", listOf("ありがとう", "はじめまして", "さようなら", "すみません"), 1,
            ex = "Used when meeting someone for the first time"),
        trans("Thank you", listOf("すみません", "はじめまして", "ありがとう", "おはよう"), 2, ex = "Arigatou = Thank you")
    )

    // ── B3: Numbers (かず) ────────────────────────────────────────────────────
    private val b3Steps: List<LessonStep> = listOf(
        flash(w.one,  "りんご一つ (one apple)", "One apple"),
        flash(w.two,  "ふたつ (futatsu = two things)", "Two things"),
        flash(w.three,"みっつ (mittsu = three things)", "Three things"),
        LessonStep.VocabStep(w.four),
        LessonStep.VocabStep(w.five),
        flash(w.six), flash(w.seven),
        LessonStep.VocabStep(w.eight),
        LessonStep.VocabStep(w.nine),
        LessonStep.VocabStep(w.ten),
        quiz("What is 5 in Japanese?",
            listOf("ろく", "ご", "なな", "はち"), 1,
            hint = "5, 6, 7 = go, roku, nana"),
        quiz("Which number is じゅう?",
            listOf("8", "9", "10", "7"), 2,
            hint = "じゅう is a double-vowel word"),
        trans("Seven", listOf("ろく", "なな", "はち", "きゅう"), 1)
    )

    // ── B4: Colors (いろ) ─────────────────────────────────────────────────────
    private val b4Steps: List<LessonStep> = listOf(
        LessonStep.VocabStep(w.red),
        LessonStep.VocabStep(w.blue),
        LessonStep.VocabStep(w.white),
        LessonStep.VocabStep(w.black),
        flash(w.red,   "あかいりんご (akai ringo) = red apple"),
        flash(w.blue,  "あおいそら (aoi sora) = blue sky"),
        flash(w.green, "みどりのき (midori no ki) = green tree"),
        LessonStep.VocabStep(w.yellow),
        LessonStep.SpeakingStep(w.red),
        quiz("What color is あお?",
            listOf("Red", "Green", "Blue", "Yellow"), 2,
            hint = "あお sounds like 'ao'"),
        quiz("みどり means?",
            listOf("Yellow", "White", "Black", "Green"), 3,
            hint = "Think: 'midori' green tea"),
        trans("White", listOf("くろ", "あか", "しろ", "みどり"), 2)
    )

    // ── B5: Family (かぞく) ───────────────────────────────────────────────────
    private val b5Steps: List<LessonStep> = listOf(
        LessonStep.VocabStep(w.mother),
        LessonStep.VocabStep(w.father),
        LessonStep.VocabStep(w.sister),
        LessonStep.VocabStep(w.brother),
        flash(w.mother,  "おかあさんはやさしいです。", "My mother is kind."),
        flash(w.father,  "おとうさんはいそがしいです。", "My father is busy."),
        LessonStep.VocabStep(w.friend),
        LessonStep.SpeakingStep(w.friend),
        quiz("Older brother in Japanese?",
            listOf("おかあさん", "おねえさん", "おにいさん", "おとうさん"), 2,
            hint = "Oni = big, nii = brother"),
        quiz("ともだち means?",
            listOf("Enemy", "Teacher", "Friend", "Sister"), 2),
        trans("Mother", listOf("おとうさん", "おかあさん", "おねえさん", "ともだち"), 1),
        trans("Father", listOf("おかあさん", "おにいさん", "おとうさん", "ともだち"), 2)
    )

    // ── B6: Hiragana K row (か行) ─────────────────────────────────────────────
    private val b6Steps: List<LessonStep> = listOf(
        LessonStep.VocabStep(Word(id = "mj_hira_6", languageCode = "ja", target = "か", romanized = "ka", translation = "か row: ka")),
        LessonStep.VocabStep(Word(id = "mj_hira_7", languageCode = "ja", target = "き", romanized = "ki", translation = "か row: ki")),
        LessonStep.VocabStep(Word(id = "mj_hira_8", languageCode = "ja", target = "く", romanized = "ku", translation = "か row: ku")),
        LessonStep.VocabStep(Word(id = "mj_hira_9", languageCode = "ja", target = "け", romanized = "ke", translation = "か row: ke")),
        LessonStep.VocabStep(Word(id = "mj_hira_10", languageCode = "ja", target = "こ", romanized = "ko", translation = "か row: ko")),
        flash(Word(id = "mj_hira_6", languageCode = "ja", target = "か", romanized = "ka", translation = "か"), "かさ (kasa) = umbrella"),
        flash(Word(id = "mj_hira_8", languageCode = "ja", target = "く", romanized = "ku", translation = "く"), "くるま (kuruma) = car"),
        LessonStep.WritingStep("か", "ka"),
        LessonStep.WritingStep("き", "ki"),
        quiz("Which makes the sound 'ko'?", listOf("か", "き", "く", "こ"), 3),
        quiz("くるま means?",
            listOf("Car", "Chair", "Book", "Bird"), 0,
            hint = "Kuruma = car"),
        trans("Umbrella", listOf("くるま", "かさ", "くだもの", "こども"), 1)
    )

    // ── B7: School & Study (がっこう) ─────────────────────────────────────────
    private val b7Steps: List<LessonStep> = listOf(
        LessonStep.VocabStep(w.book),
        LessonStep.VocabStep(w.pencil),
        LessonStep.VocabStep(w.desk),
        LessonStep.VocabStep(w.chair),
        flash(w.book,   "ほんをよみます (I read a book)"),
        flash(w.pencil, "えんぴつでかきます (I write with a pencil)"),
        LessonStep.VocabStep(w.school),
        LessonStep.VocabStep(w.teacher),
        LessonStep.SpeakingStep(w.school),
        quiz("せんせい means?",
            listOf("Student", "Teacher", "School", "Book"), 1),
        quiz("What is つくえ?",
            listOf("Chair", "Pencil", "Desk", "School"), 2,
            hint = "つ = 'tsu'"),
        trans("Book", listOf("えんぴつ", "つくえ", "ほん", "いす"), 2)
    )

    // ── B8: Days of the Week (よう日) ─────────────────────────────────────────
    private val b8Steps: List<LessonStep> = listOf(
        LessonStep.VocabStep(w.monday),
        LessonStep.VocabStep(w.tuesday),
        LessonStep.VocabStep(w.wednesday),
        flash(w.monday,    "げつようびにがっこうへいきます。", "I go to school on Monday."),
        flash(w.wednesday, "すいようびはやすみです。", "Wednesday is a holiday."),
        LessonStep.VocabStep(w.thursday),
        LessonStep.VocabStep(w.friday),
        flash(w.friday, "きんようびはパーティーです。", "Friday is the party."),
        LessonStep.VocabStep(w.saturday),
        LessonStep.VocabStep(w.sunday),
        quiz("げつようび means?",
            listOf("Tuesday", "Wednesday", "Monday", "Thursday"), 2,
            hint = "げつ = moon/Monday"),
        quiz("Which day is きんようび?",
            listOf("Saturday", "Friday", "Thursday", "Sunday"), 1,
            hint = "きん = gold/Friday")
    )

    // ── B9: Food & Drink (たべ物) ─────────────────────────────────────────────
    private val b9Steps: List<LessonStep> = listOf(
        LessonStep.VocabStep(w.sushi),
        LessonStep.VocabStep(w.ramen),
        LessonStep.VocabStep(w.rice),
        flash(w.sushi, "すしをたべます。", "I eat sushi."),
        flash(w.ramen, "ラーメンはおいしいです。", "Ramen is delicious."),
        LessonStep.VocabStep(w.water),
        LessonStep.VocabStep(w.tea),
        LessonStep.VocabStep(w.bread),
        LessonStep.SpeakingStep(w.sushi),
        quiz("ごはん means?",
            listOf("Noodles", "Bread", "Rice / Meal", "Soup"), 2,
            hint = "Gohan = rice / meal"),
        quiz("おちゃ is?",
            listOf("Water", "Coffee", "Juice", "Green tea"), 3),
        trans("Water", listOf("おちゃ", "パン", "みず", "ごはん"), 2)
    )

    // ── B10: Hiragana S row (さ行) ────────────────────────────────────────────
    private val b10Steps: List<LessonStep> = listOf(
        LessonStep.VocabStep(Word(id = "mj_hira_11", languageCode = "ja", target = "さ", romanized = "sa",  translation = "さ row: sa")),
        LessonStep.VocabStep(Word(id = "mj_hira_12", languageCode = "ja", target = "し", romanized = "shi", translation = "さ row: shi")),
        LessonStep.VocabStep(Word(id = "mj_hira_13", languageCode = "ja", target = "す", romanized = "su",  translation = "さ row: su")),
        LessonStep.VocabStep(Word(id = "mj_hira_14", languageCode = "ja", target = "せ", romanized = "se",  translation = "さ row: se")),
        LessonStep.VocabStep(Word(id = "mj_hira_15", languageCode = "ja", target = "そ", romanized = "so",  translation = "さ row: so")),
        flash(Word(id = "mj_hira_12", languageCode = "ja", target = "し", romanized = "shi", translation = "し"), "しんぶん (shinbun) = newspaper"),
        flash(Word(id = "mj_hira_15", languageCode = "ja", target = "そ", romanized = "so",  translation = "そ"),  "そら (sora) = sky"),
        LessonStep.WritingStep("さ", "sa"),
        LessonStep.WritingStep("し", "shi"),
        quiz("Which makes 'su'?", listOf("さ", "し", "す", "せ"), 2),
        quiz("そら means?",
            listOf("Sea", "Mountain", "Sky", "River"), 2)
    )

    // ── B11: Body Parts (からだ) ───────────────────────────────────────────────
    private val b11Steps: List<LessonStep> = listOf(
        LessonStep.VocabStep(w.head),
        LessonStep.VocabStep(w.eye),
        LessonStep.VocabStep(w.ear),
        LessonStep.VocabStep(w.mouth),
        flash(w.head, "あたまがいたいです。", "I have a headache."),
        flash(w.hand, "てをあらいます。", "I wash my hands."),
        LessonStep.VocabStep(w.hand),
        LessonStep.VocabStep(w.leg),
        LessonStep.SpeakingStep(w.eye),
        quiz("め means?",
            listOf("Mouth", "Ear", "Nose", "Eye"), 3,
            hint = "め = 'me' as in 'me'"),
        quiz("て refers to?",
            listOf("Foot", "Head", "Hand", "Ear"), 2),
        trans("Ear", listOf("め", "くち", "て", "みみ"), 3)
    )

    // ── B12: Time & Expressions (日本語のひょうげん) ───────────────────────────
    private val b12Steps: List<LessonStep> = listOf(
        LessonStep.VocabStep(w.today),
        LessonStep.VocabStep(w.tomorrow),
        LessonStep.VocabStep(w.yesterday),
        flash(w.today,    "きょうはいいてんきです。", "Today is nice weather."),
        flash(w.tomorrow, "あしたはがっこうです。", "School tomorrow."),
        LessonStep.VocabStep(w.morning),
        LessonStep.VocabStep(w.evening),
        LessonStep.VocabStep(w.now),
        quiz("あした means?",
            listOf("Yesterday", "Today", "Tomorrow", "Now"), 2),
        quiz("いま means?",
            listOf("Later", "Yesterday", "Morning", "Now"), 3),
        trans("Morning", listOf("よる", "いま", "あさ", "きのう"), 2),
        LessonStep.SpeakingStep(w.today)
    )

    // ── E1: Adjectives (けいようし) ───────────────────────────────────────────
    private val e1Steps: List<LessonStep> = listOf(
        LessonStep.VocabStep(w.big),
        LessonStep.VocabStep(w.small),
        LessonStep.VocabStep(w.fast),
        LessonStep.VocabStep(w.slow),
        flash(w.big,   "おおきいいぬ (a big dog)"),
        flash(w.small, "ちいさいねこ (a small cat)"),
        LessonStep.SpeakingStep(w.big),
        quiz("おおきい means?",
            listOf("Small", "Fast", "Big", "Slow"), 2),
        quiz("はやい means?",
            listOf("Slow", "Hot", "Cold", "Fast"), 3),
        trans("Small", listOf("おおきい", "はやい", "ちいさい", "おそい"), 2),
        trans("Fast", listOf("さむい", "はやい", "あつい", "おそい"), 1),
        LessonStep.SpeakingStep(w.small)
    )

    // ── E2: Verbs (どうし) ────────────────────────────────────────────────────
    private val e2Steps: List<LessonStep> = listOf(
        LessonStep.VocabStep(w.hot),
        LessonStep.VocabStep(w.cold),
        flash(w.hot,  "きょうはあついですね。", "It's hot today, isn't it?"),
        flash(w.cold, "さむいですね！コートを着てください。", "It's cold! Please wear a coat."),
        LessonStep.VocabStep(w.eat),
        LessonStep.VocabStep(w.drink),
        flash(w.eat,   "すしをたべます。", "I eat sushi."),
        flash(w.drink, "みずをのみます。", "I drink water."),
        LessonStep.SpeakingStep(w.eat),
        quiz("たべます means?",
            listOf("To drink", "To sleep", "To eat", "To run"), 2),
        quiz("さむい means?",
            listOf("Hot", "Cold", "Warm", "Cool"), 1),
        trans("To drink", listOf("たべます", "みます", "のみます", "いきます"), 2)
    )

    // ── E3: More Verbs (もっとどうし) ─────────────────────────────────────────
    private val e3Steps: List<LessonStep> = listOf(
        LessonStep.VocabStep(w.go),
        LessonStep.VocabStep(w.come),
        LessonStep.VocabStep(w.see),
        LessonStep.VocabStep(w.hear),
        flash(w.go,   "がっこうへいきます。", "I go to school."),
        flash(w.come, "うちにきます。", "Come to my house."),
        LessonStep.SpeakingStep(w.go),
        quiz("いきます means?",
            listOf("To come", "To go", "To see", "To eat"), 1),
        quiz("きます can mean?",
            listOf("To go", "To run", "To come", "To sleep"), 2),
        trans("To see", listOf("ききます", "いきます", "みます", "はなします"), 2),
        quiz("ききます relates to?",
            listOf("Smell", "Sound", "Taste", "Touch"), 1,
            hint = "きく = to hear/listen"),
        LessonStep.SpeakingStep(w.see)
    )

    // ── E4: Particles (じょし) ─────────────────────────────────────────────────
    private val e4Steps: List<LessonStep> = listOf(
        LessonStep.GrammarExplanationStep(g.particleWa),
        LessonStep.VocabStep(w.speak),
        LessonStep.ParticleQuizStep(
            sentenceJa = "私 __ 学生です。",
            options = listOf("は", "が", "を", "に"),
            correctAnswer = "は"
        ),
        LessonStep.ParticleQuizStep(
            sentenceJa = "パン __ 食べます。",
            options = listOf("は", "が", "を", "に"),
            correctAnswer = "を"
        ),
        quiz("に (ni particle) marks?",
            listOf("Object", "Topic", "Time or location", "Agent"), 2),
        trans("I eat bread",
            listOf("パンはたべます", "パンをたべます", "パンにたべます", "パンがたべます"), 1,
            ex = "を marks the object"),
        trans("I go to school",
            listOf("がっこうはいきます", "がっこうにいきます", "がっこうをいきます", "がっこうへいきます"), 1),
        flash(w.speak, "にほんごをはなします。", "I speak Japanese."),
        LessonStep.SpeakingStep(w.speak),
        quiz("がっこうへいきます — へ means?",
            listOf("From", "At", "To/Toward", "With"), 2),
        LessonStep.ParticleQuizStep(
            sentenceJa = "私 __ 食べます。",
            options = listOf("は", "で", "を", "へ"),
            correctAnswer = "は"
        ),
        trans("I drink tea",
            listOf("おちゃをのみます", "おちゃはのみます", "おちゃにのみます", "おちゃがのみます"), 0)
    )

    // ── E5: Shopping & Verbs II (かいものごっこ) ───────────────────────────────
    private val e5Steps: List<LessonStep> = listOf(
        LessonStep.VocabStep(w.buy),
        LessonStep.VocabStep(w.sell),
        flash(w.buy, "スーパーでかいます。", "I buy at the supermarket."),
        quiz("Where would you use かいます?",
            listOf("In a library", "At a store", "At school", "At home"), 1),
        trans("To buy", listOf("うります", "みます", "かいます", "たべます"), 2),
        LessonStep.VocabStep(w.hot),
        LessonStep.VocabStep(w.cold),
        quiz("Opposite of あつい?",
            listOf("さむい", "おおきい", "はやい", "ちいさい"), 0),
        LessonStep.SpeakingStep(w.buy),
        quiz("Which word means 'to sell'?",
            listOf("かいます", "うります", "みます", "のみます"), 1),
        trans("It is cold", listOf("あついです", "さむいです", "おおきいです", "はやいです"), 1),
        flash(w.cold, "さむいからコートを着ます。", "Because it's cold, I wear a coat.")
    )

    // ── E6: ます-Form, Past & Negative (過去形) ────────────────────────────────
    private val e6Steps: List<LessonStep> = listOf(
        quiz("〜ます form is?",
            listOf("Casual", "Past", "Formal polite present", "Command"), 2,
            hint = "ます = polite"),
        trans("Please eat", listOf("たべます", "たべました", "たべてください", "たべない"), 2),
        LessonStep.VocabStep(w.eat),
        LessonStep.VocabStep(w.drink),
        LessonStep.VocabStep(w.go),
        flash(w.eat, "何を食べますか？", "What will you eat?"),
        quiz("Past tense of たべます?",
            listOf("たべます", "たべました", "たべて", "たべない"), 1,
            hint = "ます→ました"),
        quiz("Past tense of いきます?",
            listOf("いきます", "いきました", "いきて", "いかない"), 1),
        trans("I went to school",
            listOf("がっこうにいきます", "がっこうにいきました", "がっこうにいきたい", "がっこうにいく"), 1),
        LessonStep.SpeakingStep(w.go),
        quiz("Negative of たべます?",
            listOf("たべません", "たべない", "たべました", "たべて"), 0,
            hint = "ます→ません"),
        trans("I don't drink coffee",
            listOf("コーヒーをのみます", "コーヒーをのみません", "コーヒーをのみました", "コーヒーをのんで"), 1)
    )

    // ── E7: Location & Preposition (ばしょ) ───────────────────────────────────
    private val e7Steps: List<LessonStep> = listOf(
        LessonStep.VocabStep(Word(id = "loc1", languageCode = "ja", target = "うえ", romanized = "ue",      translation = "Above / On top")),
        LessonStep.VocabStep(Word(id = "loc2", languageCode = "ja", target = "した",  romanized = "shita",   translation = "Below / Under")),
        LessonStep.VocabStep(Word(id = "loc3", languageCode = "ja", target = "なか",  romanized = "naka",    translation = "Inside / Middle")),
        LessonStep.VocabStep(Word(id = "loc4", languageCode = "ja", target = "となり", romanized = "tonari",  translation = "Next to")),
        flash(Word(id = "loc1", languageCode = "ja", target = "うえ", romanized = "ue",  translation = "Above"), "テーブルのうえにあります。", "It's on the table."),
        flash(Word(id = "loc2", languageCode = "ja", target = "した",  romanized = "shita", translation = "Under"), "ベッドのしたにあります。", "It's under the bed."),
        quiz("うえ means?",
            listOf("Below", "Next to", "Inside", "Above"), 3),
        quiz("How to say 'inside'?",
            listOf("うえ", "した", "なか", "となり"), 2),
        trans("Under the desk",
            listOf("つくえのうえ", "つくえのなか", "つくえのした", "つくえのとなり"), 2),
        LessonStep.SpeakingStep(Word(id = "loc3", languageCode = "ja", target = "なか", romanized = "naka", translation = "Inside")),
        quiz("となり means?",
            listOf("Above", "Below", "Next to", "Inside"), 2)
    )

    // ── E8: Counters & Numbers ────────────────────────────────────────────────
    private val e8Steps: List<LessonStep> = listOf(
        quiz("How do you count flat things (sheets, paper)?",
            listOf("〜本", "〜枚", "〜階", "〜匹"), 1,
            hint = "まい = flat objects"),
        quiz("〜本 counter is for?",
            listOf("Flat things", "Long thin things", "Small animals", "Floors"), 1,
            hint = "ほん = long thin objects"),
        trans("3 books (long thin objects)",
            listOf("ほん三本", "ほん三枚", "ほん三冊", "ほん三匹"), 0),
        LessonStep.VocabStep(w.one),
        LessonStep.VocabStep(w.two),
        LessonStep.VocabStep(w.three),
        flash(w.one, "りんごが一つあります。", "There is one apple."),
        quiz("'Two people' in Japanese?",
            listOf("ふたつ", "ふたり", "にほん", "にまい"), 1,
            hint = "People counter = り"),
        quiz("'Three animals' uses?",
            listOf("〜本", "〜匹", "〜枚", "〜冊"), 1,
            hint = "animals = ひき/ぴき"),
        trans("One person", listOf("ひとつ", "ひとり", "いちまい", "いっぽん"), 1),
        LessonStep.SpeakingStep(w.three),
        quiz("〜冊 counts?",
            listOf("Long objects", "Flat sheets", "Bound books", "Animals"), 2)
    )

    // ── E9: Shops & Places (ばしょ2) ──────────────────────────────────────────
    private val e9Steps: List<LessonStep> = listOf(
        LessonStep.VocabStep(Word(id = "shop1", languageCode = "ja", target = "みせ",         romanized = "mise",     translation = "Shop / Store")),
        LessonStep.VocabStep(Word(id = "shop2", languageCode = "ja", target = "スーパー",     romanized = "suupaa",   translation = "Supermarket")),
        LessonStep.VocabStep(Word(id = "shop3", languageCode = "ja", target = "レストラン",   romanized = "resutoran", translation = "Restaurant")),
        flash(Word(id = "shop1", languageCode = "ja", target = "みせ", romanized = "mise", translation = "Shop"), "みせでかいます。", "I buy at the store."),
        flash(Word(id = "shop3", languageCode = "ja", target = "レストラン", romanized = "resutoran", translation = "Restaurant"), "レストランでたべます。", "I eat at the restaurant."),
        quiz("Where do you eat? (〜でたべます)",
            listOf("コンビニで", "レストランで", "がっこうで", "えきで"), 1),
        trans("At the supermarket",
            listOf("スーパーに", "スーパーへ", "スーパーで", "スーパーを"), 2,
            ex = "で = at (activity location)"),
        LessonStep.SpeakingStep(Word(id = "shop3", languageCode = "ja", target = "レストラン", romanized = "resutoran", translation = "Restaurant")),
        quiz("でんしゃ means?",
            listOf("Car", "Train", "Bus", "Airplane"), 1),
        quiz("〜で (at) vs 〜に (to): I go TO school uses?",
            listOf("で", "に", "を", "は"), 1),
        trans("I eat at the restaurant",
            listOf("レストランにたべます", "レストランでたべます", "レストランをたべます", "レストランはたべます"), 1)
    )

    // ── E10: Adjectives II (形容詞) ───────────────────────────────────────────
    private val e10Steps: List<LessonStep> = listOf(
        LessonStep.VocabStep(Word(id = "adj1", languageCode = "ja", target = "たのしい", romanized = "tanoshii", translation = "Fun / Enjoyable")),
        LessonStep.VocabStep(Word(id = "adj2", languageCode = "ja", target = "かわいい",  romanized = "kawaii",   translation = "Cute")),
        LessonStep.VocabStep(Word(id = "adj3", languageCode = "ja", target = "きれい",   romanized = "kirei",    translation = "Beautiful / Clean")),
        LessonStep.VocabStep(Word(id = "adj4", languageCode = "ja", target = "おいしい", romanized = "oishii",   translation = "Delicious")),
        flash(Word(id = "adj4", languageCode = "ja", target = "おいしい", romanized = "oishii", translation = "Delicious"), "このすしはおいしいです！", "This sushi is delicious!"),
        LessonStep.SpeakingStep(Word(id = "adj2", languageCode = "ja", target = "かわいい", romanized = "kawaii", translation = "Cute")),
        quiz("おいしい is used when food is?",
            listOf("Disgusting", "Average", "Delicious", "Too hot"), 2),
        quiz("Adjective for 'beautiful'?",
            listOf("たのしい", "おおきい", "きれい", "かわいい"), 2),
        trans("Cute dog", listOf("かわいいいぬ", "おいしいいぬ", "きれいいぬ", "おおきいいぬ"), 0),
        quiz("たのしい describes?",
            listOf("Something ugly", "Something fun", "Something small", "Something hot"), 1),
        trans("Delicious sushi", listOf("おいしいすし", "きれいすし", "かわいいすし", "たのしいすし"), 0)
    )

    // ── E11: あります / います ─────────────────────────────────────────────────
    private val e11Steps: List<LessonStep> = listOf(
        quiz("There IS (for inanimate objects)?",
            listOf("います", "あります", "です", "ある"), 1,
            hint = "あります = inanimate existence"),
        quiz("There IS (for living things)?",
            listOf("あります", "います", "です", "いる"), 1,
            hint = "います = animate existence"),
        trans("There is a cat", listOf("ねこがあります", "ねこです", "ねこがいます", "ねこはいます"), 2),
        trans("There is a book on the desk",
            listOf("つくえにほんがいます", "つくえにほんがあります", "つくえはほんです", "つくえをほんあります"), 1),
        LessonStep.VocabStep(w.friend),
        flash(w.friend, "ともだちがいます。", "There is a friend (I have a friend)."),
        quiz("I have a car: くるまが___?",
            listOf("います", "あります", "です", "あった"), 1),
        LessonStep.SpeakingStep(w.friend),
        quiz("My sister is here: いもうとが___?",
            listOf("あります", "います", "です", "あった"), 1,
            hint = "She's a person!"),
        trans("There is water", listOf("みずがいます", "みずがあります", "みずです", "みずをあります"), 1)
    )

    // ── E12: Question Words (なに・どこ・だれ…) ──────────────────────────────
    private val e12Steps: List<LessonStep> = listOf(
        LessonStep.VocabStep(Word(id = "q1", languageCode = "ja", target = "なに",   romanized = "nani",   translation = "What")),
        LessonStep.VocabStep(Word(id = "q2", languageCode = "ja", target = "どこ",   romanized = "doko",   translation = "Where")),
        LessonStep.VocabStep(Word(id = "q3", languageCode = "ja", target = "だれ",   romanized = "dare",   translation = "Who")),
        LessonStep.VocabStep(Word(id = "q4", languageCode = "ja", target = "いつ",   romanized = "itsu",   translation = "When")),
        flash(Word(id = "q1", languageCode = "ja", target = "なに",  romanized = "nani",  translation = "What"), "なにをたべますか？", "What will you eat?"),
        flash(Word(id = "q2", languageCode = "ja", target = "どこ",  romanized = "doko",  translation = "Where"), "どこにいきますか？", "Where will you go?"),
        quiz("なに means?",
            listOf("Where", "Who", "What", "When"), 2),
        quiz("どこ asks about?",
            listOf("Time", "Person", "Place", "Thing"), 2),
        trans("Where are you going?",
            listOf("なにがいきますか", "どこにいきますか", "だれにいきますか", "いつにいきますか"), 1),
        LessonStep.SpeakingStep(Word(id = "q2", languageCode = "ja", target = "どこ", romanized = "doko", translation = "Where")),
        quiz("だれ asks about?",
            listOf("Time", "Place", "Thing", "Person"), 3),
        trans("What is this?",
            listOf("これはだれですか", "これはどこですか", "これはなにですか", "これはいつですか"), 2)
    )

    // ── I1: Te-form (て形) ────────────────────────────────────────────────────
    private val i1Steps: List<LessonStep> = listOf(
        LessonStep.GrammarExplanationStep(g.teForm),
        LessonStep.VocabStep(w.teForm),
        LessonStep.ConjugationDrillStep("食べる", "Te-form", "食べて"),
        LessonStep.ConjugationDrillStep("書く",   "Te-form", "書いて"),
        trans("After eating, I sleep", listOf("食べてねます", "食べますねます", "食べたねます", "食べるねます"), 0),
        flash(w.teForm, "食べて、出かけました。", "I ate and went out."),
        LessonStep.ConjugationDrillStep("飲む", "Te-form", "飲んで"),
        LessonStep.ConjugationDrillStep("する", "Te-form", "して"),
        LessonStep.ConjugationDrillStep("来る", "Te-form", "きて"),
        trans("Please listen", listOf("きいてください", "きいてます", "ききました", "きいた"), 0),
        LessonStep.SpeakingStep(w.teForm),
        trans("I go and come back", listOf("いってかえります", "いきてかえります", "いくてかえります", "いったかえります"), 0)
    )

    // ── I2: Past Tense & Adjective Conjugation (形容詞の変化) ─────────────────
    private val i2Steps: List<LessonStep> = listOf(
        quiz("い-adjective past tense: おいしい→?",
            listOf("おいしくなかった", "おいしかった", "おいしいでした", "おいしくでした"), 1,
            hint = "い→かった"),
        quiz("Negative of おいしい?",
            listOf("おいしくない", "おいしないい", "おいしません", "おいしじゃない"), 0,
            hint = "い→くない"),
        trans("It was hot", listOf("あついた", "あつかった", "あついでした", "あつでした"), 1),
        trans("It is not cold", listOf("さむくありません", "さむくない", "さむじゃない", "さむいじゃない"), 1),
        LessonStep.VocabStep(w.interesting),
        LessonStep.VocabStep(w.difficult),
        flash(w.interesting, "このえいがはおもしろい！", "This movie is interesting!"),
        quiz("Negative past of たのしい?",
            listOf("たのしくなかった", "たのしなかった", "たのしいなかった", "たのしじゃなかった"), 0),
        quiz("な-adjective negative: きれい→?",
            listOf("きれくない", "きれいじゃない", "きれいくない", "きれいない"), 1,
            hint = "な-adj uses じゃない"),
        LessonStep.SpeakingStep(w.difficult),
        trans("It was not interesting", listOf("おもしろくなかった", "おもしろなかった", "おもしろいなかった", "おもしろくない"), 0)
    )

    // ── I3: Reasons & Frequency (から・いつも…) ──────────────────────────────
    private val i3Steps: List<LessonStep> = listOf(
        LessonStep.VocabStep(w.because),
        LessonStep.VocabStep(w.maybe),
        LessonStep.VocabStep(w.always),
        quiz("Because in Japanese?",
            listOf("から", "まで", "でも", "けど"), 0,
            hint = "から follows the reason"),
        trans("Because it's hot, I drink water", listOf("あついからみずをのみます", "あついのでみずがのみます", "あついからみずになります", "あついてみずをのみます"), 0),
        flash(w.because, "あめだから、いえにいます。", "Because it's raining, I'm home."),
        LessonStep.VocabStep(w.sometimes),
        LessonStep.VocabStep(w.never),
        quiz("いつも means?",
            listOf("Never", "Sometimes", "Always", "Often"), 2),
        quiz("ときどき means?",
            listOf("Always", "Never", "Sometimes", "Rarely"), 2),
        trans("I always eat rice",
            listOf("いつもごはんをたべます", "ときどきごはんをたべます", "ぜんぜんごはんをたべません", "たぶんごはんをたべます"), 0),
        LessonStep.SpeakingStep(w.always),
        quiz("ぜんぜん…ません = ?",
            listOf("Always", "Sometimes", "Probably", "Never"), 3)
    )

    // ── I4: Desire, Permission & Obligation (たい・てもいい・なければ) ─────────
    private val i4Steps: List<LessonStep> = listOf(
        quiz("〜たい expresses?",
            listOf("Obligation", "Desire/want to", "Permission", "Ability"), 1,
            hint = "たい = want to"),
        trans("I want to eat sushi", listOf("すしをたべます", "すしをたべたいです", "すしをたべてください", "すしをたべました"), 1),
        quiz("〜てもいい expresses?",
            listOf("Must", "Permission", "Desire", "Prohibition"), 1,
            hint = "もいい = it's okay / you may"),
        trans("Can I drink water?",
            listOf("みずをのんでもいいですか", "みずをのみたいですか", "みずをのんでください", "みずをのまなければなりません"), 0),
        quiz("〜なければなりません means?",
            listOf("Want to", "Don't have to", "Must", "Can"), 2,
            hint = "なければなりません = must"),
        trans("I must study", listOf("べんきょうしたい", "べんきょうしてもいい", "べんきょうしなければなりません", "べんきょうします"), 2),
        LessonStep.VocabStep(w.maybe),
        flash(w.maybe, "たぶんいきます。", "I'll probably go."),
        LessonStep.SpeakingStep(w.maybe),
        quiz("〜なくてもいい means?",
            listOf("Must not", "Don't have to", "Mustn't", "Have to"), 1)
    )

    // ── I5: Giving & Receiving (あげる・もらう・くれる) ───────────────────────
    private val i5Steps: List<LessonStep> = listOf(
        quiz("Giving (you give to me): くれます vs あげます?",
            listOf("あげます = you give me", "くれます = you give me", "Same meaning", "Both wrong"), 1),
        trans("I give you a book", listOf("ほんをくれます", "ほんをあげます", "ほんをもらいます", "ほんをかります"), 1,
            ex = "あげます = I give to others"),
        quiz("もらいます means?",
            listOf("To give away", "To lend", "To receive", "To borrow"), 2),
        trans("I received a gift", listOf("プレゼントをあげました", "プレゼントをもらいました", "プレゼントをくれました", "プレゼントをかしました"), 1),
        LessonStep.VocabStep(Word(id = "gv1", languageCode = "ja", target = "プレゼント", romanized = "purezento", translation = "Gift")),
        flash(Word(id = "gv1", languageCode = "ja", target = "プレゼント", romanized = "purezento", translation = "Gift"), "ともだちにプレゼントをあげます。", "I give my friend a gift."),
        quiz("Humble way to receive?",
            listOf("もらいます", "くれます", "いただきます", "あげます"), 2,
            hint = "いただきます = humble receive"),
        LessonStep.SpeakingStep(Word(id = "gv1", languageCode = "ja", target = "プレゼント", romanized = "purezento", translation = "Gift")),
        quiz("Teacher gives student: noun + を + ___?",
            listOf("もらいます", "あげます", "もらいます", "くれます"), 3,
            hint = "Teacher gives TO student = くれます from student's view"),
        trans("My friend gave me a book", listOf("ともだちにほんをあげました", "ともだちはほんをくれました", "ともだちはほんをもらいました", "ともだちとほんをあげました"), 1)
    )

    // ── I6: Potential & Passive (可能形・受け身形) ────────────────────────────
    private val i6Steps: List<LessonStep> = listOf(
        quiz("Potential form: 食べられる means?",
            listOf("Was eaten", "Can eat", "Must eat", "Want to eat"), 1),
        trans("I can speak Japanese", listOf("にほんごをはなします", "にほんごがはなせます", "にほんごをはなせます", "にほんごがはなしません"), 1,
            ex = "potential: はなせます"),
        quiz("Potential of 見る?",
            listOf("見られます", "見ます", "見ました", "見てます"), 0),
        quiz("Passive: 食べられる can also mean?",
            listOf("Can eat", "Was eaten (passive)", "Ate", "Will eat"), 1),
        trans("The cake was eaten by my dog",
            listOf("ケーキはいぬにたべました", "ケーキはいぬにたべられました", "ケーキをいぬがたべます", "ケーキがいぬはたべた"), 1),
        LessonStep.VocabStep(w.passive),
        flash(w.passive, "しかられました。(I was scolded.)"),
        LessonStep.SpeakingStep(Word(id = "i9", languageCode = "ja", target = "はなせます", romanized = "hanasemasu", translation = "Can speak")),
        quiz("Potential of 来る (kuru)?",
            listOf("こられます", "こられ", "きられます", "くられます"), 0),
        quiz("Active vs passive: 先生がほめる vs 先生にほめられる?",
            listOf("Same meaning", "Active / Passive", "Both passive", "Both active"), 1)
    )

    // ── I7: Conditionals (たら・ば) ───────────────────────────────────────────
    private val i7Steps: List<LessonStep> = i1Steps.take(5) + listOf(
        quiz("〜たら conditional: 雨が降ったら = ?",
            listOf("When/If it rains", "Because it rains", "It rained", "It will rain"), 0),
        trans("If it rains, I'll stay home", listOf("あめがふるとおうちにいます", "あめがふったらうちにいます", "あめがふってうちにいます", "あめだからうちにいます"), 1),
        quiz("〜ば conditional: 食べれば = ?",
            listOf("If you eat", "Because you eat", "After eating", "While eating"), 0),
        LessonStep.VocabStep(w.conditional),
        flash(w.conditional, "おかねがあったら、りょこうします。", "If I have money, I'll travel."),
        LessonStep.SpeakingStep(w.conditional)
    )

    // ── I8: While Doing & After Doing (ながら・してから) ──────────────────────
    private val i8Steps: List<LessonStep> = listOf(
        LessonStep.VocabStep(Word(id = "ex1", languageCode = "ja", target = "〜ながら", romanized = "-nagara", translation = "While doing")),
        quiz("ながら means?",
            listOf("After doing", "While doing", "Before doing", "Instead of doing"), 1),
        trans("I eat while watching TV", listOf("テレビをみてたべます", "テレビをみながらたべます", "テレビをみたあとたべます", "テレビをみてからたべます"), 1),
        quiz("〜てから means?",
            listOf("While doing", "After doing", "Before doing", "Instead of"), 1),
        trans("After eating, I sleep", listOf("たべてからねます", "たべながらねます", "たべてねます", "たべたあとにねます"), 0),
        quiz("〜まえに means?",
            listOf("After", "While", "Before", "During"), 2),
        trans("Before sleeping, I read", listOf("ねるまえにほんをよみます", "ねてからほんをよみます", "ねながらほんをよみます", "ねたあとほんをよみます"), 0),
        LessonStep.VocabStep(w.always),
        LessonStep.VocabStep(w.sometimes),
        LessonStep.SpeakingStep(Word(id = "ex1", languageCode = "ja", target = "〜ながら", romanized = "-nagara", translation = "While doing")),
        quiz("ごはんをたべてから、はをみがきます = ?",
            listOf("I brush teeth while eating", "I brush teeth before eating", "I brush teeth after eating", "I eat after brushing"), 2)
    )

    // ── I9: Polite & Respectful Forms (けいご・謙譲語) ────────────────────────
    private val i9Steps: List<LessonStep> = listOf(
        quiz("Humble verb for 'to do': します → ?",
            listOf("なさいます", "いたします", "されます", "おします"), 1),
        quiz("Respectful: 'to eat' = ?",
            listOf("たべます", "めしあがります", "いただきます", "くださいます"), 1),
        LessonStep.VocabStep(w.respectful),
        flash(w.respectful, "よろしくおねがいいたします。", "I humbly ask for your favour."),
        quiz("ご〜 and お〜 prefixes indicate?",
            listOf("Past tense", "Politeness/Respect", "Negation", "Question"), 1),
        quiz("Respectful 'to go': いきます → ?",
            listOf("まいります", "いらっしゃいます", "おいでになります", "Both b and c"), 3),
        trans("Please wait (respectful)",
            listOf("ちょっとまって", "おまちください", "まってください", "まちなさい"), 1),
        LessonStep.SpeakingStep(w.respectful),
        quiz("Humble 'to say': いいます → ?",
            listOf("おっしゃいます", "もうします", "はなします", "いわれます"), 1,
            hint = "もうします = humble"),
        quiz("When do you use keigo (敬語)?",
            listOf("With close friends", "With strangers/superiors", "Never in modern Japanese", "Only in writing"), 1)
    )

    // ── I10: Appearance, Hearsay & Conjecture (そう・らしい・でしょう) ─────────
    private val i10Steps: List<LessonStep> = listOf(
        quiz("〜そう (looks like): たかそう = ?",
            listOf("It was expensive", "It looks expensive", "It is expensive", "It will be expensive"), 1),
        trans("It looks delicious", listOf("おいしかった", "おいしそうです", "おいしいです", "おいしくなりそう"), 1),
        quiz("〜らしい means?",
            listOf("Looks like", "Seems / Apparently (hearsay)", "Definitely", "I hope"), 1),
        trans("Apparently it will rain", listOf("あめがふりそう", "あめがふるらしい", "あめがふるでしょう", "あめがふります"), 1),
        quiz("〜でしょう expresses?",
            listOf("Certainty", "Conjecture/probability", "Past", "Command"), 1),
        flash(w.maybe, "たぶん、あしたはいいてんきでしょう。", "It will probably be nice weather tomorrow."),
        LessonStep.VocabStep(w.maybe),
        quiz("〜かもしれない means?",
            listOf("Definitely", "Must be", "Might be / Possibly", "Certainly not"), 2),
        LessonStep.SpeakingStep(w.maybe),
        trans("It might be cold tomorrow",
            listOf("あしたはさむいでしょう", "あしたはさむいかもしれない", "あしたはさむそう", "あしたはさむいらしい"), 1)
    )

    // ── I11: Concession — though/even though (のに・けど) ─────────────────────
    private val i11Steps: List<LessonStep> = listOf(
        LessonStep.VocabStep(Word(id = "n1j", languageCode = "ja", target = "〜のに", romanized = "-noni", translation = "Even though / Despite")),
        quiz("〜のに expresses?",
            listOf("Because", "Even though", "If", "So that"), 1),
        trans("Even though I studied, I failed",
            listOf("べんきょうしたからおちた", "べんきょうしたのにおちた", "べんきょうしたのでおちた", "べんきょうしたらおちた"), 1),
        quiz("〜けど/けれど means?",
            listOf("Because", "Therefore", "But / Although", "So that"), 2),
        trans("It is expensive but I'll buy it",
            listOf("たかいからかいます", "たかいけどかいます", "たかいのでかいます", "たかいがかいます"), 1),
        flash(Word(id = "n1j", languageCode = "ja", target = "〜のに", romanized = "-noni", translation = "Even though"), "さむいのにTシャツを着ています。", "Even though it's cold, he's wearing a T-shirt."),
        quiz("〜ても means?",
            listOf("Because", "Even if", "So that", "While"), 1),
        trans("Even if it rains, I'll go",
            listOf("あめがふってもいきます", "あめがふったらいきます", "あめがふるからいきます", "あめがふればいきます"), 0),
        LessonStep.SpeakingStep(Word(id = "n1j", languageCode = "ja", target = "〜のに", romanized = "-noni", translation = "Even though")),
        quiz("〜から vs 〜ので — which is more formal?",
            listOf("から", "ので", "Same", "Neither"), 1,
            hint = "ので is more formal/polite")
    )

    // ── I12: Reported Speech (〜といいます・そうです) ──────────────────────────
    private val i12Steps: List<LessonStep> = listOf(
        quiz("Direct quote uses?",
            listOf("と", "が", "で", "を"), 0,
            hint = "と follows direct quotes"),
        trans("He said 'I am a student'",
            listOf("「がくせいです」というました", "「がくせいです」といいました", "「がくせいです」といいます", "「がくせいです」でいいました"), 1),
        quiz("Indirect quote changes forms: says he IS → says he ___?",
            listOf("is", "was", "will be", "だ/だと said"), 3),
        LessonStep.VocabStep(Word(id = "qt1", languageCode = "ja", target = "〜によると", romanized = "-ni yoru to", translation = "According to")),
        flash(Word(id = "qt1", languageCode = "ja", target = "〜によると", romanized = "-ni yoru to", translation = "According to"), "ニュースによると、あしたはあめです。", "According to the news, it will rain tomorrow."),
        quiz("〜そうです (hearsay) uses?",
            listOf("Direct observation", "Something you heard", "Past event", "Future wish"), 1),
        trans("I heard it will be hot",
            listOf("あつそうです", "あついそうです", "あつかったそうです", "あつくなりそうです"), 1),
        LessonStep.SpeakingStep(Word(id = "qt1", languageCode = "ja", target = "〜によると", romanized = "-ni yoru to", translation = "According to")),
        quiz("How to report: 'She said she was tired'?",
            listOf("つかれたといいました", "つかれるといいました", "つかれていました", "つかれたといいます"), 0),
        trans("According to the weather forecast",
            listOf("てんきよほうによると", "てんきよほうにより", "てんきよほうがあるから", "てんきよほうによれば"), 0)
    )

    // ── A1: Polite Giving/Receiving (あげる・もらう Advanced) ─────────────────
    private val a1Steps: List<LessonStep> = listOf(
        LessonStep.VocabStep(w.receive),
        LessonStep.VocabStep(w.give),
        quiz("いただく is?",
            listOf("Neutral", "Respectful", "Humble", "Casual"), 2,
            hint = "いただく = humble to receive"),
        quiz("くださる is?",
            listOf("Humble", "Neutral", "Respectful", "Casual"), 2,
            hint = "くださる = respectful give"),
        trans("Please give me (humble)", listOf("ください", "くださいます", "いただけますか", "おねがいします"), 2),
        flash(w.receive, "先生にほめていただきました。", "I had the honour of being praised by my teacher."),
        LessonStep.VocabStep(w.respectful),
        quiz("Respectful for 'eat' at a meeting?",
            listOf("たべます", "めしあがります", "いただきます", "くいます"), 1),
        LessonStep.SpeakingStep(w.respectful),
        quiz("さしあげる vs あげる — difference?",
            listOf("Same", "さしあげる is humble", "さしあげる is respectful", "さしあげる is casual"), 1),
        trans("I humbly gave the document",
            listOf("しょるいをあげました", "しょるいをさしあげました", "しょるいをくれました", "しょるいをいただきました"), 1)
    )

    // ── A2: Causative Forms (させる・させられる) ──────────────────────────────
    private val a2Steps: List<LessonStep> = listOf(
        LessonStep.VocabStep(w.causative),
        quiz("Causative: させる means?",
            listOf("Was made to", "Make/let someone do", "Can do", "Want to do"), 1),
        trans("I made my child eat vegetables",
            listOf("こどもにやさいをたべさせました", "こどもがやさいをたべました", "こどもはやさいをたべさせます", "こどもにやさいをたべられました"), 0),
        quiz("Causative passive: させられる means?",
            listOf("Made someone do", "Was made to do", "Let someone do", "Can make do"), 1),
        trans("I was made to wait for 2 hours",
            listOf("2じかんまたせた", "2じかんまたされた", "2じかんまたせられた", "2じかんまちました"), 2),
        flash(w.causative, "かれはわたしを笑わせました。", "He made me laugh."),
        quiz("〜させてください means?",
            listOf("You must do", "Please let me do", "I was made to", "I want you to"), 1),
        LessonStep.SpeakingStep(w.causative),
        quiz("Honorific causative of する?",
            listOf("なさらせる", "させていただく", "していただける", "おさせする"), 1),
        trans("Please let me try",
            listOf("やらせていただけますか", "やらせてください", "やってください", "やってみます"), 1)
    )

    // ── A3: JLPT N3 Core Vocabulary (N3語彙) ──────────────────────────────────
    private val a3Steps: List<LessonStep> = listOf(
        quiz("JLPT N3 vocab: 影響 (えいきょう) means?",
            listOf("Experience", "Influence/Impact", "Expression", "Education"), 1),
        quiz("機会 (きかい) means?",
            listOf("Machine", "Occasion/Opportunity", "Period", "System"), 1),
        trans("A good opportunity", listOf("よい経験", "よい機会", "よい影響", "よい機能"), 1),
        LessonStep.VocabStep(Word(id = "n3v1", languageCode = "ja", target = "状況", romanized = "joukyou", translation = "Situation / Circumstances")),
        LessonStep.VocabStep(Word(id = "n3v2", languageCode = "ja", target = "判断", romanized = "handan", translation = "Judgement / Decision")),
        flash(Word(id = "n3v1", languageCode = "ja", target = "状況", romanized = "joukyou", translation = "Situation"), "状況を正確に判断する。", "Accurately judge the situation."),
        quiz("責任 (せきにん) means?",
            listOf("Opportunity", "Result", "Responsibility", "Experience"), 2),
        quiz("手段 (しゅだん) means?",
            listOf("Goal", "Method / Means", "Result", "Cause"), 1),
        LessonStep.SpeakingStep(Word(id = "n3v2", languageCode = "ja", target = "判断", romanized = "handan", translation = "Judgement")),
        trans("Take responsibility", listOf("せきにんをとる", "はんだんをとる", "じょうきょうをとる", "きかいをとる"), 0)
    )

    // ── A4: Formal Written Expressions (書き言葉) ─────────────────────────────
    private val a4Steps: List<LessonStep> = listOf(
        quiz("Formal written: であり means?",
            listOf("Is (formal copula)", "Was", "Will be", "Is not"), 0),
        quiz("〜に関して (にかんして) means?",
            listOf("Because of", "Regarding / About", "In spite of", "As for"), 1),
        trans("Regarding this matter",
            listOf("このことについて", "このことにかんして", "このことにより", "このことにもかかわらず"), 1),
        quiz("〜にもかかわらず means?",
            listOf("Because of", "Regarding", "Despite / In spite of", "In addition to"), 2),
        LessonStep.VocabStep(Word(id = "fw1", languageCode = "ja", target = "一方", romanized = "ippou", translation = "On the other hand")),
        flash(Word(id = "fw1", languageCode = "ja", target = "一方", romanized = "ippou", translation = "On the other hand"), "彼女は忙しい。一方、彼はひまだ。", "She is busy. On the other hand, he is free."),
        quiz("〜により (によって) expresses?",
            listOf("Despite", "By means of / Depending on", "In addition", "Regarding"), 1),
        quiz("〜において means?",
            listOf("At / In (formal context)", "About", "Despite", "By"), 0),
        LessonStep.SpeakingStep(Word(id = "fw1", languageCode = "ja", target = "一方", romanized = "ippou", translation = "On the other hand")),
        trans("In this field",
            listOf("このぶんやについて", "このぶんやにおいて", "このぶんやにより", "このぶんやにかんして"), 1)
    )

    // ── A5: Four-Character Idioms (四字熟語・諺) ──────────────────────────────
    private val a5Steps: List<LessonStep> = listOf(
        quiz("Four-character idiom 一石二鳥 (いっせきにちょう) means?",
            listOf("One step at a time", "Kill two birds with one stone", "Start from scratch", "All or nothing"), 1),
        quiz("七転び八起き (ななころびやおき) means?",
            listOf("Lucky number seven", "Fall seven times, stand up eight (perseverance)", "Eight is luckier than seven", "Roll the dice"), 1),
        LessonStep.VocabStep(Word(id = "id1", languageCode = "ja", target = "一石二鳥", romanized = "isseki nichou", translation = "Kill two birds with one stone")),
        LessonStep.VocabStep(Word(id = "id2", languageCode = "ja", target = "以心伝心", romanized = "ishin denshin", translation = "Telepathy / Unspoken understanding")),
        flash(Word(id = "id1", languageCode = "ja", target = "一石二鳥", romanized = "isseki nichou", translation = "Kill two birds"), "運動しながら勉強する—一石二鳥だ！", "Study while exercising—two birds, one stone!"),
        quiz("十人十色 (じゅうにんといろ) means?",
            listOf("Ten people, one rule", "Different strokes for different folks", "Numbers 1–10", "Majority wins"), 1),
        quiz("自業自得 (じごうじとく) means?",
            listOf("Hard work pays off", "You reap what you sow", "Teamwork", "Lucky break"), 1),
        LessonStep.SpeakingStep(Word(id = "id1", languageCode = "ja", target = "一石二鳥", romanized = "isseki nichou", translation = "Kill two birds")),
        trans("You reap what you sow (idiom)", listOf("一石二鳥", "七転び八起き", "自業自得", "以心伝心"), 2),
        quiz("以心伝心 is closest to English?",
            listOf("Lost in translation", "Telepathy / Reading minds", "Speaking out", "Written word"), 1)
    )

    // ── A6: Compound Verbs (複合動詞) ─────────────────────────────────────────
    private val a6Steps: List<LessonStep> = listOf(
        quiz("Compound verb: 書き始める means?",
            listOf("Finish writing", "Write badly", "Start to write", "Write a lot"), 2,
            hint = "始める = begin"),
        quiz("歌い続ける means?",
            listOf("Stop singing", "Sing loudly", "Start singing", "Continue singing"), 3,
            hint = "続ける = continue"),
        trans("I started running", listOf("はしりおわりました", "はしりはじめました", "はしりつづけました", "はしりきりました"), 1),
        quiz("読み終える means?",
            listOf("Start reading", "Re-read", "Finish reading", "Read loud"), 2,
            hint = "終える = finish"),
        LessonStep.VocabStep(Word(id = "cv1", languageCode = "ja", target = "〜きる", romanized = "-kiru", translation = "To do completely / finish")),
        flash(Word(id = "cv1", languageCode = "ja", target = "〜きる", romanized = "-kiru", translation = "Completely"), "全部食べきった。", "I ate it all up (completely)."),
        quiz("飛び出す (とびだす) means?",
            listOf("Fly back", "Fall out", "Jump out", "Fly high"), 2),
        LessonStep.SpeakingStep(Word(id = "cv1", languageCode = "ja", target = "〜きる", romanized = "-kiru", translation = "Completely")),
        trans("Continue studying",
            listOf("べんきょうしはじめる", "べんきょうしおわる", "べんきょうしつづける", "べんきょうしきる"), 2),
        quiz("〜なおす means?",
            listOf("Do again from scratch / Redo", "Finish", "Start", "Continue"), 0)
    )

    // ── A7: Japanese Dialects (方言) ──────────────────────────────────────────
    private val a7Steps: List<LessonStep> = listOf(
        quiz("Dialect: Kansai べ vs standard?",
            listOf("Same", "べ = だ (Kansai copula)", "べ = か (question)", "べ = よ"), 1),
        quiz("〜へん (Kansai negative) = standard?",
            listOf("〜ます", "〜た", "〜ない", "〜て"), 2,
            hint = "わからへん = わからない"),
        LessonStep.VocabStep(Word(id = "dl1", languageCode = "ja", target = "〜やん", romanized = "~yan", translation = "Kansai: isn't it? / right?")),
        LessonStep.VocabStep(Word(id = "dl2", languageCode = "ja", target = "〜やろ", romanized = "~yaro", translation = "Kansai: probably / right?")),
        flash(Word(id = "dl1", languageCode = "ja", target = "〜やん", romanized = "~yan", translation = "Isn't it?"), "おもしろいやん！", "It's interesting, isn't it!"),
        quiz("Standard equivalent of めっちゃ (Kansai)?",
            listOf("すごく / とても", "ちょっと", "あまり", "まあまあ"), 0),
        quiz("Tokyo vs Osaka accent: Tokyo is?",
            listOf("Flat", "Pitch-accent starting high", "No accent", "Back-accented"), 1),
        LessonStep.SpeakingStep(Word(id = "dl2", languageCode = "ja", target = "〜やろ", romanized = "~yaro", translation = "Probably right?")),
        trans("(Kansai) It's delicious, right?",
            listOf("おいしいね", "おいしいやん", "おいしいでしょ", "おいしよね"), 1),
        quiz("Tohoku dialect: 〜だべ ≈ ?",
            listOf("Standard でしょ", "Standard です", "Standard だよ", "Standard だって"), 0)
    )

    // ── A8: JLPT N3 Vocabulary II (starts with the first A3 steps) ────────────
    private val a8Steps: List<LessonStep> = a3Steps.take(4) + listOf(
        LessonStep.VocabStep(Word(id = "n3v3", languageCode = "ja", target = "段階", romanized = "dankai", translation = "Stage / Phase")),
        LessonStep.VocabStep(Word(id = "n3v4", languageCode = "ja", target = "傾向", romanized = "keikou", translation = "Tendency / Trend")),
        flash(Word(id = "n3v4", languageCode = "ja", target = "傾向", romanized = "keikou", translation = "Trend"), "最近、早寝の傾向があります。", "Recently there is a tendency to sleep early."),
        quiz("成果 (せいか) means?",
            listOf("Process", "Result/Achievement", "Challenge", "Beginning"), 1),
        quiz("課題 (かだい) means?",
            listOf("Success", "Subject/Task/Assignment", "Skill", "Opinion"), 1),
        LessonStep.SpeakingStep(Word(id = "n3v3", languageCode = "ja", target = "段階", romanized = "dankai", translation = "Stage")),
        trans("The current situation", listOf("げんじょう", "こうか", "だんかい", "かだい"), 0)
    )

    // ── A9: Keigo in Business (ビジネス敬語) ──────────────────────────────────
    private val a9Steps: List<LessonStep> = listOf(
        LessonStep.VocabStep(Word(id = "biz1", languageCode = "ja", target = "ご確認", romanized = "gokakunin", translation = "Please confirm (respectful)")),
        LessonStep.VocabStep(Word(id = "biz2", languageCode = "ja", target = "お世話になっております", romanized = "osewaninarimasu", translation = "Standard business opening")),
        quiz("Business email opening?",
            listOf("こんにちは", "はじめまして", "お世話になっております", "よろしく"), 2),
        flash(Word(id = "biz2", languageCode = "ja", target = "お世話になっております", romanized = "osewaninarimasu", translation = "Business greeting"), "お世話になっております。田中と申します。", "Thank you for your continued support. My name is Tanaka."),
        quiz("〜と申します is?",
            listOf("Casual self-introduction", "Humble self-introduction", "Respectful for others", "Past tense"), 1),
        trans("I humbly send the document",
            listOf("しょるいをおくります", "しょるいをおおくりします", "しょるいをはいふします", "しょるいをさしあげます"), 1),
        quiz("Business 'understood': わかりました →  ?",
            listOf("しりました", "かしこまりました", "なるほど", "そうですか"), 1),
        LessonStep.SpeakingStep(Word(id = "biz1", languageCode = "ja", target = "ご確認", romanized = "gokakunin", translation = "Please confirm")),
        quiz("〜いただければ幸いです means?",
            listOf("I order you to", "I would be grateful if you could", "You must", "Do it now"), 1),
        trans("I look forward to working with you",
            listOf("よろしくおねがいいたします", "おせわになります", "ごかくにんください", "かしこまりました"), 0)
    )

    // ── A10: JLPT N2 Grammar Patterns (N2文法) ────────────────────────────────
    private val a10Steps: List<LessonStep> = listOf(
        quiz("JLPT N2 grammar: 〜に際して means?",
            listOf("Despite", "On the occasion of", "Because of", "In addition"), 1),
        quiz("〜をもって means?",
            listOf("On behalf of", "By means of / With (formal)", "In spite of", "Regarding"), 1),
        LessonStep.VocabStep(Word(id = "n2g1", languageCode = "ja", target = "〜に際して", romanized = "-ni saishite", translation = "On the occasion of")),
        flash(Word(id = "n2g1", languageCode = "ja", target = "〜に際して", romanized = "-ni saishite", translation = "On the occasion of"), "入学に際して、必要書類をご提出ください。", "On the occasion of enrollment, please submit required documents."),
        quiz("〜はもとより means?",
            listOf("It goes without saying", "Not only A but also B", "A or B", "Neither"), 1,
            hint = "Not only…but also"),
        quiz("〜に反して means?",
            listOf("In accordance with", "Contrary to", "Regarding", "Despite"), 1),
        trans("Contrary to expectations", listOf("きたいにそって", "きたいにはんして", "きたいにより", "きたいにおいて"), 1),
        LessonStep.SpeakingStep(Word(id = "n2g1", languageCode = "ja", target = "〜に際して", romanized = "-ni saishite", translation = "On the occasion")),
        quiz("〜ないことには means?",
            listOf("Without doing, cannot...", "Even if not", "Not related to", "Can do without"), 0),
        trans("With this, the meeting ends",
            listOf("これをもってかいをおわります", "これでかいをおわります", "これにかんしてかいをします", "これにおいてかいをする"), 0)
    )

    // ── A11: Classical & Formal Written Forms (古典日本語) ────────────────────
    private val a11Steps: List<LessonStep> = listOf(
        quiz("〜ぬ = negative in classical/written Japanese?",
            listOf("Same as ない", "Past tense", "Command", "Potential"), 0),
        quiz("Classical: なり (nari) is equivalent to?",
            listOf("だ / です", "か", "も", "が"), 0),
        LessonStep.VocabStep(Word(id = "cl1j", languageCode = "ja", target = "〜べし", romanized = "-beshi", translation = "Should / Must (classical)")),
        flash(Word(id = "cl1j", languageCode = "ja", target = "〜べし", romanized = "-beshi", translation = "Should"), "武士は死すべし。", "A samurai should die (honorably). [Classical]"),
        quiz("Modern equivalent of 〜べし?",
            listOf("〜たい", "〜べきだ", "〜てもいい", "〜かもしれない"), 1),
        quiz("係り結び (かかりむすび): ぞ triggers which ending?",
            listOf("連体形 (rentai-kei)", "連用形", "終止形", "命令形"), 0),
        LessonStep.VocabStep(Word(id = "cl2j", languageCode = "ja", target = "をかし", romanized = "okashi", translation = "Fascinating / Charming (Heian)")),
        flash(Word(id = "cl2j", languageCode = "ja", target = "をかし", romanized = "okashi", translation = "Fascinating"), "Makura no Soshi: 春はあけぼの。やうやうしろくなりゆく山ぎは、をかし。", "Spring is the dawn... charming."),
        LessonStep.SpeakingStep(Word(id = "cl1j", languageCode = "ja", target = "〜べし", romanized = "-beshi", translation = "Should (classical)")),
        quiz("Modern meaning of classical いとをかし?",
            listOf("It is scary", "It is charming / How delightful", "It is boring", "It is difficult"), 1)
    )

    // ── A12: JLPT N1 Grammar (N1文法) ─────────────────────────────────────────
    private val a12Steps: List<LessonStep> = listOf(
        quiz("JLPT N1 — 〜をおいて means?",
            listOf("Leaving aside", "There is no one but / Nothing but", "Including", "Regarding"), 1),
        quiz("〜ともなると means?",
            listOf("When it comes to (at a certain level)", "Despite", "In addition to", "Because of"), 0),
        LessonStep.VocabStep(Word(id = "n1g1", languageCode = "ja", target = "〜いかんによらず", romanized = "-ikan ni yorazu", translation = "Regardless of")),
        flash(Word(id = "n1g1", languageCode = "ja", target = "〜いかんによらず", romanized = "-ikan ni yorazu", translation = "Regardless of"), "結果のいかんによらず、全力を尽くす。", "Regardless of the result, I'll give my all."),
        quiz("〜極まりない (きわまりない) expresses?",
            listOf("Extremely (negative nuance)", "A little", "Normal", "Probably"), 0),
        quiz("〜ずにはすまない means?",
            listOf("Can skip doing", "Cannot help but do / Must do", "May not need to", "Simply cannot do"), 1),
        trans("Regardless of the result", listOf("けっかにもかかわらず", "けっかのいかんによらず", "けっかにかんして", "けっかにより"), 1),
        LessonStep.SpeakingStep(Word(id = "n1g1", languageCode = "ja", target = "〜いかんによらず", romanized = "-ikan ni yorazu", translation = "Regardless of")),
        quiz("〜にほかならない means?",
            listOf("Nothing but / Is exactly", "Maybe", "Despite", "In addition"), 0),
        trans("It is none other than effort",
            listOf("どりょくにもかかわらず", "どりょくにほかならない", "どりょくによらず", "どりょくをおいて"), 1)
    )

    // ── Radicals & kanji used by the kanji lessons ───────────────────────────
    private val radTree = Radical("木", "Tree / Wood")
    /**
     * The four radicals are held as vals so that kanji definitions and build steps share one
     * instance of each. 日 is a part of kanjiBright and is among the choices of both k1 build steps
     * and the k2 build step.
     */
    private val radSun = Radical("日", "Sun / Day")
    /**
     * 人 is a part of 休 and is one of the choices in all three BuildKanjiSteps.
     */
    private val radPerson = Radical("人", "Person")
    /**
     * 山 is a part of none of the three kanji here. It appears only among the choices of the two k1
     * build steps.
     */
    private val radMountain = Radical("山", "Mountain")

    /**
     * 休 is listed as person plus tree. Its k1 build step offers six radicals: person, tree, sun,
     * mountain and two built inline, 月 and 水. The two correct parts therefore sit among four
     * others. The WritingStep after its intro shows both romanized readings as "kyuu / yasumu",
     * without the hyphen used in this list.
     */
    private val kanjiRest = Kanji("休", "Rest", listOf("kyuu"), listOf("yasu-mu"), listOf(radPerson, radTree))
    /**
     * 明 lists two readings in its first list, mei and myou. Its parts are sun and a moon radical
     * created inline here, not shared. The k1 build step for it gives five choices: sun, another
     * inline moon, tree, person and mountain.
     */
    private val kanjiBright = Kanji("明", "Bright", listOf("mei", "myou"), listOf("aka-rui"), listOf(radSun, Radical("月", "Moon")))
    /**
     * 森 lists the same radTree instance three times, once per tree. Its k2 build step has five
     * entries, three of them that same radTree, then sun and person. The choice list therefore
     * holds three references to one object.
     */
    private val kanjiForest = Kanji("森", "Forest", listOf("shin"), listOf("mori"), listOf(radTree, radTree, radTree))

    // ── K1: Kanji 休・明 ──────────────────────────────────────────────────────
    private val k1Steps: List<LessonStep> = listOf(
        LessonStep.KanjiIntroStep(kanjiRest),
        LessonStep.WritingStep("休", "kyuu / yasumu"),
        LessonStep.BuildKanjiStep(kanjiRest,
            listOf(radPerson, radTree, radSun, radMountain, Radical("月", "Moon"), Radical("水", "Water"))),
        LessonStep.KanjiIntroStep(kanjiBright),
        LessonStep.BuildKanjiStep(kanjiBright,
            listOf(radSun, Radical("月", "Moon"), radTree, radPerson, radMountain)),
        quiz("What does 休 mean?", listOf("Sun", "Bright", "Rest", "Tree"), 2)
    )

    // ── K2: Kanji 森 ──────────────────────────────────────────────────────────
    private val k2Steps: List<LessonStep> = listOf(
        LessonStep.KanjiIntroStep(kanjiForest),
        LessonStep.BuildKanjiStep(kanjiForest, listOf(radTree, radTree, radTree, radSun, radPerson)),
        quiz("What does 森 mean?", listOf("Tree", "Mountain", "River", "Forest"), 3)
    )

    // ── Travel vocabulary ────────────────────────────────────────────────────
    private val travelWords = object {
        // The travel phrases, tv1 to tv10, are built with named arguments. howMuch opens tvl1 as
        // its IntroStep, answers its first ListenChooseStep, backs a SpeakingStep and is a fill-in
        // choice in tvl3. The ListenChooseStep, FillBlankStep and ReadChooseStep option lists in
        // the travel, anime and JLPT lessons are built with shuffled(), and each includes its
        // answer. Since these vals are set only once, the order is drawn once and then stays the
        // same on every stepsFor call until the process restarts.
        val howMuch = Word(id = "tv1", languageCode = "ja", target = "いくらですか", romanized = "ikura desu ka", translation = "How much is it?")
        // station opens tvl2 and answers its first listening step, where its only other option is
        // right.
        val station = Word(id = "tv2", languageCode = "ja", target = "えき", romanized = "eki", translation = "Station")
        // where is used once, as the tvl2 SpeakingStep.
        val where = Word(id = "tv3", languageCode = "ja", target = "どこですか", romanized = "doko desu ka", translation = "Where is it?")
        // menu answers the tvl1 FillBlankStep, where the other options are bill and thisOne. It
        // also opens tvl3 and answers that lesson's listening step and its fill-in, where the
        // other options are bill and howMuch.
        val menu = Word(id = "tv4", languageCode = "ja", target = "メニュー", romanized = "menyuu", translation = "Menu")
        // thisOne answers a tvl1 listening step, paired with menu. It is also the closing tvl1
        // flashcard, with the example これをください.
        val thisOne = Word(id = "tv5", languageCode = "ja", target = "これ", romanized = "kore", translation = "This one")
        // tvl1 and tvl3 each give bill a SpeakingStep and use it as a wrong option in their
        // listening and fill-in steps. Its target, おかいけい, is also the tvl1 translation answer, at
        // index 0.
        val bill = Word(id = "tv6", languageCode = "ja", target = "おかいけい", romanized = "okaikei", translation = "The bill, please")
        // right answers the second tvl2 listening step, paired with left. It also answers the
        // fill-in えきは _____ です, where left and station are the other shuffled options.
        val right = Word(id = "tv7", languageCode = "ja", target = "みぎ", romanized = "migi", translation = "Right")
        // left is only ever a wrong option in tvl2, never the answer Word of a step. The tvl2
        // translation of Turn left uses the string ひだり, at index 0.
        val left = Word(id = "tv8", languageCode = "ja", target = "ひだり", romanized = "hidari", translation = "Left")
        // help is used once, in the last tvl3 step, a flashcard with an English usage note.
        val help = Word(id = "tv9", languageCode = "ja", target = "たすけて", romanized = "tasukete", translation = "Help!")
        // The target is a whole question. tvl2 uses it once, as its closing flashcard.
        val english = Word(id = "tv10", languageCode = "ja", target = "えいごをはなせますか", romanized = "eigo o hanasemasu ka", translation = "Do you speak English?")
    }

    // ── TVL1: Travel — Basics & Food ─────────────────────────────────────────
    private val tvl1Steps: List<LessonStep> = listOf(
        LessonStep.IntroStep(travelWords.howMuch, "", 0),
        LessonStep.ListenChooseStep(travelWords.howMuch,
            listOf(travelWords.howMuch, travelWords.bill).shuffled()),
        LessonStep.ListenChooseStep(travelWords.thisOne,
            listOf(travelWords.thisOne, travelWords.menu).shuffled()),
        LessonStep.FillBlankStep("これは _____ ですか。", "Is this the menu?", travelWords.menu,
            listOf(travelWords.menu, travelWords.bill, travelWords.thisOne).shuffled()),
        trans("The bill, please", listOf("おかいけい", "メニュー", "えき", "みぎ"), 0),
        LessonStep.SpeakingStep(travelWords.howMuch),
        LessonStep.SpeakingStep(travelWords.bill),
        flash(travelWords.thisOne, "これをください", "This one, please")
    )

    // ── TVL2: Travel — Directions ────────────────────────────────────────────
    private val tvl2Steps: List<LessonStep> = listOf(
        LessonStep.IntroStep(travelWords.station, "", 0),
        LessonStep.ListenChooseStep(travelWords.station,
            listOf(travelWords.station, travelWords.right).shuffled()),
        LessonStep.ListenChooseStep(travelWords.right,
            listOf(travelWords.right, travelWords.left).shuffled()),
        LessonStep.FillBlankStep("えきは _____ です。", "The station is on the right.", travelWords.right,
            listOf(travelWords.right, travelWords.left, travelWords.station).shuffled()),
        trans("Turn right", listOf("みぎ", "ひだり", "えき", "これ"), 0),
        trans("Turn left", listOf("ひだり", "みぎ", "えき", "これ"), 0),
        LessonStep.SpeakingStep(travelWords.where),
        flash(travelWords.english, "", "Life-saver phrase.")
    )

    // ── TVL3: Travel — Restaurant & Emergencies ──────────────────────────────
    private val tvl3Steps: List<LessonStep> = listOf(
        LessonStep.IntroStep(travelWords.menu, "", 0),
        LessonStep.ListenChooseStep(travelWords.menu,
            listOf(travelWords.menu, travelWords.bill).shuffled()),
        trans("Menu, please", listOf("メニュー", "えき", "ひだり", "たすけて"), 0),
        LessonStep.FillBlankStep("_____ をください。", "_____ , please.", travelWords.menu,
            listOf(travelWords.menu, travelWords.bill, travelWords.howMuch).shuffled()),
        LessonStep.SpeakingStep(travelWords.bill),
        flash(travelWords.help, "", "For emergencies only.")
    )

    // ── Anime & pop culture vocabulary ───────────────────────────────────────
    private val animeWords = object {
        // The anime phrases, an1 to an10, are separate from w even where meanings overlap: friend
        // here is なかま, id an4, not w.friend. giveUp opens anm1 as its IntroStep and answers that
        // lesson's first ListenChooseStep, paired with fight. Every IntroStep in the travel and
        // anime lessons passes the same trailing pair of arguments.
        val giveUp = Word(id = "an1", languageCode = "ja", target = "あきらめない", romanized = "akiramenai", translation = "Never give up")
        // fight is the wrong option in the first anm1 listening step and the answer to the second,
        // where it is paired with power.
        val fight = Word(id = "an2", languageCode = "ja", target = "たたかえ", romanized = "tatakae", translation = "Fight!")
        // anm1 uses power as a wrong listening option and then as a flashcard with the example
        // ちからをください.
        val power = Word(id = "an3", languageCode = "ja", target = "ちから", romanized = "chikara", translation = "Power / Strength")
        // friend is an anm1 flashcard and a wrong option in anm2's listening and fill-in steps.
        // The anm1 quiz on なかま marks index 1, "Companion".
        val friend = Word(id = "an4", languageCode = "ja", target = "なかま", romanized = "nakama", translation = "Companions / Crew")
        // impossible opens anm3 and answers its listening step, against sugoi. The anm3
        // translation of No way! expects まさか at index 0.
        val impossible = Word(id = "an5", languageCode = "ja", target = "まさか", romanized = "masaka", translation = "No way / Impossible")
        // anm2 uses baka as a flashcard and as a wrong option in its fill-in.
        val baka = Word(id = "an6", languageCode = "ja", target = "ばか", romanized = "baka", translation = "Idiot / Fool")
        // sugoi appears in anm3 only as the wrong option in the listening step. The string すごい
        // also answers the anm1 translation of Amazing!, at index 0.
        val sugoi = Word(id = "an7", languageCode = "ja", target = "すごい", romanized = "sugoi", translation = "Amazing / Wow")
        // The anm3 translation of Stop it! expects やめて, at index 0 of its string choices.
        val yamete = Word(id = "an8", languageCode = "ja", target = "やめて", romanized = "yamete", translation = "Stop it")
        // The val named sensei holds せんぱい. anm2 uses it as its IntroStep, as the listening answer
        // against friend and as the fill-in answer for _____ 、きづいて！, where friend and baka are the
        // other options.
        val sensei = Word(id = "an9", languageCode = "ja", target = "せんぱい", romanized = "senpai", translation = "Senior (classmate)")
        // destiny is the anm3 flashcard, with the example これがうんめいだ. The anm3 quiz asking which
        // word means Fate / Destiny expects index 0, うんめい.
        val destiny = Word(id = "an10", languageCode = "ja", target = "うんめい", romanized = "unmei", translation = "Destiny / Fate")
    }

    // ── ANM1 ──────────────────────────────────────────────────────────────────
    private val anm1Steps: List<LessonStep> = listOf(
        LessonStep.IntroStep(animeWords.giveUp, "", 0),
        LessonStep.ListenChooseStep(animeWords.giveUp,
            listOf(animeWords.giveUp, animeWords.fight).shuffled()),
        LessonStep.ListenChooseStep(animeWords.fight,
            listOf(animeWords.fight, animeWords.power).shuffled()),
        flash(animeWords.power, "ちからをください", "Give me strength"),
        flash(animeWords.friend, "なかまだから", "Because we're nakama"),
        trans("Never give up!", listOf("あきらめない", "やめて", "ばか", "すごい"), 0),
        trans("Amazing!", listOf("すごい", "ばか", "やめて", "まさか"), 0),
        quiz("What does なかま usually mean in shonen?",
            listOf("Teacher", "Companion", "Enemy", "Weapon"), 1)
    )

    // ── ANM2 ──────────────────────────────────────────────────────────────────
    private val anm2Steps: List<LessonStep> = listOf(
        LessonStep.IntroStep(animeWords.sensei, "", 0),
        LessonStep.ListenChooseStep(animeWords.sensei,
            listOf(animeWords.sensei, animeWords.friend).shuffled()),
        flash(animeWords.baka, "ばか！", "Used with affection, mostly."),
        trans("Senpai!", listOf("せんぱい", "ばか", "まさか", "やめて"), 0),
        LessonStep.FillBlankStep("_____ 、きづいて！", "_____ , please notice me!", animeWords.sensei,
            listOf(animeWords.sensei, animeWords.friend, animeWords.baka).shuffled())
    )

    // ── ANM3 ──────────────────────────────────────────────────────────────────
    private val anm3Steps: List<LessonStep> = listOf(
        LessonStep.IntroStep(animeWords.impossible, "", 0),
        LessonStep.ListenChooseStep(animeWords.impossible,
            listOf(animeWords.impossible, animeWords.sugoi).shuffled()),
        flash(animeWords.destiny, "これがうんめいだ", "This is destiny"),
        trans("No way!", listOf("まさか", "すごい", "やめて", "ばか"), 0),
        trans("Stop it!", listOf("やめて", "まさか", "すごい", "ばか"), 0),
        quiz("Which one means 'Fate / Destiny'?",
            listOf("うんめい", "ちから", "なかま", "ばか"), 0)
    )

    // ── JLPT student-life vocabulary ─────────────────────────────────────────
    private val jlptWords = object {
        // The student-life words jl1 to jl6 serve the JLPT lessons. student is a wrong option in
        // both ReadChooseSteps and in the jlpt_n4_1 fill-in. A ReadChooseStep takes a prompt, a
        // ReadPromptType, a shuffled option list and the answer Word.
        val student = Word(id = "jl1", languageCode = "ja", target = "がくせい", romanized = "gakusei", translation = "Student")
        // teacher answers the jlpt_n5_1 ReadChooseStep, whose prompt is the string 先生 under
        // KANA_TO_MEANING. It is also a wrong option in jlpt_n4_1.
        val teacher = Word(id = "jl2", languageCode = "ja", target = "せんせい", romanized = "sensei", translation = "Teacher")
        // bookObj is a wrong option in three steps: one ReadChooseStep in jlpt_n5_1, plus the
        // ReadChooseStep and FillBlankStep in jlpt_n4_1.
        val bookObj = Word(id = "jl3", languageCode = "ja", target = "ほん", romanized = "hon", translation = "Book")
        // library answers both jlpt_n4_1 steps that take Words. One is the ReadChooseStep whose
        // ROMAJI_TO_KANA prompt, "toshokan", equals this romanized field, with four shuffled
        // options. The other is the FillBlankStep, with three.
        val library = Word(id = "jl4", languageCode = "ja", target = "としょかん", romanized = "toshokan", translation = "Library")
        val studies = Word(id = "jl5", languageCode = "ja", target = "べんきょう", romanized = "benkyou", translation = "Study")
        val must = Word(id = "jl6", languageCode = "ja", target = "〜なければならない", romanized = "-nakereba naranai", translation = "Must do")
    }

    // ── JLPT N5 (1) ───────────────────────────────────────────────────────────
    private val jlpt_n5_1_Steps: List<LessonStep> = listOf(
        LessonStep.GrammarExplanationStep(g.particleWa),
        LessonStep.ParticleQuizStep(
            sentenceJa = "わたし __ 学生です。",
            options = listOf("は", "が", "を", "に"),
            correctAnswer = "は"
        ),
        LessonStep.ParticleQuizStep(
            sentenceJa = "きのう コーヒー __ のみました。",
            options = listOf("を", "は", "が", "で"),
            correctAnswer = "を"
        ),
        LessonStep.ParticleQuizStep(
            sentenceJa = "東京 __ いきます。",
            options = listOf("へ", "を", "で", "は"),
            correctAnswer = "へ"
        ),
        LessonStep.ReadChooseStep("先生", ReadPromptType.KANA_TO_MEANING,
            listOf(jlptWords.teacher, jlptWords.student, jlptWords.bookObj).shuffled(), jlptWords.teacher),
        quiz("Which particle marks the topic?", listOf("は", "が", "を", "に"), 0),
        trans("I study Japanese.",
            listOf("にほんごをべんきょうします", "にほんはべんきょうします", "にほんべんきょう", "にほんをべんきょうしませんか"), 0)
    )

    // ── JLPT N5 (2) ───────────────────────────────────────────────────────────
    private val jlpt_n5_2_Steps: List<LessonStep> = listOf(
        LessonStep.GrammarExplanationStep(g.teForm),
        quiz("What is the te-form of 食べる?", listOf("食べる", "食べて", "食べた", "食べない"), 1),
        quiz("What is the te-form of 行く?", listOf("行って", "行きて", "行った", "行きた"), 0),
        LessonStep.ParticleQuizStep(
            sentenceJa = "はしを つかっ __ ください。",
            options = listOf("て", "で", "に", "を"),
            correctAnswer = "て"
        ),
        trans("Please eat.", listOf("食べてください", "食べません", "食べた", "食べない"), 0),
        quiz("Which is the negative form of する?", listOf("した", "しない", "して", "します"), 1)
    )

    // ── JLPT N4 (1) ───────────────────────────────────────────────────────────
    private val jlpt_n4_1_Steps: List<LessonStep> = listOf(
        LessonStep.ParticleQuizStep(
            sentenceJa = "あしたまで __ 、宿題をだします。",
            options = listOf("に", "で", "を", "は"),
            correctAnswer = "に"
        ),
        quiz("What does 〜なければならない express?",
            listOf("Permission", "Obligation / Must", "Ability", "Desire"), 1),
        quiz("Which is the potential form of 食べる?",
            listOf("食べる", "食べられる", "食べた", "食べて"), 1),
        LessonStep.ReadChooseStep("toshokan", ReadPromptType.ROMAJI_TO_KANA,
            listOf(jlptWords.library, jlptWords.student, jlptWords.bookObj, jlptWords.teacher).shuffled(),
            jlptWords.library),
        trans("I must study.",
            listOf("べんきょうしなければならない", "べんきょうがすきです", "べんきょうしたい", "べんきょうはきらい"), 0),
        LessonStep.FillBlankStep("としょかん _____ ほんをよみます。", "I read books at the library.", jlptWords.library,
            listOf(jlptWords.library, jlptWords.student, jlptWords.bookObj).shuffled())
    )

    // ── Lesson id → steps ────────────────────────────────────────────────────
    private val catalog: Map<String, List<LessonStep>> = mapOf(
        "b1" to b1Steps, "b2" to b2Steps, "b3" to b3Steps, "b4" to b4Steps,
        "b5" to b5Steps, "b6" to b6Steps, "b7" to b7Steps, "b8" to b8Steps,
        "b9" to b9Steps, "b10" to b10Steps, "b11" to b11Steps, "b12" to b12Steps,
        "e1" to e1Steps, "e2" to e2Steps, "e3" to e3Steps, "e4" to e4Steps,
        "e5" to e5Steps, "e6" to e6Steps, "e7" to e7Steps, "e8" to e8Steps,
        "e9" to e9Steps, "e10" to e10Steps, "e11" to e11Steps, "e12" to e12Steps,
        "i1" to i1Steps, "i2" to i2Steps, "i3" to i3Steps, "i4" to i4Steps,
        "i5" to i5Steps, "i6" to i6Steps, "i7" to i7Steps, "i8" to i8Steps,
        "i9" to i9Steps, "i10" to i10Steps, "i11" to i11Steps, "i12" to i12Steps,
        "a1" to a1Steps, "a2" to a2Steps, "a3" to a3Steps, "a4" to a4Steps,
        "a5" to a5Steps, "a6" to a6Steps, "a7" to a7Steps, "a8" to a8Steps,
        "a9" to a9Steps, "a10" to a10Steps, "a11" to a11Steps, "a12" to a12Steps,
        "k1" to k1Steps, "k2" to k2Steps,
        "tvl1" to tvl1Steps, "tvl2" to tvl2Steps, "tvl3" to tvl3Steps,
        "anm1" to anm1Steps, "anm2" to anm2Steps, "anm3" to anm3Steps,
        "jlpt_n5_1" to jlpt_n5_1_Steps, "jlpt_n5_2" to jlpt_n5_2_Steps,
        "jlpt_n4_1" to jlpt_n4_1_Steps
    )

    /**
     * allIds lists the keys in the order the catalog map declares them, since mapOf keeps
     * insertion order. That is b1 to b12, e1 to e12, i1 to i12, a1 to a12, k1, k2, tvl1 to tvl3,
     * anm1 to anm3 and then the three jlpt ids, 59 in all. Each of these ids gets its own list
     * from stepsFor, and repeated calls return the same shared list instance. Any other string,
     * such as "B1", gets b1's list, and the !! there holds as long as "b1" stays a key.
     */
    val allIds: List<String> = catalog.keys.toList()

    // Unknown ids fall back to the first lesson.
    fun stepsFor(lessonId: String): List<LessonStep> =
        catalog[lessonId] ?: catalog["b1"]!!
}
