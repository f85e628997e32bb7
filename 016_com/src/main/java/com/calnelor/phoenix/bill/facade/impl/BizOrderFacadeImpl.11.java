package com.calnelor.phoenix.bill.facade.impl;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.client.model.ManualTagFieldQueryRequest;
import com.calnelor.phoenix.bill.client.model.OrderDetailVO;
import com.calnelor.phoenix.bill.client.model.OrderDiscountSharingDetailVO;
import com.calnelor.phoenix.bill.client.model.OrderDiscountSharingRequest;
import com.calnelor.phoenix.bill.client.model.OrderSplitDetailVO;
import com.calnelor.phoenix.bill.client.model.OrderVO;
import com.calnelor.phoenix.bill.configuration.ApplyProperties;
import com.calnelor.phoenix.bill.converters.OrderMapper;
import com.calnelor.phoenix.bill.core.enums.BillItemSplitByMoneyCalcType;
import com.calnelor.phoenix.bill.core.enums.BillItemStatus;
import com.calnelor.phoenix.bill.core.enums.BillMakeOutStatus;
import com.calnelor.phoenix.bill.core.enums.DetailSplitType;
import com.calnelor.phoenix.bill.core.enums.ErrorCodeEnum;
import com.calnelor.phoenix.bill.core.enums.PriceMethodTypeEnum;
import com.calnelor.phoenix.bill.core.utils.BillBigDecimalUtil;
import com.calnelor.phoenix.bill.exceptions.CheckException;
import com.calnelor.phoenix.bill.facade.BizOrderFacade;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.services.bizorder.BizorderQueryService;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.seller.config.client.constant.StatusEnum;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import io.vavr.Tuple;
import io.vavr.Tuple2;
import io.vavr.control.Either;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

/**
 * 接口接入层facade.
 */
@Service
public class BizOrderFacadeImpl implements BizOrderFacade {
    private final IDGenerator idGenerator;

    private final OrderMapper orderMapper;

    private final UserInfoHolder<UserInfo> userInfoHolder;

    private final BizorderQueryService queryService;

    private final ApplyProperties applyProperties;

    /**
     * Builds the part of originDetail left after splitDetail is cut off. It gets a new item id,
     * type LEFT and a link back to the origin item. With the switch on, tax is worked out again
     * from the rate instead of being subtracted, so each amount stays consistent with its own tax.
     */
    private OrderSplitDetailVO calculateLeftDetail(OrderSplitDetailVO originDetail, OrderSplitDetailVO splitDetail,
                                                   BillItemSplitByMoneyCalcType splitRule, String priceMethod) {
        OrderSplitDetailVO leftDetail = orderMapper.copy(originDetail);
        leftDetail.setItemId(idGenerator.nextId());

        if (applyProperties.isSplitCalculateSwitch()) {
            BigDecimal taxRate = leftDetail.getTaxRate();
            // The price method arrives as a string and is matched against the enum value written
            // as a string.
            if (String.valueOf(PriceMethodTypeEnum.WITHOUT_PRICE.getValue()).equals(priceMethod)) {
                // Here the amount without tax is the base. Tax is base * rate at 2 places,
                // HALF_UP, and the amount with tax is base + tax. Example: 100.00 at 0.13 gives
                // 13.00 and 113.00.
                leftDetail.setAmountWithoutTax(originDetail.getAmountWithoutTax().subtract(splitDetail.getAmountWithoutTax()));
                leftDetail.setTaxAmount(leftDetail.getAmountWithoutTax().multiply(taxRate).setScale(2, RoundingMode.HALF_UP));
                leftDetail.setAmountWithTax(leftDetail.getAmountWithoutTax().add(leftDetail.getTaxAmount()));

                leftDetail.setOutterDiscountWithoutTax(originDetail.getOutterDiscountWithoutTax().subtract(splitDetail.getOutterDiscountWithoutTax()));
                leftDetail.setOutterDiscountTax(leftDetail.getOutterDiscountWithoutTax().multiply(taxRate).setScale(2, RoundingMode.HALF_UP));
                leftDetail.setOutterDiscountWithTax(leftDetail.getOutterDiscountWithoutTax().add(leftDetail.getOutterDiscountTax()));

                leftDetail.setInnerDiscountWithoutTax(originDetail.getInnerDiscountWithoutTax().subtract(splitDetail.getInnerDiscountWithoutTax()));
                leftDetail.setInnerDiscountTax(leftDetail.getInnerDiscountWithoutTax().multiply(taxRate).setScale(2, RoundingMode.HALF_UP));
                leftDetail.setInnerDiscountWithTax(leftDetail.getInnerDiscountWithoutTax().add(leftDetail.getInnerDiscountTax()));
            } else {
                // Here the amount with tax is the base. Tax is base * rate / (1 + rate) at 2
                // places, HALF_UP. Example: 113.00 at 0.13 gives 13.00 tax and 100.00 without tax.
                leftDetail.setAmountWithTax(originDetail.getAmountWithTax().subtract(splitDetail.getAmountWithTax()));
                leftDetail.setTaxAmount(leftDetail.getAmountWithTax().multiply(taxRate).divide(BigDecimal.ONE.add(taxRate), 2, RoundingMode.HALF_UP));
                leftDetail.setAmountWithoutTax(leftDetail.getAmountWithTax().subtract(leftDetail.getTaxAmount()));

                leftDetail.setOutterDiscountWithTax(originDetail.getOutterDiscountWithTax().subtract(splitDetail.getOutterDiscountWithTax()));
                leftDetail.setOutterDiscountTax(leftDetail.getOutterDiscountWithTax().multiply(taxRate).divide(BigDecimal.ONE.add(taxRate), 2, RoundingMode.HALF_UP));
                leftDetail.setOutterDiscountWithoutTax(leftDetail.getOutterDiscountWithTax().subtract(leftDetail.getOutterDiscountTax()));

                leftDetail.setInnerDiscountWithTax(originDetail.getInnerDiscountWithTax().subtract(splitDetail.getInnerDiscountWithTax()));
                leftDetail.setInnerDiscountTax(leftDetail.getInnerDiscountWithTax().multiply(taxRate).divide(BigDecimal.ONE.add(taxRate), 2, RoundingMode.HALF_UP));
                leftDetail.setInnerDiscountWithoutTax(leftDetail.getInnerDiscountWithTax().subtract(leftDetail.getInnerDiscountTax()));
            }
            // The amount that cannot be issued is subtracted directly, whatever the price method.
            leftDetail.setAbandonFreezeAmountWithTax(originDetail.getAbandonFreezeAmountWithTax().subtract(splitDetail.getAbandonFreezeAmountWithTax()));
        } else {
            // With the switch off, each listed field is simply origin minus split, with no tax
            // recalculation.
            CAL_LEFT_ORDER_DETAIL.forEach(t -> t._2.accept(leftDetail, t._1.apply(originDetail).subtract(t._1.apply(splitDetail))));
        }

        //具体金额拆分，计算数量和含税单价
        if (BigDecimal.ZERO.compareTo(BillBigDecimalUtil.nullToZero(originDetail.getQuantity())) != 0
            && BigDecimal.ZERO.compareTo(BillBigDecimalUtil.nullToZero(originDetail.getUnitPriceWithTax())) != 0) {
            // This runs only when the origin quantity and unit price are both non-zero.
            // RESERVED_UNIT_PRICE keeps the price and gives quantity = amount with tax / price at
            // 6 places, so 226.00 / 113 gives 2.000000. Any other rule keeps the origin quantity
            // and gives unit price = amount / quantity at 15 places.
            leftDetail.setQuantity(BillItemSplitByMoneyCalcType.RESERVED_UNIT_PRICE == splitRule ? leftDetail.getAmountWithTax().divide(originDetail.getUnitPriceWithTax(), 6, RoundingMode.HALF_UP) : originDetail.getQuantity());
            leftDetail.setUnitPriceWithTax(BillItemSplitByMoneyCalcType.RESERVED_UNIT_PRICE == splitRule ? originDetail.getUnitPriceWithTax() : leftDetail.getAmountWithTax().divide(originDetail.getQuantity(), 15, RoundingMode.HALF_UP));
        }
        leftDetail.setDetailType(DetailSplitType.LEFT.getValue());
        leftDetail.setOriginItemId(originDetail.getItemId());
        return leftDetail;
    }




    @Override
    public Either<Tuple2<ErrorCodeEnum, String>, List<OrderDiscountSharingDetailVO>> bizOrderDiscountSharing(OrderDiscountSharingRequest request) {

        // 1.校验请求参数
        // 1.1明细不能为空
        if (CollectionUtils.isEmpty(request.getDetails())) {
            return Either.left(Tuple.of(ErrorCodeEnum.SALEBO7060, "没有可以分摊的订单明细"));
        }
        // A missing discount counts as zero.
        BigDecimal discountAmt = Optional.ofNullable(request.getDiscountAmt()).orElse(BigDecimal.ZERO);
        BigDecimal discountAbandonFreezeAmt = Optional.ofNullable(request.getDiscountAbandonFreezeAmt()).orElse(BigDecimal.ZERO);
        if (discountAmt.compareTo(BigDecimal.ZERO) < 0 || discountAbandonFreezeAmt.compareTo(BigDecimal.ZERO) < 0) {
            // 1.2分摊金额不能小于0
            return Either.left(Tuple.of(ErrorCodeEnum.SALEBO7060, "分摊金额不能小于0"));
        }
        if (discountAmt.compareTo(BigDecimal.ZERO) == 0 && discountAbandonFreezeAmt.compareTo(BigDecimal.ZERO) == 0) {
            // 1.3分摊金额不能同时为0
            return Either.left(Tuple.of(ErrorCodeEnum.SALEBO7060, "分摊折扣和不可开金额不能同时为0"));
        }
        // A null result is treated as an unknown price method.
        Optional<PriceMethodTypeEnum> priceMethodTypeOptional = Optional.ofNullable(PriceMethodTypeEnum.fromValue(request.getPriceMethodType()));
        // 1.4价格方式必须合法
        if (!priceMethodTypeOptional.isPresent()) {
            return Either.left(Tuple.of(ErrorCodeEnum.SALEBO7051, "价格方式不合法"));
        }
        // 2.获取总可开金额，并校验有效性
        BigDecimal oneBatchAllowIssueAmt = request.getDetails().stream().map(t -> BillBigDecimalUtil.queryDetailAllowIssueAmount(t, priceMethodTypeOptional.get()))
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        // An allowed total equal to the discount sum is also rejected. Because at least one
        // discount is above zero, this keeps the divisor used in sharingAmtDetailVO above zero.
        if (oneBatchAllowIssueAmt.compareTo(BillBigDecimalUtil.add(discountAmt, discountAbandonFreezeAmt)) <= 0) {
            return Either.left(Tuple.of(ErrorCodeEnum.SALEBO7051, "开票金额不能小于等于分摊不可开票金额累"));
        }

        // 3. 按分摊逻辑进行分摊
        List<OrderDiscountSharingDetailVO> sharingAmtDetailVOList = Lists.newArrayList();
        // These are running totals of the shares given to every line except the last.
        BigDecimal sharedAmt = BigDecimal.ZERO, shareAbandonFreezeAmt = BigDecimal.ZERO;
        for (int i = 0; i < request.getDetails().size(); i++) {
            OrderDiscountSharingDetailVO detail = null;
            // 3.1以明细总可开,计算出开票分摊
            if (i < request.getDetails().size() - 1) {
                // 此处不是最后一行，通过计算得出来
                detail = this.sharingAmtDetailVO(request.getDetails().get(i), discountAmt, discountAbandonFreezeAmt, oneBatchAllowIssueAmt, priceMethodTypeOptional.get());
                sharedAmt = BillBigDecimalUtil.add(sharedAmt, detail.getDiscountAmt());
                shareAbandonFreezeAmt = BillBigDecimalUtil.add(shareAbandonFreezeAmt, detail.getDiscountAbandonFreezeAmt());
            } else {
                // 最后一行用来找补总金额
                detail = new OrderDiscountSharingDetailVO();
                org.springframework.beans.BeanUtils.copyProperties(request.getDetails().get(i), detail);
                detail.setDiscountAmt(BillBigDecimalUtil.subtract(discountAmt, sharedAmt));
                detail.setDiscountAbandonFreezeAmt(BillBigDecimalUtil.subtract(discountAbandonFreezeAmt, shareAbandonFreezeAmt));
            }
            sharingAmtDetailVOList.add(detail);
        }
        return Either.right(sharingAmtDetailVOList);
    }

    @Override
    public Response getItemsByBillIds(List<Long> billIds) {
        // Items in DELETED or REJECTED status are left out.
        List<OrdSalesbillItemEntity> itemEntityList = queryService.queryItemsByMainIdsAndNotInStatus(billIds, Lists.newArrayList(BillItemStatus.DELETED.value(), BillItemStatus.REJECTED.value()));
        if (CollectionUtils.isEmpty(itemEntityList)) {
            // When no items remain, the reply is success with no data.
            return Response.ok("成功");
        }
        itemEntityList.forEach(r -> {
            // A zero or missing quantity or unit price is returned as null.
            if (BigDecimal.ZERO.compareTo(BillBigDecimalUtil.nullToZero(r.getQuantity())) == 0) {
                r.setQuantity(null);
            }
            if (BigDecimal.ZERO.compareTo(BillBigDecimalUtil.nullToZero(r.getUnitPriceWithTax())) == 0) {
                r.setUnitPriceWithTax(null);
            }
        });
        List<OrderDetailVO> details = orderMapper.convertItem(itemEntityList, null);
        return Response.ok("成功", details);
    }

    private OrderDiscountSharingDetailVO sharingAmtDetailVO(OrderDetailVO detail,
                                                            BigDecimal discountAmt,
                                                            BigDecimal discountAbandonFreezeAmt,
                                                            BigDecimal oneBatchAllowIssueAmt,
                                                            PriceMethodTypeEnum priceMethod) {
        OrderDiscountSharingDetailVO sharingAmtDetailVO = new OrderDiscountSharingDetailVO();
        org.springframework.beans.BeanUtils.copyProperties(detail, sharingAmtDetailVO);
        BigDecimal sharedDiscountAmt, shareAbandonFreezeAmt;
        if (priceMethod == PriceMethodTypeEnum.WITH_PRICE) {
            // Each share is discountAmt * line amount / batch total, rounded up to cents. Example:
            // three lines of 1.00 and a discount of 1.00 give 0.34 and 0.34, and the last line
            // gets 0.32.
            sharedDiscountAmt = discountAmt.multiply(detail.getAmountWithTax()).divide(oneBatchAllowIssueAmt, 2, RoundingMode.CEILING);
            shareAbandonFreezeAmt = discountAbandonFreezeAmt.multiply(detail.getAmountWithTax()).divide(oneBatchAllowIssueAmt, 2, RoundingMode.CEILING);
        } else {
            sharedDiscountAmt = discountAmt.multiply(detail.getAmountWithoutTax()).divide(oneBatchAllowIssueAmt, 2, RoundingMode.CEILING);
            shareAbandonFreezeAmt = discountAbandonFreezeAmt.multiply(detail.getAmountWithoutTax()).divide(oneBatchAllowIssueAmt, 2, RoundingMode.CEILING);
        }
        sharingAmtDetailVO.setDiscountAmt(sharedDiscountAmt);
        sharingAmtDetailVO.setDiscountAbandonFreezeAmt(shareAbandonFreezeAmt);
        return sharingAmtDetailVO;
    }

    /**
     * Applies the same null handling to the split items, then puts them on a copy of the order
     * made by the mapper.
     */
    private OrderVO<OrderSplitDetailVO> dealWithSplitResult(List<OrderSplitDetailVO> resultItemList, OrderVO<OrderSplitDetailVO> order) {
        resultItemList.forEach(r -> {
            if (BigDecimal.ZERO.compareTo(BillBigDecimalUtil.nullToZero(r.getQuantity())) == 0) {
                r.setQuantity(null);
            }
            if (BigDecimal.ZERO.compareTo(BillBigDecimalUtil.nullToZero(r.getUnitPriceWithTax())) == 0) {
                r.setUnitPriceWithTax(null);
            }
        });
        OrderVO<OrderSplitDetailVO> resultOrder = orderMapper.convert(order);
        resultOrder.setItemList(resultItemList);
        return resultOrder;
    }

    @Override
    public Response manualTagFieldVerify(ManualTagFieldQueryRequest request) {
        //租户税号必填
        if (StringUtils.isBlank(request.getSellerTaxNo())) {
            throw new CheckException(ErrorCodeEnum.SYSTEM1002, "税号不能为空");
        }

        //业务唯一编号/贸易合同号必填
        if (StringUtils.isBlank(request.getUniqueIdentificationNo()) && StringUtils.isBlank(request.getExt1())) {
            throw new CheckException(ErrorCodeEnum.SYSTEM1002, "业务唯一编号不能为空");
        }

        //业务唯一编号、贸易合同号，不可同时传值
        if (StringUtils.isNotBlank(request.getUniqueIdentificationNo()) && StringUtils.isNotBlank(request.getExt1())) {
            throw new CheckException(ErrorCodeEnum.SYSTEM1002, "业务唯一编号传值有误");
        }

        UserInfo user = userInfoHolder.get();
        // The lookup is limited to the current user's group.
        Long sellerGroupId = user.getGroupId();

        List<OrdSalesbillEntity> ordSalesbillEntityList =
                queryService.queryVerifyMain(sellerGroupId, request.getSellerTaxNo(), StatusEnum.NORMAL.getStatus(), request.getExt1(), request.getUniqueIdentificationNo());


        //初始化销货单id
        List<Long> salesbillIds = new ArrayList<>();

        //初始化判定条件
        boolean pendingMakeInvoice = false;

        //销货单不为空
        if (CollectionUtils.isNotEmpty(ordSalesbillEntityList)) {
            //销货单存在开票状态不为MAKEOUTSTATUS_2的，说明存在开票中的预制发票
            pendingMakeInvoice = ordSalesbillEntityList.stream().anyMatch(o -> !o.getMakeoutStatus().equals(BillMakeOutStatus.MAKEOUTSTATUS_2.value()));

            salesbillIds = ordSalesbillEntityList.stream().map(OrdSalesbillEntity::getSalesbillId).collect(Collectors.toList());
        }

        // A blocked result returns SBO8104 with no ids. When no bills match, the ids are returned
        // as an empty list.
        if (pendingMakeInvoice) {
            return Response.from(Response.Fail, "该业务关联开票中的预制发票，请稍后再验证", ErrorCodeEnum.SBO8104.getValue());
        }
        return Response.ok("成功", salesbillIds);
    }
}
