package com.calnelor.phoenix.bill.services.impl;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.calnelor.phoenix.bill.client.api.adapter.model.ConfigRequestModel;
import com.calnelor.phoenix.bill.client.api.adapter.model.SysConfigExtBean;
import com.calnelor.phoenix.bill.client.model.BillItem;
import com.calnelor.phoenix.bill.client.model.BillItemUpdateModel;
import com.calnelor.phoenix.bill.client.model.BillMain;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.client.model.VehicleVo;
import com.calnelor.phoenix.bill.configuration.QueryBillSwitchProperties;
import com.calnelor.phoenix.bill.converters.OrderMapper;
import com.calnelor.phoenix.bill.core.enums.BackcalculationEnum;
import com.calnelor.phoenix.bill.core.enums.BusinessBillType;
import com.calnelor.phoenix.bill.core.enums.CooperateModifyStatus;
import com.calnelor.phoenix.bill.core.enums.InvoiceType;
import com.calnelor.phoenix.bill.core.enums.PriceMethodTypeEnum;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.core.utils.ReflectUtil;
import com.calnelor.phoenix.bill.infrastructure.cache.LocalTaxCodeCacheManager;
import com.calnelor.phoenix.bill.infrastructure.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.models.BillMainAmountModel;
import com.calnelor.phoenix.bill.repository.daoext.OrdItemSpecialBusinessInfoBatchDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.services.BillUpdateService;
import com.calnelor.phoenix.bill.services.CooperationService;
import com.calnelor.phoenix.bill.services.impl.domain.UpdateBillAmountInfo;
import com.calnelor.phoenix.bill.services.impl.update.UpdateBillTools;
import com.calnelor.phoenix.bill.services.impl.update.UpdateGoodsInfoAfterBill;
import com.calnelor.seller.config.client.constant.ConfigTypeEnum;
import com.calnelor.seller.config.client.constant.ObjCodeEnum;
import com.calnelor.seller.config.client.model.MsBusinessObjMetadataBean;
import com.calnelor.seller.config.client.model.TaxNationalCode;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import io.vavr.Tuple3;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import org.apache.commons.lang3.StringUtils;
import org.elasticsearch.common.Strings;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service
public class BillUpdateServiceImpl implements BillUpdateService {
    private Logger logger = LoggerFactory.getLogger(BillUpdateServiceImpl.class);
    @Autowired
    LocalConfigMetadataCacheManager localConfigMetadataCacheManager;

    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    @Autowired
    CooperationService cooperationService;
    @Autowired
    LocalTaxCodeCacheManager localTaxCodeCacheManager;
    @Autowired
    UpdateBillTools updateBillTools;
    @Autowired
    UpdateGoodsInfoAfterBill updateGoodsInfoAfterBill;
    @Autowired
    OrdItemSpecialBusinessInfoBatchDao ordItemSpecialBusinessInfoBatchDao;
    @Autowired
    private QueryBillSwitchProperties queryBillSwitchProperties;
    @Autowired
    private OrderMapper orderMapper;

    /**
     * Runs in one transaction that rolls back on any thrown exception. Returning a failed Response
     * is not a throw, so on its own it rolls nothing back. The list must be non-empty, because the
     * first element supplies the price method, bill type, invoice type and group.
     */
    @Override
    @Transactional(rollbackFor = Exception.class, propagation = Propagation.REQUIRED)
    public Response updateBillMainMessages(BillItemUpdateModel billItemUpdateModel,
                                           Set<String> checkBillSet, Set<String> checkBillDetailSet,
                                           List<OrdSalesbillDetailVO> ordSalesbillDetailVOList,
                                           Set<String> markedMainFieldSet, Set<String> markedDetailFieldSet,
                                           Long sellerGroupId) {
        Map<Long, Boolean> incMainModifiedFlagMap = Maps.newHashMap();
        Map<Long, Boolean> incItemModifiedFlagMap = Maps.newHashMap();
        BillMain updateBillItems = billItemUpdateModel.getUpdateBillItems();
        BillItem updateDetailItems = billItemUpdateModel.getUpdateDetailItems();
        // 主表价格模式
        Integer originpriceMethod = Integer.parseInt(ordSalesbillDetailVOList.get(0).getOrdSalesbillVO().getPriceMethod());
        HashSet<Long> billIdSet = new HashSet<>();  // 未修改过收票确认标志的id集合
        HashSet<Long> billIdWithModifySet = new HashSet<>(); // 修改过收票确认标志的id集合
        //选择了商品时，按商品信息转换修改内容
        if(!CommonTools.isEmpty(billItemUpdateModel.getUpdateDetailItems().getGoodsId())){
            convertToRealGoods(billItemUpdateModel, originpriceMethod);
            logger.info("查询商品:{}",JsonUtils.writeObjectToFastJson(billItemUpdateModel));

            updateBillItems = billItemUpdateModel.getUpdateBillItems();
            updateDetailItems = billItemUpdateModel.getUpdateDetailItems();
            // 需要修改主表的字段的集合
            checkBillSet = ReflectUtil.getNotBlankFieldsInfo(updateBillItems);
            //> 需要修改明细的字段的集合
            checkBillDetailSet = ReflectUtil.getNotBlankFieldsInfo(updateDetailItems);
            if(checkBillDetailSet.contains("taxRate")){
                String goodsTaxNo = updateDetailItems.getGoodsTaxNo();
                if(!CommonTools.isEmpty(goodsTaxNo)){
                    //从编码库获取版本号等
                    TaxNationalCode taxNationalCode = localTaxCodeCacheManager.getNationalTaxCode(goodsTaxNo);
                    if(taxNationalCode != null){
                        updateDetailItems.setGoodsNoVer(taxNationalCode.getVersion());
                        updateDetailItems.setItemShortName(taxNationalCode.getTaxcodeShortName());
                        updateDetailItems.setSplitCode(taxNationalCode.getSplitCode());
                    }
                }
            }
        }else {
            // A tax-rate change may not be combined with a unit-price or quantity change. In this
            // branch the rate change keeps the existing price and quantity.
            if(checkBillDetailSet.contains("taxRate")){
                logger.info("修改税率时的明细修改内容 checkBillDetailSet {}",JsonUtils.writeObjectToFastJson(checkBillDetailSet));
                logger.info("修改税率时的明细修改内容 updateDetailItems {}",JsonUtils.writeObjectToFastJson(updateDetailItems));
                logger.info("修改税率时的明细old内容 oldDetailItems {}",JsonUtils.writeObjectToFastJson(billItemUpdateModel.getOldDetailItems()));
                if(checkBillDetailSet.contains("unitPrice") || checkBillDetailSet.contains("unitPriceWithTax")){
                    return Response.failed("修改税率同时,不允许修改单价");
                }else if(checkBillDetailSet.contains("quantity")){
                    return Response.failed("修改税率同时,不允许修改数量");
                }
            }
            //非修改税率--商品编码输入框
            if(!CommonTools.isEmpty(updateDetailItems.getGoodsTaxNo())){
                //从编码库获取版本号等
                TaxNationalCode taxNationalCode = localTaxCodeCacheManager.getNationalTaxCode(updateDetailItems.getGoodsTaxNo());
                // A typed tax code must exist in the code library, carry a goods tax number, and
                // be a leaf code (endFlag 1). In the goods branch above, a failed lookup is
                // silently skipped instead.
                if(Objects.isNull(taxNationalCode) ||  Strings.isEmpty(taxNationalCode.getGoodsTaxNo())  ){
                    return Response.failed("不合法的税收编码");
                }
                if(1 != taxNationalCode.getEndFlag()){
                    return Response.failed("税收编号未到末级");
                }
                updateDetailItems.setGoodsNoVer(taxNationalCode.getVersion());
                updateDetailItems.setItemShortName(taxNationalCode.getTaxcodeShortName());
                updateDetailItems.setSplitCode(taxNationalCode.getSplitCode());
            }
        }
        //货物或服务名称长度 1-92
        if(StringUtils.isNotBlank(billItemUpdateModel.getUpdateDetailItems().getItemName())){
            String itemName = billItemUpdateModel.getUpdateDetailItems().getItemName();
            if(CommonTools.exceedMaxLength(itemName, 92)){
                return  Response.failed(String.format("--单据明细中货物及服务名称[%s]长度超过46个汉字或92个字符--", itemName));
            }
            updateDetailItems.setItemName(billItemUpdateModel.getUpdateDetailItems().getItemName());
        }

        //明细备注不能超过200长度
        String remark = Optional.ofNullable(billItemUpdateModel.getUpdateDetailItems())
                .map(BillItem::getRemark)
                .orElse(null);
        // The length is counted in Java chars.
        if(StringUtils.isNotBlank(remark) && remark.length() > 200){
          return Response.failed("明细备注长度不能超过200");
        }

        SysConfigExtBean sysInfoRuleDTO = null;
        // The grouping key concatenates the seller tax number and the purchaser name. More than
        // one group means the selected bills do not share the same seller/purchaser pair.
        Map<String, List<OrdSalesbillDetailVO>> map = ordSalesbillDetailVOList.stream()
          .collect(Collectors.groupingBy(b -> b.getOrdSalesbillVO()
            .getSellerTaxNo() + b.getOrdSalesbillVO().getPurchaserName()));
        if (map.size() > 1) {
            HashSet<String> amountSet = Sets.newHashSet(new String[]{"amountWithoutTax",
                    "amountWithoutTax", "amountWithTax", "quantity", "unitPrice", "unitPriceWithTax"});
            int originSize = amountSet.size();
            amountSet.addAll(checkBillDetailSet);
            // Adding the request's detail fields to the amount-field set only grows it by their
            // full count when none of them is an amount field. Example: with detail fields
            // {itemName, quantity} and an originSize of 5, the union holds 6 names instead of 7,
            // so the edit is refused.
            if (amountSet.size() != checkBillDetailSet.size() + originSize) {
                return Response.failed("批量修改金额类字段（含税金额，单价，数量等）不允许单据购销方不一致");
            }
        }else{
            //单个购销方，查询系统规则
            OrdSalesbillVO ordSalesbillVO = ordSalesbillDetailVOList.get(0).getOrdSalesbillVO();
            ConfigRequestModel configRequestModel = new ConfigRequestModel();
            BeanUtils.copyProperties(ordSalesbillVO, configRequestModel);
            configRequestModel.setApiVersion(3);
            sysInfoRuleDTO = localConfigMetadataCacheManager.querySysInfoConfig(configRequestModel, ConfigTypeEnum.SYS_CONFIG_TYPE);
            logger.info("updateBillMainMessages_sysInfoRuleDTO：{}",JsonUtils.writeObjectToFastJson(sysInfoRuleDTO));
        }

        Tuple3<Boolean, String, Boolean> goodsCheckResult = checkGoodsOrPurchaserInfo(checkBillSet,
                checkBillDetailSet, ordSalesbillDetailVOList, sysInfoRuleDTO, updateBillItems, updateDetailItems);
        if (!goodsCheckResult._1) {
            return Response.failed(goodsCheckResult._2);
        }
        Tuple3<Boolean, Map<String, List<Long>>, Long> goodsInfo = updateGoodsInfoAfterBill
                .getGoodsInfo(ordSalesbillDetailVOList, goodsCheckResult._3);
        logger.info("判断商品是否可以修改goodsInfo{}", JsonUtils.writeObjectToFastJson(goodsInfo));

        // The stored modify marks are cached before any write so that every increment starts from
        // the original value. If an id repeats, its last row wins.
        Map<Long, Integer> salesbillId2ModifyMarkMap = Maps.newHashMap();
        Map<Long, Integer> salesItembillId2ModifyMarkMap = Maps.newHashMap();
        //缓存原始修改标记
        for (OrdSalesbillDetailVO ordSalesbillDetailVO : ordSalesbillDetailVOList) {
            Long salesbillId = ordSalesbillDetailVO.getOrdSalesbillVO().getSalesbillId();
            Integer mainModifyMark = ordSalesbillDetailVO.getOrdSalesbillVO().getModifyMark();
            salesbillId2ModifyMarkMap.put(salesbillId,mainModifyMark);

            Long salesbillItemId = ordSalesbillDetailVO.getOrdSalesbillItemVO().getSalesbillItemId();
            Integer itemModifyMark = ordSalesbillDetailVO.getOrdSalesbillItemVO().getModifyMark();
            salesItembillId2ModifyMarkMap.put(salesbillItemId,itemModifyMark);
        }
        logger.info("salesbillId2ModifyMarkMap {}", JsonUtils.writeObjectToFastJson(salesbillId2ModifyMarkMap));
        // sysInfoRuleDTO is only loaded for a single seller/purchaser pair. Without it the
        // tolerance is zero, so any change in the main amount is rejected. The back-calculation
        // mode defaults to BackUnitPrice.
        BigDecimal billTolerance = (Objects.isNull(sysInfoRuleDTO) || Objects.isNull(sysInfoRuleDTO.getBillTolerance()))
                ?  BigDecimal.ZERO : sysInfoRuleDTO.getBillTolerance();
        String backcalculation = Optional.ofNullable(sysInfoRuleDTO).map(s -> s.getUpdateBillAmountBackCalculation())
                .orElse(BackcalculationEnum.BackUnitPrice.getCode());
        Map<Long, UpdateBillAmountInfo> salesBillId2UpdateBillAmountInfoMap = Maps.newHashMap();
        Boolean notZeroTaxRateAllowMakeCommonInvoice = null;
        Integer splitZeroTaxSpeBillFlag = null;
        String strValue = "";
        BigDecimal newTaxRate = null;
        BigDecimal tempTaxRate = null;
        BigDecimal quantity = null;
        BigDecimal unitPrice = null;
        HashMap<Long, BillMainAmountModel> mainAmtMap = Maps.newHashMap();
        if (checkBillDetailSet.contains("taxRate")) {
            //> 判断是否允许修改税率
            Response checkTaxRateRes = checkTaxRate(ordSalesbillDetailVOList, updateDetailItems);
            // A code of 0 is treated as a failure result and returned as is. The same convention
            // applies to checkMetaDataResult below.
            if (checkTaxRateRes.getCode() == 0) {
                return checkTaxRateRes;
            }
            strValue = CommonTools.removeLastZero(updateDetailItems.getTaxRate());
            newTaxRate = CommonTools.toBigDecimal(strValue);
            // One plus the new rate; for example, 0.13 gives 1.13.
            tempTaxRate = BigDecimal.ONE.add(newTaxRate);
            if (!CommonTools.isEmpty(updateDetailItems.getQuantity())) {
                if (!CommonTools.isNum(updateDetailItems.getQuantity())) {
                    return Response.failed("修改的数量不是数字");
                } else {
                    quantity = new BigDecimal(updateDetailItems.getQuantity());
                }
            }

            if(!CommonTools.isEmpty(updateDetailItems.getUnitPrice())){
                if(!CommonTools.isNum(updateDetailItems.getUnitPrice())){
                    return Response.failed("修改的单价不是数字");
                }else {
                    // Under the with-tax price method, the with-tax unit price is read even though
                    // the check above was on unitPrice. A tax-rate change that sends only
                    // unitPrice in this mode therefore fails in the BigDecimal constructor.
                    if(PriceMethodTypeEnum.WITH_PRICE.getValue() == originpriceMethod) {
                        //> 主表价格模式为含税，则使用含税单价带入计算
                        unitPrice = new BigDecimal(updateDetailItems.getUnitPriceWithTax());
                    }else {
                        //> 主表价格模式为不含税，则使用不含税单价带入计算
                        unitPrice = new BigDecimal(updateDetailItems.getUnitPrice());
                    }
                }
            } else if(!CommonTools.isEmpty(updateDetailItems.getUnitPriceWithTax())){
                if(!CommonTools.isNum(updateDetailItems.getUnitPriceWithTax())){
                    return Response.failed("修改的单价不是数字");
                }else {
                    unitPrice = new BigDecimal(updateDetailItems.getUnitPriceWithTax());
                }
            }
            //> 系统规则。
            Tuple3<Boolean, String, Map<String, String>> result = updateBillTools.getsysRule(ordSalesbillDetailVOList);
            if (!result._1) {
                return Response.failed(result._2);
            }
            // A missing splitZeroTaxSpeBillFlag makes parseInt throw. A missing allow-flag parses
            // as false.
            notZeroTaxRateAllowMakeCommonInvoice = Boolean.parseBoolean(result._3.get("notZeroTaxRateAllowMakeCommonInvoice"));
            splitZeroTaxSpeBillFlag = Integer.parseInt(result._3.get("splitZeroTaxSpeBillFlag"));
        }

        ArrayList<OrdSalesbillItemEntity> billItemEntities = new ArrayList<>();
        HashMap<Long, BigDecimal> mainOrignAmountMap = Maps.newHashMap();
        logger.info("页面传递的confirmFlag:{},notZeroTaxRateAllowMakeCommonInvoice:{},splitZeroTaxSpeBillFlag:{}", billItemUpdateModel.getConfrimFlag(), notZeroTaxRateAllowMakeCommonInvoice, splitZeroTaxSpeBillFlag);
        // A missing confirm flag is treated as true.
        boolean confrimFlag = billItemUpdateModel.getConfrimFlag() == null ? true : billItemUpdateModel.getConfrimFlag();
        OrdSalesbillVO temp = ordSalesbillDetailVOList.get(0).getOrdSalesbillVO();
        String  salesbillType = temp.getSalesbillType();
        // For AP business bills, metadata is looked up under the purchaser's group instead of the
        // current user's group.
        Long groupId = userInfoHolder.get().getGroupId();
        if(BusinessBillType.AP.value.equals(temp.getBusinessBillType())){
            groupId = temp.getPurchaserGroupId();
        }
        Map<String, MsBusinessObjMetadataBean> metamap  = localConfigMetadataCacheManager.
        queryEffctiveMetaData(groupId, ObjCodeEnum.BILL.getObjCode(), salesbillType);
        logger.info("@metamap {}",JsonUtils.writeObjectToFastJson(metamap));
        for (int i = 0, size = ordSalesbillDetailVOList.size(); i < size; i++) {
            OrdSalesbillDetailVO ordSalesbillDetailVO = ordSalesbillDetailVOList.get(i);
            OrdSalesbillVO salesbillVO = ordSalesbillDetailVO.getOrdSalesbillVO();

            //校验是否为锁定状态
            if (salesbillVO.getAuditStatus() != null && salesbillVO.getAuditStatus() == 6) {
                return Response.failed(String.format("结算单[%s]在锁定中(协同商品修改审核导致的锁定),无法修改!", salesbillVO.getSalesbillNo()));
            }

            Response validateFillResponse = validateAndFillBillInvoiceCodeNo(updateBillItems, ordSalesbillDetailVO.getOrdSalesbillVO());
            // A non-null response is a failure and ends the whole request.
            if (Objects.nonNull(validateFillResponse)) return validateFillResponse;

            //> 被修改的明细项
            OrdSalesbillItemEntity billItemEntity = new OrdSalesbillItemEntity();

            //validate and fill params
            Response validateAndFillParamsResponse = validateAndFillParams(billItemEntity, ordSalesbillDetailVO, checkBillDetailSet,
              strValue, splitZeroTaxSpeBillFlag, confrimFlag, notZeroTaxRateAllowMakeCommonInvoice,
              mainAmtMap, tempTaxRate, quantity, unitPrice, updateDetailItems, newTaxRate, metamap, size,
              backcalculation);
            if (Objects.nonNull(validateAndFillParamsResponse)) return validateAndFillParamsResponse;

            //缓存修改前的主表原始金额
            mainOrignAmountMap.put(ordSalesbillDetailVO.getOrdSalesbillVO().getSalesbillId(),ordSalesbillDetailVO.getOrdSalesbillVO().getOriginAmount());

            // 修改前校验主表字段
            String salesBillType = ordSalesbillDetailVO.getOrdSalesbillVO().getSalesbillType();
            Response checkMetaDataResult = checkBillMainBeforeUpdate(checkBillSet, checkBillDetailSet, billItemUpdateModel, salesBillType,
              groupId);
            if (checkMetaDataResult.getCode() == 0)
                return checkMetaDataResult;

            // Only "-1" puts a bill in billIdSet, and then only when main fields were requested.
            // Any other value, including null, puts the bill in billIdWithModifySet even when no
            // main field changes.
            if (!"-1".equals(ordSalesbillDetailVO.getOrdSalesbillVO().getReceiveConfirmFlag())) {
                OrdSalesbillVO ordSalesbillVO = ordSalesbillDetailVO.getOrdSalesbillVO();
                if (ordSalesbillVO != null && ordSalesbillVO.getSalesbillId() != null) {
                    billIdWithModifySet.add(ordSalesbillVO.getSalesbillId());
                }
            } else {
                if (!checkBillSet.isEmpty()) {
                    OrdSalesbillVO ordSalesbillVO = ordSalesbillDetailVO.getOrdSalesbillVO();
                    if (ordSalesbillVO != null && ordSalesbillVO.getSalesbillId() != null) {
                        billIdSet.add(ordSalesbillVO.getSalesbillId());
                    }
                }
            }


            logger.info("update billItemEntity {}", JsonUtils.writeObjectToFastJson(billItemEntity));
            Set<String> affectedFieldSet = ReflectUtil.getNotBlankFieldsInfo(billItemEntity);
            logger.info("affectedFieldSet {} checkBillDetailSet {}", affectedFieldSet, checkBillDetailSet);
            //判断是否真正有变更
            //1获取修改前的值的集合和修改后的集合
            Map<String, Object> oldBillItemMap = ReflectUtil.getNotBlankFieldValueMap
                    (billItemUpdateModel.getOldDetailItems());
            Map<String, Object> updateBillItemMap = ReflectUtil.getNotBlankFieldValueMap
                    (billItemUpdateModel.getUpdateDetailItems());
            logger.info("oldBillItemMap {}", oldBillItemMap);
            logger.info("updateBillItemMap {}", updateBillItemMap);

            //2判断新旧值是否相同
            for (Map.Entry<String, Object> updateEntry : updateBillItemMap.entrySet()) {
                String fieldName = updateEntry.getKey();
                //旧值不为空且与新值相同时不算变更
                if (oldBillItemMap.get(fieldName) != null && oldBillItemMap.get(fieldName).equals(updateEntry.getValue())) {
                    logger.info("remove fieldName {}", fieldName);
                    if (affectedFieldSet.contains(fieldName)) {
                        affectedFieldSet.remove(fieldName);
                    }
                    if (checkBillDetailSet.contains(fieldName)) {
                        checkBillDetailSet.remove(fieldName);

                    }
                }
            }
            //3判断是否需要更新标记
            Set<String> updateUnionDetailFieldSet = Sets.union(affectedFieldSet, checkBillDetailSet);

            boolean detailNeedModifyMark = Sets.intersection(markedDetailFieldSet, updateUnionDetailFieldSet).size()
              > 0;
            logger.info("intersection detailNeedModifyMark {} markedDetailFieldSet {}  updateUnionDetailFieldSet {}"
              , detailNeedModifyMark, markedDetailFieldSet, updateUnionDetailFieldSet);

            // An item entity is only built when some detail field still counts as changed and the
            // item has an id. Text fields are trimmed; splitCode and remark are copied as given.
            if (!checkBillDetailSet.isEmpty()) {
                OrdSalesbillItemVO ordSalesbillItemVO = ordSalesbillDetailVO.getOrdSalesbillItemVO();
                if (ordSalesbillItemVO.getSalesbillItemId() != null) {
                    billItemEntity.setSalesbillItemId(ordSalesbillItemVO.getSalesbillItemId());
                    if (updateDetailItems.getItemCode() != null) {
                        billItemEntity.setItemCode(updateDetailItems.getItemCode().trim());
                    }
                    if (updateDetailItems.getItemName() != null) {
                        billItemEntity.setItemName(updateDetailItems.getItemName().trim());
                    }
                    if (updateDetailItems.getItemSpec() != null) {
                        billItemEntity.setItemSpec(updateDetailItems.getItemSpec().trim());
                    }
                    if (updateDetailItems.getQuantityUnit() != null) {
                        billItemEntity.setQuantityUnit(updateDetailItems.getQuantityUnit().trim());
                    }
                    if (updateDetailItems.getItemShortName() != null) {
                        billItemEntity.setItemShortName(updateDetailItems.getItemShortName().trim());
                    }
                    if (updateDetailItems.getGoodsTaxNo() != null) {
                        billItemEntity.setGoodsTaxNo(updateDetailItems.getGoodsTaxNo().trim());
                    }
                    if (updateDetailItems.getSplitCode() != null) {
                        billItemEntity.setSplitCode(updateDetailItems.getSplitCode());
                    }
                    if (updateDetailItems.getRemark() != null) {
                        billItemEntity.setRemark(updateDetailItems.getRemark());
                    }
                    //> 判断需不需要更改修改标记
                    if (detailNeedModifyMark) {
                        // The mark starts from the value cached before any update, keyed by item
                        // id.
                        Integer modifyMark = salesItembillId2ModifyMarkMap.get(billItemEntity.getSalesbillItemId());
                        billItemEntity.setModifyMark(modifyMark);
                        incBillItemModifyMark(incItemModifiedFlagMap, billItemEntity, billItemEntity.getSalesbillItemId());
                    }
                    // With sharding on, the tenant id is cleared so that it is not written back.
                    if(queryBillSwitchProperties.getBillShardingSwitch()){
                        billItemEntity.setSellerTenantId(null);
                    }
                    billItemEntities.add(billItemEntity);
                }
            }
        }
        String invoiceType = ordSalesbillDetailVOList.get(0).getOrdSalesbillVO().getInvoiceType();
        // Vehicle info applies only to vehicle invoices. It is limited to items whose type code is
        // "jdc" in any case, and to distinct positive bill ids. Each bill gets its own object from
        // orderMapper.copy carrying its salesbillId.
        if(null != updateDetailItems.getVehicleVo() && StringUtils.equalsAny(invoiceType,InvoiceType.VEHICLE.value())){
            List<Long> salesbillIdList = ordSalesbillDetailVOList.stream().map(OrdSalesbillDetailVO::getOrdSalesbillItemVO)
                    .filter(r -> StringUtils.equalsAnyIgnoreCase(r.getItemTypeCode(), "jdc"))
                    .map(OrdSalesbillItemVO::getSalesbillId).filter(id -> id != null && id > 0)
                    .distinct().collect(Collectors.toList());
            if(!CollectionUtils.isEmpty(salesbillIdList)) {
                List<VehicleVo> vehicleVoList = Lists.newArrayList();
                for (Long salesbillId : salesbillIdList) {
                    VehicleVo vehicleVo = orderMapper.copy(updateDetailItems.getVehicleVo());
                    vehicleVo.setSalesbillId(salesbillId);
                    vehicleVoList.add(vehicleVo);
                }
                //校验后更新或插入汽车信息
                Optional<String> optional = checkBizVehicleInfoParam(vehicleVoList);
                if (optional.isPresent()) {
                    return Response.failed(optional.get());
                }
                updateOrInsertVehicleInfo(vehicleVoList, sellerGroupId);
            }
        }

        //更新特殊业务
        if (!checkBillDetailSet.isEmpty() && checkBillDetailSet.contains("itemTypeCode")) {
            // If two rows have the same item id, the first one is kept. A null bill id is stored
            // as 0. Existing special-business rows are deleted before the empty check below, and
            // that check returns a failed Response without throwing.
            Map<Long, Long> itemIdMap = ordSalesbillDetailVOList.stream()
                    .collect(Collectors.toMap(it -> it.getOrdSalesbillItemVO().getSalesbillItemId(),
                            it -> Optional.ofNullable(it.getOrdSalesbillItemVO().getSalesbillId()).orElse(0L), (a, b) -> a));
            List<Long> itemIdList = Lists.newArrayList(itemIdMap.keySet());
            ordItemSpecialBusinessInfoBatchDao.batchDelete(itemIdList);
            if (CollectionUtils.isEmpty(updateDetailItems.getSpecialAdditions())){
                return Response.failed("修改特殊行业编码、特殊行业内容不能为空");
            }
            //> 添加特殊业务直接添加行
            insertSpecialAdditions(updateDetailItems.getSpecialAdditions(), itemIdMap.entrySet());
        } else {
            // Only items that already carry a special-business type code get their attributes
            // updated or inserted.
            Map<Long, Long> itemIdMap = ordSalesbillDetailVOList.stream()
                    .filter(it -> StringUtils.isNotEmpty(it.getOrdSalesbillItemVO().getItemTypeCode()))
                    .collect(Collectors.toMap(it -> it.getOrdSalesbillItemVO().getSalesbillItemId(),
                            it -> Optional.ofNullable(it.getOrdSalesbillItemVO().getSalesbillId()).orElse(0L), (a, b) -> a));
            updateOrInsertSpecailAttr(updateDetailItems.getSpecialAdditions(), itemIdMap, sellerGroupId);
        }
//      需要修改主表，跟修改明细是 union 关系
        Set<String> orginalCheckBillSet = checkBillSet;
        //>更新主表信息
        List<OrdSalesbillEntity> listMainBills = Lists.newArrayList();
        boolean updateTaxRateflag = checkBillDetailSet.contains("taxRate");
        if (!mainAmtMap.isEmpty()) {
            try {
                mainAmtMap.forEach((salesbillId, billMainAmountModel) -> {
                    String priceMethod = billMainAmountModel.getPriceMethod();
                    // 1-含税
                    boolean isAmountWithTax = false;
                    // A price method of "1" means with tax. The amount on the side the price is
                    // kept in is compared against the original amount, and that comparison is
                    // skipped when the tax rate changes.
                    if ("1".equals(priceMethod)) {
                        isAmountWithTax = true;
                    }

                    OrdSalesbillEntity billEntity = new OrdSalesbillEntity();
                    billEntity.setSalesbillId(salesbillId);
                    billEntity.setTaxAmount(billMainAmountModel.getMaintaxAmount());
                    billEntity.setDiscountTaxAmountTotal(billMainAmountModel.getMainDiscountTaxAmountTotal());
                    Set<String> amtMainFieldSet = Sets.newHashSet(new String[]{
                      "taxAmount", "discountTaxAmountTotal"});

                    logger.info("billEntity {}", JsonUtils.writeObjectToFastJson(billEntity));
                    if (isAmountWithTax) {
                        billEntity.setAmountWithoutTax(billMainAmountModel.getMainAmountWithoutTax());
                        amtMainFieldSet.add("amountWithoutTax");
                        if(!updateTaxRateflag) {
                            //含税
                            billEntity.setAmountWithTax(billMainAmountModel.getMainAmountWithTax());
                            amtMainFieldSet.add("amountWithTax");
                            //比较修改前后金额
                            BigDecimal originAmount = mainOrignAmountMap.get(salesbillId);
                            if( originAmount != null
                                    && originAmount.subtract(billEntity.getAmountWithTax()).abs().compareTo(billTolerance.abs()) > 0){
                                throw (new RuntimeException("业务单原始金额:"+originAmount.toPlainString() + ",修改后的金额："+billEntity.getAmountWithTax().toPlainString()+",容差为:"+billTolerance.toPlainString()));
                            }
                        }
                        billEntity.setDiscountWithoutTaxTotal(billMainAmountModel.getMainDiscountWithoutTaxTotal());
                        amtMainFieldSet.add("discountWithoutTaxTotal");
                    } else {
                        billEntity.setAmountWithTax(billMainAmountModel.getMainAmountWithTax());
                        billEntity.setDiscountWithTaxTotal(billMainAmountModel.getMainDiscountWithTaxTotal());
                        amtMainFieldSet.add("amountWithTax");
                        amtMainFieldSet.add("discountWithTaxTotal");
                        if(!updateTaxRateflag) {
                        billEntity.setAmountWithoutTax(billMainAmountModel.getMainAmountWithoutTax());
                        amtMainFieldSet.add("amountWithoutTax");
                            //比较修改前后金额
                            BigDecimal originAmount = mainOrignAmountMap.get(salesbillId);
                            if( originAmount != null
                                    && originAmount.subtract(billEntity.getAmountWithoutTax()).abs().compareTo(billTolerance.abs()) > 0){
                                throw (new RuntimeException("业务单原始金额:"+originAmount.toPlainString() + ",修改后的金额："+billEntity.getAmountWithoutTax().toPlainString()+",容差为:"+billTolerance.toPlainString()));
                            }
                        }
                    }

                    Set<String> remainSet = remainAffectedMainField(orginalCheckBillSet, billItemUpdateModel);
                    logger.info("remainSet {}", remainSet);
                    Set<String> updatedCheckBillSet = Sets.union(amtMainFieldSet, remainSet);
                    boolean updateMainNeedModifyMark = Sets
                            .intersection(markedMainFieldSet, updatedCheckBillSet).size() > 0;
                    logger.info("updateMainNeedModifyMark01 {} amtMainFieldSet {} orginalCheckBillSet {} updatedCheckBillSet {} id {}",
                            updateMainNeedModifyMark, amtMainFieldSet, orginalCheckBillSet, updatedCheckBillSet, salesbillId);
                    logger.info("markedMainFieldSet {}", markedMainFieldSet);
                    if (updateMainNeedModifyMark) {
                        Integer modifyMark = salesbillId2ModifyMarkMap.get(salesbillId);
                        billEntity.setModifyMark(modifyMark);
                        incBillMainModifyMark(incMainModifiedFlagMap, billEntity, salesbillId);
                        logger.info("salesbillId2ModifyMarkMap.get(id) {}", salesbillId2ModifyMarkMap.get(salesbillId));
                    }
                    // With sharding on, the group id is cleared so that it is not written back.
                    if(queryBillSwitchProperties.getBillShardingSwitch()){
                        billEntity.setSellerGroupId(null);
                    }
                    listMainBills.add(billEntity);
                });
            } catch (Exception e) {
                return Response.failed(e.getMessage());
            }
            cooperationService.updateSalesBillAndItems(listMainBills, null, null);
        }

        logger.info("mainAmtMap01 {}, salesBillId2UpdateBillAmountInfoMap {}", JsonUtils.writeObjectToFastJson(mainAmtMap), JsonUtils.writeObjectToFastJson(salesBillId2UpdateBillAmountInfoMap));

        Set<String> remainSet = remainAffectedMainField(orginalCheckBillSet, billItemUpdateModel);
        // When amounts are recomputed, the three amount fields join the remaining main fields in
        // the modify-mark check.
        Set<String> updatedCheckBillSet = Sets.union(Sets.newHashSet(new String[]{"amountWithTax",
          "amountWithoutTax", "taxAmount"}), remainSet);

        if (!salesBillId2UpdateBillAmountInfoMap.isEmpty()) {
          salesBillId2UpdateBillAmountInfoMap.forEach((id, value) -> {
            OrdSalesbillEntity billEntity = new OrdSalesbillEntity();
            billEntity.setSalesbillId(id);
            billEntity.setAmountWithTax(value.getAmountWithTax());
            billEntity.setAmountWithoutTax(value.getAmountWithoutTax());
            billEntity.setTaxAmount(value.getTaxAmount());
            boolean updateMainNeedModifyMark = Sets.intersection(markedMainFieldSet, updatedCheckBillSet).size()
              > 0;
            logger.info("updateMainNeedModifyMark02 {} markedMainFieldSet {} updatedCheckBillSet {}",
              updateMainNeedModifyMark, markedMainFieldSet, updatedCheckBillSet);
            if (updateMainNeedModifyMark) {
              Integer modifyMark = salesbillId2ModifyMarkMap.get(id);
              billEntity.setModifyMark(modifyMark);
              incBillMainModifyMark(incMainModifiedFlagMap, billEntity, id);
              logger.info("--salesbillId2ModifyMarkMap.get(id) {}", salesbillId2ModifyMarkMap.get(id));
            }
            if(queryBillSwitchProperties.getBillShardingSwitch()){
              billEntity.setSellerGroupId(null);
            }
            listMainBills.add(billEntity);
          });
          cooperationService.updateSalesBillAndItems(listMainBills, null, null);
        }

        // Every id shares one entity built from the request's main fields. When amounts were
        // already written from mainAmtMap, the three amount fields are nulled so the request
        // values do not overwrite them. Ids are flushed once the batch exceeds 1000, so a batch
        // holds at most 1001 ids, and any remainder is flushed after the loop.
        if (!checkBillSet.isEmpty()) {

            boolean updateMainNeedModifyMark = Sets.intersection(markedMainFieldSet, remainSet).size() > 0;
            logger.info("mainAmtMap03 {}", mainAmtMap.isEmpty() == false);
            Iterator<Long> iterator = billIdSet.iterator();
            OrdSalesbillEntity billEntity = new OrdSalesbillEntity();
            BeanUtils.copyProperties(updateBillItems, billEntity);

            if (!mainAmtMap.isEmpty()) {
                billEntity.setAmountWithTax(null);
                billEntity.setAmountWithoutTax(null);
                billEntity.setTaxAmount(null);
            } else {
                updateMainNeedModifyMark = Sets.intersection(markedMainFieldSet, updatedCheckBillSet).size() > 0;
            }

            logger.info("updateMainNeedModifyMark03 {} markedMainFieldSet {} updatedCheckBillSet  {} remainSet {}",updateMainNeedModifyMark, markedMainFieldSet, updatedCheckBillSet , remainSet);

            LinkedList<Long> tempList = new LinkedList<>();
            while (iterator.hasNext()) {
                Long id = iterator.next();
                if (updateMainNeedModifyMark) {
                    Integer modifyMark = salesbillId2ModifyMarkMap.get(id);
                    billEntity.setModifyMark(modifyMark);
                    incBillMainModifyMark(incMainModifiedFlagMap, billEntity, id);
                }
                logger.info("checkBillSet03 billEntity {}",JsonUtils.writeObjectToFastJson(billEntity));
                //>分批更新主表
                tempList.add(id);
                if (tempList.size() > 1000) {
                    updateBillMain(tempList, billEntity, sellerGroupId);
                    tempList.clear();
                }
            }
            if (tempList.size() > 0) {
                updateBillMain(tempList, billEntity, sellerGroupId);
            }
        }

        //修改过收票确认标志
        if (!billIdWithModifySet.isEmpty()) {
            // Same batching as above, but only for bills whose receive-confirm flag is not "-1".
            // These bills are also marked cooperatively modified. Here the mark on the no-amount
            // path additionally requires salesBillId2UpdateBillAmountInfoMap to be non-empty.
            boolean updateMainNeedModifyMark = Sets.intersection(markedMainFieldSet, remainSet).size() > 0;
            Iterator<Long> iterator = billIdWithModifySet.iterator();
            OrdSalesbillEntity billEntity = new OrdSalesbillEntity();
            BeanUtils.copyProperties(updateBillItems, billEntity);
            logger.info("mainAmtMap04 {}", mainAmtMap.isEmpty() == false);
            if (!mainAmtMap.isEmpty()) {
                billEntity.setAmountWithTax(null);
                billEntity.setAmountWithoutTax(null);
                billEntity.setTaxAmount(null);
            } else {
                updateMainNeedModifyMark = Sets.intersection(markedMainFieldSet, updatedCheckBillSet).size() > 0
                  && !salesBillId2UpdateBillAmountInfoMap.isEmpty();
            }
            billEntity.setCooperateModifyStatus(CooperateModifyStatus.modified.value());
            logger.info("updateMainNeedModifyMark04 {} markedMainFieldSet {} updatedCheckBillSet {} remainSet {}", updateMainNeedModifyMark, markedMainFieldSet, updatedCheckBillSet, remainSet);
            LinkedList<Long> tempList = new LinkedList<>();
            while (iterator.hasNext()) {
                Long id = iterator.next();
                if (updateMainNeedModifyMark) {
                    logger.info("updatedCheckBillSet05 {} updateMainNeedModifyMark {} updatedCheckBillSet {} checkBillSet {}", updatedCheckBillSet, updateMainNeedModifyMark, checkBillSet);
                    Integer modifyMark = salesbillId2ModifyMarkMap.get(id);
                    billEntity.setModifyMark(modifyMark);
                    incBillMainModifyMark(incMainModifiedFlagMap, billEntity, id);
                }
                tempList.add(id);

                if (tempList.size() > 1000) {
                    updateBillMain(tempList, billEntity, sellerGroupId);
                    tempList.clear();
                }
            }
            if (tempList.size() > 0) {
                updateBillMain(tempList, billEntity, sellerGroupId);
            }
        }

        //>更新明细
        if (!billItemEntities.isEmpty()) {
            updateBillDetail(billItemEntities);
        }

        // A null goods id is sent as an empty string.
        if(goodsInfo._1){
            updateGoodsInfoAfterBill.sendSaveGoodsMessage(goodsInfo._2,
                    Optional.ofNullable(goodsInfo._3).map(String::valueOf).orElse(""));
        }

        //异步记录变更日志
        UserInfo userInfo = userInfoHolder.get();
        logger.info("异步调用日志记录开始");
        long start = System.currentTimeMillis();
        // The history log is written on a new plain thread. It is therefore outside this Spring
        // transaction, and it runs whether or not the commit succeeds. userInfo is read on the
        // calling thread above and passed in. The elapsed time logged below only covers starting
        // the thread.
        new Thread(()-> { insertHistorylogs(billItemUpdateModel,
                ordSalesbillDetailVOList, billItemEntities, listMainBills, userInfo);}).start();
        logger.info("异步调用日志记录结束，耗时:" + (System.currentTimeMillis() - start));
      return Response.ok("业务单修改成功。");
    }
}
