/*
 * Copies open-API request objects into the shapes the downstream invoice and split modules take,
 * field by field, without MapStruct generation. convert renames the incoming fields onto an
 * OpenIssueHCRequest, and convertToSplit copies a split-rule configuration DTO into a SplitRule,
 * turning its string flags into booleans. The component keeps no state, so both methods can be
 * called in any order. Each returns null for null input rather than an empty object.
 */
package com.calnelor.phoenix.seller.openapi.converter;

import com.calnelor.phoenix.seller.openapi.model.IssueHCRequest;
import com.calnelor.phoenix.split.model.SplitRule;
import com.calnelor.seller.config.client.parse.bean.InvoiceSplitrRuleDTO;
import com.calnelor.seller.invoice.client.model.open.OpenIssueHCRequest;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class PreInvoiceConverterImpl implements PreInvoiceConverter {

    @Override
    public OpenIssueHCRequest convert(IssueHCRequest request) {
        if ( request == null ) {
            return null;
        }

        OpenIssueHCRequest openIssueHCRequest = new OpenIssueHCRequest();

        // The target names differ from the source: red letter number becomes notification number,
        // terminal number becomes terminal code, remark becomes reason and source becomes system
        // origin.
        openIssueHCRequest.setRedNotificationNo( request.getRedLetterNumber() );
        openIssueHCRequest.setTerminalCode( request.getTerminalNo() );
        openIssueHCRequest.setReason( request.getRemark() );
        openIssueHCRequest.setSystemOrig( request.getSource() );
        openIssueHCRequest.setInvoiceNo( request.getInvoiceNo() );
        openIssueHCRequest.setInvoiceCode( request.getInvoiceCode() );
        openIssueHCRequest.setBlueRemark( request.getBlueRemark() );
        openIssueHCRequest.setInvoiceType( request.getInvoiceType() );
        openIssueHCRequest.setReleaseType( request.getReleaseType() );
        // A missing reverse reason is sent as an empty string, not null; otherwise the enum-like
        // value's getValue() text is used.
        openIssueHCRequest.setMakingReason( request.getReverseReason() == null ? "" : request.getReverseReason().getValue() );

        return openIssueHCRequest;
    }

    @Override
    public SplitRule convertToSplit(InvoiceSplitrRuleDTO item) {
        if(item == null){
            return null;
        }
        SplitRule splitRule = new SplitRule();
        splitRule.setCustomRemarkSize(item.getCustomRemarkSize());
        splitRule.setInvoiceLimit(item.getInvoiceLimit());
        // The list is copied into a new ArrayList so later edits to the rule's list leave the
        // DTO's list untouched; a null list leaves the target field unset.
        List<String> list = item.getSplitFiledList();
        if(list != null){
            splitRule.setSplitFiledList(new ArrayList<>(list));
        }
        splitRule.setItemSort(item.getItemSort());
        splitRule.setSalesListMaxRow(item.getSalesListMaxRow());
        splitRule.setUnitPriceAmountOps(item.getUnitPriceAmountOps());
        splitRule.setAmountSplitRule(item.getAmountSplitRule());
        splitRule.setInvoiceItemMaxRow(item.getInvoiceItemMaxRow());
        splitRule.setSaleListOption(item.getSaleListOption());
        splitRule.setInvoiceSpec(item.getInvoiceSpec());
        splitRule.setInvoiceType(item.getInvoiceType());
        splitRule.setRemarkDuplicateFlag(item.isRemarkDuplicateFlag());
        splitRule.setTaxInvoiceSource(item.getTaxInvoiceSource());
        // Boolean.parseBoolean gives true only for "true" in any letter case, so "TRUE" maps to
        // true while "yes" or "1" map to false; null leaves the flag unset.
        if(item.getHideRemarkFieldName() != null){
            splitRule.setHideRemarkFieldName(Boolean.parseBoolean(item.getHideRemarkFieldName()));
        }
        if(item.getPrintItemSpecFlag() != null){
            splitRule.setPrintItemSpecFlag(Boolean.parseBoolean(item.getPrintItemSpecFlag()));
        }
        splitRule.setRemarkKeyValueShowType(item.getRemarkKeyValueShowType());

        return splitRule;
    }
}
