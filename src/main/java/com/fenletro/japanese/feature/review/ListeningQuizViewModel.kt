/*
 * Builds up to ten multiple-choice meaning questions for a Japanese listening quiz from due review
 * cards and the word table, and exposes them and the loaded word list as state flows.
 * prepareSession loads the words and then builds the questions in the same coroutine, so questions
 * stays empty until both reads finish. When no word is found, a fixed set of ten questions is
 * used.
 */
package com.fenletro.japanese.feature.review

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenletro.japanese.core.database.dao.ReviewCardDao
import com.fenletro.japanese.core.database.dao.WordDao
import com.fenletro.japanese.core.domain.model.Word
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@HiltViewModel
class ListeningQuizViewModel @Inject constructor(
    private val reviewCardDao: ReviewCardDao,
    private val wordDao: WordDao
) : ViewModel() {
    /**
     * Starts empty and is replaced as a whole by each prepareSession run, so observers keep the
     * old list until the new one is ready.
     */
    private val _questions = MutableStateFlow<List<ListeningQuizQuestion>>(emptyList())
    val questions: StateFlow<List<ListeningQuizQuestion>> = _questions.asStateFlow()
    // The words table's Japanese words, read with each session; Speed Spelling types their romaji.
    private val _words = MutableStateFlow<List<Word>>(emptyList())
    val words: StateFlow<List<Word>> = _words.asStateFlow()

    /**
     * Runs in viewModelScope, so the work is cancelled with the view model; the caller gets
     * nothing back, and results arrive only through the two flows.
     */
    fun prepareSession() {
        viewModelScope.launch {
            _words.value = wordDao.getWords("ja", 250).map { it.toDomain() }
            _questions.value = buildQuestions()
        }
    }

    private suspend fun buildQuestions(): List<ListeningQuizQuestion> {
        // Takes only the first emission of the due-card flow, so later database changes do not
        // rebuild the quiz.
        val dueCards = reviewCardDao.getDueCards(System.currentTimeMillis(), 60).first()
        val dueWords = dueCards
            .mapNotNull { card -> wordDao.getWord(card.wordId)?.toDomain() }
            .distinctBy { it.id }
        val fallbackWords = wordDao.getWords("ja", 250)
            .map { it.toDomain() }
            .distinctBy { it.id }

        // Due words first, then topped up with unique fallback words up to 10
        val selectedIds = LinkedHashSet<String>()
        val targets = mutableListOf<Word>()
        // Shuffling before the cap of ten changes which due words appear when more than ten are
        // due; selectedIds skips any id already taken.
        for (word in dueWords.shuffled()) {
            if (targets.size >= 10) break
            if (selectedIds.add(word.id)) targets.add(word)
        }
        if (targets.size < 10) {
            for (word in fallbackWords.shuffled()) {
                if (targets.size >= 10) break
                if (selectedIds.add(word.id)) targets.add(word)
            }
        }

        // Reached only when both the due-card lookup and the general word list yield no words.
        if (targets.isEmpty()) return staticFallback()

        val reviewCardById = dueCards.associateBy { it.wordId }
        val answerPool = (targets + fallbackWords.shuffled()).distinctBy { it.id }.take(10)
        if (answerPool.isEmpty()) return staticFallback()
        val answerMeanings = fallbackWords
            .map { it.translation }
            .filter { it.isNotBlank() }
            .distinct()

        // Words with a due card sort by that card's difficultyBucket and all others count as
        // bucket 3; ties go to the shorter Japanese text, so a bucket 1 word of two characters
        // comes before a bucket 3 word of one.
        val orderedTargets = answerPool
            .sortedWith(
                compareBy<Word> { reviewCardById[it.id]?.difficultyBucket ?: 3 }
                    .thenBy { it.target.length }
            )
            .take(10)

        return orderedTargets.map { word ->
            val distractors = answerMeanings
                .filterNot { it == word.translation }
                .shuffled()
                .take(3)
            // With fewer than four distinct meanings the question keeps fewer choices: if only
            // meanings A and B exist and A is correct, the distractors are just B, the top-up
            // finds nothing new, and two choices remain.
            val choices = (distractors + word.translation)
                .shuffled()
                .distinct()
                .take(4)
                .let { contextChoices ->
                    if (contextChoices.size == 4) {
                        contextChoices
                    } else {
                        (contextChoices + answerMeanings
                            .filterNot { it in contextChoices }
                            .shuffled()
                            .take(4 - contextChoices.size))
                            .distinct()
                            .take(4)
                    }
                }
            ListeningQuizQuestion(
                japanese = word.target,
                correctMeaning = word.translation,
                choices = choices.shuffled()
            )
        }
    }

    /**
     * Each of these ten fixed questions has a choice list that contains its correct meaning; only
     * the order of the choices changes between calls.
     */
    private fun staticFallback(): List<ListeningQuizQuestion> {
        val staticWords = listOf(
            Triple("ありがとう", "Thank you", listOf("You're welcome", "Thank you", "Good morning", "Goodbye")),
            Triple("おはよう", "Good morning", listOf("Good morning", "Good evening", "Goodnight", "Hello")),
            Triple("すみません", "Excuse me", listOf("Sorry", "Excuse me", "Hello", "Thanks")),
            Triple("はい", "Yes", listOf("Yes", "No", "Maybe", "Please")),
            Triple("いいえ", "No", listOf("Yes", "No", "Hello", "Thanks")),
            Triple("水", "Water", listOf("Water", "Fire", "Sky", "Dog")),
            Triple("火", "Fire", listOf("Water", "Fire", "Cat", "River")),
            Triple("猫", "Cat", listOf("Dog", "Cat", "Bird", "Fish")),
            Triple("犬", "Dog", listOf("Dog", "Cat", "Moon", "Star")),
            Triple("星", "Star", listOf("Moon", "Sky", "Star", "Sun"))
        )
        return staticWords.map { (japanese, meaning, choices) ->
            ListeningQuizQuestion(japanese, meaning, choices.shuffled())
        }
    }

}
