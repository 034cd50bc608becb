/*
 * Shows the user's collected questions as a list, opens one in ExamActivity on tap, and in an edit
 * mode lets rows be selected and removed. Each resume rebuilds the rows from QuestionCollections,
 * one CollectionData per stored question ID, and hands them to CollectionAdapter. Three toolbar
 * views share one click handler: edit flips every row's isEdit flag, select-all flips every row's
 * isSelected flag, and delete drops the selected rows. isEditing and isAllSelectAlreay hold the
 * toolbar's mode, and AllCheckEvent on the bus also updates the second. initView must run before
 * onResume, which uses the adapter it creates.
 */
package com.kotlin.readers.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.eightbitlab.rxbus.Bus
import com.eightbitlab.rxbus.registerInBus
import com.invincibo.enreaders.R as AppR
import com.kotlin.base.ui.adapter.BaseRecyclerViewAdapter
import com.kotlin.base.ui.fragment.BaseMvpFragment
import com.kotlin.readers.R
import com.kotlin.readers.adapter.CollectionAdapter
import com.kotlin.readers.data.json.CollectionData
import com.kotlin.readers.data.protocal.Collection
import com.kotlin.readers.presenter.CollectionPresenter
import com.kotlin.readers.presenter.view.CollectionView
import com.kotlin.readers.ui.viewpager.ExamActivity
import kotlinx.android.synthetic.main.fragment_collection.*
import unnamed.AllCheckEvent
import unnamed.CollectionModule
import unnamed.DaggerCollectionComponent
import unnamed.IconFont
import unnamed.IconHelper
import unnamed.NetworkUtils
import unnamed.QuestionCollections

class CollectionFragment : BaseMvpFragment<CollectionPresenter>(), CollectionView, View.OnClickListener {
    override fun onGetCollectionResult(collectionList: MutableList<Collection>?) {
    }

    /**
     * Builds the Dagger component and injects this fragment first, because mPresenter is only
     * filled by inject, so attachView has to come after it.
     */
    override fun injectComponent() {
        DaggerCollectionComponent.builder()
                .appComponent(mAppComponent)
                .collectionModule(CollectionModule())
                .build()
                .inject(this)
        mPresenter.attachView(this)
    }

    lateinit var collectionAdapter:CollectionAdapter
    /**
     * True while rows show their edit state; the rightEdit click reads it to choose between
     * entering and leaving edit mode.
     */
    var isEditing:Boolean = false
    /**
     * Chooses what the next select-all click does: true means clear every row, false means select
     * every row.
     */
    var isAllSelectAlreay:Boolean = false
    var questionIDs:ArrayList<String> = ArrayList<String>()
    /**
     * The rows in list order; item clicks look up the tapped row by adapter position here, so it
     * must match what the adapter shows.
     */
    var collectionDatas:MutableList<CollectionData> = mutableListOf()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_collection, null)
        return view
    }

    private fun initClickEvents() {
        rightEdit.setOnClickListener(this)
        rightAllSelect.setOnClickListener(this)
        leftDelete.setOnClickListener(this)
    }

    private fun initDrawables() {
        // Resets the toolbar to its idle look: only the edit icon shows, and select-all and delete
        // stay hidden until edit mode is entered.
        IconHelper.setIcon(context!!, rightEdit, IconFont.ICON.editIcon(), 25F)
        IconHelper.setIcon(context!!, leftDelete, IconFont.ICON.deleteIcon(), 25F)
        rightAllSelect.visibility = View.GONE
        leftDelete.visibility = View.GONE
    }

    private fun initObserve() {
        // The select-all state follows AllCheckEvent, so isAllSelectAlreay and the icon track
        // row-level checks as well as the select-all button. The subscription is tied to this
        // fragment and released with its view in onDestroyView.
        Bus.observe<AllCheckEvent>()
                .subscribe{
                    if(it.isAllChecked()){
                        IconHelper.setIcon(context!!, rightAllSelect, IconFont.ICON.selectAllIcon(), 25F)
                        isAllSelectAlreay = true
                    }else{
                        IconHelper.setIcon(context!!, rightAllSelect, IconFont.ICON.unselectAllIcon(), 25F)
                        isAllSelectAlreay = false
                    }
                }
                .registerInBus(this)

    }

    private fun initView() {
        var mLayoutManager = LinearLayoutManager(context)
        mLayoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.layoutManager = mLayoutManager
        // Creates the adapter that onResume and onClick later use; as a lateinit field it must be
        // set here before onResume runs.
        collectionAdapter = CollectionAdapter(this.activity!!)
        recyclerView.adapter = collectionAdapter
        collectionAdapter.setOnItemClickListener(object:BaseRecyclerViewAdapter.OnItemClickListener<CollectionData>{
            override fun onItemClick(item: CollectionData, position: Int) {
                // Without a network the tap only shows a toast and returns, so no exam screen is
                // opened.
                if(!NetworkUtils.isAvailable(context!!)){
                    context?.apply{
                        Toast.makeText(this, "网络不可用！", Toast.LENGTH_SHORT).show()
                    }
                    return
                }

                // ExamActivity is handed a list under question_ids_key even for one question, here
                // a single-element list with the tapped row's ID.
                val questionIDList:ArrayList<String> = ArrayList()
                questionIDList.add(collectionDatas.get(position).questionID)

                val bundle = Bundle()
                bundle.putStringArrayList("question_ids_key", questionIDList)

                val intent = Intent(context, ExamActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            }

        })
    }


    /**
     * Replaces questionIDs with the stored IDs and rebuilds collectionDatas in place, passing
     * false for both boolean arguments on every row. Three stored IDs give three rows; none gives
     * an empty list.
     */
    private fun loadDatas() {
        questionIDs = QuestionCollections.getAllQuestionIds()
        collectionDatas.clear()
        for(str in questionIDs){
            collectionDatas.add(CollectionData(false,false,str))
        }
    }

    override fun onResume() {
        super.onResume()
        // Puts the edit icon back and hides select-all and delete on each resume, and leaves
        // edit mode with them.
        initDrawables()
        isEditing = false
        isAllSelectAlreay = false
        loadDatas()
        // With rows present the list and edit button show; with none, warmCL shows instead and the
        // adapter is not updated.
        if(collectionDatas.size > 0) {
            rightEdit.visibility = View.VISIBLE
            recyclerView.visibility = View.VISIBLE
            warmCL.visibility = View.GONE
            collectionAdapter.setData(collectionDatas)
        }else{//没有题目时，设置为不可点击
            rightEdit.visibility = View.GONE
            recyclerView.visibility = View.GONE
            warmCL.visibility = View.VISIBLE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Click listeners, the bus subscription and the adapter are set up once per view, before
        // onResume first loads data.
        initClickEvents()
        initObserve()
        initView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Bus.unregister(this)
    }

    /**
     * Clears isSelected on every row, redraws the list and sets the flag directly, since this path
     * posts no AllCheckEvent.
     */
    private fun statusForAllUnselect() {
        var sz = collectionDatas.size
        for (i in 0 until sz) {
            collectionDatas[i].isSelected = false
        }
        collectionAdapter.notifyDataSetChanged()

        IconHelper.setIcon(context!!, rightAllSelect, IconFont.ICON.unselectAllIcon(), 25F)
        isAllSelectAlreay = false
    }

    /**
     * Mirror of statusForAllUnselect: marks every row selected and shows the select-all icon.
     */
    private fun statusForAllselect() {
        var sz = collectionDatas.size
        for (i in 0 until sz) {
            collectionDatas[i].isSelected = true
        }

        collectionAdapter.notifyDataSetChanged()
        IconHelper.setIcon(context!!, rightAllSelect, IconFont.ICON.selectAllIcon(), 25F)
        isAllSelectAlreay = true
    }

    override fun onDestroy() {
        super.onDestroy()
        Bus.unregister(this)
    }

    override fun onClick(v: View?) {
        when(v?.id){
            AppR.id.rightEdit->{
                // Leaving edit mode clears both isEdit and isSelected on every row, so a later
                // entry starts with nothing selected. Entering sets only isEdit.
                if(isEditing){
                    val sz = collectionDatas.size
                    for(i in 0 until sz){
                        collectionDatas[i].isEdit = false
                        collectionDatas[i].isSelected = false
                    }
                    collectionAdapter.notifyDataSetChanged()

                    rightAllSelect.visibility = View.GONE
                    leftDelete.visibility = View.GONE
                    IconHelper.setIcon(context!!, rightEdit, IconFont.ICON.editIcon(), 25F)
                    isEditing = false
                    isAllSelectAlreay = false
                }else{
                    val sz = collectionDatas.size
                    for(i in 0 until sz){
                        collectionDatas[i].isEdit = true
                    }
                    collectionAdapter.notifyDataSetChanged()
                    rightAllSelect.visibility = View.VISIBLE
                    // Each entry into edit mode starts select-all in its unselected look, matching
                    // rows that carry no selection.
                    IconHelper.setIcon(context!!, rightAllSelect, IconFont.ICON.unselectAllIcon(), 25F)
                    leftDelete.visibility = View.VISIBLE
                    IconHelper.setIcon(context!!, rightEdit, IconFont.ICON.cancelIcon(), 25F)
                    isEditing = true
                }
            }
            AppR.id.rightAllSelect->{
                // One button toggles both ways, decided by isAllSelectAlreay rather than by
                // counting selected rows.
                if(isAllSelectAlreay){
                    statusForAllUnselect()
                }else{
                    statusForAllselect()
                }
            }
            AppR.id.leftDelete->{
                // Reads the rows from the adapter's dataList and splits them in two passes into
                // selected and unselected lists. For example, 5 rows with 2 selected give 2 IDs
                // passed to QuestionCollections.addToCollection and 3 rows kept.
                val datas: MutableList<CollectionData> = collectionAdapter.dataList
                var selectedTemp: MutableList<CollectionData> = mutableListOf()
                for(item in datas){
                    if(item.isSelected){
                        selectedTemp.add(item)
                    }
                }
                var unselectedTemp: MutableList<CollectionData> = mutableListOf()
                for(item in datas){
                    if(!item.isSelected){
                        unselectedTemp.add(item)
                    }
                }


                if(selectedTemp.size > 0){//首先查看临时列表是否非空
                    for(item in selectedTemp){
                        QuestionCollections.addToCollection(item.questionID)
                    }
                    // The kept rows become a new list for collectionDatas, so item-click positions
                    // still line up with what the adapter shows.
                    collectionDatas = unselectedTemp.toMutableList()
                    collectionAdapter.setData(collectionDatas)
                    //判断列表是否空了
                    if(collectionDatas.size == 0){
                        // When the last row is removed every toolbar control is hidden and the
                        // empty-state view shows; isEditing is left as it was.
                        rightEdit.visibility = View.GONE
                        rightAllSelect.visibility = View.GONE
                        leftDelete.visibility = View.GONE
                        recyclerView.visibility = View.GONE
                        warmCL.visibility = View.VISIBLE
                    }
                }else{
                    Toast.makeText(context, "请选择您要移除的题！", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
