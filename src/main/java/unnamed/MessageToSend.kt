/*
 * Outgoing message whose JSON holds only cid and actionParams; the other inherited fields are not
 * written.
 */
package unnamed

import com.alibaba.fastjson.JSONObject

data class MessageToSend(
    val actionParams: String
) : BaseMessage() {

    fun toJsonString(): String {
        val json = JSONObject()
        json["cid"] = cid
        json["actionParams"] = actionParams
        return json.toJSONString()
    }
}
