/*
 * Connection repository built by constructor injection from a SchedulersProvider and an
 * ApiManager; it declares no members of its own beyond implementing ConnectionRepository.
 */
package com.dorsaza.protector.data.repository

import com.dorsaza.protector.data.source.api.ApiManager
import com.dorsaza.protector.domain.repository.ConnectionRepository
import com.dorsaza.protector.domain.scheduler.SchedulersProvider

import javax.inject.Inject

class ConnectionRepositoryImpl @Inject constructor(
    private val schedulersProvider: SchedulersProvider,
    private val apiManager: ApiManager
) : ConnectionRepository
