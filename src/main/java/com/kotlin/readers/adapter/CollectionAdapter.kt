/*
 * Lists collected questions: each row shows the key and display number that QuestionIdUtils
 * derives from the question id, plus a check box that is visible only while the row is in edit
 * mode. Checking a box updates the row's isSelected and posts an AllCheckEvent on the bus saying
 * whether every row is now selected.
 */
package com.kotlin.readers.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.eightbitlab.rxbus.Bus
import com.kotlin.base.ui.adapter.BaseRecyclerViewAdapter
import com.kotlin.readers.R
import com.kotlin.readers.data.json.CollectionData
import unnamed.AllCheckEvent
import unnamed.QuestionIdUtils

/**
 * The collected questions: label and number, and a check box while editing.
 */
class CollectionAdapter(context: Context) : BaseRecyclerViewAdapter<CollectionData>(context) {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_collection, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = dataList[position]
        holder.itemView.findViewById<TextView>(R.id.labelTv).text = QuestionIdUtils.getQuestionKey(item.questionID)
        holder.itemView.findViewById<TextView>(R.id.numberTv).text = QuestionIdUtils.getQuestionDisplayNumber(item.questionID)
        val checkBox = holder.itemView.findViewById<CheckBox>(R.id.checkBox)
        /**
         * Clearing the listener first stops the recycled holder's old listener from firing, and
         * posting an event, when isChecked is set below.
         */
        checkBox.setOnCheckedChangeListener(null)
        checkBox.visibility = if (item.isEdit) View.VISIBLE else View.GONE
        checkBox.isChecked = item.isSelected
        checkBox.setOnCheckedChangeListener { _, isChecked ->
            item.isSelected = isChecked
            // With three rows and two already selected, checking the third sends true; unchecking
            // any row sends false.
            Bus.send(AllCheckEvent(dataList.all { it.isSelected }))
        }
    }
}
