// Stand-in for the RxBus library (com.eightbitlab:rxbus), which no registry here serves:
// an RxJava 1 subject that carries events, with subscriptions kept per owner.
package com.eightbitlab.rxbus

import rx.Observable
import rx.Subscription
import rx.subjects.PublishSubject
import rx.subjects.SerializedSubject
import rx.subscriptions.CompositeSubscription

object Bus {
    val bus = SerializedSubject<Any, Any>(PublishSubject.create())
    private val subscriptions = HashMap<Any, CompositeSubscription>()

    fun send(event: Any) = bus.onNext(event)

    inline fun <reified T> observe(): Observable<T> = bus.ofType(T::class.java)

    fun unregister(owner: Any) {
        synchronized(subscriptions) { subscriptions.remove(owner) }?.unsubscribe()
    }

    internal fun register(owner: Any, subscription: Subscription) {
        synchronized(subscriptions) { subscriptions.getOrPut(owner) { CompositeSubscription() } }.add(subscription)
    }
}

fun Subscription.registerInBus(owner: Any) = Bus.register(owner, this)
