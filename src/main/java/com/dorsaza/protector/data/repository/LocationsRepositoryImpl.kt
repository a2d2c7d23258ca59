/*
 * Keeps a fixed list of three VPN locations and the one currently selected. init() reads the
 * stored config name through PrefsManager and seeds selectedLocationRelay, and
 * setSelectedLocation() writes a new name and then publishes it. Both do their prefs work on the
 * io scheduler and emit on main. Subscribers to observeSelectedLocation() get nothing until one of
 * these two has succeeded, and after that they get the latest state first.
 */
package com.dorsaza.protector.data.repository

import com.jakewharton.rxrelay2.BehaviorRelay
import com.dorsaza.protector.R
import com.dorsaza.protector.data.source.preferences.PrefsManager
import com.dorsaza.protector.domain.model.Location
import com.dorsaza.protector.domain.model.LocationState
import com.dorsaza.protector.domain.repository.LocationsRepository
import com.dorsaza.protector.domain.scheduler.SchedulersProvider

import io.reactivex.Completable
import io.reactivex.Observable

import javax.inject.Inject

class LocationsRepositoryImpl @Inject constructor(
    private val schedulersProvider: SchedulersProvider,
    private val prefsManager: PrefsManager
) : LocationsRepository {

    /**
     * The first entry is the default selection.
     */
    private val locations: List<Location> = listOf(
        Location(
            nameRes = R.string.location_germany,
            iconRes = R.drawable.flag_germany,
            connectionRes = R.drawable.ic_connection_free,
            isPremium = false,
            configName = "germany.ovpn"
        ),
        Location(
            nameRes = R.string.location_netherlands,
            iconRes = R.drawable.flag_netherlands,
            connectionRes = R.drawable.ic_connection_free,
            isPremium = false,
            configName = "netherlands.ovpn"
        ),
        Location(
            nameRes = R.string.location_usa,
            iconRes = R.drawable.flag_usa,
            connectionRes = R.drawable.ic_connection_premium,
            isPremium = true,
            configName = "usa.ovpn"
        )
    )

    /**
     * Created without a seed, so it replays nothing before the first accept; after that each new
     * subscriber receives the last LocationState at once.
     */
    private val selectedLocationRelay: BehaviorRelay<LocationState> = BehaviorRelay.create()

    /**
     * Restores the stored selection (kept by its configName), or the first location when none
     * matches, and publishes it on the main thread without auto-connect.
     */
    override fun init(): Completable {
        // Example: a stored "usa.ovpn" maps to the third entry, while a stored name that matches
        // no configName falls back to Germany. If the prefs read fails, nothing is published and
        // init() errors.
        return prefsManager.getSelectedLocationName()
            .map { name -> locations.firstOrNull { it.configName == name } ?: locations.first() }
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .doOnSuccess { selectedLocationRelay.accept(LocationState(it, autoConnect = false)) }
            .ignoreElement()
    }

    override fun observeAvailableLocations(): Observable<List<Location>> {
        // Emits the same fixed list once and completes, because the list never changes.
        return Observable.just(locations)
    }

    override fun observeSelectedLocation(): Observable<LocationState> {
        // Returned as is, so callers get the relay's replay: the last state on subscribe, then
        // each later one.
        return selectedLocationRelay
    }

    /**
     * Stores the configName, then publishes the selection on the main thread with auto-connect.
     */
    override fun setSelectedLocation(location: Location): Completable {
        // If the write fails, doOnComplete is skipped, so the relay keeps the old selection and
        // the error reaches the caller.
        return prefsManager.setSelectedLocationName(location.configName)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .doOnComplete { selectedLocationRelay.accept(LocationState(location, autoConnect = true)) }
    }
}
