/*
 * Builds one ViewPagerFragmentsJson per question id from the intent, and the pager makes a
 * fragment for each page, chosen by question category. Fragments report picks through onSelect,
 * which stores them in pages. submit scores the picks, sets every page to review with analysis,
 * and forces every fragment to be made again.
 */
package com.kotlin.readers.ui.viewpager

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.kotlin.base.ui.activity.BaseActivity
import com.kotlin.readers.R
import com.kotlin.readers.data.json.ViewPagerFragmentsJson
import unnamed.QuestionCategories
import unnamed.QuestionCollections
import unnamed.QuestionIdUtils

/**
 * One page per question id; records the picks, collects questions, and after submitting shows the
 * score and turns every page to review.
 */
class ExamActivity : BaseActivity(), FillBlankAndReadFragment.SelectCallBackInFillBlankAndRead,
    NewQuestionFragment.SelectCallBackInNewQuestion {

    /**
     * Each fragment gets the very object held here, so flags set in submit reach the remade pages.
     */
    val pages = ArrayList<ViewPagerFragmentsJson>()
    lateinit var viewPager: ViewPager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exam)
        // The id list is forced with !!, so starting without it throws; it must hold at least one
        // id, because showPage(0) indexes the first page.
        for (id in intent.extras?.getStringArrayList("question_ids_key")!!) {
            pages.add(ViewPagerFragmentsJson(id))
        }
        viewPager = findViewById(R.id.examViewPager)
        viewPager.adapter = object : FragmentStatePagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = pages.size

            override fun getItem(position: Int) = createPage(pages[position])

            // After submitting, every page is made again in review mode.
            override fun getItemPosition(page: Any) = PagerAdapter.POSITION_NONE
        }
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = showPage(position)
        })
        findViewById<TextView>(R.id.collectTv).setOnClickListener {
            // The header is refreshed at once so that the label shows the new collected state.
            QuestionCollections.addToCollection(pages[viewPager.currentItem].questionID)
            showPage(viewPager.currentItem)
        }
        findViewById<TextView>(R.id.submitTv).setOnClickListener { submit() }
        // onPageSelected is not called for the page shown at start, so the header is filled here.
        showPage(0)
    }

    private fun createPage(json: ViewPagerFragmentsJson): Fragment =
        when (QuestionIdUtils.getQuestionCategory(json.questionID)) {
            // N categories get NewQuestionFragment, the T, L and B categories get
            // TranslationFragment, and any other category gets FillBlankAndReadFragment.
            QuestionCategories.typeAPartN(), QuestionCategories.typeBPartN() -> NewQuestionFragment().also { it.json = json }
            QuestionCategories.typeAPartT(), QuestionCategories.typeBPartT(),
            QuestionCategories.typeAPartL(), QuestionCategories.typeBPartL(),
            QuestionCategories.typeAPartB(), QuestionCategories.typeBPartB() -> TranslationFragment().also { it.json = json }
            else -> FillBlankAndReadFragment().also { it.json = json }
        }

    private fun showPage(position: Int) {
        val questionID = pages[position].questionID
        findViewById<TextView>(R.id.examTitleTv).text = QuestionIdUtils.getQuestionDisplayNumber(questionID)
        findViewById<TextView>(R.id.collectTv).text = if (QuestionCollections.containsQuestion(questionID)) "已收藏" else "收藏"
    }

    private fun submit() {
        val results = QuestionIdUtils.toCorrectAndSelectList(pages)
        // With three results and two matching pairs, the label shows 2 / 3.
        val right = results.count { it.correctItem == it.selectItem }
        val scoreTv = findViewById<TextView>(R.id.scoreTv)
        scoreTv.text = "答对 $right / ${results.size}"
        scoreTv.visibility = View.VISIBLE
        findViewById<TextView>(R.id.submitTv).visibility = View.GONE
        for (page in pages) {
            page.isReview = true
            page.ifShowAnalysis = true
        }
        // Because getItemPosition returns POSITION_NONE, this remakes every fragment from the
        // updated pages.
        viewPager.adapter!!.notifyDataSetChanged()
    }

    override fun onSelect(selectItem: String, questionID: String) {
        // first throws if no page has the id, and with repeated ids only the first matching page
        // is updated.
        pages.first { it.questionID == questionID }.selectItem = selectItem
    }
}
