package com.calnelor.phoenix.bill.facade.impl;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.client.api.adapter.model.ConfigRequestModel;
import com.calnelor.phoenix.bill.client.api.adapter.model.SysConfigExtBean;
import com.calnelor.phoenix.bill.client.model.OrderDetailVO;
import com.calnelor.phoenix.bill.client.model.OrderVO;
import com.calnelor.phoenix.bill.client.model.SellerVo;
import com.calnelor.phoenix.bill.client.model.openv2.ErrorData;
import com.calnelor.phoenix.bill.converters.OrdSalesbillMapping;
import com.calnelor.phoenix.bill.converters.SalesBillItemMapping;
import com.calnelor.phoenix.bill.core.enums.BillItemSpecialTypeEnum;
import com.calnelor.phoenix.bill.core.enums.BusinessBillType;
import com.calnelor.phoenix.bill.core.enums.ErrorCodeEnum;
import com.calnelor.phoenix.bill.core.enums.PriceMethodTypeEnum;
import com.calnelor.phoenix.bill.core.enums.SpecialInvoiceFlag;
import com.calnelor.phoenix.bill.core.enums.SystemOrigTypeEnum;
import com.calnelor.phoenix.bill.core.helper.BizOrderCheckHelper;
import com.calnelor.phoenix.bill.core.utils.BillBigDecimalUtil;
import com.calnelor.phoenix.bill.facade.BizOrderFacade;
import com.calnelor.phoenix.bill.infrastructure.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.infrastructure.client.splitconfig.InvoiceSplitConfigClient;
import com.calnelor.phoenix.bill.infrastructure.usercenter.UserCenterService;
import com.calnelor.phoenix.bill.repository.model.OrdItemSpecialBusinessInfoEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillVehicleInfoEntity;
import com.calnelor.phoenix.bill.services.BillDiscountService;
import com.calnelor.phoenix.bill.services.impl.discount.domain.DiscountRequest;
import com.calnelor.phoenix.infrastructure.usercenter.model.CompanyData;
import com.calnelor.phoenix.infrastructure.usercenter.model.OrgData;
import com.calnelor.seller.config.client.constant.ConfigTypeEnum;
import com.calnelor.seller.config.client.constant.StatusEnum;
import com.calnelor.seller.config.client.model.MsConfigItemBean;
import com.calnelor.seller.config.client.model.MsConfigQueryRequest;
import com.calnelor.seller.config.client.model.MsResponse;
import com.calnelor.seller.config.client.parse.bean.SysInfoRuleDTO;
import com.calnelor.xlog.core.model.LogContext;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.model.Response;

import io.geewit.web.utils.JsonUtils;
import io.vavr.Tuple2;
import io.vavr.Tuple4;
import io.vavr.control.Either;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * Facade that turns uploaded orders into sales bill entities (bills, vehicle info, items, item
 * special info) and reports per-order failures instead of failing the whole batch.
 */
@Service
public class BizOrderFacadeImpl implements BizOrderFacade {

    private static final Logger log = LoggerFactory.getLogger(BizOrderFacadeImpl.class);

    private final BizOrderCheckHelper bizOrderCheckHelper;

    private final LocalConfigMetadataCacheManager metadataCacheManager;

    private final UserCenterService userCenterService;

    private final LocalConfigMetadataCacheManager localConfigMetadataCacheManager;

    private final BillDiscountService discountService;

    private final OrdSalesbillMapping ordSalesbillMapping;

    private final SalesBillItemMapping ordSalesbillItemMapping;

    private final InvoiceSplitConfigClient invoiceSplitConfigClient;

    /**
     * Validates and converts each order in turn. A rejected order is left out of the result and
     * reported through failResult and errorDataList, which the caller passes in and reads
     * afterwards. The returned Response is always OK; its tuple holds, in order, the bills,
     * vehicle infos, items and item special infos of the accepted orders.
     */
    private Response<Tuple4<List<OrdSalesbillEntity>, List<OrdSalesbillVehicleInfoEntity>, List<OrdSalesbillItemEntity>, List<OrdItemSpecialBusinessInfoEntity>>> replaceOrderUpload(List<OrderVO<OrderDetailVO>> orderList, UserInfo user,
                                                                                   Tuple2<String, String> configTuple, String source,
                                                                                   Long groupId, List<ErrorData> errorDataList,
                                                                                   Map<String, List<String>> failResult){
        List<OrdSalesbillEntity> salesbillList = new ArrayList<>();
        List<OrdSalesbillItemEntity> salesbillItemList = new ArrayList<>();
        List<OrdSalesbillVehicleInfoEntity> vehicleList = new ArrayList<>();
        List<OrdItemSpecialBusinessInfoEntity> specialConentList = new ArrayList<>();
        for (OrderVO<OrderDetailVO> order : orderList) {
            // 1-based position of the item within this order, passed to the item check. It
            // restarts at zero for every order.
            int index = 0;
            // Until the bill is built, failures are keyed by order number. From the bill check
            // onward they are keyed by the bill's salesbill number. A second put under the same
            // key replaces the earlier code list.
            if(StringUtils.isEmpty(order.getOrgCode())){
                failResult.put(order.getOrderNo(), Lists.newArrayList(ErrorCodeEnum.SBO6184.getValue()));
                errorDataList.add(new ErrorData(order.getOrderNo(), "门店号不能为空"));
                continue;
            }
            Either<String, OrgData> getOrgResult;
            // Price method is optional. When given, only the string forms of the WITH_PRICE and
            // WITHOUT_PRICE enum values pass.
            if(StringUtils.isNotEmpty(order.getPriceMethod())){
                List<String> priceMethodList = Lists.newArrayList(String.valueOf(PriceMethodTypeEnum.WITH_PRICE.getValue()),
                        String.valueOf(PriceMethodTypeEnum.WITHOUT_PRICE.getValue()));
                if(!priceMethodList.contains(order.getPriceMethod())){
                    failResult.put(order.getOrderNo(), Lists.newArrayList(ErrorCodeEnum.SBO6184.getValue()));
                    errorDataList.add(new ErrorData(order.getOrderNo(), "价格方式不能传0，1以外的值"));
                    continue;
                }
            }
            // Source and origin type are stamped on the order before it is converted below.
            order.setSystemOrig(source);
            order.setSystemOrigType(SystemOrigTypeEnum.ORDER_QUERY.value());
            getOrgResult = userCenterService.getOrgByCode(groupId, order.getOrgCode());
            // A Left from the user center carries the failure text, which is reported as is. A
            // Right holding null means the store code matched nothing.
            if(getOrgResult.isLeft()){
                failResult.put(order.getOrderNo(), Lists.newArrayList(ErrorCodeEnum.SBO6184.getValue()));
                errorDataList.add(new ErrorData(order.getOrderNo(), getOrgResult.getLeft()));
                continue;
            }
            OrgData orgData = getOrgResult.get();
            if (orgData == null) {
                failResult.put(order.getOrderNo(), Lists.newArrayList(ErrorCodeEnum.SBO6184.getValue()));
                errorDataList.add(new ErrorData(order.getOrderNo(), "该门店不存在，请检查门店是否维护"));
                continue;
            }
            //获取默认业务类型，
            Tuple2<String, SysConfigExtBean> baseSysRuleResult = metadataCacheManager.getBaseSysRule(groupId, orgData.getOrgId(), orgData.getTaxNum(),
                    Lists.newArrayList(ConfigTypeEnum.ORDER_SEARCH_CONFIG_TYPE.getConfigType()));
            String salesbillType = baseSysRuleResult._1;
            SysConfigExtBean salesbillTypeConfig = baseSysRuleResult._2;
            if (StringUtils.isEmpty(salesbillType)) {
                failResult.put(order.getOrderNo(), Lists.newArrayList(ErrorCodeEnum.SBO6184.getValue()));
                errorDataList.add(new ErrorData(order.getOrderNo(), "业务单类型没有维护"));
                break;
            }
            //获取销方信息
            Either<String, SellerVo> sellerResult = buildSellerInfo(groupId, orgData, salesbillType,order);
            SellerVo seller;
            // A failed seller-config lookup does not reject the order. The bill falls back to the
            // seller built from org data alone, without address, phone or bank fields.
            if (sellerResult.isLeft()){
                LogContext.setLogPoint("buildSellerInfoError", sellerResult.getLeft());
                seller = initDefaultSellerInfo(groupId, orgData);
            }else{
                seller = sellerResult.get();
            }
            // Only the company id is filled in here.
            CompanyData companyData = new CompanyData();
            companyData.setCompanyId(orgData.getCompanyId());
            //根据接口参数生成主表的信息
            OrdSalesbillEntity orderEntry = buildOrdSalesbill(order, seller, null,
                    "", user, companyData, salesbillType, null);
            //设置客户号
            orderEntry.setCustomerNo(configTuple._2);

            // The bill header is checked before any item is built, so a bad header skips all item
            // work.
            Response<String> response = bizOrderCheckHelper.checkSalesbill(orderEntry, salesbillTypeConfig, "", false);
            if(!Response.OK.equals(response.getCode())){
                failResult.put(orderEntry.getSalesbillNo(), Lists.newArrayList(response.getResult()));
                errorDataList.add(new ErrorData(orderEntry.getSalesbillNo(), response.getMessage()));
                continue;
            }

            // The first failing item stops the item loop and drops the whole order. Later items
            // are not checked.
            boolean itemValidate = true;
            List<OrdSalesbillItemEntity> itemList = new ArrayList<>();
            // With a null item list the header amounts stay as given and itemList stays empty.
            if(order.getItemList() != null){
                // Sums of the items that passed the check. They replace a header amount only when
                // that amount is zero. Example: header amountWithTax 0 with items of 100 and 50
                // becomes 150. A header value of 120 stays 120 whatever the items sum to.
                BigDecimal amountWithTax = BigDecimal.ZERO;
                BigDecimal amountWithoutTax = BigDecimal.ZERO;
                BigDecimal taxAmount = BigDecimal.ZERO;
                for (OrderDetailVO detail : order.getItemList()) {
                    index++;
                    OrdSalesbillItemEntity itemEntity = buildSalesbillItem(detail, orderEntry);
                    response = bizOrderCheckHelper.checkSalesbillItem(index, itemEntity, orderEntry, salesbillTypeConfig, false);
                    if(!Response.OK.equals(response.getCode())){
                        failResult.put(orderEntry.getSalesbillNo(), Lists.newArrayList(response.getResult()));
                        errorDataList.add(new ErrorData(orderEntry.getSalesbillNo(), response.getMessage()));
                        itemValidate = false;
                        break;
                    }
                    amountWithoutTax = amountWithoutTax.add(itemEntity.getAmountWithoutTax());
                    amountWithTax = amountWithTax.add(itemEntity.getAmountWithTax());
                    taxAmount = taxAmount.add(itemEntity.getTaxAmount());
                    itemList.add(itemEntity);
                    if(CollectionUtils.isNotEmpty(detail.getSpecialAdditions())){
                        OrdItemSpecialBusinessInfoEntity infoEntity = new OrdItemSpecialBusinessInfoEntity();
                        String json = JsonUtils.toJson(detail.getSpecialAdditions());
                        infoEntity = new OrdItemSpecialBusinessInfoEntity();
                        // Links the special-addition JSON to the item and bill ids already set on
                        // the built item entity.
                        infoEntity.setItemId(itemEntity.getSalesbillItemId());
                        infoEntity.setSalesbillId(itemEntity.getSalesbillId());
                        infoEntity.setBusinessContent(json);
                        infoEntity.setCreateAt(new Date());
                        infoEntity.setUpdateAt(new Date());
                        specialConentList.add(infoEntity);
                    }
                }
                //更新金额，如果默认值不为0则用默认值，否则用明细计算的值
                orderEntry.setAmountWithTax(orderEntry.getAmountWithTax().compareTo(BigDecimal.ZERO) == 0 ? amountWithTax : orderEntry.getAmountWithTax());
                orderEntry.setAmountWithoutTax(orderEntry.getAmountWithoutTax().compareTo(BigDecimal.ZERO) == 0 ? amountWithoutTax : orderEntry.getAmountWithoutTax());
                orderEntry.setTaxAmount(orderEntry.getTaxAmount().compareTo(BigDecimal.ZERO) == 0 ? taxAmount : orderEntry.getTaxAmount());
            }
            if(!itemValidate){
                continue;
            }

            OrdSalesbillVehicleInfoEntity vehicleInfoEntity = null;
            if(order.getVehicleVo() != null){
                // Vehicle info is linked to the first item whose type code equals the VEHICLE
                // code, ignoring case. It gets a null item id when no such item exists.
                Long vehicleItemId = itemList.stream().filter(r -> SpecialInvoiceFlag.VEHICLE.code().equalsIgnoreCase(r.getItemTypeCode()))
                        .findFirst().map(OrdSalesbillItemEntity::getSalesbillItemId).orElse(null);
                vehicleInfoEntity = buildVehicleInfo(order.getVehicleVo(), orderEntry.getSalesbillId(),
                        orderEntry.getSellerGroupId(), vehicleItemId);
                vehicleList.add(vehicleInfoEntity);
            }
            //自动拆分折扣
            ConfigRequestModel configRequestModel = new ConfigRequestModel();
            // Copies the bill's same-named fields into the request, so the system config is looked
            // up for this bill's own seller and org.
            BeanUtils.copyProperties(orderEntry, configRequestModel);
            SysConfigExtBean sysInfoRuleDTO = localConfigMetadataCacheManager.querySysInfoConfig(configRequestModel, ConfigTypeEnum.SYS_CONFIG_TYPE);
            // No config, or no flag in it, means discounts are not split.
            boolean autoSplitDiscountFlag = Optional.ofNullable(sysInfoRuleDTO)
                    .map(SysInfoRuleDTO::getAutoSplitDiscountFlag)
                    .orElse(false);
            if (autoSplitDiscountFlag) {
                try {
                    //根据规则进行折扣拆分
                    DiscountRequest discountData = discountService.splitDiscount(itemList, orderEntry);

                    // After a split, both the item list and the bill header are replaced by the
                    // converted split results. Everything below works on these replacements.
                    itemList = ordSalesbillItemMapping.convertItemInterfaces(discountData.getProductItems());
                    for (OrdSalesbillItemEntity item : itemList) {
                        item.setBillCreateTime(orderEntry.getCreateTime()); //update bill create time. NOT split time
                    }
                    orderEntry = ordSalesbillMapping.convertBillInterface(discountData.getDiscountMain());
                } catch (Exception e) {
                    log.error("replaceOrderUpload.autoSplitDiscountError:{}", e.getMessage(), e);
                    errorDataList.add(new ErrorData(orderEntry.getSalesbillNo(), e.getMessage()));
                    continue;
                }
            }

            //票据的折扣总额为主表折扣与明细折扣之和
            BigDecimal detailOutterDiscountWithTax;
            BigDecimal detailOutterDiscountWithoutTax;
            BigDecimal detailInnerDiscountWithTax;
            BigDecimal detailInnerDiscountWithoutTax;
            // Both flags start true and are cleared by the first item that does not qualify. With
            // no items both stay true.
            boolean isFullDiscountItem = true;
            boolean isFullPresentItem = true;

            detailOutterDiscountWithTax = detailOutterDiscountWithoutTax = detailInnerDiscountWithTax = detailInnerDiscountWithoutTax = BigDecimal.ZERO;
            for(OrdSalesbillItemEntity item : itemList){
                boolean checkResult = BillBigDecimalUtil.isFullDiscountItem(item);
                if(isFullDiscountItem && !checkResult){
                    isFullDiscountItem = false;
                }
                // PG marks the special item type that counts toward a bill made only of such
                // items.
                if (isFullPresentItem && !BillItemSpecialTypeEnum.PG.value().equals(item.getSpecialItemType())){
                    isFullPresentItem = false;
                }
                detailOutterDiscountWithoutTax = detailOutterDiscountWithoutTax.add(item.getOutterDiscountWithoutTax());
                detailOutterDiscountWithTax = detailOutterDiscountWithTax.add(item.getOutterDiscountWithTax());
                detailInnerDiscountWithTax = detailInnerDiscountWithTax.add(item.getInnerDiscountWithTax());
                detailInnerDiscountWithoutTax = detailInnerDiscountWithoutTax.add(item.getInnerDiscountWithoutTax());
            }
            // Total discount is the sum of the header outer and inner discounts and the item outer
            // and inner discounts. Its tax part is with-tax minus without-tax. Example: 11.30 with
            // tax and 10.00 without gives 1.30.
            BigDecimal discountWithTaxTotal = com.calnelor.phoenix.bill.core.utils.BillBigDecimalUtil.add(orderEntry.getOutterDiscountWithTax(), orderEntry.getInnerDiscountWithTax() , detailInnerDiscountWithTax, detailOutterDiscountWithTax);
            BigDecimal discountWithoutTaxTotal = com.calnelor.phoenix.bill.core.utils.BillBigDecimalUtil.add(orderEntry.getOutterDiscountWithoutTax(), orderEntry.getInnerDiscountWithoutTax() , detailInnerDiscountWithoutTax, detailOutterDiscountWithoutTax);
            BigDecimal discountTaxAmountTotal =com.calnelor.phoenix.bill.core.utils.BillBigDecimalUtil.subtract(discountWithTaxTotal, discountWithoutTaxTotal);
            orderEntry.setDiscountWithTaxTotal(discountWithTaxTotal);
            orderEntry.setDiscountWithoutTaxTotal(discountWithoutTaxTotal);
            orderEntry.setDiscountTaxAmountTotal(discountTaxAmountTotal);
            // Rejects a bill whose items are all fully discounted and whose discount equals its
            // whole untaxed amount, unless every item is of type PG. An empty item list never hits
            // this rule, because isFullPresentItem stays true.
            if(isFullDiscountItem && orderEntry.getAmountWithoutTax().compareTo(orderEntry.getDiscountWithoutTaxTotal()) == 0 && !isFullPresentItem){
                failResult.put(orderEntry.getSalesbillNo(), Lists.newArrayList(ErrorCodeEnum.SBO6188.getValue()));
                errorDataList.add(new ErrorData(orderEntry.getSalesbillNo(), ErrorCodeEnum.SBO6188.getDescription()));
                continue;
            }
            // Items and header are added only after every check has passed, so the four lists hold
            // nothing from rejected orders.
            salesbillItemList.addAll(itemList);
            salesbillList.add(orderEntry);
        }
        return Response.from(Response.OK, "成功", new Tuple4<>(salesbillList, vehicleList, salesbillItemList, specialConentList));
    }

    @NotNull
    private Either<String, SellerVo> buildSellerInfo(Long groupId, OrgData orgData, String salesbillType, OrderVO<OrderDetailVO> order) {
        SellerVo seller = initDefaultSellerInfo(groupId, orgData);
        MsConfigQueryRequest msConfigQueryRequest = new MsConfigQueryRequest();
        msConfigQueryRequest.setStatus(StatusEnum.NORMAL.getStatus());
        msConfigQueryRequest.setApiVersion(3);
        msConfigQueryRequest.setConfigType(ConfigTypeEnum.INVOICE_CONFIG_TYPE.getConfigType());
        msConfigQueryRequest.setBusinessBillType(BusinessBillType.AR.getValue());
        msConfigQueryRequest.setSellerGroupId(groupId);
        msConfigQueryRequest.setSellerTaxNo(orgData.getTaxNum());
        msConfigQueryRequest.setSysOrgId(orgData.getOrgId());
        msConfigQueryRequest.setSalesbillType(salesbillType);
        // 设置条件ext
        msConfigQueryRequest.setExt1(order.getExt1());
        msConfigQueryRequest.setExt2(order.getExt2());
        msConfigQueryRequest.setExt3(order.getExt3());
        msConfigQueryRequest.setExt4(order.getExt4());
        msConfigQueryRequest.setExt5(order.getExt5());
        msConfigQueryRequest.setExt6(order.getExt6());
        msConfigQueryRequest.setExt7(order.getExt7());
        msConfigQueryRequest.setExt8(order.getExt8());
        msConfigQueryRequest.setExt9(order.getExt9());
        msConfigQueryRequest.setExt10(order.getExt10());
        msConfigQueryRequest.setExt11(order.getExt11());
        msConfigQueryRequest.setExt12(order.getExt12());
        msConfigQueryRequest.setExt13(order.getExt13());
        msConfigQueryRequest.setExt14(order.getExt14());
        msConfigQueryRequest.setExt15(order.getExt15());
        msConfigQueryRequest.setExt16(order.getExt16());
        msConfigQueryRequest.setExt17(order.getExt17());
        msConfigQueryRequest.setExt18(order.getExt18());
        msConfigQueryRequest.setExt19(order.getExt19());
        msConfigQueryRequest.setExt20(order.getExt20());
        msConfigQueryRequest.setExt21(order.getExt21());
        msConfigQueryRequest.setExt22(order.getExt22());
        msConfigQueryRequest.setExt23(order.getExt23());
        msConfigQueryRequest.setExt24(order.getExt24());
        msConfigQueryRequest.setExt25(order.getExt25());
        MsResponse configResponse = invoiceSplitConfigClient.getOptimalMatchConfig(msConfigQueryRequest);
        if(configResponse.getCode().intValue() == Response.Fail.intValue() || configResponse.getResult() == null) {
            return Either.left(String.format("获取票面信息规则失败[%s]", configResponse.getMessage()));
        }
        // Each config item supplies the first entry of its value list. An empty or null list sets
        // the matching seller field to null. Item names outside the four handled ones are ignored.
        List<MsConfigItemBean> msConfigItemBeans = JSONObject.parseArray(configResponse.getResult().toString(), MsConfigItemBean.class);
        for(MsConfigItemBean msConfigItemBean: msConfigItemBeans) {
            String configItemValue = Optional.ofNullable(msConfigItemBean.getConfigItemValue())
                    .map(t -> t.isEmpty() ? null : t.get(0))
                    .orElse(null);
            switch (msConfigItemBean.getConfigItemName()) {
                case "sellerAddress":
                    seller.setSellerAddress(configItemValue);
                    break;
                case "sellerTel":
                    seller.setSellerTel(configItemValue);
                    break;
                case "sellerBankName":
                    seller.setSellerBankName(configItemValue);
                    break;
                case "sellerBankAccount":
                    seller.setSellerBankAccount(configItemValue);
                    break;
            }
        }
        return Either.right(seller);
    }

    /**
     * Fallback seller carrying only group id, tax number, company name and org id.
     */
    private SellerVo initDefaultSellerInfo(Long groupId, OrgData orgData) {
        SellerVo seller = new SellerVo();
        seller.setSellerGroupId(groupId);
        seller.setSellerTaxNo(orgData.getTaxNum());
        seller.setSellerName(orgData.getCompanyName());
        seller.setSysOrgId(orgData.getOrgId());
        return seller;
    }
}
