package unnamed

import rx.Scheduler
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * A timer: t(delay, unit) fires once after the delay, a(scheduler) delivers on that scheduler,
 * g { } subscribes.
 */
class wp0<T>(private val source: Observable<T>) {

    fun a(scheduler: Scheduler): wp0<T> = wp0(source.observeOn(scheduler))

    fun g(action: (T) -> Unit): Subscription = source.subscribe { action(it) }

    companion object {
        fun t(delay: Long, unit: TimeUnit): wp0<Long> = wp0(rx.Observable.timer(delay, unit))
    }
}

/**
 * b(): the main thread's scheduler.
 */
object kq0 {
    fun b(): Scheduler = AndroidSchedulers.mainThread()
}
