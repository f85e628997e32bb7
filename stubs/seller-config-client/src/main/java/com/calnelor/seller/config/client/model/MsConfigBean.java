// Stand-in for the seller config service's client (not served): model MsConfigBean, written from its callers.
package com.calnelor.seller.config.client.model;

import com.calnelor.seller.config.client.parse.bean.SysInfoRuleDTO;
import java.util.List;
import lombok.Data;

@Data
public class MsConfigBean {

    private List<MsConfigBizBillAttribute> attributes;
    private Long configId;
    private String configName;
    private List<MsConfigItemBean> itemList;
    private Long purchaserGroupId;
    private String purchaserTaxNo;
    private String salesbillType;
    private Long sellerGroupId;
    private String sellerTaxNo;
    private Integer status;
    private SysInfoRuleDTO sysInfoRuleDTO;
    private Long sysOrgId;
    private String taxInvoiceSource;
    private boolean defaultRule;
    private String businessBillType;
    private Integer configType;
    private String sellerName;
}
