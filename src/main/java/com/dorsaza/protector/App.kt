/*
 * Application class built on ICSOpenVPNApplication that exposes the app-wide AppComponent and
 * ViewModelProvider.Factory; both are lateinit, so reading one before it is assigned throws.
 */
package com.dorsaza.protector

import androidx.lifecycle.ViewModelProvider

import com.dorsaza.protector.di.AppComponent

import de.blinkt.openvpn.core.ICSOpenVPNApplication

class App : ICSOpenVPNApplication() {

    companion object {
        lateinit var appComponent: AppComponent

        lateinit var viewModelFactory: ViewModelProvider.Factory
    }
}
