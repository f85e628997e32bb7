// Stand-in for the seller config service's client (not served): parsed rule config BillMergerRuleDTO, written from its callers.
package com.calnelor.seller.config.client.parse.bean;

import java.util.List;
import com.calnelor.seller.config.client.model.CombinationFieldBean;
import com.calnelor.seller.config.client.constant.SecondMergeRuleEnum;
import com.calnelor.seller.config.client.constant.NagertiveRuleEnum;
import com.calnelor.seller.config.client.constant.MergeRuleEnum;
import com.calnelor.seller.config.client.parse.BaseRuleBean;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class BillMergerRuleDTO extends BaseRuleBean {

    private List<CombinationFieldBean> associationCondition;
    private String autoAssociationFlag;
    private Boolean autoMergeFlag;
    private String commonElectronicInvoiceTypeBound;
    private String commonInvoiceTypeBound;
    private String extStr;
    private MergeRuleEnum mergeRule;
    private List<CombinationFieldBean> mergerCondition;
    private NagertiveRuleEnum nagertiveRule;
    private Boolean presentMergeFlag;
    private Boolean remarkJoinLimitFlag;
    private List<CombinationFieldBean> secondMergeCondition;
    private Boolean secondMergeFlag;
    private MergeRuleEnum secondMergeRule;
    private SecondMergeRuleEnum secondNagertiveRule;
    private String specialElectronicInvoiceTypeBound;
    private String specialInvoiceTypeBound;
}
