/*
 * Shows AlertFragment for a seven-text StartSlide and checks the dialog's title and positive
 * button. It then checks that the dialog closes when that button is pressed, and that a dialog
 * shown again is gone after the activity is re-created.
 */
package com.dorsaza.protector

import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.TextView
import com.dorsaza.protector.domain.StartSlide
import com.dorsaza.protector.domain.Text
import com.dorsaza.protector.presentation.ui.fragment.new_onboardibg.AlertFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** J15: AlertFragment shows the warning dialog of the StartSlide it is given. */
class AlertFragmentTest : AppTest() {

    @Test
    fun showsWarningDialogOfSlide() {
        launch()
        val slide = StartSlide(
            Text("Check your device"), Text("now"), Text("Protection is off"), Text("A check is recommended"),
            Text("Your connection is not protected yet"), Text("Now"), Text("Start check")
        )
        AlertFragment(slide).show(activity.supportFragmentManager, "alert")
        // Lets the fragment transaction and the dialog's show finish before the latest dialog is
        // read.
        run(100)

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // The title joins the slide's first two texts with a space: "Check your device" and "now"
        // give "Check your device now".
        assertEquals("Check your device now", (shadowOf(dialog).customTitleView as TextView).text.toString())
        val ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        // The positive button carries the last of the slide's seven texts.
        assertEquals("Start check", ok.text.toString())
        ok.performClick()
        run(100)
        assertFalse(dialog.isShowing)

        // Shown again, then the activity is re-created (a rotation): the restored copy closes.
        AlertFragment(slide).show(activity.supportFragmentManager, "alert")
        run(100)
        rotate()
        // No fragment with the tag is left after rotate, so the restored copy dismissed itself.
        assertNull(activity.supportFragmentManager.findFragmentByTag("alert"))
    }
}
