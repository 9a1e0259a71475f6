/*
 * Runs the AI Japanese tutor chat screen and keeps its whole UI in one state flow that the screen
 * observes. On creation it loads the saved tutor memory and premium status to build a greeting.
 * After that, user actions append chat messages and switch modes. Premium modes, and missions that
 * use them, are refused for free users. Each sent message spends a daily hint through the memory
 * repository before the premium API is asked for a reply. The recognized topic is then recorded,
 * and memory is re-read so the hint count and limit flag match what was stored.
 */
package com.fenletro.japanese.feature.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.fenletro.japanese.core.common.personalization.PremiumApiService
import com.fenletro.japanese.core.common.preferences.AppPreferences
import com.fenletro.japanese.core.common.tutor.TutorMemoryRepository
import com.fenletro.japanese.core.domain.model.ExplanationStyle
import com.fenletro.japanese.core.domain.model.TutorMemory
import com.fenletro.japanese.core.domain.model.TutorMode

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class AiTutorViewModel @Inject constructor(
    private val api: PremiumApiService,
    private val memory: TutorMemoryRepository,
    private val prefs: AppPreferences
) : ViewModel() {

    private val _state = MutableStateFlow(TutorUiState())
    val state: StateFlow<TutorUiState> = _state

    /**
     * Hints are reset before memory is read, so a new day's greeting shows the refreshed count.
     * Premium status is read once here with first() and is not observed afterwards, so a later
     * upgrade does not change isPremium in this view model.
     */
    init {
        viewModelScope.launch {
            memory.resetDailyHintsIfNeeded()
            val premium = prefs.isPremium.first()
            val mem     = memory.getMemory()
            val greeting = buildGreeting(mem, premium)
            _state.update {
                it.copy(
                    messages          = listOf(ChatMessage(greeting, isUser = false)),
                    memory            = mem,
                    isPremium         = premium,
                    hintsRemaining    = if (premium) Int.MAX_VALUE else mem.hintsRemaining,
                    isDailyLimitHit   = !premium && mem.isDailyLimitReached,
                    skillSuggestion   = buildSkillSuggestion(mem),
                    explanationStyle  = mem.explanationStyle   // restore last-used style
                )
            }
        }
    }

    fun switchMode(mode: TutorMode) { if (!refusePremiumMode(mode)) _state.update { it.copy(mode = mode) } }

    // QUIZ and PRACTICE_DIALOGUE are premium modes: a free user gets a notice and keeps the mode.
    private fun refusePremiumMode(mode: TutorMode): Boolean {
        // Returns false, allowing the switch, when the mode has no premium requirement or the user
        // is premium. Otherwise it appends the notice and returns true, leaving mode unchanged.
        if (!mode.requiresPremium || _state.value.isPremium) return false
        _state.update { s -> s.copy(messages = s.messages + ChatMessage("🔒 ${mode.emoji} ${mode.label} is a Premium mode. Upgrade to Premium to use it!", isUser = false)) }
        return true
    }

    /**
     * The UI state changes at once, while saving to memory happens in a coroutine. A quick second
     * call can therefore finish its save in either order.
     */
    fun setExplanationStyle(style: ExplanationStyle) {
        _state.update { it.copy(explanationStyle = style) }
        viewModelScope.launch { memory.setExplanationStyle(style) }
    }

    fun startMission(missionChipText: String) {
        // Every mission runs as PRACTICE_DIALOGUE, so it goes through the same premium gate as
        // switching to that mode.
        if (refusePremiumMode(TutorMode.PRACTICE_DIALOGUE)) return
        val key  = detectMissionKey(missionChipText)
        val primer = buildMissionPrimer(key)
        _state.update { s ->
            s.copy(
                messages         = s.messages + ChatMessage(primer, isUser = false),
                mode             = TutorMode.PRACTICE_DIALOGUE,
                activeMission    = key
            )
        }
    }

    fun sendMessage(text: String) {
        // The snapshot is taken before any update. Premium status, mode and explanation style for
        // this reply all come from the moment of sending, even if the user changes them while the
        // reply loads.
        val current = _state.value
        if (text.isBlank()) return
        // This check uses the cached flag only. consumeHint below is the step that actually
        // enforces the limit.
        if (!current.isPremium && current.isDailyLimitHit) {
            _state.update { s ->
                s.copy(messages = s.messages + ChatMessage(
                    "⛔ You've used all 5 free AI hints for today. Upgrade to Premium for unlimited access!",
                    isUser = false
                ))
            }
            return
        }
        // The user's message and the loading flag appear before any suspending work starts.
        _state.update { s -> s.copy(messages = s.messages + ChatMessage(text, isUser = true), isLoading = true) }
        viewModelScope.launch {
            val consumed = memory.consumeHint(isPremium = current.isPremium)
            // When the repository refuses the hint, the user's message stays in the list without a
            // reply, and the limit flag is set so later sends stop at the early check.
            if (!consumed) {
                _state.update { s -> s.copy(isLoading = false, isDailyLimitHit = true,
                    messages = s.messages + ChatMessage("⛔ Daily limit reached (5/5). Come back tomorrow or upgrade to Premium!", isUser = false)
                )}
                return@launch
            }
            val mem     = memory.getMemory()
            val trackId = prefs.primaryTrackIdForTutor()
            // Use the current explanation style for this reply
            val memWithStyle = mem.copy(explanationStyle = current.explanationStyle)
            val reply   = api.getChatReply(text, "Japanese learning tutor", memWithStyle, current.mode, trackId)
            val topic   = detectTopicFromMessage(text)
            if (topic.isNotBlank()) memory.recordTopic(topic)
            // Memory is read again after consumeHint and recordTopic, so hintsRemaining reflects
            // the hint just spent.
            val updated = memory.getMemory()
            _state.update { s ->
                s.copy(
                    messages        = s.messages + ChatMessage(reply, isUser = false),
                    isLoading       = false, memory = updated,
                    hintsRemaining  = if (current.isPremium) Int.MAX_VALUE else updated.hintsRemaining,
                    isDailyLimitHit = !current.isPremium && updated.isDailyLimitReached
                )
            }
        }
    }

    /**
     * A user with zero completed lessons gets the intro text. Anyone else gets "welcome back" with
     * the first recent topic and all mistake patterns joined by commas. Only free users get a
     * final plan line, either the limit notice or the remaining count.
     */
    private fun buildGreeting(mem: TutorMemory, isPremium: Boolean): String = buildString {
        if (mem.totalLessonsCompleted == 0) {
            append("こんにちは！I'm your AI Japanese tutor 🤖\n\n")
            append("Ask me anything — grammar, vocab, pronunciation tips, or just practice conversation!")
        } else {
            append("おかえり！Welcome back 🤖\n\n")
            if (mem.recentTopics.isNotEmpty()) append("Last time we talked about **${mem.recentTopics.first()}**. Want to continue?\n\n")
            if (mem.mistakePatterns.isNotEmpty()) append("💭 You've been struggling with: **${mem.mistakePatterns.joinToString(", ")}** — I'll keep that in mind.\n\n")
            if (!isPremium && mem.isDailyLimitReached) append("⛔ You've used all 5 free hints today. Upgrade for unlimited access!")
            else if (!isPremium) append("💡 Free plan: ${mem.hintsRemaining} hints remaining today.")
        }
    }

    /**
     * The branches are checked in order, so speaking outranks writing. For example, weakSkills of
     * speaking and writing yields the speaking tip. Low accuracy counts only after at least one
     * lesson, because a new user's accuracy is not a result. An empty string means no suggestion.
     */
    private fun buildSkillSuggestion(mem: TutorMemory): String = when {
        mem.weakSkills.contains("speaking") -> "🎤 Your speaking needs practice — open a speaking lesson from your Learning Path or the Skill Tree."
        mem.weakSkills.contains("writing")  -> "✍️ Work on writing — open the Writing lesson!"
        mem.recentAccuracy < 50f && mem.totalLessonsCompleted > 0 -> "⚡ High mistake rate — do a Quick Review first!"
        else -> ""
    }

    private fun detectTopicFromMessage(msg: String): String {
        val l = msg.lowercase()
        return when {
            // Only "te-form" / "te form" itself counts: a bare "te" matched words such as "tell" or "interesting".
            l.contains("て") || l.contains("te-form") || l.contains("te form") -> "te-form"
            l.contains("は") || l.contains("が") || l.contains("particle") -> "particles"
            l.contains("greet") || l.contains("こんにち") || l.contains("おはよ") -> "greetings"
            l.contains("kanji") || l.contains("漢字") -> "kanji"
            l.contains("speak") || l.contains("pronunc") -> "speaking"
            l.contains("vocab") || l.contains("word") -> "vocabulary"
            l.contains("count") || l.contains("number") -> "counting"
            else -> ""
        }
    }

    /**
     * Order decides overlaps here too. "Order coffee ☕" gives "coffee", not "restaurant", and
     * "coffee shop" gives "coffee", not "shopping". Text that matches nothing becomes "general".
     */
    private fun detectMissionKey(chipText: String): String {
        val l = chipText.lowercase()
        return when {
            l.contains("coffee") || l.contains("カフェ") || l.contains("☕") -> "coffee"
            l.contains("train") || l.contains("ticket") || l.contains("🚉")  -> "train"
            // Chips mentioning shops and chips mentioning directions share the "shopping" key,
            // which opens the directions scene.
            l.contains("shop") || l.contains("direction") || l.contains("🏪") -> "shopping"
            l.contains("introduc") || l.contains("👋") -> "intro"
            l.contains("restaurant") || l.contains("order") -> "restaurant"
            l.contains("hotel") || l.contains("check") || l.contains("🏨") -> "hotel"
            else -> "general"
        }
    }

    /**
     * Each known key opens a scene in which the tutor plays a role, shows a Japanese first line
     * with a translation and suggests phrases. Any other key, including "general", falls through
     * to free conversation.
     */
    private fun buildMissionPrimer(missionKey: String): String = when (missionKey) {
        "restaurant" -> "🍜 **Mission: Order at a Restaurant**\n\nYou're at a popular ramen restaurant in Osaka. I'm your server!\n\n" +
            "店員: いらっしゃいませ！何名様ですか？\n(Server: Welcome! How many people?)\n\n" +
            "💡 **Useful phrases:** 一人です (Just one) · メニューをください (Menu please) · ～をください (I'll have ～) · おすすめは何ですか？ (What do you recommend?)\n\n" +
            "*Your turn — get a table and start ordering!*"
        "coffee" -> "☕ **Mission: Order Coffee in Tokyo**\n\nYou walk into a cozy Tokyo coffee shop. I'm your barista!\n\n" +
            "バリスタ: いらっしゃいませ！ご注文はいかがでしょうか？\n(Barista: Welcome! What would you like to order?)\n\n" +
            "💡 **Useful phrases:** コーヒーをください (Coffee please) · ホットで (Hot) · アイスで (Iced) · ～をお願いします (I'll have the ～)\n\n" +
            "*Your turn — try ordering in Japanese!*"
        "shopping" -> "🏪 **Mission: Ask for Directions**\n\nYou're lost in Shibuya! I'm a friendly local.\n\n" +
            "通行人: あ、どうしましたか？迷子ですか？\n(Passerby: Oh, what happened? Are you lost?)\n\n" +
            "💡 **Useful phrases:** ～はどこですか？ (Where is ～?) · 近くに (Nearby) · まっすぐ (Straight ahead) · 右 (Right) · 左 (Left)\n\n" +
            "*Your turn — ask for a landmark you want to find!*"
        "hotel" -> "🏨 **Mission: Hotel Check-in**\n\nYou've arrived at your hotel in Kyoto. I'm the front desk staff!\n\n" +
            "フロント: いらっしゃいませ。ご予約はございますか？\n(Front desk: Welcome. Do you have a reservation?)\n\n" +
            "💡 **Useful phrases:** 予約しています (I have a reservation) · チェックインお願いします (Check-in please) · 部屋 (Room) · 何泊ですか？ (How many nights?)\n\n" +
            "*Your turn — check into your room!*"
        "intro" -> "👋 **Mission: Introduce Yourself**\n\nYou just joined a Japanese language class. I'm your new classmate!\n\n" +
            "同僚: はじめまして！私は田中さくらと申します。あなたのお名前は？\n" +
            "(Classmate: Nice to meet you! My name is Tanaka Sakura. What's your name?)\n\n" +
            "💡 **Useful phrases:** はじめまして (Nice to meet you) · 私は～です (I am ～) · よろしくお願いします (Pleased to meet you) · ～から来ました (I'm from ～)\n\n" +
            "*Your turn — introduce yourself!*"
        "train" -> "🚉 **Mission: Buy a Train Ticket**\n\nYou're at Tokyo Station. I'm the ticket window attendant!\n\n" +
            "駅員: いらっしゃいませ。どちらまでですか？\n(Attendant: Welcome. Where are you heading?)\n\n" +
            "💡 **Useful phrases:** ～まで一枚ください (One ticket to ～ please) · 往復 (Round trip) · 片道 (One way) · いくらですか？ (How much is it?)\n\n" +
            "*Your turn — where would you like to go?*"
        else -> "💬 **Mission: Free Conversation Practice**\n\nLet's have a natural Japanese conversation! I'll adapt to your level.\n\n" +
            "相手: こんにちは！今日はどんなことを話しましょうか？\n(Partner: Hello! What shall we talk about today?)\n\n" +
            "💡 Pick any topic — hobbies, travel, food, daily life…\n\n" +
            "*Your turn — start the conversation!*"
    }
}
