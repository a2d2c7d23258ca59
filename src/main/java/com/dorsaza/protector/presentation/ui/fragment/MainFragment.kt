/*
 * Main VPN screen: it turns taps on the VPN and location controls into calls on a VpnHelper and
 * the view model, and turns the helper's status callbacks back into text, progress and animation
 * changes. A tap goes through enableVpn, which checks premium access and then starts or stops the
 * VPN through the helper. The helper later reports progress through onVpnStatus, which is the only
 * place the real connection state is written back into isVpnActive. The selected location comes
 * from the view model and is handed to the helper; setSelectedLocation relies on the lateinit
 * vpnHelper having already been set by initViews.
 */
package com.dorsaza.protector.presentation.ui.fragment

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.dorsaza.protector.R
import com.dorsaza.protector.domain.VpnLoadStatus
import com.dorsaza.protector.domain.model.LocationState
import com.dorsaza.protector.presentation.viewmodel.MainViewModel
import com.dorsaza.protector.utils.hide
import com.dorsaza.protector.utils.performHapticFeedback
import com.dorsaza.protector.utils.setOnSingleClickListener
import com.dorsaza.protector.utils.setVisibleWithAlpha
import com.dorsaza.protector.utils.show
import com.dorsaza.protector.utils.showToast
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.plusAssign
import java.util.concurrent.TimeUnit

class MainFragment : BaseFragment(), VpnHelper.VpnStatusListener {

  override val viewModel: MainViewModel by viewModels { viewModelFactory }

  /**
   * Handle on the endless pulse animation, kept so that a disconnect can cancel it.
   */
  private var animator: ObjectAnimator? = null
  /**
   * Decides whether the next tap stops or starts the VPN.
   */
  private var isVpnActive = false
  /**
   * Stays null until the view model first emits a location; enableVpn treats null as a premium
   * location.
   */
  private var selectedLocation: LocationState? = null
  private var isUserPremium: Boolean = false

  private lateinit var vpnHelper: VpnHelper

  override val layoutRes: Int = R.layout.fragment_main

  /**
   * Animation durations, in milliseconds.
   */
  companion object {
    private const val DEFAULT_ANIM_DURATION = 300L
    private const val X_LONG_ANIM_DURATION = 1200L
    private const val LONG_ANIM_DURATION = 600L
  }

  override fun initViews(view: View) {
    with(requireActivity().window) {
      addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
      statusBarColor = resources.getColor(R.color.bg_color)
    }

    // The fragment is passed in both positions after the activity; because it is a
    // VpnStatusListener, status and error callbacks come back to onVpnStatus and onVpnError.
    vpnHelper = VpnHelper(requireActivity(), this, this)
    vpnHelper.initializeAll()

    vpnHelper.onViewCreated()

    requireView().findViewById<ImageView>(R.id.settingBtn).setOnSingleClickListener {
      viewModel.onSettingsClicked()
    }

    requireView().findViewById<LinearLayout>(R.id.countryBtn).setOnSingleClickListener {
      viewModel.onLocationClicked()
    }

    // Both the button and its image run the same toggle, so tapping either has the same effect.
    requireView().findViewById<FrameLayout>(R.id.vpnBtn).setOnSingleClickListener {
      enableVpn()
      requireView().findViewById<FrameLayout>(R.id.vpnBtn).performHapticFeedback()
    }

    requireView().findViewById<FrameLayout>(R.id.vpnImageBtn).setOnSingleClickListener {
      enableVpn()
      requireView().findViewById<FrameLayout>(R.id.vpnImageBtn).performHapticFeedback()
    }
  }

  override fun observeViewModel() {
    viewModelDisposable += viewModel.observeSelectedLocation()
      .subscribe(::setSelectedLocation)
    viewModelDisposable += viewModel.observeIsUserPremium()
      .subscribe { isUserPremium = it }
  }

  private fun enableVpn() {
    if (isVpnActive) {
      vpnHelper.stopVpn()
    } else {
      // The `!= false` check counts a null location or a null flag as premium. For example, with
      // no location selected and a non-premium user, the subscription screen opens, and the early
      // return leaves isVpnActive unchanged.
      if (selectedLocation?.location?.isPremium != false && !isUserPremium) {
        viewModel.showSubscription()
        return
      } else {
        vpnHelper.prepareVpn()
      }
    }

    // The flag is toggled optimistically on every tap that stops or starts the VPN (a denied
    // consent sets it back); onVpnStatus later overwrites it with the real state on CONNECTED or
    // DISCONNECTED.
    isVpnActive = !isVpnActive
    // The view model gets the state the tap asked for, not a confirmed connection.
    viewModel.onVpnBtnClicked(isVpnActive)
  }

  private fun setSelectedLocation(locationState: LocationState) {
    requireView().findViewById<ImageView>(R.id.selectedLocationIc)
      .setImageResource(locationState.location.iconRes)
    requireView().findViewById<TextView>(R.id.selectedLocationName)
      .text = getText(locationState.location.nameRes)

    // The helper gets the new location before any auto-connect below calls prepareVpn.
    vpnHelper.setLocation(locationState.location)

    selectedLocation = locationState
    // Auto-connect stops a running VPN, then calls prepareVpn 100 ms later on the main thread.
    // isVpnActive is left for onVpnStatus to update.
    if (locationState.autoConnect) {
      if (isVpnActive) vpnHelper.stopVpn()
      Single
        .timer(100, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { _ -> vpnHelper.prepareVpn() }
    }
  }

  /**
   * When active, the image grows to full size over 300 ms. After a matching 300 ms delay it pulses
   * toward 0.9 scale and back every 1200 ms without end, while the oval grows to ten times its
   * size over 600 ms.
   */
  private fun setVpnAnimActive(isActive: Boolean) {
    if (isActive) {
      requireView().findViewById<ImageView>(R.id.vpnActiveImage).animate()
        .setInterpolator(DecelerateInterpolator())
        .setDuration(DEFAULT_ANIM_DURATION)
        .scaleX(1f)
        .scaleY(1f)

      // Each holder has only one value, so the animation runs from the image's current scale to
      // 0.9.
      animator =
        ObjectAnimator
          .ofPropertyValuesHolder(
            requireView().findViewById<ImageView>(R.id.vpnActiveImage),
            PropertyValuesHolder.ofFloat("scaleX", .9f),
            PropertyValuesHolder.ofFloat("scaleY", .9f)
          ).apply {
            duration = X_LONG_ANIM_DURATION
            interpolator = AccelerateDecelerateInterpolator()
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
            startDelay = DEFAULT_ANIM_DURATION
            start()
          }

      requireView().findViewById<ImageView>(R.id.ovalImage).animate()
        .setInterpolator(AccelerateInterpolator())
        .setDuration(LONG_ANIM_DURATION)
        .scaleX(10f)
        .scaleY(10f)
    } else {
      // Without this cancel, the infinite pulse would keep fighting the shrink animation below.
      animator?.cancel()

      requireView().findViewById<ImageView>(R.id.vpnActiveImage).animate()
        .setInterpolator(DecelerateInterpolator())
        .setDuration(DEFAULT_ANIM_DURATION)
        .scaleX(0f)
        .scaleY(0f)

      // The oval snaps straight back to normal size, with no animation.
      requireView().findViewById<ImageView>(R.id.ovalImage).apply {
        scaleX = 1f
        scaleY = 1f
      }
    }
  }

  /**
   * While loading, the button label is hidden and the button fades out and narrows to 70% width;
   * both are restored when loading ends.
   */
  private fun setProgressVisible(isVisible: Boolean) {
    requireView().findViewById<ProgressBar>(R.id.loadingProgress).setVisibleWithAlpha(isVisible)

    if (isVisible) {
      requireView().findViewById<TextView>(R.id.vpnBtnText).hide()
      requireView().findViewById<FrameLayout>(R.id.vpnBtn).animate()
        .setInterpolator(DecelerateInterpolator())
        .alpha(0f)
        .setDuration(DEFAULT_ANIM_DURATION)
        .scaleX(0.7f)
    } else {
      requireView().findViewById<TextView>(R.id.vpnBtnText).show()
      requireView().findViewById<FrameLayout>(R.id.vpnBtn).animate()
        .setInterpolator(DecelerateInterpolator())
        .alpha(1f)
        .setDuration(DEFAULT_ANIM_DURATION)
        .scaleX(1f)
    }
  }

  /**
   * The request code is ignored. Any result other than RESULT_OK clears the optimistic flag and
   * shows a toast; RESULT_OK runs prepareVpn again.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    if (resultCode == Activity.RESULT_OK) {
      vpnHelper.prepareVpn()
    } else {
      isVpnActive = false
      requireContext().showToast("Permission Denied!")
    }
  }

  override fun onVpnError(error: String) {
    vpnHelper.showToast(error)
  }

  /**
   * Only CONNECTED and DISCONNECTED change isVpnActive, the animation and the view model's state.
   * NONETWORK shows the not-connected text but leaves the flag and the animation as they are.
   */
  override fun onVpnStatus(status: VpnLoadStatus) {
    when (status) {
      VpnLoadStatus.CONNECTING -> {
        requireView().findViewById<TextView>(R.id.statusTv).text = getText(R.string.connecting)
        setProgressVisible(true)
      }
      VpnLoadStatus.DISCONNECTED -> {
        isVpnActive = false
        setVpnAnimActive(false)
        viewModel.onVpnStatus(false)

        requireView().findViewById<TextView>(R.id.statusTv).text = getText(R.string.not_connected)
        requireView().findViewById<TextView>(R.id.vpnBtnText).text =
          getText(R.string.enable_protection)
        setProgressVisible(false)
      }
      VpnLoadStatus.CONNECTED -> {
        isVpnActive = true
        setVpnAnimActive(true)
        viewModel.onVpnStatus(true)

        requireView().findViewById<TextView>(R.id.statusTv).text = getText(R.string.connected)
        requireView().findViewById<TextView>(R.id.vpnBtnText).text =
          getText(R.string.disable_protection)
        setProgressVisible(false)
      }
      // WAIT and AUTH only change the status text, so the progress indicator stays as the previous
      // status left it.
      VpnLoadStatus.WAIT -> {
        requireView().findViewById<TextView>(R.id.statusTv).text = getText(R.string.checking_server)
      }
      VpnLoadStatus.AUTH -> {
        requireView().findViewById<TextView>(R.id.statusTv).text = getText(R.string.authenticating)
      }
      VpnLoadStatus.RECONNECTING -> {
        requireView().findViewById<TextView>(R.id.statusTv).text = getText(R.string.reconencting)
        setProgressVisible(true)
      }
      VpnLoadStatus.NONETWORK -> {
        requireView().findViewById<TextView>(R.id.statusTv).text = getText(R.string.not_connected)
        setProgressVisible(false)
      }
      else -> Unit
    }
  }
}
