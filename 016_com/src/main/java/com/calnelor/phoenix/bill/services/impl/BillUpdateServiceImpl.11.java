package com.calnelor.phoenix.bill.services.impl;
import com.calnelor.phoenix.bill.client.model.BillItem;
import com.calnelor.phoenix.bill.client.model.BillItemUpdateModel;
import com.calnelor.phoenix.bill.client.model.GoodsDetailReponse;
import com.calnelor.phoenix.bill.client.model.GoodsModel;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.client.model.TaxConvertCodeModel;
import com.calnelor.phoenix.bill.core.enums.BillHistoryActionType;
import com.calnelor.phoenix.bill.core.enums.BillHistoryTargetType;
import com.calnelor.phoenix.bill.core.enums.PriceMethodTypeEnum;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.core.utils.DateTools;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.core.utils.ReflectUtil;
import com.calnelor.phoenix.bill.infrastructure.cache.LocalTaxCodeCacheManager;
import com.calnelor.phoenix.bill.models.BillUpdateOperationBean;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.services.BillUpdateService;
import com.calnelor.seller.config.client.model.MsBusinessObjMetadataBean;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cglib.beans.BeanMap;
import org.springframework.stereotype.Service;

@Service
public class BillUpdateServiceImpl implements BillUpdateService {

    private Logger logger = LoggerFactory.getLogger(BillUpdateServiceImpl.class);

    @Autowired
    LocalTaxCodeCacheManager localTaxCodeCacheManager;

    /**
     * Builds the header change records for one bill. When realBillUpdateVoMap has entries, the
     * bill's not-blank entity fields are recorded first and the checkBillSet fields after them.
     * When the map has entries but none for this bill, nothing is recorded, not even the
     * checkBillSet fields. When the map is empty, only the checkBillSet fields are recorded.
     */
    private List<BillUpdateOperationBean> getBillUpdateList(OrdSalesbillVO ordSalesbillVO, Set<String> checkBillSet, HashMap<Long, OrdSalesbillEntity> realBillUpdateVoMap
                                                            , Map billMainBeanMap, Map<String, MsBusinessObjMetadataBean> displayMap) {
        List<BillUpdateOperationBean> list = new LinkedList<>();
        BeanMap originBeanMap = BeanMap.create(ordSalesbillVO);
        if (realBillUpdateVoMap.size() > 0) {
            OrdSalesbillEntity ordSalesbillEntity = realBillUpdateVoMap.get(ordSalesbillVO.getSalesbillId());
            if (Objects.isNull(ordSalesbillEntity)) {
                return list;
            }
            BeanMap newBeanMap = BeanMap.create(ordSalesbillEntity);
            // Only fields the entity reports as not blank count as changes; the old value for each
            // comes from the VO's bean map.
            Set<String> amtSet = ReflectUtil.getNotBlankFieldsInfo(ordSalesbillEntity);
            for (String field : amtSet) {
                // The id is the map key, not an edit, so it gets no history entry.
                if ("salesbillId".equals(field)) {
                    continue;
                }
                String newValue = String.valueOf(newBeanMap.get(field));
                // Formatting depends on the VO's value type. A null original value fails
                // instanceof, so the new value then stays as its plain String.valueOf text.
                if (originBeanMap.get(field) instanceof BigDecimal && (newBeanMap.get(field) != null)) {
                    BigDecimal temp = new BigDecimal(String.valueOf(newBeanMap.get(field)));
                    newValue = decimalFormat(temp, field);
                }
                String oldValue = String.valueOf(originBeanMap.get(field));
                // The "#0" suffix selects header metadata; item lookups use "#1" for the same
                // field name.
                MsBusinessObjMetadataBean metadataBean = displayMap.get(field + "#" + 0);
                String dispayName = String.valueOf((metadataBean != null) ? metadataBean.getFieldDisplayName() : "未知字段");
                // The fixed names below are used only when no metadata exists. A modifyMark field
                // with metadata is still recorded.
                if ("未知字段".equals(dispayName)) {
                    if ("discountTaxAmountTotal".equals(field)) {
                        dispayName = "总折扣税额";
                    } else if ("discountWithoutTaxTotal".equals(field)) {
                        dispayName = "总折扣不含税金额";
                    } else if ("discountWithTaxTotal".equals(field)) {
                        dispayName = "总折扣含税金额";
                    } else if ("invoiceType".equals(field)) {
                        dispayName = "发票类型";
                    } else if ("modifyMark".equals(field)) {
                        continue;
                    }
                }
                BillUpdateOperationBean billUpdateOperationBean = new BillUpdateOperationBean();
                billUpdateOperationBean.setOldValue(oldValue);
                billUpdateOperationBean.setNewValue(newValue);
                billUpdateOperationBean.setFieldName(field);
                billUpdateOperationBean.setFieldCname(dispayName);
                billUpdateOperationBean.setId(ordSalesbillVO.getSalesbillId());
                billUpdateOperationBean.setBillHistoryTargetType(BillHistoryTargetType.BILL);
                billUpdateOperationBean.setBillHistoryOperation(BillHistoryActionType.UPDATE);
                list.add(billUpdateOperationBean);
            }
            for (String field : checkBillSet) {
                String newValue = String.valueOf(billMainBeanMap.get(field));
                String oldValue = String.valueOf(originBeanMap.get(field));
                MsBusinessObjMetadataBean metadataBean = displayMap.get(field + "#" + 0);
                String dispayName = String.valueOf((metadataBean != null) ? metadataBean.getFieldDisplayName() : "未知字段");
                if ("未知字段".equals(dispayName) && "modifyMark".equals(field)) {
                    continue;
                }
                BillUpdateOperationBean billUpdateOperationBean = new BillUpdateOperationBean();
                billUpdateOperationBean.setOldValue(oldValue);
                billUpdateOperationBean.setNewValue(newValue);
                billUpdateOperationBean.setFieldName(field);
                billUpdateOperationBean.setFieldCname(dispayName);
                billUpdateOperationBean.setId(ordSalesbillVO.getSalesbillId());
                billUpdateOperationBean.setBillHistoryTargetType(BillHistoryTargetType.BILL);
                billUpdateOperationBean.setBillHistoryOperation(BillHistoryActionType.UPDATE);
                list.add(billUpdateOperationBean);
            }
            return list;
        }
        for (String field : checkBillSet) {
            String newValue = String.valueOf(billMainBeanMap.get(field));
            String oldValue = String.valueOf(originBeanMap.get(field));
            MsBusinessObjMetadataBean metadataBean = displayMap.get(field + "#" + 0);
            String dispayName = String.valueOf((metadataBean != null) ? metadataBean.getFieldDisplayName() : "未知字段");
            if ("未知字段".equals(dispayName) && "modifyMark".equals(field)) {
                continue;
            }
            BillUpdateOperationBean billUpdateOperationBean = new BillUpdateOperationBean();
            billUpdateOperationBean.setOldValue(oldValue);
            billUpdateOperationBean.setNewValue(newValue);
            billUpdateOperationBean.setFieldName(field);
            billUpdateOperationBean.setFieldCname(dispayName);
            billUpdateOperationBean.setId(ordSalesbillVO.getSalesbillId());
            billUpdateOperationBean.setBillHistoryTargetType(BillHistoryTargetType.BILL);
            billUpdateOperationBean.setBillHistoryOperation(BillHistoryActionType.UPDATE);
            list.add(billUpdateOperationBean);
        }
        return list;
    }

    /**
     * Builds the item change records for one item. An item missing from realUpdateVoMap yields an
     * empty list.
     */
    private List<BillUpdateOperationBean> getBillDetailUpdateList(OrdSalesbillItemVO ordSalesbillItemVO, HashMap<Long, OrdSalesbillItemEntity> realUpdateVoMap
                                                                  , Map billDetailBeanMap, Map<String, MsBusinessObjMetadataBean> displayMap) {

        List<BillUpdateOperationBean> list = new LinkedList<>();
        BeanMap originBeanMap = BeanMap.create(ordSalesbillItemVO);
        OrdSalesbillItemEntity ordSalesbillItemEntity = realUpdateVoMap.get(ordSalesbillItemVO.getSalesbillItemId());
        if (Objects.isNull(ordSalesbillItemEntity)) {
            return list;
        }
        // Clears the id on the entity held in the caller's map, so the id is not reported as a
        // changed field. The caller's entity no longer carries its id after this call.
        ordSalesbillItemEntity.setSalesbillItemId(null);
        Set<String> billDetailSet = ReflectUtil.getNotBlankFieldsInfo(ordSalesbillItemEntity);
        BeanMap newBeanMap = BeanMap.create(ordSalesbillItemEntity);
        for (String field : billDetailSet) {
            String newValue = "";
            String oldValue = "";
            // Here both sides go through decimalFormat, so old and new amounts compare in the same
            // display form. A null side stays "".
            if (originBeanMap.get(field) instanceof BigDecimal) {
                if (newBeanMap.get(field) != null) {
                    BigDecimal temp = new BigDecimal(String.valueOf(newBeanMap.get(field)));
                    newValue = decimalFormat(temp, field);
                }
                if (originBeanMap.get(field) != null) {
                    BigDecimal temp = new BigDecimal(String.valueOf(originBeanMap.get(field)));
                    oldValue = decimalFormat(temp, field);
                }
            } else {
                newValue = String.valueOf(newBeanMap.get(field));
                oldValue = String.valueOf(originBeanMap.get(field));
            }
            MsBusinessObjMetadataBean metadataBean = displayMap.get(field + "#" + 1);
            String dispayName = String.valueOf((metadataBean != null) ? metadataBean.getFieldDisplayName() : "未知字段");
            if ("未知字段".equals(dispayName)) {
                if ("invoiceType".equals(field)) {
                    dispayName = "明细发票类型";
                } else if ("modifyMark".equals(field)) {
                    continue;
                } else if ("goodsNoVer".equals(field)) {
                    dispayName = "版本号";
                }
            }
            BillUpdateOperationBean billUpdateOperationBean = new BillUpdateOperationBean();
            billUpdateOperationBean.setOldValue(oldValue);
            billUpdateOperationBean.setNewValue(newValue);
            billUpdateOperationBean.setFieldName(field);
            billUpdateOperationBean.setFieldCname(dispayName);
            billUpdateOperationBean.setGoodsName(ordSalesbillItemVO.getItemName());
            billUpdateOperationBean.setId(ordSalesbillItemVO.getSalesbillItemId());
            billUpdateOperationBean.setBillHistoryTargetType(BillHistoryTargetType.BILL_ITEM);
            billUpdateOperationBean.setBillHistoryOperation(BillHistoryActionType.UPDATE);
            list.add(billUpdateOperationBean);
        }

        // fields cleared to an empty string are not reported as not-blank, so record them separately
        String[] emptryList = {"taxConvertCode", "itemSpec", "quantityUnit"};
        // The loop re-checks each field, because only some of the three may have been cleared.
        if ("".equals(ordSalesbillItemEntity.getTaxConvertCode()) || "".equals(ordSalesbillItemEntity.getItemSpec()) || "".equals(ordSalesbillItemEntity.getQuantityUnit())) {
            for (int i = 0; i < emptryList.length; i++) {
                String field = emptryList[i];
                String value = String.valueOf(newBeanMap.get(field));
                if ("".equals(value)) {
                    String oldValue = String.valueOf(originBeanMap.get(field));
                    MsBusinessObjMetadataBean metadataBean = displayMap.get(field + "#" + 1);
                    String dispayName = String.valueOf((metadataBean != null) ? metadataBean.getFieldDisplayName() : "未知字段");
                    if ("未知字段".equals(dispayName)) {
                        if ("modifyMark".equals(field)) {
                            continue;
                        } else if ("goodsNoVer".equals(field)) {
                            dispayName = "版本号";
                        }
                    }
                    BillUpdateOperationBean billUpdateOperationBean = new BillUpdateOperationBean();
                    billUpdateOperationBean.setOldValue(oldValue);
                    billUpdateOperationBean.setNewValue("");
                    billUpdateOperationBean.setFieldName(field);
                    billUpdateOperationBean.setFieldCname(dispayName);
                    billUpdateOperationBean.setGoodsName(ordSalesbillItemVO.getItemName());
                    billUpdateOperationBean.setId(ordSalesbillItemVO.getSalesbillItemId());
                    billUpdateOperationBean.setBillHistoryTargetType(BillHistoryTargetType.BILL_ITEM);
                    billUpdateOperationBean.setBillHistoryOperation(BillHistoryActionType.UPDATE);
                    list.add(billUpdateOperationBean);
                }
            }
        }

        return list;
    }

    /**
     * Formats an amount for change-history display. Null gives "" and any zero value (0, 0.00)
     * gives "0". Field names match case-insensitively, and "quantity" is tested before "price", so
     * a name containing both uses the quantity format. DecimalFormat rounds HALF_EVEN by default.
     */
    private static String decimalFormat(BigDecimal decimal, String fieldName) {
        if (decimal == null) {
            return "";
        }
        if (BigDecimal.ZERO.compareTo(decimal) == 0) {
            return "0";
        }
        String result = "";
        if (fieldName.toLowerCase().contains("quantity")) {
            // Seven fixed decimals with grouping, e.g. 1234.5 gives "1,234.5000000".
            DecimalFormat decimalFormat = new DecimalFormat("###,###.0000000");
            result = decimalFormat.format(decimal);
        } else if (fieldName.toLowerCase().contains("price")) {
            // Fifteen decimals before trailing zeros go through CommonTools.removeLastZero.
            DecimalFormat decimalFormat = new DecimalFormat("###,###.000000000000000");
            result = decimalFormat.format(decimal);
            result = CommonTools.removeLastZero(result);
        } else {
            // Values up to 1, negatives included, skip grouping and rounding, e.g. 0.125 gives
            // "0.125" and -2500 gives "-2500".
            if (decimal.compareTo(BigDecimal.ONE) <= 0) {
                return decimal.toPlainString();
            }
            // e.g. 1234.5 gives "1,234.50".
            DecimalFormat decimalFormat = new DecimalFormat("###,###.00");
            result = decimalFormat.format(decimal);
        }
        // These patterns have no required integer digit, so 0.5 formats as ".5000000". The "0"
        // restores "0.5000000".
        if (!CommonTools.isEmpty(result) && result.startsWith(".")) {
            result = "0" + result;
        }
        return result;
    }

    @Override
    public BillItemUpdateModel convertToRealGoods(BillItemUpdateModel billItemUpdateModel, Integer priceMethod) {
        BillItem billItem = billItemUpdateModel.getUpdateDetailItems();
        String goodsId = billItem.getGoodsId();
        logger.debug("---调试---goodsId:{}", goodsId);
        // without a goodsId there is nothing to fill in
        if (goodsId != null) {
            logger.debug("=======查询商品信息========goodsId：：{}", goodsId);
            GoodsDetailReponse response = localTaxCodeCacheManager.getGoodsDetailById(goodsId);
            logger.info("查询商品信息返回:{}", JsonUtils.writeObjectToFastJson(response));
            logger.info("查询商品信息返回:{}", JsonUtils.writeObjectToFastJson(billItemUpdateModel));
            // Only a response code of 1 fills anything; any other code leaves the item as sent.
            if (response.getCode() == 1) {
                GoodsModel goods = response.getResult().getGoods();
                // Spec and unit are filled only when absent. An empty string counts as a
                // deliberate value and is kept.
                if (billItem.getItemSpec() == null && !CommonTools.isEmpty(goods.getGoodsSpec())) {
                    billItem.setItemSpec(goods.getGoodsSpec());
                }
                if (billItem.getQuantityUnit() == null && !CommonTools.isEmpty(goods.getUnit())) {
                    billItem.setQuantityUnit(goods.getUnit());
                }

                // Name and code are always overwritten from the goods record, unlike spec, unit
                // and price.
                billItem.setItemName(goods.getGoodsName());
                billItem.setItemCode(goods.getGoodsCode());
                // A goods price is applied only when the item has no unitPrice and the goods price
                // is above 0. The goods priceMethod chooses between the with-tax and without-tax
                // field. Any other method sets neither.
                if (billItem.getUnitPrice() == null && Objects.nonNull(goods.getUnitPrice()) && new BigDecimal(goods.getUnitPrice()).compareTo(new BigDecimal(0)) > 0) {
                    if (goods.getPriceMethod() != null && goods.getPriceMethod() == PriceMethodTypeEnum.WITH_PRICE.getValue()) {
                        billItem.setUnitPriceWithTax(goods.getUnitPrice());
                    } else if (goods.getPriceMethod() != null && goods.getPriceMethod() == PriceMethodTypeEnum.WITHOUT_PRICE.getValue()) {
                        billItem.setUnitPrice(goods.getUnitPrice());
                    }
                }

                String taxCodeId = billItem.getGoodsTaxcodeId();
                List<TaxConvertCodeModel> taxCodeList = response.getResult().getTaxCodeList();
                // Copies tax data from every entry whose id matches; with duplicates, the last
                // match wins.
                for (int i = 0; i < taxCodeList.size(); i++) {
                    TaxConvertCodeModel taxConvertCodeModel = taxCodeList.get(i);
                    if (taxCodeId.equals(taxConvertCodeModel.getGoodsTaxcodeId())) {
                        billItem.setTaxPre(taxConvertCodeModel.getTaxPre());
                        billItem.setTaxPreCon(taxConvertCodeModel.getTaxPreCon());
                        billItem.setZeroTax(taxConvertCodeModel.getZeroTax());
                        billItem.setGoodsTaxNo(taxConvertCodeModel.getGoodsTaxNo());
                        billItem.setTaxRate(taxConvertCodeModel.getTaxRate());
                        billItem.setItemShortName(taxConvertCodeModel.getTaxcodeShortName());
                        billItem.setGoodsNoVer(taxConvertCodeModel.getTaxCodeVersion());
                    }
                }
            }

            // These run whether or not the lookup succeeded, so the returned model never carries
            // goodsTaxcodeId or goodsId once one was given.
            billItem.setGoodsTaxcodeId(null);
            billItem.setGoodsId(null);
        }
        return billItemUpdateModel;
    }

    /**
     * Turns a date string into eight digits by joining its first three parts, e.g. "yyyy-MM-dd"
     * gives "yyyyMMdd". "-" is checked before "." and "/". Input with a separator needs at least
     * three parts. Input without one must parse as a long for DateTools. Null input is not
     * handled.
     */
    private static String formartDate(String str) {
        String result = null;
        if (str.contains("-")) {
            String[] split = str.split("-");
            result = split[0] + split[1] + split[2];
        } else if (str.contains(".")) {
            String[] split = str.split("\\.");
            result = split[0] + split[1] + split[2];
        } else if (str.contains("/")) {
            String[] split = str.split("/");
            result = split[0] + split[1] + split[2];
        } else {
            long paperDrawDateTimestamp = Long.parseLong(str);
            result = DateTools.timestampToString8(paperDrawDateTimestamp);
        }
        return result;
    }

}
