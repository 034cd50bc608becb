/*
 * Shows each Catalog's title in a row inflated from layoutId, with taps wired by the base class
 * through super.onBindViewHolder. The row layout defaults to item_catalog, and a subclass may pass
 * another.
 */
package com.kotlin.readers.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kotlin.base.ui.adapter.BaseRecyclerViewAdapter
import com.kotlin.readers.R
import com.kotlin.readers.data.json.Catalog

/**
 * The parts of a paper; a tap opens one.
 */
open class CatalogAdapter(context: Context, private val layoutId: Int = R.layout.item_catalog) : BaseRecyclerViewAdapter<Catalog>(context) {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ViewHolder(LayoutInflater.from(mContext).inflate(layoutId, parent, false))

    /**
     * Any layout passed as layoutId must hold a TextView with id catalogTitleTv, because binding
     * looks it up by that id.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.itemView.findViewById<TextView>(R.id.catalogTitleTv).text = dataList[position].title
    }
}
