/*
 * Injectable implementation that returns the standard RxJava schedulers, with main mapped to the
 * Android main thread through RxAndroid. Each method hands back the library's shared scheduler of
 * that kind.
 */
package com.dorsaza.protector.domain.scheduler

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class SchedulersProviderImpl @Inject constructor() : SchedulersProvider {

    override fun main(): Scheduler {
        return AndroidSchedulers.mainThread()
    }

    override fun io(): Scheduler {
        return Schedulers.io()
    }

    override fun computation(): Scheduler {
        return Schedulers.computation()
    }

    override fun newThread(): Scheduler {
        return Schedulers.newThread()
    }

    override fun single(): Scheduler {
        return Schedulers.single()
    }
}
