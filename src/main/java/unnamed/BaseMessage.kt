/*
 * Open message base whose four mutable fields default to empty or zero.
 */
package unnamed

open class BaseMessage(
    var cid: String = "",
    var msgTime: Long = 0,
    var msgId: String = "",
    var msgContent: String = ""
)
