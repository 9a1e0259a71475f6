/*
 * Checks that the mock premium API builds its replies from its arguments rather than returning
 * fixed text. Chat replies must echo the message and weak words, and they must change with the
 * interest and the tutor mode. Tutor responses differ between free and premium, and a learning
 * plan reports the weak category and the accuracy worked out from the profile counts.
 */
package com.fenletro.japanese.core.common.personalization

import com.fenletro.japanese.core.domain.model.TutorMemory
import com.fenletro.japanese.core.domain.model.TutorMode
import com.fenletro.japanese.core.domain.model.UserLearningProfile
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class MockPremiumApiServiceTest {
    private val api = MockPremiumApiService()

    @Test
    fun repliesAreComputedFromTheirInputs() = runBlocking {
        val mem = TutorMemory(weakWords = listOf("猫"))
        val travel = api.getChatReply("where is the station", "ctx", mem, TutorMode.HINT, "travel")
        assertTrue(travel.contains("where is the station") && travel.contains("travel guide") && travel.contains("猫"))
        assertNotEquals(travel, api.getChatReply("where is the station", "ctx", mem, TutorMode.HINT, "anime"))
        assertNotEquals(travel, api.getChatReply("where is the station", "ctx", mem, TutorMode.QUIZ, "travel"))
        // Replies to single different particles must differ, so even a minimal message shapes the
        // output.
        assertNotEquals(api.getChatReply("は", "ctx"), api.getChatReply("が", "ctx"))

        val free = api.fetchAiTutorResponse("食べる verb", mem, TutorMode.HINT, isPremium = false)
        assertTrue(free.startsWith("Basic hint:") && free.contains("食べる"))
        assertFalse(api.fetchAiTutorResponse("食べる verb", mem, TutorMode.HINT, isPremium = true).startsWith("Basic hint:"))
        assertTrue(api.generateAiResponse("particle に").answer.contains("particle に"))

        val plan = api.generateLearningPlan(UserLearningProfile(weakCategoriesRaw = "Speaking", totalCorrect = 3, totalMistakes = 1))
        // 3 correct out of 3 + 1 attempts gives 75%, which the plan must print.
        assertTrue(plan.contains("Speaking") && plan.contains("75%"))
    }
}
