/*
 * An injection hook for LearnJapaneseApp. SingletonC implements it, so the root component fills
 * the app.
 */
package com.fenletro.japanese;

public interface LearnJapaneseApp_GeneratedInjector {
  void injectLearnJapaneseApp(LearnJapaneseApp learnJapaneseApp);
}
