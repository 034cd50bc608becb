/*
 * Pairs a question id with its correct option and the picked one; ExamActivity counts a question
 * right when the two strings are equal.
 */
package com.kotlin.readers.data.json

class CorrectAndSelectJson(val questionID: String, val correctItem: String, val selectItem: String)
