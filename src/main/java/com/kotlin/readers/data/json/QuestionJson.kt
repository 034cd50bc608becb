package com.kotlin.readers.data.json

/**
 * One question: passage names the paragraph it is about (e.g. "paragraphTwo"); options A to G,
 * of which the unused ones are null or empty.
 */
class QuestionJson(
    val question: String,
    val passage: String,
    val directions: String? = null,
    val answerA: String? = null,
    val answerB: String? = null,
    val answerC: String? = null,
    val answerD: String? = null,
    val answerE: String? = null,
    val answerF: String? = null,
    val answerG: String? = null,
    val correctAnswer: String,
    val analysis: String
)
