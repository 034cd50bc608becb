/*
 * Shows one four-option question next to a reading passage, lets the reader switch paragraphs and
 * toggle between original and translated text, and reports each chosen option to the host. Setup
 * runs from onViewCreated: click listeners and fonts first, then initData loads the passage and
 * the question for json.questionID and fills the spinner and texts, and finally updateUI styles
 * the options for answering or for review. json must be assigned before the view is created, and
 * the host must implement SelectCallBackInFillBlankAndRead or onAttach throws. isShowTranslation
 * is shared by the translation button, the spinner listener and loadPassage, which reads it on
 * every call to pick the text. Option styling is split across three methods that differ in whether
 * they first reset all four options and whether they mark green or red.
 */
package com.kotlin.readers.ui.viewpager

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.kotlin.base.ui.fragment.BaseFragment
import com.kotlin.readers.R
import com.kotlin.readers.data.json.PassageContentJson
import com.kotlin.readers.data.json.QuestionJson
import com.kotlin.readers.data.json.ViewPagerFragmentsJson
import unnamed.ContentRepository
import unnamed.FontConfig
import unnamed.FontHelper
import unnamed.QuestionIdUtils
import unnamed.RxAdapter

/**
 * The fragment listens to the four option rows and the translation button, and to the paragraph
 * spinner, so all of them route into onClick and onItemSelected below.
 */
class FillBlankAndReadFragment : BaseFragment(), View.OnClickListener ,
    AdapterView.OnItemSelectedListener{

    /**
     * Must be assigned before the view is created. initData and updateUI read questionID,
     * isReview, selectItem and ifShowAnalysis from it, and an unset value throws on first access.
     */
    lateinit var json: ViewPagerFragmentsJson
    /**
     * Filled once in initData by getPassageText with false; loadPassage shows it for the
     * "allPassage" title while translation is off.
     */
    var passageText = ""    //完整文本--原文
    /**
     * Filled once in initData by getPassageText with true; loadPassage shows it for the
     * "allPassage" title while translation is on.
     */
    var passageAndTranslationText = ""      //完整文本--翻譯文字
    /**
     * loadPassage looks paragraph text up in this object by title key, or by that key with "Trans"
     * inserted when translation is on.
     */
    lateinit var passageObject : PassageContentJson
    lateinit var questionJson : QuestionJson
    /**
     * Pairs of paragraph titles and display names from buildParagraphList. QuestionIdUtils uses it
     * to turn spinner positions and names back into the title keys that loadPassage expects. Empty
     * until initData runs.
     */
    var passageTitleAndNameList : List<HashMap<String,String>> = listOf()
    /**
     * Set in onAttach to the host context; selectItem reports every tap on an option through it.
     */
    lateinit var selectCallBackInFillBlankAndRead : SelectCallBackInFillBlankAndRead
    /**
     * Read by loadPassage on every call and flipped only by the translation button. As a field it
     * outlives the view for as long as the fragment instance lives.
     */
    var isShowTranslation : Boolean = false

    interface SelectCallBackInFillBlankAndRead{
        /**
         * Receives the letter "A" to "D" of the tapped option together with the question id taken
         * from json.
         */
        fun onSelect(selectItem : String, questionID : String)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_fill_blank_and_read, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * Runs once per created view. initData must come after the views exist, and its last step,
     * updateUI, applies the review or answering styling on top of the texts it has just set.
     */
    private fun initView() {
        configurateClickEvent()
        configurateIcon()
        initData()
    }

    /**
     * All five views share onClick, which tells them apart by view id.
     */
    fun configurateClickEvent() {
        requireView().findViewById<LinearLayout>(R.id.llSelectA).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llSelectB).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llSelectC).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llSelectD).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvTranslationPassage).setOnClickListener(this)
        // A view made again for a kept fragment gets the label of the shown translation back.
        if (isShowTranslation) requireView().findViewById<TextView>(R.id.tvTranslationPassage).text = resources.getText(R.string.untranslation_passage)
    }

    /**
     * Puts the regular typeface on the four option letters and the icon typeface at size 30 on the
     * reference icon. context!! throws if the fragment is detached; here it is called only from
     * onViewCreated.
     */
    fun configurateIcon() {
        FontHelper.setTextTypeface(context!!,requireView().findViewById<TextView>(R.id.radioButtonA),FontConfig.typefaces.regularTypeface)
        FontHelper.setTextTypeface(context!!,requireView().findViewById<TextView>(R.id.radioButtonB),FontConfig.typefaces.regularTypeface)
        FontHelper.setTextTypeface(context!!,requireView().findViewById<TextView>(R.id.radioButtonC),FontConfig.typefaces.regularTypeface)
        FontHelper.setTextTypeface(context!!,requireView().findViewById<TextView>(R.id.radioButtonD),FontConfig.typefaces.regularTypeface)
        FontHelper.setTextTypefaceWithSize(context!!,requireView().findViewById<TextView>(R.id.refrenceIcon),FontConfig.typefaces.iconTypeface,30f)
    }

    override fun onStart() {
        super.onStart()
        loadData()
    }

    private fun loadData() {
    }

    /**
     * Loads the passage and the question for json.questionID, then fills the views in order:
     * question text, spinner, options, answer and analysis, passage text, and finally the option
     * styling.
     */
    fun initData() {
        // Only the first loaded passage is used. An empty result makes this throw before anything
        // is shown.
        passageObject = ContentRepository.loadPassages(context!!,QuestionIdUtils.getQuestionJsonPath(json.questionID))[0]
        passageText = QuestionIdUtils.getPassageText(passageObject, false);
        passageAndTranslationText = QuestionIdUtils.getPassageText(passageObject, true);
        passageTitleAndNameList = QuestionIdUtils.buildParagraphList(passageObject)
        // The spinner labels come from the same list that onItemSelected and the translation
        // button later use to find a title key.
        val paragraphNameList = QuestionIdUtils.getParagraphNames(passageTitleAndNameList);
        // As with the passage, only the first loaded question is used; an empty list throws here.
        questionJson = ContentRepository.loadQuestions(context!!,QuestionIdUtils.getQuestionResourcePath(json.questionID))[0]
        requireView().findViewById<TextView>(R.id.questionTitle).text = questionJson.question
        // Title key of the paragraph the question belongs to; it decides both the spinner's first
        // selection and the first passage text shown.
        val currentParagraphTitle: String=questionJson.passage
        val paragraphTitleAdapter = ArrayAdapter(context!!,R.layout.color_spinner_layout, paragraphNameList)
        paragraphTitleAdapter.setDropDownViewResource(R.layout.spinner_dropdown_layout)
        requireView().findViewById<Spinner>(R.id.spinner).adapter = paragraphTitleAdapter
        // The listener is attached before setSelection, so the spinner may also report that
        // selection to onItemSelected, which loads the same paragraph again.
        requireView().findViewById<Spinner>(R.id.spinner).onItemSelectedListener = this
        requireView().findViewById<Spinner>(R.id.spinner).setSelection(QuestionIdUtils.indexOfParagraphTitle(currentParagraphTitle,passageTitleAndNameList))
        requireView().findViewById<TextView>(R.id.selectA).text = questionJson.answerA
        requireView().findViewById<TextView>(R.id.selectB).text = questionJson.answerB
        requireView().findViewById<TextView>(R.id.selectC).text = questionJson.answerC
        requireView().findViewById<TextView>(R.id.selectD).text = questionJson.answerD
        requireView().findViewById<TextView>(R.id.correctItemContent).text = questionJson.correctAnswer
        requireView().findViewById<TextView>(R.id.tvAnalysis).text = questionJson.analysis
        // Hidden here; updateUI ends by showing it again when json.ifShowAnalysis is true.
        RxAdapter.setVisible(requireView().findViewById<ConstraintLayout>(R.id.clAnalysisArea) ,false)
        // Reads isShowTranslation, so a kept fragment with translation on shows the translated
        // paragraph straight away.
        loadPassage(currentParagraphTitle)
        updateUI()
    }

    /**
     * Shows or hides the area holding the answer and analysis texts set in initData. It is also
     * callable from outside, but only while the view exists, since requireView throws otherwise.
     */
    fun showAnswer(isShow : Boolean) {
        RxAdapter.setVisible(requireView().findViewById<ConstraintLayout>(R.id.clAnalysisArea) ,isShow)
    }

    /**
     * Builds the translation key by inserting "Trans" after the ninth character: a title
     * "abcdefghiXY" becomes "abcdefghiTransXY". The split runs before the "allPassage" check, so
     * every title needs at least nine characters or substring throws; "allPassage" has ten and
     * passes.
     */
    fun loadPassage(passageTitle: String){
        val realFrontTitle = passageTitle.substring(0,9)
        val realBackTitle = passageTitle.substring(9,passageTitle.length)
        val frontWithTransTitle = realFrontTitle + "Trans" + realBackTitle
        // With translation on, "allPassage" shows the combined text and any other title shows the
        // value under the Trans key. With translation off, the plain title key is used.
        if(isShowTranslation){
            if(passageTitle == "allPassage")
                requireView().findViewById<TextView>(R.id.tvPassage).text = passageAndTranslationText
            else
                requireView().findViewById<TextView>(R.id.tvPassage).text =
                    passageObject.get(frontWithTransTitle)
        }else{
            if(passageTitle == "allPassage")
                requireView().findViewById<TextView>(R.id.tvPassage).text = passageText
            else
                requireView().findViewById<TextView>(R.id.tvPassage).text = passageObject.get(passageTitle)
        }
    }

    /**
     * Review mode locks the options and shows the reader's choice against the stored answer;
     * answering mode unlocks them and only restores the current choice. In both modes a selectItem
     * of "O" means nothing was chosen.
     */
    fun updateUI() {
        if (json.isReview){
            requireView().findViewById<LinearLayout>(R.id.llSelectA).isEnabled = false
            requireView().findViewById<LinearLayout>(R.id.llSelectB).isEnabled = false
            requireView().findViewById<LinearLayout>(R.id.llSelectC).isEnabled = false
            requireView().findViewById<LinearLayout>(R.id.llSelectD).isEnabled = false
            requireView().findViewById<TextView>(R.id.yourItem).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.yourItemContent).visibility = View.VISIBLE
            // A null from getStoredAnswer becomes an empty string, which never equals a letter, so
            // a missing stored answer colours the reader's choice text red below.
            val correctAnswer = QuestionIdUtils.getStoredAnswer(json.questionID) ?: ""
            if (json.selectItem == "O"){    //代表未回答
                requireView().findViewById<TextView>(R.id.yourItemContent).text = resources.getString(R.string.no_answer)
                requireView().findViewById<TextView>(R.id.yourItemContent).setTextColor(ResourcesCompat.getColor(resources, R.color.common_yellow, null));
            }else{
                requireView().findViewById<TextView>(R.id.yourItemContent).text = json.selectItem
                // Resets all four options to black and marks the chosen one red; the stored answer
                // is painted green afterwards.
                setSelectedStatusAlready(json.selectItem)
                if (correctAnswer == json.selectItem){
                    requireView().findViewById<TextView>(R.id.yourItemContent).setTextColor(ResourcesCompat.getColor(resources, R.color.MainGreen, null));
                }else
                    requireView().findViewById<TextView>(R.id.yourItemContent).setTextColor(ResourcesCompat.getColor(resources, R.color.common_red, null));
            }
            // Must run after setSelectedStatusAlready, because green then overrides red when both
            // name the same option. If the reader chose B and B is stored, B ends green. If the
            // reader chose B and C is stored, B stays red and C turns green. With no choice ("O")
            // nothing is reset, and only the stored option turns green.
            val storedAnswer = QuestionIdUtils.getStoredAnswer(json.questionID)
            if (storedAnswer != null)
                setSelectStatus(storedAnswer)
        }else{
            requireView().findViewById<LinearLayout>(R.id.llSelectA).isEnabled = true
            requireView().findViewById<LinearLayout>(R.id.llSelectB).isEnabled = true
            requireView().findViewById<LinearLayout>(R.id.llSelectC).isEnabled = true
            requireView().findViewById<LinearLayout>(R.id.llSelectD).isEnabled = true
            // INVISIBLE hides the two rows but keeps their space in the layout.
            requireView().findViewById<TextView>(R.id.yourItem).visibility = View.INVISIBLE
            requireView().findViewById<TextView>(R.id.yourItemContent).visibility = View.INVISIBLE
            // Marks the current choice green without resetting the others, so it relies on a
            // freshly inflated view that starts from the layout's default styling.
            if (json.selectItem != "O")
                setSelectStatus(json.selectItem)
        }
        showAnswer(json.ifShowAnalysis)
    }

    /**
     * The check runs before super.onAttach, so a host that does not implement the interface fails
     * at attach time rather than at the first tap.
     */
    override fun onAttach(context: Context) {
        if (context !is SelectCallBackInFillBlankAndRead) {
            throw IllegalStateException("接口未实现")
        }
        super.onAttach(context)
        selectCallBackInFillBlankAndRead = context
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.llSelectA -> selectItem("A")
            R.id.llSelectB -> selectItem("B")
            R.id.llSelectC -> selectItem("C")
            R.id.llSelectD -> selectItem("D")
            R.id.tvTranslationPassage -> {
                // The cast assumes the spinner's adapter holds strings, as the one built in
                // initData does. findParagraphTitle turns the shown name back into the title key
                // that loadPassage needs.
                val selectedParagraphName = requireView().findViewById<Spinner>(R.id.spinner).selectedItem as String
                val selectedParagraphId = QuestionIdUtils.findParagraphTitle(selectedParagraphName, passageTitleAndNameList)
                // In both branches the flag is flipped before loadPassage runs, because
                // loadPassage reads it to choose between the plain key and the Trans key; the
                // button label swaps between the two strings.
                if(!isShowTranslation) {
                    isShowTranslation = true
                    requireView().findViewById<TextView>(R.id.tvTranslationPassage).text = resources.getText(R.string.untranslation_passage)
                    loadPassage(selectedParagraphId)
                }else{
                    isShowTranslation = false
                    requireView().findViewById<TextView>(R.id.tvTranslationPassage).text = resources.getText(R.string.translation_passage)
                    loadPassage(selectedParagraphId)
                }
            }
        }
    }

    /**
     * Reports the choice first, then resets all four options to black borders and dark text and
     * marks the chosen one green, so only one option is highlighted at a time. A letter outside A
     * to D is still reported but leaves every option reset.
     */
    fun selectItem(selectItem: String) {
        selectCallBackInFillBlankAndRead.onSelect(selectItem, json.questionID)
        requireView().findViewById<LinearLayout>(R.id.llSelectA).background = resources.getDrawable(R.drawable.border_radio_button_black)
        requireView().findViewById<TextView>(R.id.radioButtonA).setTextColor(resources.getColor(R.color.common_dark))
        requireView().findViewById<TextView>(R.id.selectA).setTextColor(resources.getColor(R.color.common_dark))
        requireView().findViewById<LinearLayout>(R.id.llSelectB).background = resources.getDrawable(R.drawable.border_radio_button_black)
        requireView().findViewById<TextView>(R.id.radioButtonB).setTextColor(resources.getColor(R.color.common_dark))
        requireView().findViewById<TextView>(R.id.selectB).setTextColor(resources.getColor(R.color.common_dark))
        requireView().findViewById<LinearLayout>(R.id.llSelectC).background = resources.getDrawable(R.drawable.border_radio_button_black)
        requireView().findViewById<TextView>(R.id.radioButtonC).setTextColor(resources.getColor(R.color.common_dark))
        requireView().findViewById<TextView>(R.id.selectC).setTextColor(resources.getColor(R.color.common_dark))
        requireView().findViewById<LinearLayout>(R.id.llSelectD).background = resources.getDrawable(R.drawable.border_radio_button_black)
        requireView().findViewById<TextView>(R.id.radioButtonD).setTextColor(resources.getColor(R.color.common_dark))
        requireView().findViewById<TextView>(R.id.selectD).setTextColor(resources.getColor(R.color.common_dark))
        when (selectItem) {
            "A" -> {
                requireView().findViewById<LinearLayout>(R.id.llSelectA).background =
                    resources.getDrawable(R.drawable.border_radio_button_green)
                requireView().findViewById<TextView>(R.id.radioButtonA).setTextColor(resources.getColor(R.color.MainGreen))
                requireView().findViewById<TextView>(R.id.selectA).setTextColor(resources.getColor(R.color.MainGreen))
            }
            "B" -> {
                requireView().findViewById<LinearLayout>(R.id.llSelectB).background =
                    resources.getDrawable(R.drawable.border_radio_button_green)
                requireView().findViewById<TextView>(R.id.radioButtonB).setTextColor(resources.getColor(R.color.MainGreen))
                requireView().findViewById<TextView>(R.id.selectB).setTextColor(resources.getColor(R.color.MainGreen))
            }
            "C" -> {
                requireView().findViewById<LinearLayout>(R.id.llSelectC).background =
                    resources.getDrawable(R.drawable.border_radio_button_green)
                requireView().findViewById<TextView>(R.id.radioButtonC).setTextColor(resources.getColor(R.color.MainGreen))
                requireView().findViewById<TextView>(R.id.selectC).setTextColor(resources.getColor(R.color.MainGreen))
            }
            "D" -> {
                requireView().findViewById<LinearLayout>(R.id.llSelectD).background =
                    resources.getDrawable(R.drawable.border_radio_button_green)
                requireView().findViewById<TextView>(R.id.radioButtonD).setTextColor(resources.getColor(R.color.MainGreen))
                requireView().findViewById<TextView>(R.id.selectD).setTextColor(resources.getColor(R.color.MainGreen))
            }
        }
    }

    /**
     * Marks one option green without touching the others; updateUI uses it to restore a choice or
     * the stored answer on top of the existing styling. Letters other than A to D change nothing.
     */
    fun setSelectStatus(selectItem: String) {
        when (selectItem) {
            "A" -> {
                requireView().findViewById<LinearLayout>(R.id.llSelectA).background =
                    resources.getDrawable(R.drawable.border_radio_button_green)
                requireView().findViewById<TextView>(R.id.radioButtonA).setTextColor(resources.getColor(R.color.MainGreen))
                requireView().findViewById<TextView>(R.id.selectA).setTextColor(resources.getColor(R.color.MainGreen))
            }
            "B" -> {
                requireView().findViewById<LinearLayout>(R.id.llSelectB).background =
                    resources.getDrawable(R.drawable.border_radio_button_green)
                requireView().findViewById<TextView>(R.id.radioButtonB).setTextColor(resources.getColor(R.color.MainGreen))
                requireView().findViewById<TextView>(R.id.selectB).setTextColor(resources.getColor(R.color.MainGreen))
            }
            "C" -> {
                requireView().findViewById<LinearLayout>(R.id.llSelectC).background =
                    resources.getDrawable(R.drawable.border_radio_button_green)
                requireView().findViewById<TextView>(R.id.radioButtonC).setTextColor(resources.getColor(R.color.MainGreen))
                requireView().findViewById<TextView>(R.id.selectC).setTextColor(resources.getColor(R.color.MainGreen))
            }
            "D" -> {
                requireView().findViewById<LinearLayout>(R.id.llSelectD).background =
                    resources.getDrawable(R.drawable.border_radio_button_green)
                requireView().findViewById<TextView>(R.id.radioButtonD).setTextColor(resources.getColor(R.color.MainGreen))
                requireView().findViewById<TextView>(R.id.selectD).setTextColor(resources.getColor(R.color.MainGreen))
            }
        }
    }

    /**
     * Performs the same reset as selectItem but marks the chosen option red and reports nothing.
     * updateUI calls it in review mode for the reader's own choice, before painting the stored
     * answer.
     */
    fun setSelectedStatusAlready(selectItem: String) {
        requireView().findViewById<LinearLayout>(R.id.llSelectA).background = resources.getDrawable(R.drawable.border_radio_button_black)
        requireView().findViewById<TextView>(R.id.radioButtonA).setTextColor(resources.getColor(R.color.common_dark))
        requireView().findViewById<TextView>(R.id.selectA).setTextColor(resources.getColor(R.color.common_dark))
        requireView().findViewById<LinearLayout>(R.id.llSelectB).background = resources.getDrawable(R.drawable.border_radio_button_black)
        requireView().findViewById<TextView>(R.id.radioButtonB).setTextColor(resources.getColor(R.color.common_dark))
        requireView().findViewById<TextView>(R.id.selectB).setTextColor(resources.getColor(R.color.common_dark))
        requireView().findViewById<LinearLayout>(R.id.llSelectC).background = resources.getDrawable(R.drawable.border_radio_button_black)
        requireView().findViewById<TextView>(R.id.radioButtonC).setTextColor(resources.getColor(R.color.common_dark))
        requireView().findViewById<TextView>(R.id.selectC).setTextColor(resources.getColor(R.color.common_dark))
        requireView().findViewById<LinearLayout>(R.id.llSelectD).background = resources.getDrawable(R.drawable.border_radio_button_black)
        requireView().findViewById<TextView>(R.id.radioButtonD).setTextColor(resources.getColor(R.color.common_dark))
        requireView().findViewById<TextView>(R.id.selectD).setTextColor(resources.getColor(R.color.common_dark))
        when (selectItem) {
            "A" -> {
                requireView().findViewById<LinearLayout>(R.id.llSelectA).background =
                    resources.getDrawable(R.drawable.border_radio_button_red)
                requireView().findViewById<TextView>(R.id.radioButtonA).setTextColor(resources.getColor(R.color.common_red))
                requireView().findViewById<TextView>(R.id.selectA).setTextColor(resources.getColor(R.color.common_red))
            }
            "B" -> {
                requireView().findViewById<LinearLayout>(R.id.llSelectB).background =
                    resources.getDrawable(R.drawable.border_radio_button_red)
                requireView().findViewById<TextView>(R.id.radioButtonB).setTextColor(resources.getColor(R.color.common_red))
                requireView().findViewById<TextView>(R.id.selectB).setTextColor(resources.getColor(R.color.common_red))
            }
            "C" -> {
                requireView().findViewById<LinearLayout>(R.id.llSelectC).background =
                    resources.getDrawable(R.drawable.border_radio_button_red)
                requireView().findViewById<TextView>(R.id.radioButtonC).setTextColor(resources.getColor(R.color.common_red))
                requireView().findViewById<TextView>(R.id.selectC).setTextColor(resources.getColor(R.color.common_red))
            }
            "D" -> {
                requireView().findViewById<LinearLayout>(R.id.llSelectD).background =
                    resources.getDrawable(R.drawable.border_radio_button_red)
                requireView().findViewById<TextView>(R.id.radioButtonD).setTextColor(resources.getColor(R.color.common_red))
                requireView().findViewById<TextView>(R.id.selectD).setTextColor(resources.getColor(R.color.common_red))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Maps the spinner position to a title key through passageTitleAndNameList and reloads the
     * passage, keeping the current translation setting.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val paragraph = QuestionIdUtils.getParagraphTitleAt(position, passageTitleAndNameList)
        loadPassage(paragraph)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
