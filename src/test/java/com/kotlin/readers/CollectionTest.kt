/*
 * Drives the collection screen under Robolectric and reads its state back as texts and
 * visibilities. Each test seeds QuestionCollections, either directly or by tapping collect in
 * ExamActivity, then hosts CollectionFragment and inspects its rows, its edit bar and its empty
 * state. The helpers share the home controller: openCollection sets it, and the tap tests read it
 * for started activities, so openCollection must run before any test reads home. Row actions are
 * checked against both the list on screen and QuestionCollections.getAllQuestionIds(), so a change
 * to either the adapter or the store shows up here.
 */
package com.kotlin.readers

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.FragmentActivity
import com.kotlin.readers.ui.activity.MainActivity
import com.kotlin.readers.ui.fragment.CollectionFragment
import com.kotlin.readers.ui.viewpager.ExamActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import unnamed.QuestionCollections

@RunWith(RobolectricTestRunner::class)
class CollectionTest {
    /**
     * Set only by openCollection. A test that calls nextStartedActivity or pause/resume on it
     * without calling openCollection first fails at the lateinit read.
     */
    private lateinit var home: ActivityController<out FragmentActivity>

    // The collection, hosted alone so that its rows get the whole (small) Robolectric screen.
    private fun openCollection(vararg collected: String): View {
        // Ids are added before the fragment exists, so its first bind already sees them. The order
        // of the varargs is the row order the position tests rely on: the first id is row 0.
        collected.forEach { QuestionCollections.addToCollection(it) }
        // A bare FragmentActivity rather than MainActivity, so nothing else shares the screen with
        // the list.
        home = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val fragment = CollectionFragment()
        // commitNow attaches the fragment synchronously, so requireView below has a view to
        // return.
        home.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        waitFor { true }
        return fragment.requireView()
    }

    /**
     * Each row comes from findViewHolderForAdapterPosition, which gives null for a position that
     * is not laid out. The !! therefore fails the test if any row is off screen, which is why no
     * test here lists more than two ids.
     */
    private fun View.rows(): List<View> {
        waitFor { true }
        val list = findViewById<RecyclerView>(R.id.recyclerView)
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun View.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
    private fun View.click(id: Int) = findViewById<View>(id).performClick().also { waitFor { true } }
    /**
     * The checkboxes in adapter order, so index 0 belongs to the first collected id.
     */
    private fun View.checks() = rows().map { it.findViewById<CheckBox>(R.id.checkBox) }

    @Test
    fun emptyCollectionOnTheHomeShowsEmptyStateAndNoEdit() {
        // Nothing is added to the collection before MainActivity starts. The collection fragment
        // is then found through its container id rather than built by hand.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { true }
        val view = main.supportFragmentManager.findFragmentById(R.id.collectionContainer)!!.requireView()
        assertTrue(view.shown(R.id.warmCL))
        assertFalse(view.shown(R.id.recyclerView))
        assertFalse(view.shown(R.id.rightEdit))
    }

    @Test
    fun questionsCollectedInAnExamAreListed() {
        // Two ids go in under the extra key that ExamActivity reads for its question list.
        val intent = Intent(RuntimeEnvironment.getApplication(), ExamActivity::class.java)
            .putStringArrayListExtra("question_ids_key", arrayListOf("B2019F1", "B201911"))
        val exam = Robolectric.buildActivity(ExamActivity::class.java, intent).setup().get()
        // Collect the page on screen, move to page 1 and collect again, so both ids end up in the
        // store.
        exam.findViewById<View>(R.id.collectTv).performClick()
        exam.viewPager.setCurrentItem(1, false)
        waitFor { true }
        exam.findViewById<View>(R.id.collectTv).performClick()

        // openCollection gets no ids here, so the rows come only from the two taps in the exam.
        val rows = openCollection().rows()
        // Each row is flattened to its label then its number, in collection order. The second id
        // shows 第21题, so the number text is the question's own number, not the row position.
        assertEquals(listOf("2019英语二完形填空", "第1题", "2019英语二阅读理解一", "第21题"),
            rows.flatMap { listOf(it.text(R.id.labelTv), it.text(R.id.numberTv)) })
        // Outside edit mode the row checkbox is hidden.
        assertFalse(rows[0].shown(R.id.checkBox))
    }

    @Test
    fun tappingARowOpensThatQuestion() {
        val rows = openCollection("B2019F1", "B2019N2").rows()
        // rows[1] is the second seeded id. The intent it starts must carry only that id, as a
        // one-element list under the same key ExamActivity reads.
        rows[1].performClick()
        val started = shadowOf(home.get()).nextStartedActivity
        assertEquals(ExamActivity::class.java.name, started.component!!.className)
        assertEquals(arrayListOf("B2019N2"), started.getStringArrayListExtra("question_ids_key"))
    }

    @Test
    fun rowTapWithoutNetworkOnlyWarns() {
        val rows = openCollection("B2019F1").rows()
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, the tap must stop at the toast and start nothing, so
        // nextStartedActivity stays null.
        shadowOf(cm).setActiveNetworkInfo(null)
        rows[0].performClick()
        assertEquals("网络不可用！", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(home.get()).nextStartedActivity)
    }

    @Test
    fun editShowsChecksAndSelectAllFollowsTheRows() {
        val view = openCollection("B2019F1", "B2019F2")
        view.click(R.id.rightEdit)
        assertTrue(view.shown(R.id.rightAllSelect) && view.shown(R.id.leftDelete))
        // Entering edit shows both the select-all and delete controls, and every checkbox visible
        // and unchecked.
        assertEquals(listOf(true, true), view.checks().map { it.visibility == View.VISIBLE && !it.isChecked })
        assertEquals("\u2610", view.text(R.id.rightAllSelect))

        // Select-all toggles: the first tap checks both rows and the second clears both, with the
        // label following each time.
        view.click(R.id.rightAllSelect)
        assertEquals(listOf(true, true), view.checks().map { it.isChecked })
        assertEquals("\u2611", view.text(R.id.rightAllSelect))
        view.click(R.id.rightAllSelect)
        assertEquals(listOf(false, false), view.checks().map { it.isChecked })
        assertEquals("\u2610", view.text(R.id.rightAllSelect))

        // Checking rows by hand also drives the label: one of two checked leaves it empty, two of
        // two turns it ticked.
        view.checks()[0].performClick()
        assertEquals("\u2610", view.text(R.id.rightAllSelect))
        view.checks()[1].performClick()
        assertEquals("\u2611", view.text(R.id.rightAllSelect))
        // A tap on select-all now clears, as the rows were all checked by hand.
        view.click(R.id.rightAllSelect)
        assertEquals(listOf(false, false), view.checks().map { it.isChecked })
    }

    @Test
    fun leavingEditClearsTheSelection() {
        val view = openCollection("B2019F1", "B2019F2")
        // Enter edit, check all, then leave edit.
        view.click(R.id.rightEdit)
        view.click(R.id.rightAllSelect)
        view.click(R.id.rightEdit)
        // Leaving edit hides the checkboxes and the edit bar.
        assertEquals(listOf(false, false), view.checks().map { it.visibility == View.VISIBLE })
        assertFalse(view.shown(R.id.rightAllSelect) || view.shown(R.id.leftDelete))
        // Re-entering edit shows both rows unchecked with the empty label, so a selection never
        // outlives edit mode.
        view.click(R.id.rightEdit)
        assertEquals(listOf(false, false), view.checks().map { it.isChecked })
        assertEquals("\u2610", view.text(R.id.rightAllSelect))
    }

    @Test
    fun deleteWithNothingSelectedWarns() {
        val view = openCollection("B2019F1")
        view.click(R.id.rightEdit)
        // Delete with no row checked only warns; both the list and the store keep their one id.
        view.click(R.id.leftDelete)
        assertEquals("请选择您要移除的题！", ShadowToast.getTextOfLatestToast())
        assertEquals(1, view.rows().size)
        assertEquals(listOf("B2019F1"), QuestionCollections.getAllQuestionIds())
    }

    @Test
    fun deletingASelectedRowRemovesItForGood() {
        val view = openCollection("B2019F1", "B2019F2")
        view.click(R.id.rightEdit)
        // Only row 0 is checked, so delete removes the first id and leaves the row showing 第2题.
        view.checks()[0].performClick()
        view.click(R.id.leftDelete)
        assertEquals(listOf("第2题"), view.rows().map { it.text(R.id.numberTv) })
        // Pausing and resuming must not bring the deleted row back, which shows the delete reached
        // QuestionCollections and not only the adapter.
        home.pause().resume()
        assertEquals(listOf("第2题"), view.rows().map { it.text(R.id.numberTv) })
        assertEquals(listOf("B2019F2"), QuestionCollections.getAllQuestionIds())
        // After the delete the positions are those of the rows left.
        view.rows()[0].performClick()
        assertEquals(arrayListOf("B2019F2"), shadowOf(home.get()).nextStartedActivity.getStringArrayListExtra("question_ids_key"))
    }

    @Test
    fun deletingTheLastRowShowsEmptyState() {
        val view = openCollection("B2019F1")
        view.click(R.id.rightEdit)
        // With a single row, select-all checks it, so the delete empties the list. The empty state
        // then shows, and every edit control is hidden along with the list.
        view.click(R.id.rightAllSelect)
        view.click(R.id.leftDelete)
        assertTrue(view.shown(R.id.warmCL))
        assertFalse(view.shown(R.id.recyclerView) || view.shown(R.id.rightEdit) || view.shown(R.id.leftDelete) || view.shown(R.id.rightAllSelect))
        assertEquals(emptyList<String>(), QuestionCollections.getAllQuestionIds())
    }
}
