/*
 * Declares an empty final class in the app package, with no members at all.
 */
package com.fenletro.japanese;

public final class LearnJapaneseApp_ComponentTreeDeps {
}
