package com.fenletro.japanese.core.domain.model

/**
 * Kanji - 汉字
 */
data class Kanji(
    val character: String,                       // 汉字字符，如"漢"
    val meaning: String,                         // 含义
    val onyomi: List<String>,                    // 音读（如カン）
    val kunyomi: List<String>,                   // 训读
    val radicals: List<Radical>,                 // 组成部件（偏旁部首）
    val strokeOrderData: List<String> = emptyList(), // 笔顺数据
    val jlptLevel: Int = 5,                      // JLPT 等级（5=N5最简单，1=N1最难）
    val isPremiumOnly: Boolean = false           // 是否仅限付费用户
)
