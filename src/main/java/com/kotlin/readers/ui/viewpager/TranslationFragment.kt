/*
 * Shows one passage of a reading question, lets the user pick a paragraph from a spinner, and
 * switches the text between the original and its translation. The fragment's view creation runs
 * initView, which wires the toggle, sets the icon and then runs loadData. loadData reads the
 * passage and question for json.questionID, fills the spinner and shows the question's default
 * paragraph. Spinner picks and toggle clicks both end in loadPassage, which reads
 * isShowTranslation to choose the text. json must be set before the view is created.
 */
package com.kotlin.readers.ui.viewpager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.kotlin.base.ui.fragment.BaseFragment
import com.kotlin.readers.R
import com.kotlin.readers.data.json.PassageContentJson
import com.kotlin.readers.data.json.QuestionJson
import com.kotlin.readers.data.json.ViewPagerFragmentsJson
import unnamed.ContentRepository
import unnamed.IconFont
import unnamed.IconHelper
import unnamed.QuestionIdUtils
import unnamed.RxAdapter

class TranslationFragment: BaseFragment(),View.OnClickListener,
    AdapterView.OnItemSelectedListener {
    /**
     * Must be assigned before onViewCreated, because loadData reads questionID and ifShowAnalysis
     * from it; otherwise the first access throws UninitializedPropertyAccessException.
     */
    lateinit var json: ViewPagerFragmentsJson
    /**
     * Is the translation shown
     */
    var isShowTranslation = false
    /**
     * Paragraph text is looked up in it by title key, with translated paragraphs under a derived
     * key (see loadPassage).
     */
    lateinit var passageObject: PassageContentJson
    lateinit var questionJson: QuestionJson
    /**
     * Full passage without translation, shown when the title is "allPassage" and the translation
     * is hidden.
     */
    var passageText: String = ""
    /**
     * Full passage with translation, shown for "allPassage" while the translation is on.
     */
    var passageAndTranslationText: String = ""
    /**
     * Handed to QuestionIdUtils to convert between spinner positions or names and paragraph
     * titles.
     */
    var passageTitleAndNameList: List<HashMap<String, String>> = arrayListOf()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_translation, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * init view and set initiate data
     */
    private fun initView(){
        configurateClickEvent()
        configurateIcon()
        loadData()
    }

    /**
     * config click event
     */
    fun configurateClickEvent(){
        requireView().findViewById<TextView>(R.id.tvTranslationPassage).setOnClickListener(this)
        // A view made again for a kept fragment gets the label of the shown translation back.
        if (isShowTranslation) requireView().findViewById<TextView>(R.id.tvTranslationPassage).text = resources.getText(R.string.untranslation_passage)
    }
    /**
     * config the icon of text view
     */
    fun configurateIcon(){
        //set icon
        IconHelper.setIcon(requireContext(), requireView().findViewById<TextView>(R.id.refrenceIcon),
            IconFont.ICON.referenceIcon(), 30.0f)
    }

    /**
     * Load data
     */
    fun loadData(){
        // Only the first loaded passage is used, so an empty result throws
        // IndexOutOfBoundsException.
        passageObject = ContentRepository.loadPassages(requireContext(),
            QuestionIdUtils.getQuestionJsonPath(json.questionID))[0]
        passageText = QuestionIdUtils.getPassageText(passageObject)
        passageAndTranslationText = QuestionIdUtils.getPassageText(passageObject, true)
        passageTitleAndNameList = QuestionIdUtils.buildParagraphList(passageObject)
        val paragraphList = QuestionIdUtils.getParagraphNames(passageTitleAndNameList)
        // As with the passage, only the first question is used.
        questionJson = ContentRepository.loadQuestions(requireContext(),
            QuestionIdUtils.getQuestionResourcePath(json.questionID))[0]
        requireView().findViewById<TextView>(R.id.questionTitle).text = questionJson.question
        val defaultParagraphTitle = questionJson.passage

        //init the spinner
        val adapter = ArrayAdapter(requireContext(),
            R.layout.color_spinner_layout,
            paragraphList)
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_layout)
        requireView().findViewById<Spinner>(R.id.spinner).adapter = adapter
        // The listener is attached before the default selection is set, so that selection can also
        // arrive through onItemSelected and load the same paragraph by position.
        requireView().findViewById<Spinner>(R.id.spinner).
        onItemSelectedListener = this
        requireView().findViewById<Spinner>(R.id.spinner).setSelection(
            QuestionIdUtils.indexOfParagraphTitle(defaultParagraphTitle,
                passageTitleAndNameList)
        )
        requireView().findViewById<TextView>(R.id.tvAnalysis).text = questionJson.analysis

        // Shows the default paragraph by title right away, without waiting for a spinner callback.
        loadPassage(defaultParagraphTitle)

        //set data
        initData()
    }

    /**
     * data source
     */
    fun initData(){
        // set showAnalysis
        showAnswer(json.ifShowAnalysis)
    }
    /**
     * update ui
     */
    private fun updateUI(){
    }

    /**
     * Click listener
     */
    override fun onClick(view: View?) {
        when(view?.id){
            R.id.tvTranslationPassage -> {
                val spinner = requireView().findViewById<Spinner>(R.id.spinner)
                // Spinner items are the paragraph names from loadData. If nothing is selected, the
                // cast of a null item throws.
                val selectedParagraphName = spinner.selectedItem as String
                val paragraphTitle =
                    QuestionIdUtils.findParagraphTitle(selectedParagraphName,
                        passageTitleAndNameList)
                // The flag must change before loadPassage runs, since loadPassage reads it. Both
                // branches reload the currently selected paragraph, so the text always matches the
                // new mode and the label.
                if(!isShowTranslation){
                    isShowTranslation = true
                    requireView().findViewById<TextView>(R.id.tvTranslationPassage).text =
                        resources.getText(R.string.untranslation_passage)
                    loadPassage(paragraphTitle)
                }else{
                    isShowTranslation = false
                    requireView().findViewById<TextView>(R.id.tvTranslationPassage).text =
                        resources.getText(R.string.translation_passage)
                    loadPassage(paragraphTitle)
                }
            }
        }
    }

    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        // Positions follow the order of passageTitleAndNameList, which also filled the adapter.
        loadPassage(QuestionIdUtils.getParagraphTitleAt(position, passageTitleAndNameList))
    }

    /**
     * With nothing selected, the text shown before stays in place.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {

    }


    /**
     * update content to textview
     */
    fun loadPassage(passageTitle: String){
        // Builds the translation key by inserting "Trans" after the first nine characters. For
        // example, "paragraph2" becomes "paragraphTrans2". A title shorter than nine characters
        // throws StringIndexOutOfBoundsException here, before any branch. For "allPassage" the
        // derived key is built but never used.
        val translationTitle = passageTitle.substring(0,9)+"Trans"+
                passageTitle.substring(9, passageTitle.length)
        // There are four cases: full or single paragraph, each either translated or original. A
        // key missing from passageObject is passed straight to the TextView.
        if(isShowTranslation){
            if(passageTitle == "allPassage"){
                requireView().findViewById<TextView>(R.id.tvPassage).text = passageAndTranslationText
            }else{
                requireView().findViewById<TextView>(R.id.tvPassage).text =
                    passageObject[translationTitle]
            }
        } else{
            if(passageTitle == "allPassage"){
                requireView().findViewById<TextView>(R.id.tvPassage).text = passageText
            }else{
                requireView().findViewById<TextView>(R.id.tvPassage).text =
                    passageObject[passageTitle]
            }
        }
    }
    /**
     * show the answer layout
     */
    fun showAnswer(isShow: Boolean){
        // The analysis area is shown or hidden according to isShow, which initData takes from
        // json.ifShowAnalysis.
        RxAdapter.setVisible(requireView().findViewById<ConstraintLayout>(R.id.clAnalysisArea), isShow)
    }

    override fun onStart() {
        super.onStart()

        //update ui
        updateUI()

    }
    override fun onDestroyView() {
        super.onDestroyView()

    }
}
