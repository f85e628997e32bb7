/*
 * Classifies an auto-batch configuration as tenant, organization or company scope by which of its
 * seller group, system organization and tax number fields are set, and passes it, with the
 * matching key, to the tax-number or organization handler.
 */
package com.calnelor.phoenix.bill.services.task;

import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.seller.config.client.model.MsConfigBean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class CreateAutoBatchTask {
    private static final Logger log = LoggerFactory.getLogger(CreateAutoBatchTask.class);

    public String execute(MsConfigBean msConfigBean) {
        Long sellerGroupId = msConfigBean.getSellerGroupId();
        Long sysOrgId = msConfigBean.getSysOrgId();
        String sellerTaxNo = msConfigBean.getSellerTaxNo();
        // Examples: group 5, blank tax number and org null or 0 gives tenant; org 12 gives
        // organization; any tax number gives company; group 0 with no tax number or org matches
        // nothing.
        if (sellerGroupId != 0L && CommonTools.isEmpty(sellerTaxNo) && (sysOrgId == null || sysOrgId == 0L)) {
            //租户
            log.info("configId:{},类型：{}", msConfigBean.getConfigId(), "租户类型");
            String taxNo = "";
            executeByTaxNo(taxNo, msConfigBean);

        } else if (CommonTools.isEmpty(sellerTaxNo) && sysOrgId != null && sysOrgId > 0L) {
            //组织
            log.info("configId:{},类型：{}", msConfigBean.getConfigId(), "组织类型");
            executeBySystemOrgId(sysOrgId, msConfigBean);


        } else if (!CommonTools.isEmpty(sellerTaxNo)) {
            //公司
            log.info("configId:{},类型：{}", msConfigBean.getConfigId(), "公司类型");
            executeByTaxNo(sellerTaxNo, msConfigBean);
        }
        // Returned whatever branch ran, even none.
        return "成功";
    }

    public String executeByTaxNo(String taxNo, MsConfigBean msConfigBean) {

        return null;
    }

    public String executeBySystemOrgId(Long sysOrgId, MsConfigBean msConfigBean) {

        return null;
    }


}
