/*
 * Checks ExamActivity page by page. exam() starts it with question ids under the extra key, page()
 * moves the ViewPager and returns the view of the resumed fragment, and small helpers read texts,
 * colors, background resource ids and visibilities. The ids bring three kinds of page: cloze pages
 * with a paragraph spinner and four options, pages with up to seven options, and a translation
 * page. The tests cover switching between passage and translation, marking options, collecting,
 * and the review state that submit puts on every page. In review the score counts right answers
 * over the pages that have options, so the translation page is left out.
 */
package com.kotlin.readers

import android.content.Intent
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import com.kotlin.readers.ui.viewpager.ExamActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.QuestionCollections

@RunWith(RobolectricTestRunner::class)
class ExamTest {
    /**
     * p1 is compared with the passage only by its first 27 characters: "Community gardens are (1)
     * " is 26 characters, so the cut ends at the first underscore of blank (1). The question title
     * holds p1 whole.
     */
    private val p1 = "Community gardens are (1) ____ in many cities."
    private val p2 = "The benefits go (6) ____ food."
    /**
     * The start of the first paragraph's translation. It must never appear while translation is
     * off.
     */
    private val t1 = "社区花园正在许多城市中兴起。"

    private fun exam(vararg ids: String): ExamActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), ExamActivity::class.java)
            .putStringArrayListExtra("question_ids_key", arrayListOf(*ids))
        // setup takes the activity through create, start and resume, and waitFor { true } is
        // called before it is returned.
        return Robolectric.buildActivity(ExamActivity::class.java, intent).setup().get().also { waitFor { true } }
    }

    // The view of the page on screen (the resumed fragment), after moving to page i.
    private fun ExamActivity.page(i: Int = viewPager.currentItem): View {
        viewPager.setCurrentItem(i, false)
        waitFor { true }
        // Several page fragments can be alive at once next to the current one; the resumed one is
        // the page on screen.
        return supportFragmentManager.fragments.first { it.isResumed }.requireView()
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun View.textColor(id: Int) = findViewById<TextView>(id).currentTextColor
    /**
     * The background is compared by the drawable resource it was created from, as recorded by the
     * Robolectric shadow.
     */
    private fun View.bg(id: Int) = shadowOf(findViewById<View>(id).background).createdFromResId
    private fun View.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
    private fun color(id: Int) = RuntimeEnvironment.getApplication().getColor(id)
    private fun View.choose(paragraph: Int) {
        // Spinner index 0 shows the whole passage and index 2 the paragraph holding blank (6), as
        // the tests below assert.
        findViewById<Spinner>(R.id.spinner).setSelection(paragraph)
        waitFor { true }
    }

    @Test
    fun clozeOpensOnFirstQuestionWithItsParagraph() {
        val exam = exam("B2019F1", "B2019F2")
        val page = exam.page()
        // The title above the pager shows the question number of the page on screen.
        assertEquals("第1题", exam.findViewById<TextView>(R.id.examTitleTv).text.toString())
        assertEquals(p1, page.text(R.id.questionTitle))
        assertEquals(listOf("shrinking", "hidden", "banned", "spreading"),
            listOf(R.id.selectA, R.id.selectB, R.id.selectC, R.id.selectD).map { page.text(it) })
        // The first question opens on its own paragraph, so the passage holds the start of p1 but
        // not p2.
        assertEquals("第一段", page.findViewById<Spinner>(R.id.spinner).selectedItem)
        assertTrue(page.text(R.id.tvPassage).startsWith(p1.substring(0, 27)))
        assertFalse(page.text(R.id.tvPassage).contains(p2))
    }

    @Test
    fun spinnerShowsChosenParagraphAndWholePassage() {
        val page = exam("B2019F1").page()
        page.choose(2)
        assertTrue(page.text(R.id.tvPassage).startsWith(p2))
        page.choose(0)
        val whole = page.text(R.id.tvPassage)
        // The whole passage runs from the first paragraph through p2 to the paragraph with blank
        // (20), and holds no translation while translation is off.
        assertTrue(whole.startsWith(p1.substring(0, 27)) && whole.contains(p2) && whole.contains("(20) ____ part of city life."))
        assertFalse(whole.contains(t1))
    }

    @Test
    fun translationButtonTogglesTextAndLabel() {
        val page = exam("B2019F1").page()
        // One button toggles both the passage text and its own label between 查看译文 and 查看原文.
        val button = page.findViewById<TextView>(R.id.tvTranslationPassage)
        assertEquals("查看译文", button.text.toString())
        button.performClick()
        assertTrue(page.text(R.id.tvPassage).startsWith(t1))
        assertEquals("查看原文", button.text.toString())
        button.performClick()
        assertTrue(page.text(R.id.tvPassage).startsWith(p1.substring(0, 27)))
        assertEquals("查看译文", button.text.toString())
    }

    @Test
    fun translationStaysOnAcrossParagraphsAndWholePassageInterleaves() {
        // Translation is turned on before either spinner move, and stays on across both.
        val page = exam("B2019N1").page()
        page.findViewById<TextView>(R.id.tvTranslationPassage).performClick()
        page.choose(0)
        val whole = page.text(R.id.tvPassage)
        val second = page.apply { choose(2) }.text(R.id.tvPassage)
        // Turning it off reveals the original of the paragraph at index 2, for comparison with the
        // two texts read above.
        page.findViewById<TextView>(R.id.tvTranslationPassage).performClick()
        val secondOriginal = page.text(R.id.tvPassage)
        // The whole passage in translation mode holds each paragraph followed by its translation.
        assertTrue(whole.contains(secondOriginal) && whole.contains(second))
        // In the whole passage, each original comes before its translation.
        assertTrue(whole.indexOf(secondOriginal) < whole.indexOf(second))
        assertTrue(second.isNotBlank() && second != secondOriginal)
    }

    @Test
    fun tappingAnOptionMarksItGreenAndRecordsIt() {
        val exam = exam("B2019F1")
        val page = exam.page()
        // After tapping A and then B, only the latest tap stays marked: B turns green, and A
        // returns to the black border and dark text.
        page.findViewById<View>(R.id.llSelectA).performClick()
        page.findViewById<View>(R.id.llSelectB).performClick()
        assertEquals(R.drawable.border_radio_button_green, page.bg(R.id.llSelectB))
        assertEquals(color(R.color.MainGreen), page.textColor(R.id.selectB))
        assertEquals(R.drawable.border_radio_button_black, page.bg(R.id.llSelectA))
        assertEquals(color(R.color.common_dark), page.textColor(R.id.selectA))
        // The choice is also kept on the page model as a letter.
        assertEquals("B", exam.pages[0].selectItem)
    }

    @Test
    fun newQuestionPageShowsOnlyItsNonEmptyOptions() {
        val page = exam("B2019N1").page()
        // Seven option rows exist. This page fills A to E, so F and G are hidden rather than shown
        // empty.
        val rows = listOf(R.id.llSelectA, R.id.llSelectB, R.id.llSelectC, R.id.llSelectD, R.id.llSelectE, R.id.llSelectF, R.id.llSelectG)
        assertEquals(listOf(true, true, true, true, true, false, false), rows.map { page.shown(it) })
        assertEquals("Buy the most expensive course", page.text(R.id.selectE))
    }

    @Test
    fun translationPageShowsPassageWithAnalysisHidden() {
        val exam = exam("B2019T1")
        val page = exam.page()
        // The translation page has its own number and a fixed instruction as its question title.
        assertEquals("第46题", exam.findViewById<TextView>(R.id.examTitleTv).text.toString())
        assertTrue(page.text(R.id.tvPassage).startsWith("Reading for pleasure"))
        assertEquals("将上面的英文短文译成中文。", page.text(R.id.questionTitle))
        // The analysis stays hidden until submit.
        assertFalse(page.shown(R.id.clAnalysisArea))
    }

    @Test
    fun collectToggleAddsAndRemovesTheQuestion() {
        val exam = exam("B2019F1", "B2019F2")
        // The collect label follows the page on screen. Page 1 was never collected, so it reads
        // 收藏, and page 0 reads 已收藏 again once it is back.
        val collect = exam.findViewById<TextView>(R.id.collectTv)
        collect.performClick()
        assertEquals("已收藏", collect.text.toString())
        assertEquals(listOf("B2019F1"), QuestionCollections.getAllQuestionIds())
        exam.page(1)
        assertEquals("收藏", collect.text.toString())
        exam.page(0)
        assertEquals("已收藏", collect.text.toString())
        // A second tap on a collected page removes its id from QuestionCollections.
        collect.performClick()
        assertEquals("收藏", collect.text.toString())
        assertEquals(emptyList<String>(), QuestionCollections.getAllQuestionIds())
    }

    @Test
    fun submitShowsScoreAndTurnsEveryPageToReview() {
        // Four pages: three with options and one translation page. D is right on page 0, B is
        // wrong on page 1 and A is right on page 2, which gives 2 / 3 with the translation page
        // not counted.
        val exam = exam("B2019F1", "B2019F2", "B2019N1", "B2019T1")
        exam.page(0).findViewById<View>(R.id.llSelectD).performClick() // right
        exam.page(1).findViewById<View>(R.id.llSelectB).performClick() // wrong, A is right
        exam.page(2).findViewById<View>(R.id.llSelectA).performClick() // right
        exam.findViewById<View>(R.id.submitTv).performClick()
        waitFor { true }
        assertEquals("答对 2 / 3", exam.findViewById<TextView>(R.id.scoreTv).text.toString())
        // Submit swaps the submit button for the score.
        assertTrue(exam.findViewById<View>(R.id.scoreTv).isShown)
        assertFalse(exam.findViewById<View>(R.id.submitTv).isShown)

        // In review, a wrong page shows the pick in red with a red border on its row, the correct
        // row in green, and option rows disabled.
        val wrong = exam.page(1)
        assertEquals("B", wrong.text(R.id.yourItemContent))
        assertEquals(color(R.color.common_red), wrong.textColor(R.id.yourItemContent))
        assertEquals(R.drawable.border_radio_button_red, wrong.bg(R.id.llSelectB))
        assertEquals(R.drawable.border_radio_button_green, wrong.bg(R.id.llSelectA))
        assertEquals("A", wrong.text(R.id.correctItemContent))
        assertTrue(wrong.shown(R.id.clAnalysisArea) && wrong.text(R.id.tvAnalysis).isNotBlank())
        assertFalse(wrong.findViewById<View>(R.id.llSelectC).isEnabled)

        // Pages 0 and 2 were answered right, so the pick, shown in green, equals the correct
        // answer and its row is green.
        for (i in listOf(0, 2)) {
            val right = exam.page(i)
            val (pick, row) = if (i == 0) "D" to R.id.llSelectD else "A" to R.id.llSelectA
            assertEquals(pick, right.text(R.id.yourItemContent))
            assertEquals(color(R.color.MainGreen), right.textColor(R.id.yourItemContent))
            assertEquals(R.drawable.border_radio_button_green, right.bg(row))
            assertEquals(pick, right.text(R.id.correctItemContent))
            assertTrue(right.shown(R.id.clAnalysisArea))
            assertFalse(right.findViewById<View>(R.id.llSelectA).isEnabled)
        }
        // The translation page, which has no options, also shows its analysis in review.
        assertTrue(exam.page(3).shown(R.id.clAnalysisArea))
    }

    @Test
    fun unansweredPageInReviewShowsNoAnswer() {
        // Neither page is answered, so the score is 0 / 2. Each page still shows the answer field,
        // reading 未作答 in yellow.
        val exam = exam("B2019N2", "B2019F3")
        exam.findViewById<View>(R.id.submitTv).performClick()
        waitFor { true }
        assertEquals("答对 0 / 2", exam.findViewById<TextView>(R.id.scoreTv).text.toString())
        for (i in 0..1) {
            val page = exam.page(i)
            assertTrue(page.shown(R.id.yourItemContent))
            assertEquals("未作答", page.text(R.id.yourItemContent))
            assertEquals(color(R.color.common_yellow), page.textColor(R.id.yourItemContent))
        }
    }
}
