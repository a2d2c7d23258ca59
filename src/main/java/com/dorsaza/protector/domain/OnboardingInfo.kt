/*
 * Describes the texts of a five-slide onboarding and its cancel and exit dialogs, with every
 * string wrapped in Text. OnboardingRepositoryImpl passes this object on from the Firebase params
 * unchanged.
 */
package com.dorsaza.protector.domain

/**
 * Gson fills these classes from the remote "config" JSON, so the property names are its keys.
 */
data class OnboardingInfo(
    val startSlide: StartSlide,
    val scanningSlide: ScanningSlide,
    val scanResultSlide: ScanResultSlide,
    val removingIssueSlide: RemovingIssueSlide,
    val finishSlide: FinishSlide,
    val dialogCancel: DialogInfo,
    val dialogExit: DialogInfo
)

data class StartSlide(
    val titleLabelText: Text,
    val subtitleLabelText: Text,
    val warningTitle: Text,
    val warningAlertTitle: Text,
    val warningAlertSubtitle: Text,
    val nowText: Text,
    val buttonTitle: Text
)

/**
 * The scanning slide carries only a title.
 */
data class ScanningSlide(val title: Text)

data class ScanResultSlide(
    val titleLabelText: Text,
    val subtitleLabelText: Text,
    val alertTitle: Text,
    val alertSubtitle: Text,
    val buttonTitle: Text
)

data class RemovingIssueSlide(
    val title: Text,
    val steps: List<RemovingStep>
)

data class RemovingStep(val text: Text)

data class FinishSlide(
    val titleLabelText: Text,
    val subtitleLabelText: Text,
    val firstInfoText: Text,
    val secondInfoText: Text,
    val buttonTitle: Text
)

/**
 * Shared by dialogCancel and dialogExit, so both dialogs have the same four texts.
 */
data class DialogInfo(
    val titleText: Text,
    val messageText: Text,
    val positiveBtnText: Text,
    val negativeBtnText: Text
)
