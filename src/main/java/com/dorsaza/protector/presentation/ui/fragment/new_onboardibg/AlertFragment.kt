/*
 * Shows a dark-themed alert built from a StartSlide: the title joins the slide's title and
 * subtitle texts, a warning icon is set, and one button labelled with the slide's button title
 * closes it. onCreate runs first and dismisses any instance that lacks a slide, and onCreateDialog
 * then needs an attached activity or throws.
 */
package com.dorsaza.protector.presentation.ui.fragment.new_onboardibg

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.dorsaza.protector.R
import com.dorsaza.protector.domain.StartSlide

class AlertFragment() : DialogFragment() {

    /**
     * Set only by the secondary constructor, so reading it in an instance built without a slide
     * throws.
     */
    private lateinit var startSlide: StartSlide

    constructor(slide: StartSlide) : this() {
        startSlide = slide
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After a restore the fragment manager re-creates this dialog with the no-argument
        // constructor, without its slide, so the dialog closes.
        if (!::startSlide.isInitialized) {
            // Turning showsDialog off keeps DialogFragment from calling onCreateDialog, which
            // would otherwise read the unset slide.
            showsDialog = false
            dismiss()
        }
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return activity?.let {
            val builder = AlertDialog.Builder(it, AlertDialog.THEME_HOLO_DARK)
            val titleView = TextView(it)
            // Joined with one space, so a title "Warning" and subtitle "Read this" give "Warning
            // Read this".
            titleView.text = startSlide.titleLabelText.text + " " + startSlide.subtitleLabelText.text
            titleView.textSize = 18F
            titleView.setTypeface(null, Typeface.BOLD)
            titleView.gravity = Gravity.LEFT
            // The positive button only cancels the dialog and reports no result back.
            builder.setCustomTitle(titleView)
                .setIcon(R.drawable.warning)
                .setPositiveButton(startSlide.buttonTitle.text
                ) { dialog, _ -> dialog.cancel() }

            builder.create()
        } ?: throw IllegalStateException("Activity cannot be null")
    }
}
