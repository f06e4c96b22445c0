/*
 * Builds an MtopBusiness from a request through CNMtopBusinessUtils and applies the GLOBAL_BIZ
 * domain flag, so every business returned here carries that setting.
 */
package unnamed

import com.milavan.wireless.components.init.Initscheduler.initjob.mtop.CNMtopBusinessUtils
import com.taobao.tao.remotebusiness.MtopBusiness
import mtopsdk.mtop.domain.IMTOPDataObject

object MtopBusinessCreator {
    fun createBusiness(request: IMTOPDataObject): MtopBusiness {
        val business = CNMtopBusinessUtils.buildBusiness(request)
        CNMtopBusinessUtils.applyDomainForFlag(
            business,
            CNMtopBusinessUtils.BizFlag.GLOBAL_BIZ
        )
        return business
    }
}
