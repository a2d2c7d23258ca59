/*
 * Shows a cancelable alert whose title, message and two button labels come from the cancel-dialog
 * texts in an OnboardingInfo. The positive button reports the choice to the onboarding view model
 * through removeVirusesClicked, tagged with BtnType.CANCEL_DIALOG. The negative button only
 * cancels the dialog. The fragment has to be built with the two-argument constructor, because
 * onCreateDialog reads both lateinit fields.
 */
package com.dorsaza.protector.presentation.ui.fragment

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.dorsaza.protector.R
import com.dorsaza.protector.domain.BtnType
import com.dorsaza.protector.domain.OnboardingInfo
import com.dorsaza.protector.presentation.viewmodel.OnboardingViewModel

class CancelDialogFragment() : DialogFragment() {

    /**
     * Set only by the secondary constructor; reading it on an instance made any other way throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: OnboardingViewModel
    private lateinit var onboardingInfo: OnboardingInfo

    constructor(viewModel: OnboardingViewModel, onboardingInfo: OnboardingInfo) : this() {
        this.viewModel = viewModel
        this.onboardingInfo = onboardingInfo
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After a restore the fragment manager re-creates this dialog with the no-argument
        // constructor, without the view model; the onboarding screen shows it again from its view
        // model, so this copy closes.
        if (!::viewModel.isInitialized) {
            // With showsDialog off, the fragment does not build a dialog, so onCreateDialog never
            // reads the missing fields.
            showsDialog = false
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The builder needs the host activity as its context; while detached there is none, and
        // this throws instead.
        return activity?.let {
            val builder = AlertDialog.Builder(it).apply {
                setTitle(onboardingInfo.dialogCancel.titleText.text)
                setMessage(onboardingInfo.dialogCancel.messageText.text)
                setCancelable(true)
                setIcon(R.drawable.warning)
                // The view model decides what follows the positive choice; this dialog does not
                // dismiss itself beyond the button's default behaviour.
                setPositiveButton(onboardingInfo.dialogCancel.positiveBtnText.text) { iDialog, id ->
                    viewModel.removeVirusesClicked(BtnType.CANCEL_DIALOG)
                }
                setNegativeButton(onboardingInfo.dialogCancel.negativeBtnText.text) { dialog, id ->
                    dialog.cancel()
                }
            }
            builder.create()
        } ?: throw IllegalStateException("Activity cannot be null")
    }
}
