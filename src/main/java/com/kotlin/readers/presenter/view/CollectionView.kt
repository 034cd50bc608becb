/*
 * Receives the user's collected questions, or null when the reply carries no data.
 */
package com.kotlin.readers.presenter.view

import com.kotlin.readers.data.protocal.Collection

interface CollectionView {
    fun onGetCollectionResult(collectionList: MutableList<Collection>?)
}
