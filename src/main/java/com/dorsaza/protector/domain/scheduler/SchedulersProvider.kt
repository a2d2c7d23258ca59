/*
 * Abstraction over RxJava schedulers, so classes receive their threads through injection.
 */
package com.dorsaza.protector.domain.scheduler

import io.reactivex.Scheduler

interface SchedulersProvider {
    fun main(): Scheduler
    fun io(): Scheduler
    fun computation(): Scheduler
    fun newThread(): Scheduler
    fun single(): Scheduler
}
