package com.kotlin.readers.data.json

/**
 * A row of the collection list.
 */
class CollectionData(var isEdit: Boolean, var isSelected: Boolean, var questionID: String)
