/*
 * Event classes that carry a payment outcome with its VIP type, or whether all collection rows are
 * checked, from one screen to another.
 */
package unnamed

/**
 * Sent by the cash register when a payment ends.
 */
class PayResultsEvent(private val paySuccess: Boolean, private val vipType: String) {
    fun isPaySuccess() = paySuccess
    fun getVipType() = vipType
}

/**
 * Same fields as PayResultsEvent, exposed as properties instead of getters.
 */
class VipMePayEvent(val paySuccess: Boolean, val vipType: String)

class VipPrivilegePayEvent(val paySuccess: Boolean, val vipType: String)

/**
 * Sent when a collection row's check changes: whether every row is checked now.
 */
class AllCheckEvent(private val allChecked: Boolean) {
    fun isAllChecked() = allChecked
}
