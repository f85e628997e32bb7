package com.calnelor.phoenix.bill.services.impl;

import com.baidu.unbiz.fluentvalidator.FluentValidator;
import com.baidu.unbiz.fluentvalidator.Result;
import com.baidu.unbiz.fluentvalidator.ResultCollectors;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.adapter.annotation.ReceiptAdapter;
import com.calnelor.phoenix.bill.client.model.BillAbandonReason;
import com.calnelor.phoenix.bill.client.model.BillAbandonResponse;
import com.calnelor.phoenix.bill.client.model.BillRequest;
import com.calnelor.phoenix.bill.client.model.BillSearchModel;
import com.calnelor.phoenix.bill.client.model.DiscountRequest;
import com.calnelor.phoenix.bill.client.model.ProductItem;
import com.calnelor.phoenix.bill.client.model.ProductMainDiscount;
import com.calnelor.phoenix.bill.core.enums.BillItemPriceMethod;
import com.calnelor.phoenix.bill.core.enums.BillItemStatus;
import com.calnelor.phoenix.bill.core.enums.BusinessBillType;
import com.calnelor.phoenix.bill.core.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.core.enums.UserRole;
import com.calnelor.phoenix.bill.core.tools.BillSearchTools;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.infrastructure.usercenter.UserCenterService;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.services.AppUtilComponent;
import com.calnelor.phoenix.bill.services.BillOperationService;
import com.calnelor.phoenix.bill.services.BillQueryService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.phoenix.bill.services.validator.discount.BillManualDiscountValidator;
import com.calnelor.phoenix.infrastructure.usercenter.model.OrgData;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Slf4j
@Service
@AllArgsConstructor
public class BillOperationServiceImpl implements BillOperationService {

    private BillManualDiscountValidator billManualDiscountValidator;

    private final BizOrderDataService bizOrderDataService;

    private final BizOrderItemDataService bizOrderItemDataService;


    private BillQueryService billQueryService;

    private UserInfoHolder<UserInfo> userInfoHolder;

    @Autowired
    private AppUtilComponent appUtilComponent;

    @Autowired
    private UserCenterService userCenterService;

    /**
     * Applies a manual discount split to one bill header and its items inside one transaction. It
     * returns a failed Response for missing or invalid input before anything is written.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response manualSplitDiscount(DiscountRequest discountRequest, UserInfo userInfo) {

        if (Objects.isNull(discountRequest) || Objects.isNull(discountRequest.getMainDiscount())) {
            return Response.failed("手动折扣分摊单据头信息不能为空.");
        }

        ProductMainDiscount productMainDiscount = discountRequest.getMainDiscount();

        //如果用户是AR则强制条件该条件
        Long sellerGroupId = BusinessBillType.AR.getCode().equals(discountRequest.getUserRole()) ? Long.valueOf(userInfo.getGroupId()) : null;
        //第1步获取原始单据头信息
        OrdSalesbillEntity dbOrdSalesbillEntity = bizOrderDataService.selectBySalesbillId(productMainDiscount.getSalesbillId(), sellerGroupId);
        // Only a bill in NORMAL status can be split.
        if (Objects.isNull(dbOrdSalesbillEntity) ||
                !SalesBillStatus.NORMAL.value().equals(dbOrdSalesbillEntity.getStatus())) {
            return Response.failed("手动折扣分摊单据头信息不能为空或非正常状态.");
        }
        //第2步获取原始单据明细信息
        List<ProductItem> productItemList = discountRequest.getItemList();
        if (CollectionUtils.isEmpty(productItemList)) {
            return Response.failed("手动折扣分摊明细信息不能为空.");
        }
        List<Long> salesBillItemIdList = productItemList.stream().map(pi -> pi.getSalesbillItemId()).distinct().collect(Collectors.toList());

        List<OrdSalesbillItemEntity> dbOrdSalesbillItemEntityList =
                bizOrderItemDataService.selectByCondition(criteria -> criteria.andSalesbillItemIdIn(salesBillItemIdList).andStatusEqualTo(BillItemStatus.NORMAL.value())
                        , dbOrdSalesbillEntity.getSellerGroupId());
        // Duplicate item ids in the request shrink the distinct id list, so the row count cannot
        // match and the call fails here; this also keeps the toMap below from hitting a duplicate
        // key. Items not in NORMAL status are not loaded and fail the same way.
        if (CollectionUtils.isEmpty(dbOrdSalesbillItemEntityList) ||
                dbOrdSalesbillItemEntityList.size() != productItemList.size()) {
            return Response.failed("手动折扣分摊明细信息缺失.");
        }
        //第3步进行基础信息校验
        Result checkResult = FluentValidator.checkAll()
                .putAttribute2Context("dbOrdSalesbillEntity", dbOrdSalesbillEntity)
                .putAttribute2Context("dbOrdSalesbillItemEntityList", dbOrdSalesbillItemEntityList)
                .on(discountRequest, billManualDiscountValidator)
                .doValidate()
                .result(ResultCollectors.toSimple());

        if (!checkResult.isSuccess()) {
            return Response.failed(checkResult.getErrors().toString());
        }
        //更新单据头
        OrdSalesbillEntity ordSalesbillEntity = new OrdSalesbillEntity();
        // Starts from the stored header, then overlays the request's discount fields, so request
        // values win where both set a field.
        CommonTools.copyProperties(dbOrdSalesbillEntity, ordSalesbillEntity);
        //将原始单据头中所有折扣类相关字段统统更新掉
        CommonTools.copyProperties(productMainDiscount, ordSalesbillEntity);
        ordSalesbillEntity.setUpdateTime(new Date());
        ordSalesbillEntity.setUpdateUser(userInfo.getUserId());
        // The seller group id is passed separately as the update key, so it is cleared from the
        // written entity.
        ordSalesbillEntity.setSellerGroupId(null);
        int affected = bizOrderDataService.updateByIdSelective(ordSalesbillEntity, dbOrdSalesbillEntity.getSalesbillId(), dbOrdSalesbillEntity.getSellerGroupId());
        // Any row count other than one throws; with rollbackFor Exception this also rolls back
        // work already done in this transaction.
        if (affected != 1) {
            throw new RuntimeException(String.format("单据头【%s】更新失败，数据库异常.", productMainDiscount.getSalesbillId()));
        }

        //使用单据明细ID 作为key 便于单据明细快捷匹配
        Map<Long, ProductItem> productItemMap =
                productItemList.stream().collect(Collectors.toMap(ProductItem::getSalesbillItemId, pi -> pi));

        for (OrdSalesbillItemEntity dbOrdSalesbillItemEntity : dbOrdSalesbillItemEntityList) {
            //将传递过来的字段扔给数据库对象
            OrdSalesbillItemEntity ordSalesbillItemEntity = new OrdSalesbillItemEntity();
            CommonTools.copyProperties(dbOrdSalesbillItemEntity, ordSalesbillItemEntity);
            // Every stored row has a request entry here, because the counts match and the rows
            // were loaded by the request's ids.
            CommonTools.copyProperties(productItemMap.get(dbOrdSalesbillItemEntity.getSalesbillItemId()), ordSalesbillItemEntity);
            ordSalesbillItemEntity.setUpdateTime(new Date());
            ordSalesbillItemEntity.setUpdateUser(userInfo.getUserId());
            // The price method comes from the stored header, not from the request.
            derivationDiscountTax(ordSalesbillItemEntity, dbOrdSalesbillEntity.getPriceMethod());
            ordSalesbillItemEntity.setSellerTenantId(null);
            // A failure on any item rolls back the header update and every item written before it.
            affected = bizOrderItemDataService.updateByIdSelective(ordSalesbillItemEntity, ordSalesbillItemEntity.getSalesbillItemId(), dbOrdSalesbillEntity.getSellerGroupId());
            if (affected != 1) {
                throw new RuntimeException(String.format("手动分摊：单据明细【%s】更新失败，数据库异常.", ordSalesbillItemEntity.getSalesbillItemId()));
            }

        }

        return Response.ok("手动分摊成功.");
    }

    /**
     * Sets the four discount and prepay tax fields from the header's price method; taxRate and the
     * four matching amounts must be non-null. With tax, rate 0.13 and 113 with tax gives 113 -
     * 113/1.13 = 113 - 100 = 13. Without tax, 100 * 0.13 = 13.
     */
    private void derivationDiscountTax(OrdSalesbillItemEntity ordSalesbillItemEntity, Integer priceMethod) {
        if (BillItemPriceMethod.WITH_TAX.value().equals(priceMethod)) {
            // Dividing by 1 + taxRate at scale 15, HALF_UP, keeps the net amount from being
            // rounded to cents before the subtraction.
            BigDecimal rate = ordSalesbillItemEntity.getTaxRate().add(BigDecimal.ONE);
            //含税 = 折扣税额 = 折扣含税金额 - 折扣含税金额/(1 + 税率)
            BigDecimal outterDiscountTax =
                    ordSalesbillItemEntity.getOutterDiscountWithTax().subtract(ordSalesbillItemEntity.getOutterDiscountWithTax().divide(rate, 15, BigDecimal.ROUND_HALF_UP));
            ordSalesbillItemEntity.setOutterDiscountTax(outterDiscountTax);
            BigDecimal innerDiscountTax =
                    ordSalesbillItemEntity.getInnerDiscountWithTax().subtract(ordSalesbillItemEntity.getInnerDiscountWithTax().divide(rate, 15, BigDecimal.ROUND_HALF_UP));
            ordSalesbillItemEntity.setInnerDiscountTax(innerDiscountTax);

            //预付款税额
            BigDecimal outterPrepayAmountTax =
                    ordSalesbillItemEntity.getOutterPrepayAmountWithTax().subtract(ordSalesbillItemEntity.getOutterPrepayAmountWithTax().divide(rate, 15, BigDecimal.ROUND_HALF_UP));
            ordSalesbillItemEntity.setOutterPrepayAmountTax(outterPrepayAmountTax);
            BigDecimal innerPrepayAmountTax =
                    ordSalesbillItemEntity.getInnerPrepayAmountWithTax().subtract(ordSalesbillItemEntity.getInnerPrepayAmountWithTax().divide(rate, 15, BigDecimal.ROUND_HALF_UP));
            ordSalesbillItemEntity.setInnerPrepayAmountTax(innerPrepayAmountTax);

        } else {
            //不含税 折扣税额 = 折扣不含税金额 * 税率
            //折扣税额
            ordSalesbillItemEntity.setOutterDiscountTax(ordSalesbillItemEntity.getOutterDiscountWithoutTax().multiply(ordSalesbillItemEntity.getTaxRate()));
            ordSalesbillItemEntity.setInnerDiscountTax(ordSalesbillItemEntity.getInnerDiscountWithoutTax().multiply(ordSalesbillItemEntity.getTaxRate()));

            //预付款税额
            ordSalesbillItemEntity.setOutterPrepayAmountTax(ordSalesbillItemEntity.getOutterPrepayAmountWithoutTax().multiply(ordSalesbillItemEntity.getTaxRate()));
            ordSalesbillItemEntity.setInnerPrepayAmountTax(ordSalesbillItemEntity.getInnerPrepayAmountWithoutTax().multiply(ordSalesbillItemEntity.getTaxRate()));
        }

    }

    /**
     * Abandons bills either by explicit ids or, with select-all, by the search conditions.
     */
    @Override
    @ReceiptAdapter
    public Response abandonBill(BillRequest billRequest, String role, UserInfo userInfo, String sourceType) {
        if (Objects.isNull(billRequest) || Objects.isNull(billRequest.getConditions())) {
            return Response.failed("单据查询条件不能为空.");
        }
        // A null mode counts as 2, the item mode, which cannot be combined with select-all.
        int mode = (billRequest.getMode() == null) ? 2 : billRequest.getMode();
        // isAllSelected is unboxed here and must not be null.
        if (billRequest.getIsAllSelected() && 2 == mode) {
            return Response.failed("作废业务单不支持明细模式下全选操作.");
        }
        billRequest.getTotal();

        if (!billRequest.getIsAllSelected()) {
            //如果不是全选,直接根据id到查询
            List<Long> ids = billRequest.getIncludes();
            return abandonBillByIds(ids, role, userInfo, billRequest.getConfirmFlag(),
                    billRequest.getDesc(), sourceType);
        }


        BillSearchModel billSearchModel = BillSearchTools.getSearchCondition(billRequest, role);

        appUtilComponent.buildModelAuthority(billSearchModel);

        if (Objects.isNull(billSearchModel)) {
            return Response.failed("待作废的业务单据不能为空.");
        }

        billSearchModel = AppUtilComponent.convertGroupsToMainAndItem(billSearchModel);

        // Select-all handles only the first page of 3000 bills; matches beyond that are left out.
        billSearchModel.setPageNo(1);
        billSearchModel.setPageSize(3000);
        Boolean confirmFlag = billRequest.getConfirmFlag();

        List<OrdSalesbillEntity> processOrdSalesbillEntityList =
                billQueryService.searchOrdSalesBill(billSearchModel);

        return inspectToAbandonBill(processOrdSalesbillEntityList, role, confirmFlag, billRequest.getDesc(), false, sourceType);
    }

    /**
     * Checks and abandons the given bills. A failed check result is returned as is.
     */
    public Response inspectToAbandonBill(List<OrdSalesbillEntity> processOrdSalesbillEntityList, String role,
                                         Boolean confirmFlag, String abandonRemark, Boolean succeedInAll, String sourceType) {
        List<BillAbandonReason> billAbandonResponse = Lists.newArrayList();

        // Counters start at zero so the message shows 0 instead of null. The key "sucess" must
        // keep this spelling wherever it is read or written.
        HashMap<String, Integer> checkMap = Maps.newHashMap();
        checkMap.put("sucess", 0);
        checkMap.put("fail", 0);
        // Totals are not seeded, so they stay null in the response if nothing fills them.
        HashMap<String, BigDecimal> totalMap = new HashMap<>();

        Response r = checkAndAbandonBill2(processOrdSalesbillEntityList, role, billAbandonResponse, checkMap, totalMap, confirmFlag, abandonRemark, succeedInAll, sourceType);
        if (r.getCode().equals(Response.Fail)) {
            log.info("checkAndAbandonBill2出错，直接返回");
            log.info(JsonUtils.writeObjectToFastJson(r));
            return r;
        }
        //如果confirmFlag 为false 则先给出相应的校验结果
        if (!confirmFlag) {
            String msg = "当前可作废业务单" + checkMap.get("sucess") + "条，不可作废" + checkMap.get("fail") + "条，是否确认作废?";
            return Response.ok(msg,
                    BillAbandonResponse.builder()
                            .billAbandonReasons(billAbandonResponse)
                            .totalTaxAmount(totalMap.get("totalTaxAmount"))
                            .totalAmount(totalMap.get("totalAmount"))
                            .fail(checkMap.get("fail"))
                            .success(checkMap.get("sucess"))
                            .build()

            );
        }
        return Response.ok("作废成功.");
    }

    /**
     * Abandons bills by id, limited to the orgs of the user in the current context and to at most
     * 3000 bills.
     */
    public Response abandonBillByIds(List<Long> billIdList, String role, UserInfo userInfo, Boolean confirmFlag,
                                     String reason, String sourceType) {

        HashMap<String, Integer> checkMap = Maps.newHashMap();
        checkMap.put("sucess", 0);
        checkMap.put("fail", 0);

        StringBuilder sb = new StringBuilder();
        List<BillAbandonReason> abandonResponses = Lists.newArrayList();

        if (CollectionUtils.isEmpty(billIdList)) {
            return Response.failed("单据查询条件不能为空.");
        }
        //查询用户组织数据
        List<OrgData> orgModelList = userCenterService.getOrgByGroupIdAnfUserId(userInfoHolder.get().getGroupId(), userInfoHolder.get().getUserId(), userInfoHolder.get().getModules());
        if (CollectionUtils.isEmpty(orgModelList)) {
            return Response.failed("获取用户权限失败");
        }

        Long sellerGroupId = UserRole.SELLER.value().equals(userInfo) ? Long.valueOf(userInfo.getGroupId()) : null;
        //分页查询单据，默认最多取3000条
        List<OrdSalesbillEntity> ordSalesbillEntityList =
                bizOrderDataService.selectByConditionWithPage(criteria -> criteria.andSalesbillIdIn(billIdList)
                                .andSysOrgIdIn(orgModelList.stream().map(OrgData::getOrgId).collect(Collectors.toList())),
                        sellerGroupId, 1, 3000
                );


        if (CollectionUtils.isEmpty(ordSalesbillEntityList)) {
            sb.append("未找到符合条件的单据信息.");
        }

        HashMap<String, BigDecimal> totalMap = new HashMap<>();

        Response r = checkAndAbandonBill2(ordSalesbillEntityList, role, abandonResponses, checkMap, totalMap, confirmFlag, reason, false, sourceType);
        if (r.getCode().intValue() == Response.Fail.intValue()) {
            return r;
        }
        if (!confirmFlag) {
            String msg = "当前可作废业务单" + checkMap.get("sucess") + "条，不可作废" + checkMap.get("fail") + "条，是否确认作废?";
            return Response.ok(msg,
                    BillAbandonResponse.builder()
                            .billAbandonReasons(abandonResponses)
                            .totalAmount(totalMap.get("totalAmount"))
                            .totalTaxAmount(totalMap.get("totalTaxAmount"))
                            .fail(checkMap.get("fail"))
                            .success(checkMap.get("sucess"))
                            .build()
            );
        }
        // If any reason has status 0, the whole call reports failure and returns every reason.
        boolean b = abandonResponses.stream().anyMatch(item -> item.getStatus() == 0);
        return b ? Response.from(Response.Fail, "作废失败", abandonResponses) : Response.ok("作废成功.");
    }


}
