/*
 * Shows one multiple-choice question beside its reading passage. initData loads the passage and
 * question for json.questionID and fills the question text, directions, options A to G, correct
 * answer and analysis. It also builds a paragraph spinner that picks the text shown in tvPassage.
 * Option clicks report the letter to the host through SelectCallBackInNewQuestion and recolour the
 * rows, and the translation toggle flips isShowTranslation and reloads the paragraph. updateUI
 * then either locks the rows and paints the stored choice and stored answer (review), or unlocks
 * them, so the host must implement the callback and json must be set first.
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
 * Holds the state of one question page: the loaded passage, the question, the paragraph list and
 * the translation flag. The fragment implements both listener interfaces itself, so the option
 * rows, the translation toggle and the spinner all register this instead of separate listener
 * objects.
 */
class NewQuestionFragment : BaseFragment(), View.OnClickListener, AdapterView.OnItemSelectedListener {

    /**
     * True while tvPassage shows translated text. It lives on the fragment rather than on the
     * view, so it survives the view being rebuilt. configurateClickEvent and loadPassage read it,
     * and only the toggle branch of onClick changes it.
     */
    var isShowTranslation: Boolean = false
    /**
     * Assigned in onAttach from the host context. setSelectStatus calls it on every option click,
     * so it has to be set before any click can arrive.
     */
    private lateinit var selectCallBackInNewQuestion: SelectCallBackInNewQuestion
    /**
     * This and passageText start empty and are filled by initData before loadPassage first runs,
     * so the empty defaults are never what loadPassage shows once initData has finished.
     */
    var passageAndTranslationText = ""
    var passageText = ""

    //持有阅读篇章的对象
    lateinit var passageObject: PassageContentJson

    /**
     * First entry of the question list loaded for json.questionID. Its answers C to G may be null
     * or empty, which hides those rows, while rows A and B are always left visible.
     */
    lateinit var questionJson: QuestionJson

    /**
     * Paragraph entries from QuestionIdUtils.buildParagraphList. Spinner names, the default
     * spinner index and the titles used as passageObject keys are all looked up through this one
     * list, so it must not be replaced after the spinner is built.
     */
    var passageTitleAndNameList: List<HashMap<String, String>> = ArrayList()

    /**
     * Page settings that must be assigned before the view is created. questionID selects the
     * content, while isReview, selectItem ("O" meaning no answer) and ifShowAnalysis steer
     * updateUI. Reading it before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var json: ViewPagerFragmentsJson

    /**
     * Accepts only a host context that implements SelectCallBackInNewQuestion. super.onAttach is
     * called only on that accepted path, and the host is kept as the target of every onSelect
     * call.
     */
    override fun onAttach(context: Context) {
        if (context is SelectCallBackInNewQuestion) {
            super.onAttach(context)
            selectCallBackInNewQuestion = context
        } else {
            // Thrown before super.onAttach runs, so a host without the interface fails when the
            // fragment is attached rather than at the first option click.
            throw IllegalStateException("接口未实现")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view returned by the base call is ignored; the layout inflated below is what this
        // method returns.
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated with a null parent, so the root's XML layout parameters are not resolved
        // against the container; the fragment machinery adds the returned view itself.
        val view = inflater.inflate(R.layout.fragment_new_question, null)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView uses requireView() throughout, so it can only run here, after onCreateView has
        // returned the view.
        initView()
    }

    private fun initView() {
        // initData runs last and ends in updateUI, so the enabled state and colours it gives the
        // option rows are the final state after setup.
        configurateClickEvent()
        configurateIcon()
        initData()
    }

    fun configurateIcon() {
        // Each of the seven option letter views A to G gets the regular typeface from FontConfig
        // through FontHelper.
        val radioButtonA = requireView().findViewById<TextView>(R.id.radioButtonA)
        FontHelper.setTextTypeface(requireContext(), radioButtonA, FontConfig.typefaces.regularTypeface)

        val radioButtonB = requireView().findViewById<TextView>(R.id.radioButtonB)
        FontHelper.setTextTypeface(requireContext(), radioButtonB, FontConfig.typefaces.regularTypeface)

        val radioButtonC = requireView().findViewById<TextView>(R.id.radioButtonC)
        FontHelper.setTextTypeface(requireContext(), radioButtonC, FontConfig.typefaces.regularTypeface)

        val radioButtonD = requireView().findViewById<TextView>(R.id.radioButtonD)
        FontHelper.setTextTypeface(requireContext(), radioButtonD, FontConfig.typefaces.regularTypeface)

        val radioButtonE = requireView().findViewById<TextView>(R.id.radioButtonE)
        FontHelper.setTextTypeface(requireContext(), radioButtonE, FontConfig.typefaces.regularTypeface)

        val radioButtonF = requireView().findViewById<TextView>(R.id.radioButtonF)
        FontHelper.setTextTypeface(requireContext(), radioButtonF, FontConfig.typefaces.regularTypeface)

        val radioButtonG = requireView().findViewById<TextView>(R.id.radioButtonG)
        FontHelper.setTextTypeface(requireContext(), radioButtonG, FontConfig.typefaces.regularTypeface)

        val refrenceIcon = requireView().findViewById<TextView>(R.id.refrenceIcon)

        // The reference icon is the only view here given the icon typeface and an explicit size,
        // 30f, which sets it apart from the option letters.
        FontHelper.setTextTypefaceWithSize(requireContext(), refrenceIcon, FontConfig.typefaces.iconTypeface, 30f)
    }

    override fun onStart() {
        super.onStart()
        loadData()
    }

    /**
     * Has an empty body, so each onStart leaves the screen as initData set it; content is loaded
     * once per view, in initData.
     */
    private fun loadData() {
        //do nothing
    }

    /**
     * Every option row A to G and the translation toggle share this fragment as their listener.
     * onClick tells them apart by view id, so a new row needs both a listener here and a branch
     * there.
     */
    fun configurateClickEvent() {

        // A 点击事件
        val llSelectA = requireView().findViewById<LinearLayout>(R.id.llSelectA)
        llSelectA.setOnClickListener(this)

        // B 点击事件
        val llSelectB = requireView().findViewById<LinearLayout>(R.id.llSelectB)
        llSelectB.setOnClickListener(this)

        // C 点击事件
        val llSelectC = requireView().findViewById<LinearLayout>(R.id.llSelectC)
        llSelectC.setOnClickListener(this)

        // D 点击事件
        val llSelectD = requireView().findViewById<LinearLayout>(R.id.llSelectD)
        llSelectD.setOnClickListener(this)

        // E 点击事件
        val llSelectE = requireView().findViewById<LinearLayout>(R.id.llSelectE)
        llSelectE.setOnClickListener(this)

        // F 点击事件
        val llSelectF = requireView().findViewById<LinearLayout>(R.id.llSelectF)
        llSelectF.setOnClickListener(this)

        // G 点击事件
        val llSelectG = requireView().findViewById<LinearLayout>(R.id.llSelectG)
        llSelectG.setOnClickListener(this)

        // 原文和翻译切换事件
        val tvTranslationPassage = requireView().findViewById<TextView>(R.id.tvTranslationPassage)
        // The toggle is wired in both modes, because updateUI only enables or disables the option
        // rows, not the toggle.
        tvTranslationPassage.setOnClickListener(this)
        // A view made again for a kept fragment gets the label of the shown translation back.
        if (isShowTranslation) tvTranslationPassage.text = resources.getText(R.string.untranslation_passage)

    }

    /**
     * Needs the view to exist and json to be set. It takes element [0] of both the passage list
     * and the question list, so an empty list from ContentRepository throws instead of showing an
     * empty page.
     */
    fun initData() {
        // loadPassage later indexes this object with paragraph titles taken from
        // passageTitleAndNameList, and with their translated forms.
        passageObject = ContentRepository.loadPassages(requireContext(), QuestionIdUtils.getQuestionJsonPath(json.questionID))[0]
        // loadPassage shows passageText for "allPassage" while isShowTranslation is false, and
        // passageAndTranslationText, built with displayTrans = true, while it is true.
        passageText = QuestionIdUtils.getPassageText(passageObject)
        // Both whole-passage strings are built up front, so toggling translation for "allPassage"
        // only swaps text and loads nothing again.
        passageAndTranslationText = QuestionIdUtils.getPassageText(passageObject, displayTrans = true)
        // Built before the spinner, because the spinner names and the default selection index
        // below are both derived from this list.
        passageTitleAndNameList = QuestionIdUtils.buildParagraphList(passageObject)
        // These names are what the spinner shows, and what onClick later reads back as the
        // selected item and turns into a title again.
        val title_spinner_array = QuestionIdUtils.getParagraphNames(passageTitleAndNameList)
        // The question path comes from getQuestionResourcePath, a different helper from the
        // passage's getQuestionJsonPath, although both take the same questionID.
        questionJson = ContentRepository.loadQuestions(requireContext(), QuestionIdUtils.getQuestionResourcePath(json.questionID))[0]
        //设置题组标题
        val questionTitle = requireView().findViewById<TextView>(R.id.questionTitle)
        questionTitle.text = questionJson.question
        //设置题组关联段落名称
        val paragraphName = questionJson.passage

        //设置题组引导语
        requireView().findViewById<TextView>(R.id.directions).text = questionJson.directions
        //设置下拉框
        val title_adapter = ArrayAdapter(requireContext(), R.layout.color_spinner_layout, title_spinner_array)
        // The closed spinner uses color_spinner_layout and the open list uses
        // spinner_dropdown_layout; both show title_spinner_array. onItemSelected maps a spinner
        // position back to a title through getParagraphTitleAt on the same list.
        title_adapter.setDropDownViewResource(R.layout.spinner_dropdown_layout)
        val spinnerTitle = requireView().findViewById<Spinner>(R.id.spinner)
        spinnerTitle.adapter = title_adapter
        // The listener is attached before setSelection, so the default selection can reach
        // onItemSelected. loadPassage is also called directly at the end of initData, so the first
        // text shown does not depend on that callback.
        requireView().findViewById<Spinner>(R.id.spinner).onItemSelectedListener = this
        //根据题组关联段落设置下拉框的默认选项
        requireView().findViewById<Spinner>(R.id.spinner).setSelection(QuestionIdUtils.indexOfParagraphTitle(paragraphName, passageTitleAndNameList))
        //设置选项内容
        requireView().findViewById<TextView>(R.id.selectA).text = questionJson.answerA
        // All seven rows are filled even when an answer is null; the checks below then hide rows C
        // to G whose answer is missing.
        requireView().findViewById<TextView>(R.id.selectB).text = questionJson.answerB
        requireView().findViewById<TextView>(R.id.selectC).text = questionJson.answerC
        requireView().findViewById<TextView>(R.id.selectD).text = questionJson.answerD
        requireView().findViewById<TextView>(R.id.selectE).text = questionJson.answerE
        requireView().findViewById<TextView>(R.id.selectF).text = questionJson.answerF
        requireView().findViewById<TextView>(R.id.selectG).text = questionJson.answerG
        //如果选项为空，那么不显示
        if (questionJson.answerC == null) {
            val llSelectC = requireView().findViewById<LinearLayout>(R.id.llSelectC)
            llSelectC.visibility = View.GONE
        } else if (questionJson.answerC == "") {
            val llSelectC = requireView().findViewById<LinearLayout>(R.id.llSelectC)
            llSelectC.visibility = View.GONE
        }
        if (questionJson.answerD == null) {
            val llSelectD = requireView().findViewById<LinearLayout>(R.id.llSelectD)
            llSelectD.visibility = View.GONE
        } else if (questionJson.answerD == "") {
            val llSelectD = requireView().findViewById<LinearLayout>(R.id.llSelectD)
            llSelectD.visibility = View.GONE
        }

        if (questionJson.answerE == null) {
            val llSelectE = requireView().findViewById<LinearLayout>(R.id.llSelectE)
            llSelectE.visibility = View.GONE
        } else if (questionJson.answerE == "") {
            val llSelectE = requireView().findViewById<LinearLayout>(R.id.llSelectE)
            llSelectE.visibility = View.GONE
        }
        if (questionJson.answerF == null) {
            val llSelectF = requireView().findViewById<LinearLayout>(R.id.llSelectF)
            llSelectF.visibility = View.GONE
        } else if (questionJson.answerF == "") {
            val llSelectF = requireView().findViewById<LinearLayout>(R.id.llSelectF)
            llSelectF.visibility = View.GONE
        }
        if (questionJson.answerG == null) {
            val llSelectG = requireView().findViewById<LinearLayout>(R.id.llSelectG)
            llSelectG.visibility = View.GONE
        } else if (questionJson.answerG == "") {
            val llSelectG = requireView().findViewById<LinearLayout>(R.id.llSelectG)
            llSelectG.visibility = View.GONE
        }

        //设置正确答案
        requireView().findViewById<TextView>(R.id.correctItemContent).text = questionJson.correctAnswer
        //设置解析
        requireView().findViewById<TextView>(R.id.tvAnalysis).text = questionJson.analysis
        //隐藏解析区域
        RxAdapter.setVisible(requireView().findViewById<ConstraintLayout>(R.id.clAnalysisArea), false)
        //显示题组关联的段落
        loadPassage(paragraphName)


        //更新选项状态和答案显示
        updateUI()
    }

    //根据是否为回顾模式设置选项的可点击状态、高亮和我的答案
    fun updateUI() {
        // Review branch: all seven rows are disabled so their clicks never reach onClick. Both the
        // user's choice and the stored answer are painted.
        if (json.isReview) {
            //禁用点击事件
            val llSelectA = requireView().findViewById<LinearLayout>(R.id.llSelectA)
            llSelectA.isEnabled = false
            val llSelectB = requireView().findViewById<LinearLayout>(R.id.llSelectB)
            llSelectB.isEnabled = false
            val llSelectC = requireView().findViewById<LinearLayout>(R.id.llSelectC)
            llSelectC.isEnabled = false
            val llSelectD = requireView().findViewById<LinearLayout>(R.id.llSelectD)

            llSelectD.isEnabled = false
            val llSelectE = requireView().findViewById<LinearLayout>(R.id.llSelectE)
            llSelectE.isEnabled = false
            val llSelectF = requireView().findViewById<LinearLayout>(R.id.llSelectF)
            llSelectF.isEnabled = false
            val llSelectG = requireView().findViewById<LinearLayout>(R.id.llSelectG)
            llSelectG.isEnabled = false
            //显示你的选项
            val yourItem = requireView().findViewById<TextView>(R.id.yourItem)
            // yourItem and yourItemContent become visible only in this branch; the other branch
            // makes them INVISIBLE.
            yourItem.visibility = View.VISIBLE
            val yourItemContent = requireView().findViewById<TextView>(R.id.yourItemContent)
            yourItemContent.visibility = View.VISIBLE
            //获取答案项
            var answerItem = QuestionIdUtils.getStoredAnswer(json.questionID)
            // A null stored answer becomes an empty string, so the comparison below counts a real
            // choice as wrong and colours it red rather than failing.
            if (answerItem == null) {
                answerItem = ""
            }
            //填写答案项
            if (json.selectItem == "O") {
                // "O" marks no answer: the label shows the no_answer string in yellow, and
                // setSelectedStatusAlready is not called, so no row is painted red.
                yourItemContent.text = resources.getString(R.string.no_answer)
                yourItemContent.setTextColor(ResourcesCompat.getColor(resources, R.color.common_yellow, null))
            } else {
                // A real choice is shown by its letter. setSelectedStatusAlready first resets all
                // rows to black and then paints the chosen row red.
                yourItemContent.text = json.selectItem
                setSelectedStatusAlready(json.selectItem)
                // Only the label colour depends on this comparison: green when the choice equals
                // the stored answer, red otherwise. The row colours are settled by the green
                // repaint further down.
                if (answerItem == json.selectItem) {
                    //特殊化处理，将答案项目变成绿色的
                    yourItemContent.setTextColor(ResourcesCompat.getColor(resources, R.color.MainGreen, null))
                } else {
                    yourItemContent.setTextColor(ResourcesCompat.getColor(resources, R.color.common_red, null))
                }

            }
            //高亮显示正确的答案
            val correctAnswerItem = QuestionIdUtils.getStoredAnswer(json.questionID)
            // Runs after setSelectedStatusAlready, so the stored answer's row is painted green
            // over any red. With choice "B" and stored "D", B stays red and D turns green; with
            // choice "B" and stored "B", B ends green. If nothing is stored, no row turns green.
            correctAnswerItem?.let { setCorrectStatusAfterSelectAlready(it) }
        } else {
            //允许点击选项
            val llSelectA = requireView().findViewById<LinearLayout>(R.id.llSelectA)
            // Practice branch: the rows are enabled so clicks reach onClick and setSelectStatus.
            llSelectA.isEnabled = true
            val llSelectB = requireView().findViewById<LinearLayout>(R.id.llSelectB)
            llSelectB.isEnabled = true
            val llSelectC = requireView().findViewById<LinearLayout>(R.id.llSelectC)
            llSelectC.isEnabled = true
            val llSelectD = requireView().findViewById<LinearLayout>(R.id.llSelectD)
            llSelectD.isEnabled = true
            val llSelectE = requireView().findViewById<LinearLayout>(R.id.llSelectE)
            llSelectE.isEnabled = true
            val llSelectF = requireView().findViewById<LinearLayout>(R.id.llSelectF)
            llSelectF.isEnabled = true
            val llSelectG = requireView().findViewById<LinearLayout>(R.id.llSelectG)
            llSelectG.isEnabled = true
            //隐藏我的答案和答案
            val yourItem = requireView().findViewById<TextView>(R.id.yourItem)
            // INVISIBLE rather than GONE keeps the labels' space reserved, so the layout has the
            // same shape in both modes.
            yourItem.visibility = View.INVISIBLE
            val yourItemContent = requireView().findViewById<TextView>(R.id.yourItemContent)
            yourItemContent.visibility = View.INVISIBLE
            // A choice already held in json.selectItem is painted green at once. The other rows
            // are not reset and the host callback is not called, unlike a click handled by
            // setSelectStatus.
            if (json.selectItem != "O") {
                setCorrectStatusAfterSelectAlready(json.selectItem)
            }
        }

        //根据json数据来决定解析区域是否要显示
        showAnswer(json.ifShowAnalysis)
    }

    /**
     * Shows or hides the analysis area through RxAdapter.setVisible. updateUI calls it last with
     * json.ifShowAnalysis, which overrides the hide done earlier in initData.
     */
    fun showAnswer(isShow: Boolean) {
        RxAdapter.setVisible(requireView().findViewById<ConstraintLayout>(R.id.clAnalysisArea), isShow)
    }


    /**
     * Handles an option click. The host is told first, with the letter and json.questionID. Then
     * all seven rows are reset to the black border and dark text, and only the clicked row turns
     * green, so at most one row is highlighted afterwards. A letter outside A to G leaves every
     * row reset.
     */
    fun setSelectStatus(selectItem: String) {
        selectCallBackInNewQuestion.onSelect(selectItem, json.questionID)
        // The reset also covers rows C to G that initData may have set GONE; painting a hidden row
        // changes nothing on screen.
        val selectA = requireView().findViewById<LinearLayout>(R.id.llSelectA)
        selectA.background = resources.getDrawable(R.drawable.border_radio_button_black)
        val radioButtonA = requireView().findViewById<TextView>(R.id.radioButtonA)
        radioButtonA.setTextColor(resources.getColor(R.color.common_dark))
        val selectAText = requireView().findViewById<TextView>(R.id.selectA)
        selectAText.setTextColor(resources.getColor(R.color.common_dark))
        val selectB = requireView().findViewById<LinearLayout>(R.id.llSelectB)
        selectB.background = resources.getDrawable(R.drawable.border_radio_button_black)
        val radioButtonB = requireView().findViewById<TextView>(R.id.radioButtonB)
        radioButtonB.setTextColor(resources.getColor(R.color.common_dark))
        val selectBText = requireView().findViewById<TextView>(R.id.selectB)
        selectBText.setTextColor(resources.getColor(R.color.common_dark))
        val selectC = requireView().findViewById<LinearLayout>(R.id.llSelectC)
        selectC.background = resources.getDrawable(R.drawable.border_radio_button_black)
        val radioButtonC = requireView().findViewById<TextView>(R.id.radioButtonC)
        radioButtonC.setTextColor(resources.getColor(R.color.common_dark))
        val selectCText = requireView().findViewById<TextView>(R.id.selectC)
        selectCText.setTextColor(resources.getColor(R.color.common_dark))
        val selectD = requireView().findViewById<LinearLayout>(R.id.llSelectD)
        selectD.background = resources.getDrawable(R.drawable.border_radio_button_black)
        val radioButtonD = requireView().findViewById<TextView>(R.id.radioButtonD)
        radioButtonD.setTextColor(resources.getColor(R.color.common_dark))
        val selectDText = requireView().findViewById<TextView>(R.id.selectD)
        selectDText.setTextColor(resources.getColor(R.color.common_dark))
        val selectE = requireView().findViewById<LinearLayout>(R.id.llSelectE)
        selectE.background = resources.getDrawable(R.drawable.border_radio_button_black)
        val radioButtonE = requireView().findViewById<TextView>(R.id.radioButtonE)
        radioButtonE.setTextColor(resources.getColor(R.color.common_dark))
        val selectEText = requireView().findViewById<TextView>(R.id.selectE)
        selectEText.setTextColor(resources.getColor(R.color.common_dark))
        val selectF = requireView().findViewById<LinearLayout>(R.id.llSelectF)
        selectF.background = resources.getDrawable(R.drawable.border_radio_button_black)
        val radioButtonF = requireView().findViewById<TextView>(R.id.radioButtonF)
        radioButtonF.setTextColor(resources.getColor(R.color.common_dark))
        val selectFText = requireView().findViewById<TextView>(R.id.selectF)
        selectFText.setTextColor(resources.getColor(R.color.common_dark))
        val selectG = requireView().findViewById<LinearLayout>(R.id.llSelectG)
        selectG.background = resources.getDrawable(R.drawable.border_radio_button_black)
        val radioButtonG = requireView().findViewById<TextView>(R.id.radioButtonG)
        radioButtonG.setTextColor(resources.getColor(R.color.common_dark))
        val selectGText = requireView().findViewById<TextView>(R.id.selectG)
        selectGText.setTextColor(resources.getColor(R.color.common_dark))

        when (selectItem) {
            "A" -> {
                val selectA = requireView().findViewById<LinearLayout>(R.id.llSelectA)
                selectA.background = resources.getDrawable(R.drawable.border_radio_button_green)
                val radioButtonA = requireView().findViewById<TextView>(R.id.radioButtonA)
                radioButtonA.setTextColor(resources.getColor(R.color.MainGreen))
                val selectAText = requireView().findViewById<TextView>(R.id.selectA)
                selectAText.setTextColor(resources.getColor(R.color.MainGreen))
            }
            "B" -> {
                val selectB = requireView().findViewById<LinearLayout>(R.id.llSelectB)
                selectB.background = resources.getDrawable(R.drawable.border_radio_button_green)
                val radioButtonB = requireView().findViewById<TextView>(R.id.radioButtonB)
                radioButtonB.setTextColor(resources.getColor(R.color.MainGreen))
                val selectBText = requireView().findViewById<TextView>(R.id.selectB)
                selectBText.setTextColor(resources.getColor(R.color.MainGreen))
            }
            "C" -> {
                val selectC = requireView().findViewById<LinearLayout>(R.id.llSelectC)
                selectC.background = resources.getDrawable(R.drawable.border_radio_button_green)
                val radioButtonC = requireView().findViewById<TextView>(R.id.radioButtonC)
                radioButtonC.setTextColor(resources.getColor(R.color.MainGreen))
                val selectCText = requireView().findViewById<TextView>(R.id.selectC)
                selectCText.setTextColor(resources.getColor(R.color.MainGreen))
            }
            "D" -> {
                val selectD = requireView().findViewById<LinearLayout>(R.id.llSelectD)
                selectD.background = resources.getDrawable(R.drawable.border_radio_button_green)
                val radioButtonD = requireView().findViewById<TextView>(R.id.radioButtonD)
                radioButtonD.setTextColor(resources.getColor(R.color.MainGreen))
                val selectDText = requireView().findViewById<TextView>(R.id.selectD)
                selectDText.setTextColor(resources.getColor(R.color.MainGreen))
            }
            "E" -> {
                val selectE = requireView().findViewById<LinearLayout>(R.id.llSelectE)
                selectE.background = resources.getDrawable(R.drawable.border_radio_button_green)
                val radioButtonE = requireView().findViewById<TextView>(R.id.radioButtonE)
                radioButtonE.setTextColor(resources.getColor(R.color.MainGreen))
                val selectEText = requireView().findViewById<TextView>(R.id.selectE)
                selectEText.setTextColor(resources.getColor(R.color.MainGreen))
            }
            "F" -> {
                val selectF = requireView().findViewById<LinearLayout>(R.id.llSelectF)
                selectF.background = resources.getDrawable(R.drawable.border_radio_button_green)
                val radioButtonF = requireView().findViewById<TextView>(R.id.radioButtonF)
                radioButtonF.setTextColor(resources.getColor(R.color.MainGreen))
                val selectFText = requireView().findViewById<TextView>(R.id.selectF)
                selectFText.setTextColor(resources.getColor(R.color.MainGreen))
            }
            "G" -> {
                val selectG = requireView().findViewById<LinearLayout>(R.id.llSelectG)
                selectG.background = resources.getDrawable(R.drawable.border_radio_button_green)
                val radioButtonG = requireView().findViewById<TextView>(R.id.radioButtonG)
                radioButtonG.setTextColor(resources.getColor(R.color.MainGreen))
                val selectGText = requireView().findViewById<TextView>(R.id.selectG)
                selectGText.setTextColor(resources.getColor(R.color.MainGreen))
            }
        }
    }

    /**
     * Review-mode painting of the user's own choice. It does the same reset to black as
     * setSelectStatus, but the chosen row turns red and the host callback is not called. updateUI
     * runs it before setCorrectStatusAfterSelectAlready, which may turn the same row green.
     */
    fun setSelectedStatusAlready(selectItem: String) {
        val llSelectA = requireView().findViewById<LinearLayout>(R.id.llSelectA)
        llSelectA.background = resources.getDrawable(R.drawable.border_radio_button_black)
        val radioButtonA = requireView().findViewById<TextView>(R.id.radioButtonA)
        radioButtonA.setTextColor(resources.getColor(R.color.common_dark))
        val selectA = requireView().findViewById<TextView>(R.id.selectA)
        selectA.setTextColor(resources.getColor(R.color.common_dark))
        val llSelectB = requireView().findViewById<LinearLayout>(R.id.llSelectB)
        llSelectB.background = resources.getDrawable(R.drawable.border_radio_button_black)
        val radioButtonB = requireView().findViewById<TextView>(R.id.radioButtonB)
        radioButtonB.setTextColor(resources.getColor(R.color.common_dark))
        val selectB = requireView().findViewById<TextView>(R.id.selectB)
        selectB.setTextColor(resources.getColor(R.color.common_dark))
        val llSelectC = requireView().findViewById<LinearLayout>(R.id.llSelectC)
        llSelectC.background = resources.getDrawable(R.drawable.border_radio_button_black)
        val radioButtonC = requireView().findViewById<TextView>(R.id.radioButtonC)
        radioButtonC.setTextColor(resources.getColor(R.color.common_dark))
        val selectC = requireView().findViewById<TextView>(R.id.selectC)
        selectC.setTextColor(resources.getColor(R.color.common_dark))
        val llSelectD = requireView().findViewById<LinearLayout>(R.id.llSelectD)
        llSelectD.background = resources.getDrawable(R.drawable.border_radio_button_black)
        val radioButtonD = requireView().findViewById<TextView>(R.id.radioButtonD)
        radioButtonD.setTextColor(resources.getColor(R.color.common_dark))
        val selectD = requireView().findViewById<TextView>(R.id.selectD)
        selectD.setTextColor(resources.getColor(R.color.common_dark))
        val llSelectE = requireView().findViewById<LinearLayout>(R.id.llSelectE)
        llSelectE.background = resources.getDrawable(R.drawable.border_radio_button_black)
        val radioButtonE = requireView().findViewById<TextView>(R.id.radioButtonE)
        radioButtonE.setTextColor(resources.getColor(R.color.common_dark))
        val selectE = requireView().findViewById<TextView>(R.id.selectE)
        selectE.setTextColor(resources.getColor(R.color.common_dark))
        val llSelectF = requireView().findViewById<LinearLayout>(R.id.llSelectF)
        llSelectF.background = resources.getDrawable(R.drawable.border_radio_button_black)
        val radioButtonF = requireView().findViewById<TextView>(R.id.radioButtonF)
        radioButtonF.setTextColor(resources.getColor(R.color.common_dark))
        val selectF = requireView().findViewById<TextView>(R.id.selectF)
        selectF.setTextColor(resources.getColor(R.color.common_dark))
        val llSelectG = requireView().findViewById<LinearLayout>(R.id.llSelectG)
        llSelectG.background = resources.getDrawable(R.drawable.border_radio_button_black)
        val radioButtonG = requireView().findViewById<TextView>(R.id.radioButtonG)
        radioButtonG.setTextColor(resources.getColor(R.color.common_dark))
        val selectG = requireView().findViewById<TextView>(R.id.selectG)
        selectG.setTextColor(resources.getColor(R.color.common_dark))

        when (selectItem) {
            "A" -> {
                val llSelectA = requireView().findViewById<LinearLayout>(R.id.llSelectA)
                llSelectA.background = resources.getDrawable(R.drawable.border_radio_button_red)
                val radioButtonA = requireView().findViewById<TextView>(R.id.radioButtonA)
                radioButtonA.setTextColor(resources.getColor(R.color.common_red))
                val selectA = requireView().findViewById<TextView>(R.id.selectA)
                selectA.setTextColor(resources.getColor(R.color.common_red))
            }
            "B" -> {
                val llSelectB = requireView().findViewById<LinearLayout>(R.id.llSelectB)
                llSelectB.background = resources.getDrawable(R.drawable.border_radio_button_red)
                val radioButtonB = requireView().findViewById<TextView>(R.id.radioButtonB)
                radioButtonB.setTextColor(resources.getColor(R.color.common_red))
                val selectB = requireView().findViewById<TextView>(R.id.selectB)
                selectB.setTextColor(resources.getColor(R.color.common_red))
            }
            "C" -> {
                val llSelectC = requireView().findViewById<LinearLayout>(R.id.llSelectC)
                llSelectC.background = resources.getDrawable(R.drawable.border_radio_button_red)
                val radioButtonC = requireView().findViewById<TextView>(R.id.radioButtonC)
                radioButtonC.setTextColor(resources.getColor(R.color.common_red))
                val selectC = requireView().findViewById<TextView>(R.id.selectC)
                selectC.setTextColor(resources.getColor(R.color.common_red))
            }
            "D" -> {
                val llSelectD = requireView().findViewById<LinearLayout>(R.id.llSelectD)
                llSelectD.background = resources.getDrawable(R.drawable.border_radio_button_red)
                val radioButtonD = requireView().findViewById<TextView>(R.id.radioButtonD)
                radioButtonD.setTextColor(resources.getColor(R.color.common_red))
                val selectD = requireView().findViewById<TextView>(R.id.selectD)
                selectD.setTextColor(resources.getColor(R.color.common_red))
            }
            "E" -> {
                val llSelectE = requireView().findViewById<LinearLayout>(R.id.llSelectE)
                llSelectE.background = resources.getDrawable(R.drawable.border_radio_button_red)
                val radioButtonE = requireView().findViewById<TextView>(R.id.radioButtonE)
                radioButtonE.setTextColor(resources.getColor(R.color.common_red))
                val selectE = requireView().findViewById<TextView>(R.id.selectE)
                selectE.setTextColor(resources.getColor(R.color.common_red))
            }
            "F" -> {
                val llSelectF = requireView().findViewById<LinearLayout>(R.id.llSelectF)
                llSelectF.background = resources.getDrawable(R.drawable.border_radio_button_red)
                val radioButtonF = requireView().findViewById<TextView>(R.id.radioButtonF)
                radioButtonF.setTextColor(resources.getColor(R.color.common_red))
                val selectF = requireView().findViewById<TextView>(R.id.selectF)
                selectF.setTextColor(resources.getColor(R.color.common_red))
            }
            "G" -> {
                val llSelectG = requireView().findViewById<LinearLayout>(R.id.llSelectG)
                llSelectG.background = resources.getDrawable(R.drawable.border_radio_button_red)
                val radioButtonG = requireView().findViewById<TextView>(R.id.radioButtonG)
                radioButtonG.setTextColor(resources.getColor(R.color.common_red))
                val selectG = requireView().findViewById<TextView>(R.id.selectG)
                selectG.setTextColor(resources.getColor(R.color.common_red))
            }
        }
    }

    /**
     * Paints only the given row green and leaves every other row as it is; a letter outside A to G
     * changes nothing. Callers decide beforehand what the other rows look like.
     */
    fun setCorrectStatusAfterSelectAlready(selectItem: String) {
        when (selectItem) {
            "A" -> {
                val selectA = requireView().findViewById<LinearLayout>(R.id.llSelectA)
                selectA.background = resources.getDrawable(R.drawable.border_radio_button_green)
                val radioButtonA = requireView().findViewById<TextView>(R.id.radioButtonA)
                radioButtonA.setTextColor(resources.getColor(R.color.MainGreen))
                val selectAText = requireView().findViewById<TextView>(R.id.selectA)
                selectAText.setTextColor(resources.getColor(R.color.MainGreen))
            }
            "B" -> {
                val selectB = requireView().findViewById<LinearLayout>(R.id.llSelectB)
                selectB.background = resources.getDrawable(R.drawable.border_radio_button_green)
                val radioButtonB = requireView().findViewById<TextView>(R.id.radioButtonB)
                radioButtonB.setTextColor(resources.getColor(R.color.MainGreen))
                val selectBText = requireView().findViewById<TextView>(R.id.selectB)
                selectBText.setTextColor(resources.getColor(R.color.MainGreen))
            }
            "C" -> {
                val selectC = requireView().findViewById<LinearLayout>(R.id.llSelectC)
                selectC.background = resources.getDrawable(R.drawable.border_radio_button_green)
                val radioButtonC = requireView().findViewById<TextView>(R.id.radioButtonC)
                radioButtonC.setTextColor(resources.getColor(R.color.MainGreen))
                val selectCText = requireView().findViewById<TextView>(R.id.selectC)
                selectCText.setTextColor(resources.getColor(R.color.MainGreen))
            }
            "D" -> {
                val selectD = requireView().findViewById<LinearLayout>(R.id.llSelectD)
                selectD.background = resources.getDrawable(R.drawable.border_radio_button_green)
                val radioButtonD = requireView().findViewById<TextView>(R.id.radioButtonD)
                radioButtonD.setTextColor(resources.getColor(R.color.MainGreen))
                val selectDText = requireView().findViewById<TextView>(R.id.selectD)
                selectDText.setTextColor(resources.getColor(R.color.MainGreen))
            }
            "E" -> {
                val selectE = requireView().findViewById<LinearLayout>(R.id.llSelectE)
                selectE.background = resources.getDrawable(R.drawable.border_radio_button_green)
                val radioButtonE = requireView().findViewById<TextView>(R.id.radioButtonE)
                radioButtonE.setTextColor(resources.getColor(R.color.MainGreen))
                val selectEText = requireView().findViewById<TextView>(R.id.selectE)
                selectEText.setTextColor(resources.getColor(R.color.MainGreen))
            }
            "F" -> {
                val selectF = requireView().findViewById<LinearLayout>(R.id.llSelectF)
                selectF.background = resources.getDrawable(R.drawable.border_radio_button_green)
                val radioButtonF = requireView().findViewById<TextView>(R.id.radioButtonF)
                radioButtonF.setTextColor(resources.getColor(R.color.MainGreen))
                val selectFText = requireView().findViewById<TextView>(R.id.selectF)
                selectFText.setTextColor(resources.getColor(R.color.MainGreen))
            }
            "G" -> {
                val selectG = requireView().findViewById<LinearLayout>(R.id.llSelectG)
                selectG.background = resources.getDrawable(R.drawable.border_radio_button_green)
                val radioButtonG = requireView().findViewById<TextView>(R.id.radioButtonG)
                radioButtonG.setTextColor(resources.getColor(R.color.MainGreen))
                val selectGText = requireView().findViewById<TextView>(R.id.selectG)
                selectGText.setTextColor(resources.getColor(R.color.MainGreen))
            }
        }
    }


    /**
     * Turns the spinner position into a paragraph title through the list that built the spinner,
     * then shows that paragraph in the current translation mode.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        loadPassage(QuestionIdUtils.getParagraphTitleAt(position, passageTitleAndNameList))
    }

    /**
     * Nothing to do: tvPassage keeps the last text shown.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {

    }

    /**
     * Picks the text for tvPassage from the title and isShowTranslation. "allPassage" uses the
     * prebuilt whole-passage strings. Any other title is used as a key into passageObject, and
     * with translation on the key gets "Trans" inserted after its ninth character.
     */
    fun loadPassage(passageTitle: String) {
        // The title must be at least nine characters long, or substring throws. For example, a
        // title "abcdefghi2" gives "abcdefghiTrans2", and "allPassage" (ten characters) passes
        // this step.
        val translationId = passageTitle.substring(0, 9) + "Trans" + passageTitle.substring(9, passageTitle.length)
        if (isShowTranslation) {
            if (passageTitle == "allPassage") {
                requireView().findViewById<TextView>(R.id.tvPassage).text = passageAndTranslationText
            } else
                requireView().findViewById<TextView>(R.id.tvPassage).text = passageObject[translationId]
        } else {
            if (passageTitle == "allPassage") {
                requireView().findViewById<TextView>(R.id.tvPassage).text = passageText
            } else
                requireView().findViewById<TextView>(R.id.tvPassage).text = passageObject[passageTitle]
        }
    }

    /**
     * Dispatches by view id: rows A to G call setSelectStatus with their letter, and the toggle
     * switches the passage's language mode. A null view matches no branch and is ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.llSelectA -> setSelectStatus("A")
            R.id.llSelectB -> setSelectStatus("B")
            R.id.llSelectC -> setSelectStatus("C")
            R.id.llSelectD -> setSelectStatus("D")
            R.id.llSelectE -> setSelectStatus("E")
            R.id.llSelectF -> setSelectStatus("F")
            R.id.llSelectG -> setSelectStatus("G")
            // Reads the paragraph now chosen in the spinner, so toggling keeps the same paragraph
            // on screen, only in the other mode.
            R.id.tvTranslationPassage -> {
                val spinner = requireView().findViewById<Spinner>(R.id.spinner)
                // The selected item is the displayed paragraph name, cast to String because the
                // adapter holds title_spinner_array. findParagraphTitle turns it back into the
                // title loadPassage expects.
                val paragraphName = spinner.selectedItem as String
                val paragraphTitle = QuestionIdUtils.findParagraphTitle(paragraphName, passageTitleAndNameList)
                // The flag is changed before loadPassage, since loadPassage reads it to pick the
                // text. The label shows untranslation_passage while the translation is on and
                // translation_passage while it is off.
                if (!isShowTranslation) {
                    isShowTranslation = true
                    requireView().findViewById<TextView>(R.id.tvTranslationPassage).text = resources.getText(R.string.untranslation_passage)
                    loadPassage(paragraphTitle)
                } else {
                    isShowTranslation = false
                    requireView().findViewById<TextView>(R.id.tvTranslationPassage).text = resources.getText(R.string.translation_passage)
                    loadPassage(paragraphTitle)
                }
            }
        }
    }

    /**
     * Contract the host context must implement, checked in onAttach. onSelect receives the clicked
     * letter A to G and the question id on each option click, before the rows are recoloured.
     */
    interface SelectCallBackInNewQuestion {
        fun onSelect(selectItem: String, questionId: String)
    }

}
