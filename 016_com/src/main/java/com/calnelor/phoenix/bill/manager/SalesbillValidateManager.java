/*
 * Checks sales bill data before an invoice is issued. checkInvoiceLimit compares the invoiceLimit
 * value from the split-rule items with the company's configured limit. checkMainAndItemList copies
 * each detail VO into a header entity and an item entity, then groups the items by sales bill id.
 * For each bill it runs the header checks, the special-invoice bank and contact check, and the
 * item checks through BillValidateService. It stops at the first bill that fails, and the class
 * holds no state besides the injected service.
 */
package com.calnelor.phoenix.bill.manager;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.client.model.MakeOutInvoiceResponse;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailVO;
import com.calnelor.phoenix.bill.constant.enums.InvoiceType;
import com.calnelor.phoenix.bill.constant.enums.ValidateType;
import com.calnelor.phoenix.bill.core.impl.BillOperationServiceImpl;
import com.calnelor.phoenix.bill.core.service.BillValidateService;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.seller.config.client.model.ItemDTO;
import com.calnelor.seller.config.client.parse.bean.InvoiceSplitrRuleDTO;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.model.Response;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description: 销售单校验Manager
 */
@Service
public class SalesbillValidateManager {

    /**
     * The logger is named after BillOperationServiceImpl, so any output from it appears under that
     * class's category.
     */
    private static final Logger logger = LoggerFactory.getLogger(BillOperationServiceImpl.class);
    private BillValidateService billValidateService ;
    @Autowired
    public SalesbillValidateManager(BillValidateService billValidateService){
        // The constructor-injected service performs the field-format, dictionary and item-line
        // checks that checkMainAndItemList relies on.
        this.billValidateService = billValidateService;
    }

    /**
     * 开票金额上限校验
     */
    public MakeOutInvoiceResponse checkInvoiceLimit (
            InvoiceSplitrRuleDTO invoiceSplitrRuleDTO, List<ItemDTO> splitInvoiceRuleList, String invoiceType){
        // The response object is only returned on failure; a passing check returns null, so
        // callers must treat null as success.
        MakeOutInvoiceResponse response = new MakeOutInvoiceResponse();
        // Nothing is checked when the company limit is null or no split-rule items are supplied.
        if (Objects.nonNull(invoiceSplitrRuleDTO.getInvoiceLimit()) && !CollectionUtils.isEmpty(splitInvoiceRuleList)) {
            for (ItemDTO itemDTO : splitInvoiceRuleList) {
                // Only the first item named invoiceLimit is examined, because every path inside
                // this branch returns or breaks out of the loop.
                if ("invoiceLimit".equals(itemDTO.getItemName())) {
                    List<String> value = itemDTO.getValue();
                    // If the item carries no values, the loop breaks without any comparison and
                    // the check passes.
                    if (value.size() > 0) {
                        String str = value.get(0);
                        try {
                            // A non-numeric string makes the BigDecimal constructor throw, and the
                            // catch below turns that into the "must be a number" failure.
                            BigDecimal data = new BigDecimal(str);
                            // Only a strictly greater value fails. For example, "12000" against a
                            // company limit of 10000 gives compareTo 1 and fails, while "10000"
                            // gives 0 and passes.
                            if (data.compareTo(invoiceSplitrRuleDTO.getInvoiceLimit()) > 0) {
                                InvoiceType iType = InvoiceType.fromValue(invoiceType);
                                String message = "发票类型为"+iType.description()+",开票限额【"+ str +"】大于公司配置的开票限额【"+invoiceSplitrRuleDTO.getInvoiceLimit()+"】";
                                response.setCode(Response.Fail);
                                response.setMessage(message);
                                return response;
                            }else{
                                break;
                            }
                        }catch (Exception e){
                            response.setCode(Response.Fail);
                            response.setMessage("开票限额填写必须是数字");
                            return response;
                        }
                    }
                    break;
                }
            }
        }
        // Null signals that the limit check passed or was skipped.
        return null;
    }

    /**
     * 对销售单，销售单商品进行校验
     */
    public MakeOutInvoiceResponse checkMainAndItemList(List<OrdSalesbillDetailVO> ordSalesbillDetailVOList, Long groupId){
        // The code starts as OK and is switched to Fail only at the first error found.
        MakeOutInvoiceResponse makeOutInvoiceResponse = new MakeOutInvoiceResponse();
        makeOutInvoiceResponse.setCode(Response.OK);
        if(CollectionUtils.isEmpty(ordSalesbillDetailVOList)){
            makeOutInvoiceResponse.setCode(Response.Fail);
            makeOutInvoiceResponse.setMessage("待校验的单据信息为空.");
            return makeOutInvoiceResponse;
        } else {
            Map<Long, OrdSalesbillInterfaceEntity> ordSalesbillInterfaceEntityMap = Maps.newHashMap();
            List<OrdSalesbillInterfaceItemEntity> ordSalesbillIteInterfacemEntityList = Lists.newArrayList();
            // Each detail pairs one header VO with one item VO. Headers are keyed by salesbillId,
            // so several details for the same bill leave the last copied header in the map, while
            // every item is kept.
            ordSalesbillDetailVOList.forEach(item -> {
                OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity = new OrdSalesbillInterfaceEntity();
                OrdSalesbillInterfaceItemEntity ordSalesbillInterfaceItemEntity = new OrdSalesbillInterfaceItemEntity();
                com.calnelor.xplatframework.common.util.BeanUtils.copyProperties(item.getOrdSalesbillVO(), ordSalesbillInterfaceEntity);
                com.calnelor.xplatframework.common.util.BeanUtils.copyProperties(item.getOrdSalesbillItemVO(), ordSalesbillInterfaceItemEntity);
                ordSalesbillInterfaceEntityMap.put(ordSalesbillInterfaceEntity.getSalesbillId(), ordSalesbillInterfaceEntity);
                ordSalesbillIteInterfacemEntityList.add(ordSalesbillInterfaceItemEntity);});

            // The group id travels to the validation service in this map under the key "groupId".
            Map<String, Long> headerMap = Maps.newHashMap();
            headerMap.put("groupId", groupId);
            // tips is shared across all bills; checkItems appends its messages to it, so any text
            // it holds fails the whole call.
            StringBuilder tips = new StringBuilder();
            // Grouping yields one entry per bill with at least one item, which is why get(0) below
            // always finds an element.
            Map<Long, List<OrdSalesbillInterfaceItemEntity>> groupOrdSalesbillItemEntityMap = ordSalesbillIteInterfacemEntityList.stream()
                    .collect(Collectors.groupingBy(item -> item.getSalesbillId()));
            if (!org.springframework.util.CollectionUtils.isEmpty(groupOrdSalesbillItemEntityMap)) {
                for (Map.Entry<Long, List<OrdSalesbillInterfaceItemEntity>> entry : groupOrdSalesbillItemEntityMap.entrySet()){
                    boolean checkResult;
                    //字段数据格式,及字典字段的校验
                    Long salesbillId = entry.getValue().get(0).getSalesbillId();
                    // The header is found through the salesbillId copied onto the item, so the
                    // header and item VOs of a detail must carry the same id.
                    OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity = ordSalesbillInterfaceEntityMap.get(salesbillId);
                    // The builder returned by the header checks also collects the special-invoice
                    // message, so both kinds of error are reported together.
                    StringBuilder stringBuilder = billValidateService.allMainChecks(ordSalesbillInterfaceEntity, headerMap, ValidateType.MAKE_INVOICE);
                    //专票时销方、购方银行信息必填
                    if(!CommonTools.isEmpty(ordSalesbillInterfaceEntity.getInvoiceType()) &&
                            InvoiceType.SPECIAL.value().equals(ordSalesbillInterfaceEntity.getInvoiceType()) &&
                                    (CommonTools.isEmpty(ordSalesbillInterfaceEntity.getSellerBankName()) ||
                                CommonTools.isEmpty(ordSalesbillInterfaceEntity.getSellerBankAccount()) ||
                                CommonTools.isEmpty(ordSalesbillInterfaceEntity.getSellerTel()) ||
                                CommonTools.isEmpty(ordSalesbillInterfaceEntity.getSellerAddress()) ||
                                CommonTools.isEmpty(ordSalesbillInterfaceEntity.getPurchaserBankName()) ||
                                CommonTools.isEmpty(ordSalesbillInterfaceEntity.getPurchaserBankAccount()) ||
                                        CommonTools.isEmpty(ordSalesbillInterfaceEntity.getPurchaserTel()) ||
                                            CommonTools.isEmpty(ordSalesbillInterfaceEntity.getPurchaserAddress()))){
                        // This is appended only when the invoice type equals the SPECIAL value and
                        // at least one of the eight seller or purchaser bank, account, phone or
                        // address fields is empty.
                        stringBuilder.append("发票类型为专票时,销方银行信息,购方银行信息为必填项！");
                    }
                    // Header errors end the run before any item checks, so item problems of this
                    // bill and all later bills go unreported.
                    if (stringBuilder.length() > 0) {
                        makeOutInvoiceResponse.setCode(Response.Fail);
                        makeOutInvoiceResponse.setMessage(stringBuilder.toString());
                        return makeOutInvoiceResponse;
                    }
                    //商品行的校验
                    checkResult = billValidateService.checkItems(ordSalesbillInterfaceEntity, entry.getValue(), tips, headerMap, ValidateType.MAKE_INVOICE.value());
                    if (tips.length() > 0) {
                        makeOutInvoiceResponse.setCode(Response.Fail);
                        makeOutInvoiceResponse.setMessage(tips.toString());
                        return makeOutInvoiceResponse;
                    }else{
                        // When the result is false but tips is empty, the message becomes every
                        // item's processRemark concatenated with no separator.
                        if(!checkResult){
                            makeOutInvoiceResponse.setCode(Response.Fail);
                            StringBuilder itemTips = new StringBuilder();
                            entry.getValue().forEach(item->{
                                String processRemark = item.getProcessRemark();
                                itemTips.append(processRemark);});
                            makeOutInvoiceResponse.setMessage(itemTips.toString());
                            return makeOutInvoiceResponse;
                        }
                    }
                }
            }
            // Reached only when every bill passed, returning the OK code with no message.
            return makeOutInvoiceResponse;
        }
    }

}
