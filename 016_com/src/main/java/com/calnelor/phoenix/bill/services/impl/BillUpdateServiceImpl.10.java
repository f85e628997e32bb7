package com.calnelor.phoenix.bill.services.impl;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.client.model.BillItem;
import com.calnelor.phoenix.bill.client.model.BillItemUpdateModel;
import com.calnelor.phoenix.bill.client.model.BillMain;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.core.constants.BillConstants;
import com.calnelor.phoenix.bill.core.enums.BillHistoryActionType;
import com.calnelor.phoenix.bill.core.enums.BillHistoryTargetType;
import com.calnelor.phoenix.bill.core.enums.BillOperationType;
import com.calnelor.phoenix.bill.core.enums.ItemTypeCode;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.core.utils.ReflectUtil;
import com.calnelor.phoenix.bill.infrastructure.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.models.BillUpdateOperationBean;
import com.calnelor.phoenix.bill.models.SplitAndMergeHistoryOperationBean;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.services.BillUpdateService;
import com.calnelor.phoenix.bill.services.SplitMergeHistoryComponent;
import com.calnelor.seller.config.client.constant.ObjCodeEnum;
import com.calnelor.seller.config.client.model.MsBusinessObjMetadataBean;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cglib.beans.BeanMap;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class BillUpdateServiceImpl implements BillUpdateService {

    private Logger logger = LoggerFactory.getLogger(BillUpdateServiceImpl.class);


    @Autowired
    LocalConfigMetadataCacheManager localConfigMetadataCacheManager;

    @Autowired
    SplitMergeHistoryComponent splitMergeHistoryComponent;


    @Override
    public Response checkBillMainBeforeUpdate(Set billcheckSet, Set billDetailCheckSet, BillItemUpdateModel billItemUpdateModel, String salesbillType, Long grouId) {

        BillMain updateBillItems = billItemUpdateModel.getUpdateBillItems();
        BillItem updateDetailItems = billItemUpdateModel.getUpdateDetailItems();
        Response checkResponse = null;
        Map<String, MsBusinessObjMetadataBean> map = localConfigMetadataCacheManager.queryEffctiveMetaData(grouId, ObjCodeEnum.BILL.getObjCode(),
                salesbillType);
        logger.info("@checkBillMainBeforeUpdate map {}", JsonUtils.writeObjectToFastJson(map));
        if (map == null) {
            return Response.failed("获取元数据为空！");
        }
        checkResponse = checkByMetadataConfig(updateBillItems, billcheckSet, ObjCodeEnum.BILL.getObjCode(), map);
        if (checkResponse.getCode() == 1) {
            // Detail fields are checked only when every bill-main field passed, so at most one
            // failure message is returned.
            checkResponse = checkByMetadataConfig(updateDetailItems, billDetailCheckSet, ObjCodeEnum.BILL_ITEM.getObjCode(), map);
        }

        // Changing quantity together with a unit price implies the amount changes, so both are
        // rejected when detail amountWithTax is configured read-only.
        if (billDetailCheckSet.contains("quantity") && (billDetailCheckSet.contains("unitPriceWithTax") || billDetailCheckSet
                .contains("unitPrice"))) {
            String key = "amountWithTax#1";
            MsBusinessObjMetadataBean matabean = map.get(key);
            if (matabean.getFieldReadonly() == 1) {
                return Response.failed("当金额（含税,不含税,税额（任意一个字段））不可修改,不允许同时修改单价和数量");
            }
        }
        checkResponse.setResult(map);
        return checkResponse;
    }

    /**
     * An empty set passes without touching the object.
     */
    Response checkByMetadataConfig(Object obj, Set<String> set, String objCode, Map<String, MsBusinessObjMetadataBean> map) {
        if (set.isEmpty()) {
            return Response.ok("校验通过");
        }
        BeanMap beanMap = BeanMap.create(obj);
        for (String s : set) {
            // goodsNoVer and goodsId are never checked against metadata or length here.
            if ("goodsNoVer".equals(s) || "goodsId".equals(s)) {
                set.remove("goodsId");
                continue;
            }
            //特殊内容不在set过滤项
            if ("specialAdditions".equals(s) || "vehicleVo".equals(s)) {
                continue;
            }
            String key = "";
            // Metadata keys are "fieldName#groupIndex": bill-main fields use group 0 and detail
            // fields use group 1, so "remark" on the main bill looks up "remark#0".
            if (ObjCodeEnum.BILL.getObjCode().equals(objCode)) {
                key = s + "#0";
            } else {
                key = s + "#1";
            }

            MsBusinessObjMetadataBean matabean = map.get(key);
            if (matabean == null) {
                return Response.failed(CommonTools.format("修改失败，{}没有获取到配置", s));
            }
            // Read-only blocks the change only for bill-main fields. A read-only detail field
            // still passes this check and goes on to the length rules.
            if (matabean.getFieldReadonly() == 1 && ObjCodeEnum.BILL.getObjCode().equals(objCode)) {
                return Response.failed(CommonTools.format("修改失败，{}配置为不可修改", matabean.getFieldDisplayName()));
            }

            // String.valueOf turns a null property into the text "null", so the emptiness and
            // length checks below see a four-character string, not an empty one.
            String value = String.valueOf(beanMap.get(s));
            try {
                // The GBK byte length is only reported in the message. An unsupported charset or
                // any other failure in this block ends in the generic exception response.
                int newLength = value.getBytes("GBK").length;
                if (! CommonTools.isEmpty(value) && CommonTools.exceedMaxLength(value, matabean.getFieldLength())) {
                    return Response.failed(CommonTools.format("修改失败，{}长度校验失败，当前长度为:{}", matabean.getFieldDisplayName(), newLength));
                }
                // This limit counts characters, not GBK bytes. It applies on top of the metadata
                // length.
                if (! CommonTools.isEmpty(value) && "remark".equals(s) && value.length()> 300) {
                    return Response.failed("修改失败，业务单备注长度不能大于300");
                }
                if (! CommonTools.isEmpty(value) && "purchaserTaxNo".equals(s) &&   (! CommonTools.isNumAndLetter(value))) {
                    return Response.failed("修改失败，购方税号只能包含数字和大写字母");
                }
            } catch (Exception e) {
                return Response.failed("校验长度出现异常！");
            }
        }

        return Response.ok("校验通过");
    }




    /**
     * Builds one history record per salesbill and writes them all after the loop, so a bill
     * touched by many detail rows gets a single history call.
     */
    private void insertHistorylogs(BillItemUpdateModel billItemUpdateModel, List<OrdSalesbillDetailVO> ordSalesbillDetailVOList, List<OrdSalesbillItemEntity> billItemEntities, List<OrdSalesbillEntity> listMainBills, UserInfo userInfo) {
        BillMain updateBillItems = billItemUpdateModel.getUpdateBillItems();
        BillItem updateDetailItems = billItemUpdateModel.getUpdateDetailItems();
        Set<String> checkBillSet = ReflectUtil.getNotBlankFieldsInfo(updateBillItems);
        Set<String> checkBillDetailSet = ReflectUtil.getNotBlankFieldsInfo(updateDetailItems);

        BeanMap billMainBeanMap = null;
        BeanMap billDetailBeanMap = null;
        // Keyed by salesbillItemId. It is only filled when detail fields changed, and is otherwise
        // left empty.
        HashMap<Long, OrdSalesbillItemEntity> realUpdateVoMap = new HashMap<>();
        HashMap<Long, OrdSalesbillEntity> realBillUpdateVoMap = new HashMap<>();
        if (checkBillSet.size() > 0) {
            billMainBeanMap = BeanMap.create(updateBillItems);
        }
        if (checkBillDetailSet.size() > 0) {
            billDetailBeanMap = BeanMap.create(updateDetailItems);
            // realBillUpdateVoMap is keyed by salesbillId and feeds getBillUpdateList.
            billItemEntities.stream().forEach(item -> realUpdateVoMap.put(item.getSalesbillItemId(), item));
        }
        //获取单据类型
        String objType = billItemUpdateModel.getConditions().getBillType();
        if (!CollectionUtils.isEmpty(listMainBills)) {
            listMainBills.stream().forEach(bill -> realBillUpdateVoMap.put(bill.getSalesbillId(), bill));
        }
        //获取缓存配置信息
        Map<String, MsBusinessObjMetadataBean> metaDataMap = Maps.newHashMap();
        List<MsBusinessObjMetadataBean> tmpList = localConfigMetadataCacheManager.queryMsMetadataItemList(userInfo.getGroupId(), objType);
        if (!CommonTools.isEmpty(tmpList)) {
            tmpList.forEach(m -> {
                // Same "fieldName#groupIndex" key form as the pre-update check. A later entry with
                // the same key replaces an earlier one.
                MsBusinessObjMetadataBean bean = metaDataMap.put(m.getFieldName() + "#" + m.getFieldGroupIndex(), m);
            });
        }
        logger.info("配置信息 {}", JSON.toJSONString(metaDataMap));
        Map<Long, SplitAndMergeHistoryOperationBean> billHistotyMap = new HashMap<>();
        // Each detail row carries both its item and its parent bill, so one bill can appear many
        // times.
        int size = ordSalesbillDetailVOList.size();
        for (int i = 0; i < size; i++) {
            OrdSalesbillDetailVO ordSalesbillDetailVO = ordSalesbillDetailVOList.get(i);
            OrdSalesbillItemVO ordSalesbillItemVO = ordSalesbillDetailVO.getOrdSalesbillItemVO();
            OrdSalesbillVO ordSalesbillVO = ordSalesbillDetailVO.getOrdSalesbillVO();
            //目标对象
            OrdSalesbillEntity ordSalesbillEntity = new OrdSalesbillEntity();
            ordSalesbillEntity.setSalesbillId(ordSalesbillVO.getSalesbillId());
            ordSalesbillEntity.setCustomerNo(ordSalesbillVO.getCustomerNo() == null ? "" : ordSalesbillVO.getCustomerNo());
            if (checkBillSet != null && !checkBillSet.isEmpty()) {
                // Bill-main changes are recorded once per bill, from its first detail row.
                if (!billHistotyMap.containsKey(ordSalesbillVO.getSalesbillId())) {
                    SplitAndMergeHistoryOperationBean historyBean = new SplitAndMergeHistoryOperationBean();
                    historyBean.setUserId(userInfo.getUserId());
                    historyBean.setBillItemOperation(BillOperationType.UPDATE);
                    List<BillUpdateOperationBean> billUpdateList = getBillUpdateList(ordSalesbillVO, checkBillSet, realBillUpdateVoMap, billMainBeanMap, metaDataMap);
                    logger.info("insertHistorylogs_billUpdateList:{}",JsonUtils.writeObjectToFastJson(billUpdateList));
                    //过滤新旧值相同的数据
                    billUpdateList = distinctUpdateBeans(billUpdateList);
                    logger.info("insertHistorylogs_billUpdateList after filter:{}",JsonUtils.writeObjectToFastJson(billUpdateList));
                    historyBean.setBillTarge(ordSalesbillEntity);
                    historyBean.setBillUpdateList(billUpdateList);
                    billHistotyMap.put(ordSalesbillVO.getSalesbillId(), historyBean);
                }
            }

            if (checkBillDetailSet != null && !checkBillDetailSet.isEmpty()) {
                // Lookup uses the item's salesbillId while the put below uses the bill VO's id.
                // Both refer to the same bill for the record to accumulate.
                SplitAndMergeHistoryOperationBean history = billHistotyMap.get(ordSalesbillItemVO.getSalesbillId());
                if (history == null) {
                    history = new SplitAndMergeHistoryOperationBean();
                    history.setUserId(userInfo.getUserId());
                    history.setBillItemOperation(BillOperationType.UPDATE);
                    history.setBillTarge(ordSalesbillEntity);
                    List<BillUpdateOperationBean> billUpdateList = getBillUpdateList(ordSalesbillVO, checkBillSet, realBillUpdateVoMap, billMainBeanMap, metaDataMap);
                    logger.info("insertHistorylogs_billMainUpdateList:{}",JsonUtils.writeObjectToFastJson(billUpdateList));
                    history.setBillUpdateList(billUpdateList);
                }
                List<BillUpdateOperationBean> billItemUpdateList = getBillDetailUpdateList(ordSalesbillItemVO, realUpdateVoMap, billDetailBeanMap, metaDataMap);
                List<BillUpdateOperationBean> originUpdateList = history.getBillItemUpdateList();
                logger.info("insertHistorylogs_billItemUpdateList:{}",JsonUtils.writeObjectToFastJson(billItemUpdateList));
                //过滤新旧值相同的数据
                billItemUpdateList = distinctUpdateBeans(billItemUpdateList);
                // The accumulated list is de-duplicated again each time before new item changes
                // are appended.
                originUpdateList = distinctUpdateBeans(originUpdateList);
                logger.info("insertHistorylogs_billItemUpdateList after filter:{}",JsonUtils.writeObjectToFastJson(billItemUpdateList));
                if (originUpdateList != null) {
                    originUpdateList.addAll(billItemUpdateList);
                    history.setBillItemUpdateList(originUpdateList);
                } else {
                    history.setBillItemUpdateList(billItemUpdateList);
                }
                billHistotyMap.put(ordSalesbillVO.getSalesbillId(), history);
            }

            // Special additions are recorded even when no other detail field changed.
            if (!CollectionUtils.isEmpty(updateDetailItems.specialAdditions)) {
                SplitAndMergeHistoryOperationBean history = billHistotyMap.get(ordSalesbillItemVO.getSalesbillId());
                if (history == null) {
                    history = new SplitAndMergeHistoryOperationBean();
                    history.setUserId(userInfo.getUserId());
                    history.setBillItemOperation(BillOperationType.UPDATE);
                    history.setBillTarge(ordSalesbillEntity);
                    // An empty bill-main list marks a history that holds only item changes.
                    history.setBillUpdateList(Lists.newArrayList());
                }
                List<BillUpdateOperationBean> billItemUpdateList = getBillSpecialAdditions(ordSalesbillItemVO, updateDetailItems);
                List<BillUpdateOperationBean> originUpdateList = history.getBillItemUpdateList();
                if (originUpdateList != null) {
                    originUpdateList.addAll(billItemUpdateList);
                    history.setBillItemUpdateList(originUpdateList);
                } else {
                    history.setBillItemUpdateList(billItemUpdateList);
                }
                billHistotyMap.put(ordSalesbillVO.getSalesbillId(), history);
            }


        }
        for (Map.Entry<Long, SplitAndMergeHistoryOperationBean> entry : billHistotyMap.entrySet()) {
            SplitAndMergeHistoryOperationBean hisroty = entry.getValue();
            splitMergeHistoryComponent.billHitoryOper(hisroty, userInfo);
        }

    }

    /**
     * Emits one entry per submitted key/value with an empty old value, then one summary entry
     * holding the full before and after JSON. An empty or unknown item type code yields no entries
     * at all, not even the summary.
     */
    private List<BillUpdateOperationBean> getBillSpecialAdditions(OrdSalesbillItemVO ordSalesbillItemVO, BillItem updateDetailItems) {
        List<BillUpdateOperationBean> list = Lists.newArrayList();
        List<Map<String, String>> specialAdditions = updateDetailItems.getSpecialAdditions();
        // The item type in the update takes priority over the item's stored type.
        String itemTypeCode = StringUtils.isNotEmpty(updateDetailItems.getItemTypeCode()) ? updateDetailItems.getItemTypeCode() : ordSalesbillItemVO.getItemTypeCode();
        if (StringUtils.isEmpty(itemTypeCode)) {
            logger.warn("特殊内容修改ItemTypeCode为空,{}", ordSalesbillItemVO.salesbillNo);
            return list;
        }
        List<ItemTypeCode.FieldInfo> fieldInfos = ItemTypeCode.itemTypeCodeFiledMapping.get(itemTypeCode);
        if (fieldInfos == null) {
            logger.warn("特殊内容修改ItemTypeCode非法{}", ordSalesbillItemVO.salesbillNo);
            return list;
        }
        // Maps field name to display name. Without the merge function, a duplicate field name
        // would make toMap throw IllegalStateException.
        Map<String, String> map = fieldInfos.stream()
                .collect(Collectors.toMap(ItemTypeCode.FieldInfo::getFieldName,
                        ItemTypeCode.FieldInfo::getFieldDisplayName,
                        // 输入项有重复，取第一个
                        (v1, v2) -> v1));
        for (Map<String, String> specialAddition : specialAdditions) {
            for (Map.Entry<String, String> entry : specialAddition.entrySet()) {
                BillUpdateOperationBean billUpdateOperationBean = new BillUpdateOperationBean();
                billUpdateOperationBean.setOldValue("");
                billUpdateOperationBean.setNewValue(entry.getValue());
                billUpdateOperationBean.setFieldName(entry.getKey());
                // Null display name when the submitted key is not defined for this item type.
                billUpdateOperationBean.setFieldCname(map.get(entry.getKey()));
                billUpdateOperationBean.setGoodsName(ordSalesbillItemVO.getItemName());
                billUpdateOperationBean.setId(ordSalesbillItemVO.getSalesbillItemId());
                billUpdateOperationBean.setBillHistoryTargetType(BillHistoryTargetType.BILL_ITEM);
                billUpdateOperationBean.setBillHistoryOperation(BillHistoryActionType.UPDATE);
                list.add(billUpdateOperationBean);
            }
        }
        BillUpdateOperationBean billUpdateOperationBean = new BillUpdateOperationBean();
        billUpdateOperationBean.setOldValue(JsonUtils.writeObjectToFastJson(ordSalesbillItemVO.getSpecialAdditions()));
        billUpdateOperationBean.setNewValue(JsonUtils.writeObjectToFastJson(updateDetailItems.specialAdditions));
        billUpdateOperationBean.setFieldName(BillConstants.specialAdditions);
        billUpdateOperationBean.setFieldCname("特殊内容");
        billUpdateOperationBean.setGoodsName(ordSalesbillItemVO.getItemName());
        billUpdateOperationBean.setId(ordSalesbillItemVO.getSalesbillItemId());
        billUpdateOperationBean.setBillHistoryTargetType(BillHistoryTargetType.BILL_ITEM);
        billUpdateOperationBean.setBillHistoryOperation(BillHistoryActionType.UPDATE);
        list.add(billUpdateOperationBean);
        return list;
    }

    //去掉新旧值相同的数据并去重
    private List<BillUpdateOperationBean> distinctUpdateBeans(List<BillUpdateOperationBean> updateBeanList) {
        // Null or empty input is returned unchanged, so callers can still test for null.
        if (CollectionUtils.isEmpty(updateBeanList)) {
            return updateBeanList;
        }
        // Drops entries whose old and new values are equal (null equals null). Duplicates are
        // merged by the bean's equals/hashCode, and the resulting order is not kept.
        Set<BillUpdateOperationBean> updateBeanSet = updateBeanList.stream()
                .filter(r -> !Objects.equals(r.getOldValue(), r.getNewValue())).collect(Collectors.toSet());
        return Lists.newArrayList(updateBeanSet);
    }

}
