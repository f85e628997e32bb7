package com.calnelor.phoenix.bill.facade.impl;
import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.client.api.adapter.model.SysConfigExtBean;
import com.calnelor.phoenix.bill.client.model.BuyerVo;
import com.calnelor.phoenix.bill.client.model.OrderDetailVO;
import com.calnelor.phoenix.bill.client.model.OrderVO;
import com.calnelor.phoenix.bill.client.model.SellerVo;
import com.calnelor.phoenix.bill.configuration.AdapterToBizorderProperties;
import com.calnelor.phoenix.bill.configuration.ApplyProperties;
import com.calnelor.phoenix.bill.configuration.OrderUploadProperties;
import com.calnelor.phoenix.bill.core.enums.InvoiceType;
import com.calnelor.phoenix.bill.core.enums.InvokeFrom;
import com.calnelor.phoenix.bill.core.enums.PriceMethodTypeEnum;
import com.calnelor.phoenix.bill.core.enums.PurchaserTypeEnum;
import com.calnelor.phoenix.bill.core.enums.SpecialInvoiceFlag;
import com.calnelor.phoenix.bill.core.enums.SystemOrigTypeEnum;
import com.calnelor.phoenix.bill.core.enums.TaxInvoiceSource;
import com.calnelor.phoenix.bill.core.enums.UploadTypeEnum;
import com.calnelor.phoenix.bill.core.enums.VehicleCredentialType;
import com.calnelor.phoenix.bill.core.helper.BizOrderCheckHelper;
import com.calnelor.phoenix.bill.facade.BizOrderFacade;
import com.calnelor.phoenix.bill.repository.model.OrdItemSpecialBusinessInfoEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillVehicleInfoEntity;
import com.calnelor.phoenix.bill.services.adapter.QueryAdapter;
import com.calnelor.phoenix.bill.services.adapter.converters.SalesBillConverter;
import com.calnelor.phoenix.bill.services.adapter.model.BizorderDetailDTO;
import com.calnelor.phoenix.bill.services.adapter.model.BizorderHeaderDTO;
import com.calnelor.phoenix.bill.services.adapter.model.Reply;
import com.calnelor.phoenix.infrastructure.usercenter.model.CompanyData;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import io.geewit.web.utils.JsonUtils;
import io.vavr.Tuple2;
import io.vavr.Tuple4;
import io.vavr.control.Either;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import kotlin.Pair;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class BizOrderFacadeImpl implements BizOrderFacade {

    private final UserInfoHolder<UserInfo> userInfoHolder;

    private final BizOrderCheckHelper bizOrderCheckHelper;

    private final OrderUploadProperties orderUploadProperties;

    private final ApplyProperties applyProperties;

    private final AdapterToBizorderProperties adapterToBizorderProperties;

    private final QueryAdapter queryAdapter;

    /**
     * Turns each order into a sales bill header with its items, vehicle info and special business
     * info. The first failing check returns its Response at once and drops everything built so
     * far. On success all four lists come back in one Tuple4.
     */
    private Response<Tuple4<List<OrdSalesbillEntity>,
            List<OrdSalesbillVehicleInfoEntity>,
            List<OrdSalesbillItemEntity>,
            List<OrdItemSpecialBusinessInfoEntity>>> replaceOrder(List<OrderVO<OrderDetailVO>> orderList, CompanyData companyData, UserInfo user,
                                                                  SellerVo seller, BuyerVo buyer, Tuple2<String, SysConfigExtBean> tuple2, Map<String, Object> map, boolean isH5FixGoods, Integer invokeFrom, boolean isQuery, Long channel) {

        List<OrdSalesbillEntity> salesbillList = new ArrayList<>();
        List<OrdSalesbillItemEntity> salesbillItemList = new ArrayList<>();
        List<OrdSalesbillVehicleInfoEntity> vehicleList = new ArrayList<>();
        List<OrdItemSpecialBusinessInfoEntity> specialInfoList = Lists.newArrayList();
        // A missing key becomes an empty string, so later blank checks treat absent and empty the
        // same way.
        String invoicerName = map.get("invoicerName") == null ? "" : String.valueOf(map.get("invoicerName"));
        String casherName = map.get("cashierName") == null ? "" : String.valueOf(map.get("cashierName"));
        String checkerName = map.get("checkerName") == null ? "" : String.valueOf(map.get("checkerName"));
        String invoiceType = map.get("invoiceType") == null ? "" : String.valueOf(map.get("invoiceType"));
        String importBatchNo = map.get("importBatchNo") == null ? "" : String.valueOf(map.get("importBatchNo"));
        String customerNo = map.get("customerNo") == null ? "" : String.valueOf(map.get("customerNo"));
        String serialNo = map.get("serialNo") == null ? "" : String.valueOf(map.get("serialNo"));
        String openId = map.get("openId") == null ? "" : String.valueOf(map.get("openId"));
        String projectCode = map.get("projectCode") == null ? "" : String.valueOf(map.get("projectCode"));
        String aliUserId = map.get("aliUserId") == null ? "" : String.valueOf(map.get("aliUserId"));
        String taxInvoiceSource = Optional.ofNullable(map.get("taxInvoiceSource")).map(String::valueOf)
                .filter(StringUtils::isNotBlank).orElse(TaxInvoiceSource.SK.getValue());
        String uploadType = map.get("uploadType") == null ? "" : String.valueOf(map.get("uploadType"));
        // Unlike the other values, systemOrig stays null when absent, so the entity keeps its own
        // origin.
        String systemOrig = Optional.ofNullable(map.get("systemOrig")).map(String::valueOf).orElse(null);
        String ext1 = map.get("ext1") == null ? "" : String.valueOf(map.get("ext1"));
        // The counter is never reset between orders, so item numbers passed to checkSalesbillItem
        // run across the whole batch, starting at 1.
        int index = 0;
        // Null ids are dropped. An empty list gives an empty map and header list without calling
        // the adapter.
        List<Long> orderIdList = orderList.stream().map(OrderVO::getId).filter(Objects::nonNull)
                .collect(Collectors.toList());
        //check bizorder ids is real or fake
        Pair<HashMap<Long, BizorderHeaderDTO>, List<BizorderHeaderDTO>> pair = getRealBizorderMap(orderIdList);
        for (OrderVO<OrderDetailVO> order : orderList) {
            // The store check runs only for queries. An order from another store stops the whole
            // batch.
            if (isQuery) {
                //查询订单时，订单和门店不一致，则报错
                boolean checkFlag = bizOrderCheckHelper.checkSameStore(order.getOrgCode(), seller.getSysOrgId(),
                        seller.getSellerGroupId(), tuple2._2);
                if (!checkFlag) {
                    return Response.from(Response.Fail, "该订单所属门店【" + order.getOrgCode() + "】与当前选择门店不匹配，请切换正确门店重新查询",
                            null);
                }
            }
            OrdSalesbillEntity entity = buildOrdSalesbill(order, seller, buyer, invoiceType, user, companyData,
                    tuple2._1, String.valueOf(map.get("storeCode")));

            // The entity keeps its own batch number unless a non-blank one is passed in.
            entity.setImportBatchNo(StringUtils.isNotBlank(importBatchNo) ? importBatchNo : entity.getImportBatchNo());

            entity.setCustomerNo(customerNo);
            entity.setExt24(serialNo);
            if (StringUtils.isNotBlank(ext1)) {
                entity.setExt1(ext1);
            }

            //标记订单为订单上传方式
            if (StringUtils.equals(uploadType, UploadTypeEnum.OPENAPI.getType())) {
                entity.setSystemOrigType(SystemOrigTypeEnum.ORDER_UPLOAD.value());
            }

            // 上游标识数据由上游传入
            if (StringUtils.isNotBlank(systemOrig)) {
                entity.setSystemOrig(systemOrig);
            }

            // This runs after the import batch number is set, so origin type 2 always ends with an
            // empty batch number. getSystemOrigType must be non-null here.
            if (entity.getSystemOrigType().intValue() == 2) {
                entity.setImportBatchNo("");
            }
            // Manual calls keep the tax invoice source from buildOrdSalesbill. All other callers
            // take the map value, or SK when it is missing or blank.
            if (!InvokeFrom.FROM_MANUAL.getValue().equals(invokeFrom)) {
                entity.setTaxInvoiceSource(taxInvoiceSource);
            }

            // 清单/机动车个人购买时，购买方电话
            if (TaxInvoiceSource.QD.getValue().equals(entity.getTaxInvoiceSource())
                    && InvoiceType.VEHICLE.value().equals(entity.getInvoiceType())
                    && PurchaserTypeEnum.PERSONAL.getValue().equals(entity.getPurchaserType()) && Objects.nonNull(buyer)
                    && StringUtils.isNotBlank(buyer.getBuyerTel())) {
                entity.setPurchaserTel(buyer.getBuyerTel());
            }

            // All three values are stored together, with empty strings for the missing ones.
            if (StringUtils.isNotEmpty(openId) || StringUtils.isNotEmpty(aliUserId)) {
                Map<String, String> wxParam = new HashMap<>();
                wxParam.put("openId", openId);
                wxParam.put("aliUserId", aliUserId);
                wxParam.put("projectCode", projectCode);
                entity.setExt25(JsonUtils.toJson(wxParam));

            }
            Response response = bizOrderCheckHelper.checkSalesbill(entity, tuple2._2, uploadType, isQuery);
            if (!Response.OK.equals(response.getCode())) {
                return response;
            }

            BigDecimal amountWithTax = BigDecimal.ZERO;
            BigDecimal amountWithoutTax = BigDecimal.ZERO;
            BigDecimal taxAmount = BigDecimal.ZERO;
            BigDecimal outterDiscountWithTax = BigDecimal.ZERO;
            BigDecimal outterDiscountWithoutTax = BigDecimal.ZERO;
            BigDecimal innerDiscountWithTax = BigDecimal.ZERO;
            BigDecimal innerDiscountWithoutTax = BigDecimal.ZERO;

            List<OrdSalesbillItemEntity> tempItemList = Lists.newArrayList();

            if (order.getItemList() != null) {
                for (OrderDetailVO detail : order.getItemList()) {
                    // The index is incremented before the check, so the first item is 1.
                    index++;
                    OrdSalesbillItemEntity itemEntity = buildSalesbillItem(detail, entity);
                    response = bizOrderCheckHelper.checkSalesbillItem(index, itemEntity, entity, tuple2._2,
                            isH5FixGoods);
                    if (!Response.OK.equals(response.getCode())) {
                        return response;
                    }
                    // Every item amount and discount must be non-null, since BigDecimal.add throws
                    // on null.
                    amountWithoutTax = amountWithoutTax.add(itemEntity.getAmountWithoutTax());
                    amountWithTax = amountWithTax.add(itemEntity.getAmountWithTax());
                    taxAmount = taxAmount.add(itemEntity.getTaxAmount());
                    outterDiscountWithoutTax = outterDiscountWithoutTax.add(itemEntity.getOutterDiscountWithoutTax());
                    outterDiscountWithTax = outterDiscountWithTax.add(itemEntity.getOutterDiscountWithTax());
                    innerDiscountWithoutTax = innerDiscountWithoutTax.add(itemEntity.getInnerDiscountWithoutTax());
                    innerDiscountWithTax = innerDiscountWithTax.add(itemEntity.getInnerDiscountWithTax());
                    tempItemList.add(itemEntity);
                    //组装特殊业务信息
                    if (CollectionUtils.isNotEmpty(detail.getSpecialAdditions())) {
                        OrdItemSpecialBusinessInfoEntity specialInfoEntity = new OrdItemSpecialBusinessInfoEntity();
                        specialInfoEntity.setItemId(itemEntity.getSalesbillItemId());
                        specialInfoEntity.setSalesbillId(itemEntity.getSalesbillId());
                        specialInfoEntity.setBusinessContent(JsonUtils.toJson(detail.getSpecialAdditions()));
                        specialInfoEntity.setCreateAt(new Date());
                        specialInfoEntity.setUpdateAt(new Date());
                        specialInfoList.add(specialInfoEntity);
                    }
                }
            }

            // 组装明细数据
            if (CollectionUtils.isNotEmpty(tempItemList)) {
                // Non-zero header amounts are kept and zero ones are filled from the item sums.
                // Discount totals always come from the items. For example, a discount of 11.30
                // with tax and 10.00 without tax gives a discount tax of 1.30.
                entity.setAmountWithTax(entity.getAmountWithTax().compareTo(BigDecimal.ZERO) == 0 ? amountWithTax : entity.getAmountWithTax());
                entity.setAmountWithoutTax(entity.getAmountWithoutTax().compareTo(BigDecimal.ZERO) == 0 ? amountWithoutTax : entity.getAmountWithoutTax());
                entity.setTaxAmount(entity.getTaxAmount().compareTo(BigDecimal.ZERO) == 0 ? taxAmount : entity.getTaxAmount());
                entity.setDiscountWithTaxTotal(outterDiscountWithTax.add(innerDiscountWithTax));
                entity.setDiscountWithoutTaxTotal(outterDiscountWithoutTax.add(innerDiscountWithoutTax));
                entity.setDiscountTaxAmountTotal(entity.getDiscountWithTaxTotal().subtract(entity.getDiscountWithoutTaxTotal()));
                // 是否需要重算金额
                boolean needCalculationAmount = orderUploadProperties.getCalculationAmountTlenatIds().contains(String.valueOf(entity.getSellerGroupId()));
                // 含价模式，重算主金额
                if (needCalculationAmount && entity.getPriceMethod().intValue() == PriceMethodTypeEnum.WITH_PRICE.getValue()) {
                    entity.setAmountWithTax(amountWithTax);
                    entity.setTaxAmount(taxAmount);
                    entity.setAmountWithoutTax(amountWithTax.subtract(taxAmount));
                    entity.setDiscountWithTaxTotal(outterDiscountWithTax.add(innerDiscountWithTax));
                    entity.setDiscountWithoutTaxTotal(outterDiscountWithoutTax.add(innerDiscountWithoutTax));
                    entity.setDiscountTaxAmountTotal(entity.getDiscountWithTaxTotal().subtract(entity.getDiscountWithoutTaxTotal()));
                } else if (entity.getAmountWithTax().subtract(entity.getDiscountWithTaxTotal()).compareTo(amountWithTax.subtract(outterDiscountWithTax).subtract(innerDiscountWithTax)) != 0) {
                    return Response.from(Response.Fail,
                            "订单异常：" + entity.getSalesbillNo() + " 主金额和明细金额不相等，请修改一致后再次查询", null);
                }
                // Items are added only after the amount check passes. An order without items skips
                // that check and adds none.
                salesbillItemList.addAll(tempItemList);
            }

            OrdSalesbillVehicleInfoEntity vehicleInfoEntity = null;
            if (order.getVehicleVo() != null) {
                // The vehicle info is linked to the first item whose type code matches the vehicle
                // code, ignoring case. The link is null when no item matches.
                Long vehicleItemId = tempItemList.stream().filter(r -> SpecialInvoiceFlag.VEHICLE.code()
                        .equalsIgnoreCase(r.getItemTypeCode())).findFirst()
                        .map(OrdSalesbillItemEntity::getSalesbillItemId).orElse(null);
                vehicleInfoEntity = buildVehicleInfo(order.getVehicleVo(), entity.getSalesbillId(),
                        entity.getSellerGroupId(), vehicleItemId);
                vehicleList.add(vehicleInfoEntity);
            }

            // 清单/机动车/校验商品明细和机动车信息
            if (TaxInvoiceSource.QD.getValue().equals(entity.getTaxInvoiceSource())
                    && InvoiceType.VEHICLE.value().equals(entity.getInvoiceType())) {
                // This runs after the vehicle info is built, so it may receive null when the order
                // has no vehicle data.
                Either<String, Object> eitherResult = checkQdVehicle(entity, tempItemList, vehicleInfoEntity);
                if (eitherResult.isLeft()) {
                    return Response.from(Response.Fail, eitherResult.getLeft(), null);
                }
            }

            // 组装发票人，收银员，复核人
            entity.setInvoicerName(invoicerName);
            entity.setCashierName(casherName);
            entity.setCheckerName(checkerName);

            entity.setChannel(channel);
            salesbillList.add(entity);

            // Update headers are built against the current order's entity and follow it in the
            // list.
            if (!pair.getSecond().isEmpty()) {
                for (BizorderHeaderDTO bizorderHeaderDTO : pair.getSecond()) {
                    //build update header
                    OrdSalesbillEntity updateBillEntity = SalesBillConverter.convertToUpdateEntity(bizorderHeaderDTO, entity);
                    salesbillList.add(updateBillEntity);
                }
            }
        }
        return Response.from(Response.OK, "成功", new Tuple4<>(salesbillList, vehicleList, salesbillItemList,
                specialInfoList));
    }

    /**
     * Left carries the error message and Right(null) means the order passes. The checks run in a
     * fixed order: item quantity, vehicle info present, required vehicle fields, then purchaser
     * rules.
     */
    private Either<String, Object> checkQdVehicle(OrdSalesbillEntity entity,
                                                  List<OrdSalesbillItemEntity> salesbillItemList,
                                                  OrdSalesbillVehicleInfoEntity vehicleInfoEntity) {

        // With the switch off, every order passes.
        if (!applyProperties.getCheckQdVehicleSwitch()) {
            return Either.right(null);
        }

        Optional<OrdSalesbillItemEntity> first = salesbillItemList.stream().filter(r -> SpecialInvoiceFlag.VEHICLE.code().equalsIgnoreCase(r.getItemTypeCode())).findFirst();
        // With no vehicle item, the order passes even when vehicle info is present.
        if (!first.isPresent()) {
            return Either.right(null);
        }

        // The quantity must equal exactly one by value, so 1.00 passes and 2 fails.
        if (first.get().getQuantity().compareTo(BigDecimal.ONE) != 0) {
            return Either.left("开具数电机动车发票，机动车明细的数量必须为1");
        }

        if (Objects.isNull(vehicleInfoEntity)) {
            return Either.left("开具数电机动车发票，机动车信息不能为空");
        }

        if (StringUtils.isAnyBlank(vehicleInfoEntity.getVehicleBrand()
                , vehicleInfoEntity.getCertificationNo()
                , vehicleInfoEntity.getVehicleNo()
                , vehicleInfoEntity.getManufacturerName())) {
            return Either.left("开具数电机动车发票，厂牌型号、合格证编号、车辆识别号、生产企业名称必填");
        }

        if (PurchaserTypeEnum.PERSONAL.getValue().equals(entity.getPurchaserType())) {
            if (StringUtils.isBlank(entity.getPurchaserTel())) {
                return Either.left("开具数电机动车发票，购方为个人时，购买方电话必填");
            }
        } else {
            // Non-personal purchasers are rejected when the credential type is TAX_NO_OR_ID.
            if (VehicleCredentialType.TAX_NO_OR_ID.getValue().equals(vehicleInfoEntity.getCredentialType())) {
                return Either.left("开具数电机动车发票，证件类型只能选择统一社会信用代码/纳税人识别号/身份证号码");
            }
        }

        return Either.right(null);
    }

    /**
     * get real Bizorder Map
     */
    private Pair<HashMap<Long, BizorderHeaderDTO>, List<BizorderHeaderDTO>> getRealBizorderMap(List<Long> ids) {
        HashMap<Long, BizorderHeaderDTO> result = new HashMap<>();
        if (CollectionUtils.isEmpty(ids)) {
            return new Pair<>(result, Lists.newArrayList());
        }
        List<BizorderHeaderDTO> second = Lists.newArrayList();
        if (adapterToBizorderProperties.isAdapterOpen(userInfoHolder.get())) {
            //query inner bizorder data
            Reply<Pair<List<BizorderHeaderDTO>, List<BizorderHeaderDTO>>> pairReply =
                    queryAdapter.queryAllSettlementByBizorderIds(Lists.newArrayList(ids), null);
            if ("1".equals(pairReply.getCode()) && CollectionUtils.isNotEmpty(pairReply.getResult().getSecond())) {
                for (BizorderHeaderDTO bizorderHeaderDTO : pairReply.getResult().getSecond()) {
                    for (BizorderDetailDTO detail : bizorderHeaderDTO.getDetails()) {
                        // A detail id that is not numeric throws NumberFormatException. A
                        // duplicate detail id keeps the header seen last.
                        result.put(Long.parseLong(detail.getId()), bizorderHeaderDTO);
                    }
                }
                second = pairReply.getResult().getSecond();
            }
        }
        return new Pair<>(result, second);
    }
}
