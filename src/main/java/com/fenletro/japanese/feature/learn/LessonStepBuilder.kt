/*
 * Builds the ordered list of lesson steps for a set of words. Every public builder first removes
 * words with duplicate ids, then calls private step factories that draw distractor options from
 * that pool and shuffle them. The object keeps no state between calls, but it uses shuffled() and
 * random(), so two calls with the same input can give different steps. Answer positions are found
 * after shuffling, never stored ahead of time.
 */
package com.fenletro.japanese.feature.learn

import com.fenletro.japanese.core.domain.course.CourseMode
import com.fenletro.japanese.core.domain.course.CoursePolicy
import com.fenletro.japanese.core.domain.model.ExampleSentence
import com.fenletro.japanese.core.domain.model.GrammarPoint
import com.fenletro.japanese.core.domain.model.LessonStep
import com.fenletro.japanese.core.domain.model.ReadPromptType
import com.fenletro.japanese.core.domain.model.Word

object LessonStepBuilder {

    /** Hiragana → katakana lookup for the basic kana; other chars pass through unchanged. */
    private val hiraganaToKatakana = mapOf(
        'あ' to 'ア', 'い' to 'イ', 'う' to 'ウ', 'え' to 'エ', 'お' to 'オ',
        'か' to 'カ', 'き' to 'キ', 'く' to 'ク', 'け' to 'ケ', 'こ' to 'コ',
        'さ' to 'サ', 'し' to 'シ', 'す' to 'ス', 'せ' to 'セ', 'そ' to 'ソ',
        'た' to 'タ', 'ち' to 'チ', 'つ' to 'ツ', 'て' to 'テ', 'と' to 'ト',
        'な' to 'ナ', 'に' to 'ニ', 'ぬ' to 'ヌ', 'ね' to 'ネ', 'の' to 'ノ',
        'は' to 'ハ', 'ひ' to 'ヒ', 'ふ' to 'フ', 'へ' to 'ヘ', 'ほ' to 'ホ',
        'ま' to 'マ', 'み' to 'ミ', 'む' to 'ム', 'め' to 'メ', 'も' to 'モ',
        'や' to 'ヤ', 'ゆ' to 'ユ', 'よ' to 'ヨ',
        'ら' to 'ラ', 'り' to 'リ', 'る' to 'ル', 'れ' to 'レ', 'ろ' to 'ロ',
        'わ' to 'ワ', 'を' to 'ヲ', 'ん' to 'ン'
    )

    /**
     * Trims the target, then maps each character through the table above. Characters not in the
     * table, such as voiced or small kana, kanji and punctuation, are kept as they are. For
     * example, "ねこ" becomes "ネコ", and "ぎんこう" becomes "ぎンコウ".
     */
    fun katakanaForWord(word: Word): String {
        val t = word.target.trim()
        if (t.isEmpty()) return ""
        return t.map { hiraganaToKatakana[it] ?: it }.joinToString("")
    }

    /** Rough stroke count keyed by first kana of the word (hiragana/kana basics). */
    private val strokeHints = mapOf(
        "あ" to 3, "い" to 2, "う" to 2, "え" to 2, "お" to 3,
        "か" to 3, "き" to 4, "く" to 1, "け" to 3, "こ" to 2,
        "さ" to 3, "し" to 1, "す" to 2, "せ" to 3, "そ" to 1,
        "た" to 4, "ち" to 2, "つ" to 1, "て" to 1, "と" to 2,
        "な" to 2, "に" to 3, "ぬ" to 2, "ね" to 2, "の" to 1,
        "は" to 3, "ひ" to 1, "ふ" to 1, "へ" to 1, "ほ" to 4,
        "ま" to 3, "み" to 2, "む" to 3, "め" to 2, "も" to 3,
        "や" to 3, "ゆ" to 3, "よ" to 3,
        "ら" to 2, "り" to 2, "る" to 1, "れ" to 2, "ろ" to 1,
        "わ" to 2, "を" to 3, "ん" to 1
    )

    /**
     * Looks only at the first character after trimming and falls back to 2 when the string is
     * blank or the character is not listed. For example, "かさ" gives 3 and "がっこう" gives 2.
     */
    fun strokeCountFor(target: String): Int {
        val first = target.trim().firstOrNull()?.toString() ?: return 2
        return strokeHints[first] ?: 2
    }

    // ───────────────────────── Mixed vocabulary lesson ─────────────────────────

    fun buildMixedVocabularyLesson(words: List<Word>): List<LessonStep> {
        if (words.isEmpty()) return emptyList()
        // distinctBy keeps the first word for each id, so the steps below never treat a repeated
        // entry as a separate word or as its own distractor.
        val pool = words.distinctBy { it.id }
        val steps = mutableListOf<LessonStep>()

        // Each word gets its intro directly followed by its listening step, which adds two steps
        // per pooled word.
        for (w in pool) {
            steps += LessonStep.IntroStep(
                word = w,
                katakana = katakanaForWord(w),
                strokeCount = strokeCountFor(w.target)
            )
            steps += listenChooseStep(w, pool)
        }
        // take caps at pool size, so a pool of three words gives three read steps, not five.
        pool.shuffled().take(5).forEach { w ->
            steps += readChooseStep(w, pool)
        }
        // Words are grouped in pool order, so a 10-word pool gives chunks of 4, 4 and 2. Only the
        // order of the pairs is shuffled; each target stays paired with its own romanization.
        pool.chunked(4).forEach { chunk ->
            if (chunk.isNotEmpty()) {
                steps += LessonStep.MatchColumnsStep(
                    pairs = chunk.map { it.target to it.romanized }.shuffled()
                )
            }
        }
        pool.shuffled().take(3).forEach { w ->
            steps += LessonStep.WritingStep(expectedTarget = w.target, romanized = w.romanized)
        }
        pool.shuffled().take(2).forEach { w ->
            steps += LessonStep.SpeakingStep(word = w)
        }
        pool.shuffled().take(3).forEach { w ->
            steps += fillBlankStep(answer = w, pool = pool)
        }
        // For 10 distinct words this gives 20 + 5 + 3 + 3 + 2 + 3 = 36 steps.
        return steps
    }

    /** Every word gets a dedicated `ListenChooseStep`. */
    fun buildListeningOnlyLesson(words: List<Word>): List<LessonStep> {
        // An empty input produces an empty list, because mapping an empty pool yields nothing.
        val pool = words.distinctBy { it.id }
        return pool.map { listenChooseStep(it, pool) }
    }

    // ───────────────────────── Policy builder ─────────────────────────

    fun buildForPolicy(words: List<Word>, policy: CoursePolicy): List<LessonStep> {
        if (words.isEmpty()) return emptyList()
        val pool = words.distinctBy { it.id }
        val mix = policy.stepMix
        val steps = mutableListOf<LessonStep>()

        // Each call reshuffles on its own, so one word can show up in several step types, but
        // never twice within one call. A negative count from the step mix makes take throw.
        fun pick(n: Int): List<Word> = pool.shuffled().take(n.coerceAtMost(pool.size))

        // Intros follow pool order, not shuffled order. For example, intro = 5 with three words
        // adds three intros, for the first three words.
        repeat(mix.intro) { i ->
            // Each intro step introduces the next pool word; the count is capped at pool size.
            pool.getOrNull(i)?.let { w ->
                steps += LessonStep.IntroStep(
                    word = w,
                    katakana = katakanaForWord(w),
                    strokeCount = strokeCountFor(w.target)
                )
            }
        }
        pick(mix.vocab).forEach { steps += LessonStep.VocabStep(it) }
        pick(mix.flashcard).forEach { steps += LessonStep.FlashcardStep(it) }
        pick(mix.listenChoose).forEach { steps += listenChooseStep(it, pool) }
        pick(mix.readChoose).forEach { steps += readChooseStep(it, pool) }
        pick(mix.translation).forEach { steps += translationStep(it, pool) }

        // Takes chunks from the start of the pool, so matchColumns = 2 with 10 words uses the
        // first eight words.
        if (mix.matchColumns > 0) {
            pool.chunked(4)
                .filter { it.isNotEmpty() }
                .take(mix.matchColumns)
                .forEach { chunk ->
                    steps += LessonStep.MatchColumnsStep(
                        pairs = chunk.map { it.target to it.romanized }.shuffled()
                    )
                }
        }

        // The sentence frame depends on policy.mode (see fillBlankForMode).
        pick(mix.fillBlank).forEach { w ->
            steps += fillBlankForMode(w = w, pool = pool, mode = policy.mode)
        }
        pick(mix.speaking).forEach { steps += LessonStep.SpeakingStep(it) }
        pick(mix.writing).forEach { w ->
            steps += LessonStep.WritingStep(expectedTarget = w.target, romanized = w.romanized)
        }
        pick(mix.quiz).forEach { steps += quizStep(it, pool) }

        // Particles and grammar come last.
        val particleCount = mix.particle.coerceAtMost(pool.size)
        repeat(particleCount) { idx ->
            steps += particleStepFor(idx)
        }
        // The grammar count is not capped, and every grammar step built here has the same content.
        repeat(mix.grammar) {
            steps += LessonStep.GrammarExplanationStep(
                grammarPoint = GrammarPoint(
                    id = "gp_${policy.trackKey}",
                    title = "${policy.displayName} grammar point",
                    structure = "Noun + は + Noun + です",
                    meaning = "Review how particles and verb forms shift meaning.",
                    jlptLevel = 5,
                    examples = pool.take(2).map {
                        // The examples come from the first two pool words, or just one if the pool
                        // holds a single word.
                        ExampleSentence(it.target, it.translation)
                    }
                )
            )
        }

        return steps
    }

    // ───────────────────────── Individual step factories ─────────────────────────

    private fun translationStep(w: Word, pool: List<Word>): LessonStep.TranslationStep {
        // A one-word pool has no distractors, so options holds only the answer and correctIndex is
        // 0.
        val distractors = pool.filter { it.id != w.id }.shuffled().take(3).map { it.target }
        val options = (distractors + w.target).shuffled()
        return LessonStep.TranslationStep(
            sourceText = w.translation,
            options = options,
            correctIndex = options.indexOf(w.target)
        )
    }

    private fun quizStep(w: Word, pool: List<Word>): LessonStep.QuizStep {
        // Works the same way as translationStep but with meanings as options. indexOf returns the
        // first option equal to the correct meaning.
        val distractors = pool.filter { it.id != w.id }.shuffled().take(3).map { it.translation }
        val options = (distractors + w.translation).shuffled()
        return LessonStep.QuizStep(
            prompt = "What does \"${w.target}\" mean?",
            options = options,
            correctIndex = options.indexOf(w.translation)
        )
    }

    private fun fillBlankForMode(w: Word, pool: List<Word>, mode: CourseMode): LessonStep.FillBlankStep {
        // At most two distractors, so there are up to three options, with the answer always among
        // them.
        val distractors = pool.filter { it.id != w.id }.shuffled().take(2)
        val options = (listOf(w) + distractors).shuffled()
        // The when is used as an expression, so it must cover every CourseMode; adding a mode will
        // not compile until it has its own sentence pair here.
        val (sentence, translation) = when (mode) {
            CourseMode.STRUCTURED -> "わたしは _____ がすきです。" to "I like _____."
            CourseMode.PHRASEBOOK -> "えきで _____ をください。" to "At the station, please give me _____."
            CourseMode.EXAM -> "わたしは _____ をべんきょうしています。" to "I am studying _____."
            CourseMode.IMMERSIVE -> "主人公「_____！」" to "Protagonist: \"_____!\""
        }
        return LessonStep.FillBlankStep(
            sentenceJa = sentence,
            sentenceEn = translation,
            answer = w,
            options = options
        )
    }

    /**
     * Each entry holds a sentence with a blank, four particle choices and the correct particle,
     * which is always one of those choices.
     */
    private val particleBank = listOf(
        Triple("わたし __ 学生です。", listOf("は", "が", "を", "に"), "は"),
        Triple("毎日、コーヒー __ のみます。", listOf("を", "は", "が", "で"), "を"),
        Triple("友だち __ 会いました。", listOf("に", "を", "で", "の"), "に"),
        Triple("東京 __ すんでいます。", listOf("に", "で", "へ", "を"), "に")
    )

    private fun particleStepFor(index: Int): LessonStep.ParticleQuizStep {
        // The modulo wraps the index, so index 5 picks entry 1, the coffee sentence.
        val (sentence, opts, answer) = particleBank[index % particleBank.size]
        return LessonStep.ParticleQuizStep(
            sentenceJa = sentence,
            options = opts,
            correctAnswer = answer
        )
    }

    private fun listenChooseStep(target: Word, pool: List<Word>): LessonStep.ListenChooseStep {
        // The wrong choice is the first other word in pool order, not a random one. In a one-word
        // pool both choices are the target itself.
        val wrong = pool.find { it.id != target.id } ?: target
        return LessonStep.ListenChooseStep(target, listOf(target, wrong).shuffled())
    }

    private fun readChooseStep(target: Word, pool: List<Word>): LessonStep.ReadChooseStep {
        // The prompt type is chosen at random for each step, and the when picks which field of the
        // word is shown as the prompt.
        val type = ReadPromptType.entries.random()
        val prompt = when (type) {
            ReadPromptType.MEANING_TO_KANA -> target.translation
            ReadPromptType.KANA_TO_MEANING -> target.target
            ReadPromptType.ROMAJI_TO_KANA -> target.romanized
        }
        // Up to three distractors, so there are at most four options.
        val distractors = pool.filter { it.id != target.id }.shuffled().take(3)
        val options = (listOf(target) + distractors).shuffled()
        return LessonStep.ReadChooseStep(prompt, type, options, answer = target)
    }

    private fun fillBlankStep(answer: Word, pool: List<Word>): LessonStep.FillBlankStep {
        val distractors = pool.filter { it.id != answer.id }.shuffled().take(2)
        val options = (listOf(answer) + distractors).shuffled()
        // Always uses the same sentence as the STRUCTURED branch of fillBlankForMode.
        return LessonStep.FillBlankStep(
            sentenceJa = "わたしは _____ がすきです。",
            sentenceEn = "I like _____.",
            answer = answer,
            options = options
        )
    }
}
