package com.fenletro.japanese.core.database

import com.fenletro.japanese.core.domain.model.Word

/**
 * Holds the Japanese vocabulary as fixed Word values, built once when LessonCatalog is first
 * accessed.
 */
object LessonCatalog {

    // ── Shared vocabulary ──────────────────
    private val w = object {
        // w is private and anonymous, so code inside LessonCatalog can still reach its members by
        // name, as in w.hello. Making w public or internal would widen its type to Any and hide
        // every entry. Each entry reads as id, "ja", Japanese text, romanized reading, English
        // meaning.
        val hello          = Word("w1", "ja", "こんにちは", "Konnichiwa",  "Hello")
        val goodMorning    = Word("w2", "ja", "おはようございます", "Ohayou gozaimasu", "Good morning")
        val goodEvening    = Word("w3", "ja", "こんばんは", "Konbanwa",    "Good evening")
        val goodbye        = Word("w4", "ja", "さようなら", "Sayonara",    "Goodbye")
        val thankYou       = Word("w5", "ja", "ありがとう", "Arigatou",    "Thank you")
        val sorry          = Word("w6", "ja", "すみません", "Sumimasen",   "Excuse me / Sorry")
        val yes            = Word("w7", "ja", "はい", "Hai",               "Yes")
        val no             = Word("w8", "ja", "いいえ", "Iie",             "No")
        val please         = Word("w9", "ja", "おねがいします", "Onegaishimasu", "Please")
        val nice2meet      = Word("w10", "ja", "はじめまして", "Hajimemashite", "Nice to meet you")

        // For numbers, the English meaning is the digit itself rather than the spelled-out word.
        val one   = Word("n1", "ja", "いち", "ichi",   "1")
        val two   = Word("n2", "ja", "に", "ni",       "2")
        val three = Word("n3", "ja", "さん", "san",    "3")
        val four  = Word("n4", "ja", "よん", "yon",    "4")
        val five  = Word("n5", "ja", "ご", "go",       "5")
        val six   = Word("n6", "ja", "ろく", "roku",   "6")
        val seven = Word("n7", "ja", "なな", "nana",   "7")
        val eight = Word("n8", "ja", "はち", "hachi",  "8")
        val nine  = Word("n9", "ja", "きゅう", "kyuu", "9")
        val ten   = Word("n10", "ja", "じゅう", "juu", "10")

        val red    = Word("c1", "ja", "あか", "aka",    "Red")
        val blue   = Word("c2", "ja", "あお", "ao",     "Blue")
        val white  = Word("c3", "ja", "しろ", "shiro",  "White")
        val black  = Word("c4", "ja", "くろ", "kuro",   "Black")
        val green  = Word("c5", "ja", "みどり", "midori","Green")
        val yellow = Word("c6", "ja", "きいろ", "kiiro", "Yellow")

        val mother  = Word("f1", "ja", "おかあさん", "Okaasan", "Mother")
        val father  = Word("f2", "ja", "おとうさん", "Otousan", "Father")
        val sister  = Word("f3", "ja", "おねえさん", "Oneesan",  "Older sister")
        val brother = Word("f4", "ja", "おにいさん", "Oniisan",  "Older brother")
        val friend  = Word("f5", "ja", "ともだち", "Tomodachi",  "Friend")

        // Only the food words pass imageIndex, here ranging from 0 to 2; all other words take
        // Word's default. Indexes repeat, so ramen, rice and bread all use 1.
        val sushi   = Word("fd1", "ja", "すし",   "sushi",   "Sushi",  imageIndex = 2)
        val ramen   = Word("fd2", "ja", "ラーメン", "raamen",  "Ramen",  imageIndex = 1)
        val rice    = Word("fd3", "ja", "ごはん",  "gohan",   "Rice / Meal", imageIndex = 1)
        val water   = Word("fd4", "ja", "みず",    "mizu",    "Water",  imageIndex = 0)
        val tea     = Word("fd5", "ja", "おちゃ",  "ocha",    "Green tea", imageIndex = 0)
        val bread   = Word("fd6", "ja", "パン",    "pan",     "Bread",  imageIndex = 1)

        // Body parts
        val head  = Word("b1", "ja", "あたま", "atama", "Head")
        val eye   = Word("b2", "ja", "め", "me",       "Eye")
        val ear   = Word("b3", "ja", "みみ", "mimi",   "Ear")
        val mouth = Word("b4", "ja", "くち", "kuchi",   "Mouth")
        val hand  = Word("b5", "ja", "て", "te",        "Hand")
        val leg   = Word("b6", "ja", "あし", "ashi",    "Leg / Foot")

        // Time
        val today     = Word("t1", "ja", "きょう", "kyou",    "Today")
        val tomorrow  = Word("t2", "ja", "あした", "ashita",  "Tomorrow")
        val yesterday = Word("t3", "ja", "きのう", "kinou",   "Yesterday")
        val morning   = Word("t4", "ja", "あさ", "asa",       "Morning")
        val evening   = Word("t5", "ja", "よる", "yoru",      "Night / Evening")
        val now       = Word("t6", "ja", "いま", "ima",        "Now")

        // Days
        val monday    = Word("d1", "ja", "げつようび", "Getsuyoubi", "Monday")
        val tuesday   = Word("d2", "ja", "かようび", "Kayoubi",   "Tuesday")
        val wednesday = Word("d3", "ja", "すいようび", "Suiyoubi", "Wednesday")
        val thursday  = Word("d4", "ja", "もくようび", "Mokuyoubi","Thursday")
        val friday    = Word("d5", "ja", "きんようび", "Kinyoubi", "Friday")
        val saturday  = Word("d6", "ja", "どようび", "Doyoubi",    "Saturday")
        val sunday    = Word("d7", "ja", "にちようび", "Nichiyoubi","Sunday")

        // Classroom
        val book     = Word("cl1", "ja", "ほん", "hon",       "Book")
        val pencil   = Word("cl2", "ja", "えんぴつ", "enpitsu","Pencil")
        val desk     = Word("cl3", "ja", "つくえ", "tsukue",  "Desk")
        val chair    = Word("cl4", "ja", "いす", "isu",       "Chair")
        val school   = Word("cl5", "ja", "がっこう", "gakkou","School")
        val teacher  = Word("cl6", "ja", "せんせい", "sensei", "Teacher")

        // Adjectives and verbs
        val big   = Word("e1", "ja", "おおきい", "ookii",  "Big")
        val small = Word("e2", "ja", "ちいさい", "chiisai", "Small")
        val fast  = Word("e3", "ja", "はやい", "hayai",    "Fast")
        val slow  = Word("e4", "ja", "おそい", "osoi",     "Slow")
        val hot   = Word("e5", "ja", "あつい", "atsui",    "Hot")
        val cold  = Word("e6", "ja", "さむい", "samui",    "Cold")
        val buy   = Word("e7", "ja", "かいます", "kaimasu","To buy")
        val sell  = Word("e8", "ja", "うります", "urimasu","To sell")
        val eat   = Word("e9", "ja", "たべます", "tabemasu","To eat")
        val drink = Word("e10","ja", "のみます", "nomimasu","To drink")
        val go    = Word("e11","ja", "いきます", "ikimasu","To go")
        val come  = Word("e12","ja", "きます", "kimasu",  "To come")
        val see   = Word("e13","ja", "みます", "mimasu",  "To see")
        val hear  = Word("e14","ja", "ききます","kikimasu","To hear")
        val speak = Word("e15","ja", "はなします","hanashimasu","To speak")

        // Te-form and adjectives
        val teForm      = Word("i1", "ja", "食べて", "tabete",    "Eating (te-form)")
        val difficult   = Word("i2", "ja", "むずかしい", "muzukashii", "Difficult")
        val interesting = Word("i3", "ja", "おもしろい", "omoshiroi",  "Interesting")

        // Expressions
        val because     = Word("i4", "ja", "だから", "dakara",  "Therefore / Because")
        val maybe       = Word("i5", "ja", "たぶん", "tabun",   "Maybe / Probably")
        val always      = Word("i6", "ja", "いつも", "itsumo",  "Always")
        val sometimes   = Word("i7", "ja", "ときどき", "tokidoki","Sometimes")
        val never       = Word("i8", "ja", "ぜんぜん", "zenzen", "Never / Not at all")

        // Honorifics & forms
        val respectful   = Word("a1", "ja", "いたします", "itashimasu", "To do (humble)")
        val receive      = Word("a2", "ja", "いただく", "itadaku",      "To receive (humble)")
        val give         = Word("a3", "ja", "さしあげる", "sashiageru",  "To give (humble)")
        // These last three are suffix patterns rather than whole words: the text starts with 〜 and
        // the reading with a hyphen.
        val conditional  = Word("a4", "ja", "〜たら", "-tara",          "If / When (conditional)")
        val passive      = Word("a5", "ja", "〜られる", "-rareru",       "Passive form")
        val causative    = Word("a6", "ja", "〜させる", "-saseru",       "Causative form")
    }

}
