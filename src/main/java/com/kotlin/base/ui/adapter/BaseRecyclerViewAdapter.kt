/*
 * Base list adapter: rows live in dataList, getItemCount reports its size, and each bound row
 * forwards taps to the optional listener. Subclasses create the holders and must call
 * super.onBindViewHolder for taps to work.
 */
package com.kotlin.base.ui.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter over dataList; a tap on a row reaches the OnItemClickListener.
 */
abstract class BaseRecyclerViewAdapter<T>(var mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var dataList: MutableList<T> = mutableListOf()

    private var mItemClickListener: OnItemClickListener<T>? = null

    interface OnItemClickListener<in T> {
        fun onItemClick(item: T, position: Int)
    }

    fun setOnItemClickListener(listener: OnItemClickListener<T>) {
        mItemClickListener = listener
    }

    /**
     * Keeps the given list itself rather than a copy and redraws every row.
     */
    fun setData(list: MutableList<T>) {
        dataList = list
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The tap reports the item at the position bound here; with no listener set, it does
        // nothing.
        holder.itemView.setOnClickListener {
            mItemClickListener?.onItemClick(dataList[position], position)
        }
    }

    override fun getItemCount(): Int = dataList.size
}
