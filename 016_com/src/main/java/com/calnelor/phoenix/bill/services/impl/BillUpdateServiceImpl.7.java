package com.calnelor.phoenix.bill.services.impl;

import com.calnelor.phoenix.bill.client.model.BillItem;
import com.calnelor.phoenix.bill.client.model.BillItemUpdateModel;
import com.calnelor.phoenix.bill.client.model.BillMain;
import com.calnelor.phoenix.bill.client.model.BizOrderUpdateRequest;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.phoenix.bill.client.model.openv2.UpdateUsingStatusRequest;
import com.calnelor.phoenix.bill.configuration.CommonTaxRateConfig;
import com.calnelor.phoenix.bill.core.enums.InvoiceType;
import com.calnelor.phoenix.bill.core.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.core.enums.TaxInvoiceSource;
import com.calnelor.phoenix.bill.core.enums.ValueEnum;
import com.calnelor.phoenix.bill.core.utils.ReflectUtil;
import com.calnelor.phoenix.bill.infrastructure.client.makeout.UpdatePreInvoiceClient;
import com.calnelor.phoenix.bill.models.BillMainAmountModel;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.services.BillUpdateService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.phoenix.bill.services.impl.update.UpdateBillTools;
import com.calnelor.seller.config.client.model.MsBusinessObjMetadataBean;
import com.calnelor.seller.invoice.client.model.update.FieldAndValue;
import com.calnelor.seller.invoice.client.model.update.UpdatePreInvoiceAndInvoiceExtFieldsRequest;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatframework.v2.common.errors.BizRuntimeException;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * Service for batch edits of business bills: extension fields on bills and their detail lines,
 * tax-rate changes on detail lines, and the invoicing status of whole bills.
 */
@Service
public class BillUpdateServiceImpl implements BillUpdateService {

    private Logger logger = LoggerFactory.getLogger(BillUpdateServiceImpl.class);

    @Autowired
    private BizOrderItemDataService bizOrderItemDataService;

    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    @Autowired
    CommonTaxRateConfig commonTaxRateConfig;

    @Autowired
    UpdatePreInvoiceClient updatePreInvoiceClient;

    @Autowired
    UpdateBillTools updateBillTools;

    @Autowired
    private BizOrderDataService bizOrderDataService;

    /**
     * 校验传入参数字段
     *
     * @param bizOrderUpdateRequest
     */
    private Response checkUpdateParam(BizOrderUpdateRequest bizOrderUpdateRequest) {
        List<String> billNos = bizOrderUpdateRequest.getBillNos();
        Long batchNo = bizOrderUpdateRequest.getBatchNo();

        Map<String, String> businessAttrs = bizOrderUpdateRequest.getBusinessAttrs();
        Map<String, String> fields = bizOrderUpdateRequest.getFields();
        Map<String, String> extendedAttrs = bizOrderUpdateRequest.getExtendedAttrs();

        // A request must select bills either by bill numbers or by a batch number.
        if (CollectionUtils.isEmpty(billNos) && Objects.isNull(batchNo)) {
            return Response.failed("单据集合和批次不能均为空!");
        }
        //修改内容集合 3个参数不能全部为空
        if (CollectionUtils.isEmpty(businessAttrs) && CollectionUtils.isEmpty(fields) && CollectionUtils.isEmpty(extendedAttrs)) {
            return Response.failed("修改内容不能为空!");
        }
        // The 1000 limit applies only to bill numbers; a batch-number selection is not counted
        // here.
        if (!CollectionUtils.isEmpty(billNos) && billNos.size() > 1000) {
            return Response.failed("修改单据条数不能超过1000条!");
        }
        // invoiceType and invoiceKind both carry an invoice type code, so at most one of them may
        // be sent; whichever is present is validated against InvoiceType.
        if (Objects.nonNull(fields.get("invoiceType")) && Objects.nonNull(fields.get("invoiceKind"))) {
            return Response.failed("发票类型和发票票种不能同时进行修改!");
        }
        if (Objects.nonNull(fields.get("invoiceType")) || Objects.nonNull(fields.get("invoiceKind"))) {
            String invoiceType = Objects.nonNull(fields.get("invoiceType")) ? fields.get("invoiceType") : fields.get("invoiceKind");
            boolean boo = InvoiceType.isValidInvoiceType(invoiceType);
            if (!boo) return Response.failed("请输入正确的发票类型参数!");
        }
        if (Objects.nonNull(fields.get("taxInvoiceSource"))) {
            if (!ValueEnum.isValid(TaxInvoiceSource.class, fields.get("taxInvoiceSource").toString()) && !ValueEnum.isValid(TaxInvoiceSource.class, fields.get("taxInvoiceSource").toString())) {
                return Response.failed("请输入正确的国税发票来源参数!");
            }
        }
        if (Objects.nonNull(fields.get("usingStatus"))) {
            String usingStatus = fields.get("usingStatus");
            // usingStatus accepts only the exact strings "0" and "1".
            if (!("0".equals(usingStatus) || "1".equals(usingStatus))) {
                return Response.failed("请输入正确的可开票状态类型参数!");
            }
        }

        return null;
    }

    /**
     * 校验并填充修改的订单明细的参数值
     * @param outBillItemEntity
     * @param ordSalesbillDetailVO
     * @param checkBillDetailSet
     * @param strValue
     * @param splitZeroTaxSpeBillFlag
     * @param confrimFlag
     * @param notZeroTaxRateAllowMakeCommonInvoice
     * @param mainAmtMap
     * @param tempTaxRate
     * @param quantity
     * @param unitPrice
     * @param updateDetailItems
     * @return
     */
    private Response validateAndFillParams(OrdSalesbillItemEntity outBillItemEntity, OrdSalesbillDetailVO ordSalesbillDetailVO,
                                                 Set<String> checkBillDetailSet, String strValue, Integer splitZeroTaxSpeBillFlag,
                                                 boolean confrimFlag, Boolean notZeroTaxRateAllowMakeCommonInvoice,
                                                 HashMap<Long, BillMainAmountModel> mainAmtMap, BigDecimal tempTaxRate, BigDecimal quantity,
                                                 BigDecimal unitPrice, BillItem updateDetailItems, BigDecimal newTaxRate, Map<String, MsBusinessObjMetadataBean> metamap, int detailCnt, String backcalculation) {
        OrdSalesbillItemVO ordSalesbillItemVO = ordSalesbillDetailVO.getOrdSalesbillItemVO();
        //校验传入字段与当前商品明细的对比
        if (checkBillDetailSet.contains("taxRate")) {
            BigDecimal taxRate = ordSalesbillItemVO.getTaxRate();
            String originInvoiceType = ordSalesbillItemVO.getInvoiceType();
            // Only the exact text "0.00" takes the zero-rate branch; "0" or "0.000" go to the
            // non-zero branch.
            if ("0.00".equals(strValue)) {
                //原发票类型为专票时, 按0税率专票处理方式转换发票类型
                if (splitZeroTaxSpeBillFlag == 2 || !InvoiceType.SPECIAL.value().equals(originInvoiceType)) {
                    //预留不做其他操作
                } else if (splitZeroTaxSpeBillFlag == 0) {
                    if (!confrimFlag) {
                        return Response.ok("发票类型由专票转为普票，确认修改吗？", "1");
                    }
                    outBillItemEntity.setInvoiceType(InvoiceType.NORMAL.value());
                    // Marking invoiceType as changed makes later steps treat the converted type as
                    // part of the update.
                    checkBillDetailSet.add("invoiceType");
                } else if (splitZeroTaxSpeBillFlag == 1) {
                    if (!confrimFlag) {
                        return Response.ok("发票类型由专票转为电票，确认修改吗？", "1");
                    }
                    outBillItemEntity.setInvoiceType(InvoiceType.ELECTRONIC.value());
                    checkBillDetailSet.add("invoiceType");
                }
            } else {
                //判断0票处理方式
                //若不是0票处理, 当初始发票类型不等于专票及电子专用发票时, 自动变更为专票
                if (taxRate != null && !notZeroTaxRateAllowMakeCommonInvoice) {
                    if (!InvoiceType.SPECIAL.value().equals(originInvoiceType) && !InvoiceType.ELECTRIC_SPECIAL_INVOICE.value().equals(originInvoiceType)) {
                        if (!confrimFlag) {
                            return Response.ok("发票类型将转为专票，确认修改吗？", "1");
                        }
                        outBillItemEntity.setInvoiceType(InvoiceType.SPECIAL.value());
                        checkBillDetailSet.add("invoiceType");
                    }
                    // The line was at a zero rate before, so its zero-tax and preferential-tax
                    // markers are cleared for the new non-zero rate.
                    if (taxRate != null && BigDecimal.ZERO.compareTo(taxRate) == 0) {
                        outBillItemEntity.setZeroTax("");
                        outBillItemEntity.setTaxPre("");
                        outBillItemEntity.setTaxPreCon("");
                    }
                }
            }
            // Only lines with a positive amount without tax are checked against the configured
            // blue-invoice rates.
            if (ordSalesbillItemVO.getAmountWithoutTax().compareTo(BigDecimal.ZERO) > 0) {
                if (!commonTaxRateConfig.getBlueTaxRate().contains(strValue)) {
                    // Shows the rate as a percentage, e.g. "0.17" becomes "17%".
                    String formartTaxRate= new BigDecimal(strValue).multiply(new BigDecimal(100)).setScale(0).toString()+"%";
                    if (!confrimFlag) {
                        return Response.ok("税率【"+formartTaxRate+"】需要向税局申请老税率开具资质才可开具，确认修改吗？", "1");
                    }
                }
            }
            //修改税率
            BeanUtils.copyProperties(updateDetailItems, outBillItemEntity);
            //更新明细和主表数据信息
            updateTaxRate(mainAmtMap, ordSalesbillDetailVO, outBillItemEntity, quantity, unitPrice,newTaxRate,tempTaxRate);
        } else {
            //当未修改税率时 数量和单价之间的处理
            Response checkQuantityPrice = updateBillTools.supplementPricesAndQuantity(ordSalesbillDetailVO, updateDetailItems,
                    checkBillDetailSet, outBillItemEntity, mainAmtMap,metamap, detailCnt, backcalculation);
            // A code of 0 stops processing and passes that response straight back to the caller.
            if (checkQuantityPrice.getCode() == 0) {
                return checkQuantityPrice;
            }
            checkBillDetailSet = ReflectUtil.getNotBlankFieldsInfo(outBillItemEntity);
        }
        return null;
    }

    /**
     * Any exception, including the one thrown when the pre-invoice update fails, rolls back the
     * bill and line updates made here.
     */
    @Transactional(rollbackFor = Exception.class, propagation = Propagation.REQUIRED)
    @Override
    public Response updateBillExtMessages(BillItemUpdateModel billItemUpdateModel,
                                            Set<String> checkBillSet, Set<String> checkBillDetailSet,
                                            List<OrdSalesbillDetailVO> ordSalesbillDetailVOList) {
        // All selected rows must share one bill type and one seller group, because the
        // extension-field metadata is checked against a single type and group.
        Set<String> billTypes = new HashSet<>();
        Set<Long> sellerGroupIds = new HashSet<>();
        //批量修改前检查业务单类型是否一致以及销方集团是否一致
        ordSalesbillDetailVOList.stream().forEach(ordSalesbillDetailVO -> {
            billTypes.add(ordSalesbillDetailVO.getOrdSalesbillVO().getSalesbillType());
            sellerGroupIds.add(ordSalesbillDetailVO.getOrdSalesbillVO().getSellerGroupId());
        });
        if (billTypes.size() > 1) {
            return Response.failed("不能批量更新单据类型不一致的业务单！");
        }
        if (sellerGroupIds.size() > 1) {
            return Response.failed("不能批量更新销方集团不一致的业务单！");
        }
        // An empty detail list leaves both sets empty and ends in the "no bill type" failure.
        String billType = "";
        if (billTypes.iterator().hasNext()) {
            billType = billTypes.iterator().next();
        }
        if (StringUtils.isEmpty(billType)) {
            return Response.failed("未获取到单据的业务单类型！");
        }
        Long sellerGroupId = null;
        if (sellerGroupIds.iterator().hasNext()) {
            sellerGroupId = sellerGroupIds.iterator().next();
        }
        if (sellerGroupId == null) {
            return Response.failed("未获取到销方集团信息！");
        }

        // 校验拓展字段
        String regex = "^ext[0-9]+$";
        Set<String> updateBillExtFields = new HashSet<>();
        checkBillSet.stream().forEach(billField -> {
            if (billField.matches(regex)) {
                updateBillExtFields.add(billField);
            }
        });
        Set<String> updateBillDetailExtFields = new HashSet<>();
        checkBillDetailSet.stream().forEach(billDetailField -> {
            if (billDetailField.matches(regex)) {
                updateBillDetailExtFields.add(billDetailField);
            }
        });

        // 基于元数据校验拓展字段
        Response checkMetaDataResult = checkBillMainBeforeUpdate(updateBillExtFields, updateBillDetailExtFields, billItemUpdateModel, billType, sellerGroupId);
        // A code of 0 means the metadata check failed; otherwise the result carries the metadata
        // map.
        if (checkMetaDataResult.getCode() == 0) {
            return checkMetaDataResult;
        }
        // 元数据字段校验 - 获取拓展字段元数据map
        Map<String, MsBusinessObjMetadataBean> map = (Map<String, MsBusinessObjMetadataBean>) checkMetaDataResult.getResult();

        BillMain billMain = billItemUpdateModel.getUpdateBillItems();
        BillItem billItem = billItemUpdateModel.getUpdateDetailItems();

        UpdatePreInvoiceAndInvoiceExtFieldsRequest request = new UpdatePreInvoiceAndInvoiceExtFieldsRequest();
        // The list has one entry per detail line, so bill ids repeat and are de-duplicated.
        List<Long> billIds = ordSalesbillDetailVOList.stream().map(ordSalesbillDetailVO -> ordSalesbillDetailVO.getOrdSalesbillVO().getSalesbillId()).distinct().collect(Collectors.toList());
        request.setBillIds(billIds);
        List<Long> sellerGroupIdList = ordSalesbillDetailVOList.stream().map(ordSalesbillDetailVO -> ordSalesbillDetailVO.getOrdSalesbillVO().getSellerGroupId()).distinct().collect(Collectors.toList());
        if (!CollectionUtils.isEmpty(updateBillExtFields)) {
            List<FieldAndValue> fieldAndValueList = new ArrayList<>();
            request.setMainFieldMessages(fieldAndValueList);

            // One entity holds only the non-null extension values and is applied to every selected
            // bill in a single selective update.
            OrdSalesbillEntity billEntity = new OrdSalesbillEntity();
            // 修改拓展字段
            Class<BillMain> billMainClass = BillMain.class;
            Class<OrdSalesbillEntity> ordSalesbillEntityClass = OrdSalesbillEntity.class;
            updateBillExtFields.stream().forEach(billExtField -> {
                try {
                    Field field1 = billMainClass.getDeclaredField(billExtField);
                    field1.setAccessible(true);
                    String fieldValue = (String) field1.get(billMain);
                    // A null value means the field was not sent, so it is neither written nor
                    // passed on.
                    if (fieldValue != null) {
                        Field field2 = ordSalesbillEntityClass.getDeclaredField(billExtField);
                        field2.setAccessible(true);
                        field2.set(billEntity, fieldValue);

                        FieldAndValue fieldAndValue = new FieldAndValue();
                        fieldAndValue.setFieldName(billExtField);
                        fieldAndValue.setFieldValue(fieldValue);
                        fieldAndValueList.add(fieldAndValue);
                    }
                } catch (NoSuchFieldException e) {
                    logger.error("未获取到字段: " + billExtField);
                } catch (IllegalAccessException e) {
                    logger.error("获取字段值失败: " + billExtField);
                }
            });
            // Only bills in NORMAL status are changed by this update.
            bizOrderDataService.updateByConditionSelective(billEntity,criteria -> criteria.andSalesbillIdIn(billIds).andStatusEqualTo(SalesBillStatus.NORMAL.value()), sellerGroupIdList);
        }


        List<Long> billItemIds = ordSalesbillDetailVOList.stream().map(ordSalesbillDetailVO -> ordSalesbillDetailVO.getOrdSalesbillItemVO().getSalesbillItemId()).distinct().collect(Collectors.toList());
        request.setBillItemIds(billItemIds);
        // One entity per line item, holding the new extension values, used only for the history
        // log; it stays empty when no line extension field is sent.
        List<OrdSalesbillItemEntity> salesbillItemEntities = new ArrayList<>();
        if (!CollectionUtils.isEmpty(updateBillDetailExtFields)) {
            billItemIds.stream().forEach(billItemId -> {
                OrdSalesbillItemEntity salesbillItemEntity = new OrdSalesbillItemEntity();
                salesbillItemEntities.add(salesbillItemEntity);
                salesbillItemEntity.setSalesbillItemId(billItemId);
            });

            List<FieldAndValue> fieldAndValueList = new ArrayList<>();
            request.setItemFieldMessages(fieldAndValueList);

            OrdSalesbillItemEntity billItemEntity = new OrdSalesbillItemEntity();
            // 修改拓展字段
            Class<BillItem> billItemClass = BillItem.class;
            Class<OrdSalesbillItemEntity> ordSalesbillItemEntityClass = OrdSalesbillItemEntity.class;
            updateBillDetailExtFields.stream().forEach(billDetailExtField -> {
                try {
                    Field field1 = billItemClass.getDeclaredField(billDetailExtField);
                    field1.setAccessible(true);
                    String fieldValue = (String) field1.get(billItem);
                    if (fieldValue != null) {
                        Field field2 = ordSalesbillItemEntityClass.getDeclaredField(billDetailExtField);
                        field2.setAccessible(true);
                        field2.set(billItemEntity, fieldValue);

                        FieldAndValue fieldAndValue = new FieldAndValue();
                        fieldAndValue.setFieldName(billDetailExtField);
                        fieldAndValue.setFieldValue(fieldValue);
                        fieldAndValueList.add(fieldAndValue);

                        // The same value is copied onto each per-item entity so the history log
                        // can record it per line.
                        for (OrdSalesbillItemEntity salesBillItem : salesbillItemEntities) {
                            field2.set(salesBillItem, fieldValue);
                        }
                    }
                } catch (NoSuchFieldException e) {
                    logger.error("未获取到字段: " + billDetailExtField);
                } catch (IllegalAccessException e) {
                    logger.error("获取字段值失败: " + billDetailExtField);
                }
            });
            bizOrderItemDataService.updateByConditionSelective(billItemEntity,criteria -> criteria.andSalesbillItemIdIn(billItemIds),sellerGroupIdList);
        }
        // The pre-invoice service is called only when at least one non-null value was collected.
        if (!CollectionUtils.isEmpty(request.getMainFieldMessages()) || !CollectionUtils.isEmpty(request.getItemFieldMessages())) {
            Response response = updatePreInvoiceClient.updatePreInvoiceAndInvoiceExtFields(request);
            if (response.getCode().intValue() != Response.OK.intValue()) {
                // Throwing here triggers the transaction rollback of the local updates.
                throw new BizRuntimeException().setMessage(response.getMessage());
            }
        }

        // The user is read here and passed as an argument to the logging thread.
        UserInfo userInfo = userInfoHolder.get();
        logger.info("异步调用日志记录开始");
        long start = System.currentTimeMillis();
        // History is written on a separate thread outside this transaction, so it starts before
        // commit and its failure does not change the response.
        new Thread(() -> {
            insertHistorylogs(billItemUpdateModel, ordSalesbillDetailVOList, salesbillItemEntities, new ArrayList<>(), userInfo);
        }).start();
        // This duration covers only starting the thread, not the logging itself.
        logger.info("异步调用日志记录结束，耗时:" + (System.currentTimeMillis() - start));
        return Response.ok("业务单修改成功。");
    }


    /**
     * 更新开票状态
     * @param request
     * @return
     */
    @Override
    public Response<Void> updateUsingStatus(UpdateUsingStatusRequest request) {
        Long tenantId = request.getTenantId();
        if (request.getUsingStatus() == null) {
            return Response.failed("转换状态不能为空");
        }
        //是否是按批次转换
        List<OrdSalesbillEntity>  ordSalesbillEntities = null;
        // Batch numbers take precedence over bill numbers when both are present.
        if (!CollectionUtils.isEmpty(request.getBatchNos())) {
            // Batch numbers are held on line items, so bills are found through their items first.
            List<OrdSalesbillItemEntity> ordSalesbillItemEntities = bizOrderItemDataService.selectByCondition(criteria -> criteria.andBatchNoIn(request.getBatchNos()),tenantId);
            List<Long> billIds = ordSalesbillItemEntities.stream().map(o -> o.getSalesbillId()).distinct().collect(Collectors.toList());
            ordSalesbillEntities = bizOrderDataService.selectBySalesbillIdList(billIds,tenantId);
        } else {
            List<String> billNo = request.getBillNo();
            ordSalesbillEntities = bizOrderDataService.selectByCondition(criteria -> criteria.andSalesbillNoIn(billNo),tenantId);
        }
        if (CollectionUtils.isEmpty(ordSalesbillEntities)) {
            return Response.failed("未查询到需要转换的业务单");
        }
        List<Long> billIds = ordSalesbillEntities.stream().map(o -> o.getSalesbillId()).collect(Collectors.toList());
        OrdSalesbillEntity record = new OrdSalesbillEntity();
        record.setUsingStatus(request.getUsingStatus());
        record.setUpdateTime(new Date());
        // Only usingStatus and updateTime are set on the record, so the selective update leaves
        // other columns unchanged.
        bizOrderDataService.updateByIdsSelective(record,billIds,tenantId);
        return Response.ok("更新成功");
    }
}
