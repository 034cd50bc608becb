/*
 * Holds a passage's paragraphs and their translations as nullable fields with default arguments,
 * so a passage of four paragraphs leaves the other twelve pairs null. get maps a field's exact
 * property name to its value, which lets a paragraph be looked up by the key that a question
 * stores.
 */
package com.kotlin.readers.data.json

/**
 * A passage of up to sixteen paragraphs, each with its translation; get(key) reads one by name.
 */
class PassageContentJson(
    val paragraphOne: String? = null, val paragraphTransOne: String? = null,
    val paragraphTwo: String? = null, val paragraphTransTwo: String? = null,
    val paragraphThree: String? = null, val paragraphTransThree: String? = null,
    val paragraphFour: String? = null, val paragraphTransFour: String? = null,
    val paragraphFive: String? = null, val paragraphTransFive: String? = null,
    val paragraphSix: String? = null, val paragraphTransSix: String? = null,
    val paragraphSeven: String? = null, val paragraphTransSeven: String? = null,
    val paragraphEight: String? = null, val paragraphTransEight: String? = null,
    val paragraphNine: String? = null, val paragraphTransNine: String? = null,
    val paragraphTen: String? = null, val paragraphTransTen: String? = null,
    val paragraphEleven: String? = null, val paragraphTransEleven: String? = null,
    val paragraphTwelve: String? = null, val paragraphTransTwelve: String? = null,
    val paragraphThirteen: String? = null, val paragraphTransThirteen: String? = null,
    val paragraphFourteen: String? = null, val paragraphTransFourteen: String? = null,
    val paragraphFifteen: String? = null, val paragraphTransFifteen: String? = null,
    val paragraphSixteen: String? = null, val paragraphTransSixteen: String? = null
) {
    /**
     * Matching is exact and case-sensitive: get("paragraphTwo") returns paragraphTwo, while
     * get("paragraphtwo") or get("paragraphSeventeen") returns null, as does a known key whose
     * field was never set. A new paragraph field needs its own branch here, or get never returns
     * it.
     */
    operator fun get(key: String): String? = when (key) {
        "paragraphOne" -> paragraphOne
        "paragraphTransOne" -> paragraphTransOne
        "paragraphTwo" -> paragraphTwo
        "paragraphTransTwo" -> paragraphTransTwo
        "paragraphThree" -> paragraphThree
        "paragraphTransThree" -> paragraphTransThree
        "paragraphFour" -> paragraphFour
        "paragraphTransFour" -> paragraphTransFour
        "paragraphFive" -> paragraphFive
        "paragraphTransFive" -> paragraphTransFive
        "paragraphSix" -> paragraphSix
        "paragraphTransSix" -> paragraphTransSix
        "paragraphSeven" -> paragraphSeven
        "paragraphTransSeven" -> paragraphTransSeven
        "paragraphEight" -> paragraphEight
        "paragraphTransEight" -> paragraphTransEight
        "paragraphNine" -> paragraphNine
        "paragraphTransNine" -> paragraphTransNine
        "paragraphTen" -> paragraphTen
        "paragraphTransTen" -> paragraphTransTen
        "paragraphEleven" -> paragraphEleven
        "paragraphTransEleven" -> paragraphTransEleven
        "paragraphTwelve" -> paragraphTwelve
        "paragraphTransTwelve" -> paragraphTransTwelve
        "paragraphThirteen" -> paragraphThirteen
        "paragraphTransThirteen" -> paragraphTransThirteen
        "paragraphFourteen" -> paragraphFourteen
        "paragraphTransFourteen" -> paragraphTransFourteen
        "paragraphFifteen" -> paragraphFifteen
        "paragraphTransFifteen" -> paragraphTransFifteen
        "paragraphSixteen" -> paragraphSixteen
        "paragraphTransSixteen" -> paragraphTransSixteen
        else -> null
    }
}
