/*
 * Opens screens under Robolectric and checks what they show after their presenter or view methods
 * run. It covers the activity player's scale animation, the coach ANT session's end state, and the
 * training details list's select-all box and calculated weights. Animations and posted work are
 * completed by running the main looper, for one second or for one task, before any view is read.
 * The helpers build strength sets, diary items and activity infos from nullable weights, so each
 * test can state every set's weight inline.
 */
package velrato.android.virtuagym.presentation.screen

import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import rx.Single
import velrato.android.activity_core.domain.model.activity.set.StrengthSet
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import velrato.android.common.data.unit.Weight
import velrato.android.common.presentation.widget.statuslabel.StatusLabelWidget.StatusColor
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.ActivityDiaryDayItem
import velrato.android.virtuagym.presentation.screen.activity.player.view.ActivityPlayerActivity
import velrato.android.virtuagym.presentation.screen.ant.view.CoachAntSessionActivity
import velrato.android.virtuagym.presentation.screen.diary.detail.view.TrainingDetailsActivity
import velrato.android.virtuagym.pro.fitnessparksuperclub.R
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ScreensTest {

    /**
     * One second of main-looper time is enough for the screens' animations and posted tasks to
     * finish before views are read.
     */
    private fun runMainLooper() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * The given items replace the presenter's list after setup, so the screen works on exactly
     * these items.
     */
    private fun trainingDetails(vararg items: ActivityDiaryDayItem) = buildActivity(TrainingDetailsActivity::class.java).setup().get().also {
        it.presenter.activityItems = items.toMutableList()
    }

    @Test
    fun playerViewGrowsWhenDisabledAndComesBackWhenEnabled() {
        val screen = buildActivity(ActivityPlayerActivity::class.java).setup().get()
        screen.showEnabled(false)
        runMainLooper()
        // Disabling scales the view up to 1.12, within 0.001. Enabling brings it back to 1.
        assertEquals(1.12f, screen.binding.animatedView.scaleX, 0.001f)
        screen.showEnabled(true)
        runMainLooper()
        assertEquals(1f, screen.binding.animatedView.scaleY, 0.001f)
    }

    @Test
    fun antSessionEndsWithTheWarningOrWithConfetti() {
        for (socketDisconnected in listOf(true, false)) {
            val screen = buildActivity(CoachAntSessionActivity::class.java).setup().get()
            screen.onSessionEnded(socketDisconnected)
            // Running one posted task is enough to draw the end state. Each outcome uses its own
            // fresh screen.
            shadowOf(Looper.getMainLooper()).runOneTask()
            val label = screen.binding.statusLabel
            val confetti = screen.binding.confetti
            if (socketDisconnected) {
                assertEquals(screen.getString(R.string.ant_session_socket_disconnected_info), label.label)
                assertEquals(R.drawable.ic_warning_triangle, label.leftImage)
                assertEquals(StatusColor.WARNING.color, (label.background as ColorDrawable).color)
            } else {
                // The first confetti piece starts at the origin view's y and takes the primary
                // color. The second piece takes the accent color.
                assertEquals(screen.binding.confettiOrigin.y, confetti.getChildAt(0).y)
                assertEquals(screen.primaryColor.color, (confetti.getChildAt(0).background as ColorDrawable).color)
                assertEquals(screen.accentColor.color, (confetti.getChildAt(1).background as ColorDrawable).color)
            }
            assertEquals(socketDisconnected, label.visibility == View.VISIBLE)
            assertEquals(!socketDisconnected, confetti.visibility == View.VISIBLE)
            // Either way, the session widget is dimmed to half, the toolbar title is emptied, and
            // the navigation icon and action bar stay.
            assertEquals(0.5f, screen.binding.sessionWidget.alpha)
            assertEquals("", screen.binding.toolbar.title)
            assertTrue(screen.binding.toolbar.navigationIcon != null && screen.supportActionBar!!.isShowing)
        }
    }

    /**
     * A null weight gives a set without a Weight. Every other float is wrapped in Weight.
     */
    private fun sets(vararg weights: Float?) = weights.map { StrengthSet(it?.let(::Weight)) }

    private fun item(localId: Long, vararg weights: Float?) = ActivityDiaryDayItem(localId, ActivityDiaryDayItem.EditableData(sets(*weights)))

    private fun info(localId: Long, vararg weights: Float?) = ActivityInfo(ActivityInfo.Activity(localId, sets(*weights)))

    @Test
    fun selectAllBoxSelectsAndDeselectsAllItems() {
        val screen = trainingDetails(item(1), item(2))
        val box = screen.binding.selectAllCheckbox
        // A click goes through the box's listener, so every item's selection follows the box, and
        // the text switches between deselect_all and select_all.
        box.performClick()
        runMainLooper()
        assertTrue(screen.presenter.activityItems.all { it.isSelected } && box.isChecked)
        assertEquals(screen.getString(R.string.deselect_all), screen.binding.selectAllText.text)
        box.performClick()
        runMainLooper()
        assertTrue(screen.presenter.activityItems.none { it.isSelected })
        assertEquals(screen.getString(R.string.select_all), screen.binding.selectAllText.text)
        // Setting the box from the screen does not reach its listener.
        screen.showAllSelected(true)
        runMainLooper()
        assertTrue(box.isChecked && screen.presenter.activityItems.none { it.isSelected })
        assertEquals(screen.getString(R.string.deselect_all), screen.binding.selectAllText.text)
    }

    @Test
    fun positiveCalculatedWeightsReplaceTheSetsWeightsPairByPair() {
        // Item 1 has three sets of 5, item 2 has one set of 5, and the info for id 1 brings 20 and
        // 30.
        val item = item(1, 5f, 5f, 5f)
        val screen = trainingDetails(item, item(2, 5f))
        screen.presenter.onActivityInfosCalculated(Single.just(listOf(info(1, 20f, 30f))))
        // Weights are replaced pair by pair: the first two sets take 20 and 30, and the third
        // keeps 5 because the info has no third set. Item 2 has no info and stays as it was.
        assertEquals(sets(20f, 30f, 5f), item.editableData!!.strengthSets)
        // One toast explains the change, and the list adapter then holds both items.
        assertEquals(1, ShadowToast.shownToastCount())
        assertEquals(screen.getString(R.string.weight_calculated_explanation), ShadowToast.getTextOfLatestToast())
        assertEquals(2, screen.binding.activityList.adapter.count)
    }

    @Test
    fun zeroMissingOrUnmatchedWeightsChangeNothing() {
        val item = item(1, 5f, 5f)
        val screen = trainingDetails(item)
        // Id 1 brings only 0 and null, neither of them positive, and id 3 matches no item, so
        // nothing is changed.
        screen.presenter.onActivityInfosCalculated(Single.just(listOf(info(1, 0f, null), info(3, 40f))))
        assertEquals(sets(5f, 5f), item.editableData!!.strengthSets)
        assertEquals(0, ShadowToast.shownToastCount())
        // With nothing changed there is no toast and the list never gets an adapter.
        assertNull(screen.binding.activityList.adapter)
    }
}
