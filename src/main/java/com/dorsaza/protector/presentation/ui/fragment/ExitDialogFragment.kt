/*
 * Shows the exit alert built from the dialogExit texts in an OnboardingInfo and routes both
 * buttons to the onboarding view model. The positive button calls removeVirusesClicked with
 * BtnType.EXIT_DIALOG. The negative button calls onExitPressed, so the view model handles both
 * outcomes. As with the cancel dialog, only the two-argument constructor fills the lateinit fields
 * that onCreateDialog reads.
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

class ExitDialogFragment() : DialogFragment() {

    /**
     * Filled only by the secondary constructor; a restored instance lacks it and closes in
     * onCreate.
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
            // Turning off showsDialog keeps onCreateDialog from running on a copy without fields.
            showsDialog = false
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return activity?.let {
            val builder = AlertDialog.Builder(it).apply {
                setTitle(onboardingInfo.dialogExit.titleText.text)
                setMessage(onboardingInfo.dialogExit.messageText.text)
                // Unlike the cancel dialog, the builder is marked non-cancelable here.
                setCancelable(false)
                setIcon(R.drawable.warning)
                setPositiveButton(onboardingInfo.dialogExit.positiveBtnText.text) { iDialog, id ->
                    viewModel.removeVirusesClicked(BtnType.EXIT_DIALOG)
                }
                // Leaving goes through the view model rather than dismissing locally.
                setNegativeButton(onboardingInfo.dialogExit.negativeBtnText.text) { dialog, id ->
                    viewModel.onExitPressed()
                }
            }
            builder.create()
        } ?: throw IllegalStateException("Activity cannot be null")
    }
}
