/*
 * Message subtype adding a role type; data-class equality and copy cover only roleType.
 */
package unnamed

data class StationMasterMessage(
    val roleType: String,
) : BaseMessage()
