package com.kotlin.readers.data.json

/**
 * The state of one exam page: selectItem is "O" until answered.
 */
class ViewPagerFragmentsJson(
    var questionID: String,
    var selectItem: String = "O",
    var isReview: Boolean = false,
    var ifShowAnalysis: Boolean = false
)
