/*
 * Identifies which button was tapped: main onboarding, cancel dialog or exit dialog.
 */
package com.dorsaza.protector.domain

enum class BtnType {
    MAIN_ONBOARDING,
    CANCEL_DIALOG,
    EXIT_DIALOG
}
