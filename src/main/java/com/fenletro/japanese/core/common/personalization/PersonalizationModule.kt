package com.fenletro.japanese.core.common.personalization

import com.fenletro.japanese.core.domain.scorer.PronunciationScorer
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Hilt module for personalisation engine bindings.
 */
@Module
@InstallIn(SingletonComponent::class)
object PersonalizationModule {

    @Provides
    @Singleton
    fun providePronunciationScorer(): PronunciationScorer = PronunciationScorer()

    /**
     * Binds the premium engine, which falls back to [FreePersonalizationEngine] when offline.
     */
    @Provides
    @Singleton
    fun providePersonalizationEngine(
        premiumEngine: PremiumPersonalizationEngine
    ): PersonalizationEngine = premiumEngine

    /**
     * Every `PremiumApiService` injection receives `MockPremiumApiService`, so the premium
     * engine's online path calls this mock.
     */
    @Provides
    @Singleton
    fun providePremiumApiService(
        mock: MockPremiumApiService
    ): PremiumApiService = mock
}
