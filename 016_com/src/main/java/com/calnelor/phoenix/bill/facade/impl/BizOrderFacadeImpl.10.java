package com.calnelor.phoenix.bill.facade.impl;

import static com.calnelor.phoenix.bill.core.enums.BillItemSplitByMoneyCalcType.RESERVED_UNIT_PRICE;
import static com.calnelor.phoenix.bill.core.utils.BillBigDecimalUtil.nullToZero;
import static java.math.BigDecimal.ZERO;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.client.model.OrderDetailVO;
import com.calnelor.phoenix.bill.client.model.OrderSplitDetailVO;
import com.calnelor.phoenix.bill.client.model.OrderSplitRequest;
import com.calnelor.phoenix.bill.client.model.OrderVO;
import com.calnelor.phoenix.bill.converters.OrderMapper;
import com.calnelor.phoenix.bill.core.enums.BillItemSplitByMoneyCalcType;
import com.calnelor.phoenix.bill.core.enums.BillItemSplitType;
import com.calnelor.phoenix.bill.core.enums.DetailSplitType;
import com.calnelor.phoenix.bill.core.enums.ErrorCodeEnum;
import com.calnelor.phoenix.bill.core.utils.BillBigDecimalUtil;
import com.calnelor.phoenix.bill.facade.BizOrderFacade;
import com.calnelor.phoenix.generator.IDGenerator;
import io.vavr.Tuple;
import io.vavr.Tuple2;
import io.vavr.control.Either;
import java.math.BigDecimal;
import java.util.List;
import java.util.Optional;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Service;

@Service
public class BizOrderFacadeImpl implements BizOrderFacade {
  private final IDGenerator idGenerator;
  private final OrderMapper orderMapper;

  /**
   * On the left is an error code with a message. On the right are the itemIds of the split source
   * details and the orders rebuilt from the split rows.
   */
  @Override
  public Either<Tuple2<ErrorCodeEnum, String>, Tuple2<List<Long>, List<OrderVO<OrderSplitDetailVO>>>> bizOrderSplit(OrderSplitRequest orderSplitRequest) {
    // 1、检验请求参数
    if(CollectionUtils.isEmpty(orderSplitRequest.getOrderList()) || orderSplitRequest.getOrderList().stream().allMatch(r -> CollectionUtils.isEmpty(r.getItemList()))) {
      // This is rejected when there are no orders, or when no order has any detail.
      return Either.left(Tuple.of(ErrorCodeEnum.SALEBO7051, "没有可以拆分的订单明细"));
    }
    Optional<BillItemSplitType> splitTypeOptional = BillItemSplitType.getEnumByValue(orderSplitRequest.getSplitType());
    if(!splitTypeOptional.isPresent()) {
      return Either.left(Tuple.of(ErrorCodeEnum.SALEBO7051, "拆分规则不合法"));
    }
    BillItemSplitType splitType = splitTypeOptional.get();

    List<OrderVO<OrderSplitDetailVO>> orderList = orderSplitRequest.getOrderList();
    // 根据拆分类别进行明细拆分
    if(BillItemSplitType.SPLIT_BY_MONEY == splitType) {
      Optional<BillItemSplitByMoneyCalcType> splitRuleOptional = BillItemSplitByMoneyCalcType.getEnumByValue(orderSplitRequest.getSplitRule());
      if(!splitRuleOptional.isPresent()) {
        return Either.left(Tuple.of(ErrorCodeEnum.SALEBO7051, "拆分形式不合法"));
      }
      BillItemSplitByMoneyCalcType splitRule = splitRuleOptional.get();
      BigDecimal totalSplitAmount = BillBigDecimalUtil.nullToZero(orderSplitRequest.getSplitAmount());
      // 如果拆分金额等于0，说明是按照申请数据的拆份金额字段进行拆分
      if(totalSplitAmount.compareTo(BigDecimal.ZERO) == 0) {
        return splitByAmount(orderList, splitRule);
      }
      // 如果拆分金额不为0，说明需要指定金额进行单据拆分
      else {
        return smartSplit(orderList, splitRule, totalSplitAmount);
      }
    }
    else {
      // Any valid split type other than SPLIT_BY_MONEY splits by quantity.
      return splitByQuantity(orderList);
    }
  }

  /**
   * 按照申请数据的拆分金额字段进行拆分
   */
  private Either<Tuple2<ErrorCodeEnum, String>, Tuple2<List<Long>, List<OrderVO<OrderSplitDetailVO>>>> splitByAmount(List<OrderVO<OrderSplitDetailVO>> orderList, BillItemSplitByMoneyCalcType splitRule) {
    // With RESERVED_UNIT_PRICE the split row keeps the unit price and takes quantity = splitAmount
    // / price. Otherwise it keeps the quantity and takes price = splitAmount / quantity. When
    // either value is still zero, the original value is used.
    List<Long> splitItemIdList = Lists.newArrayList();
    List<OrderVO<OrderSplitDetailVO>> resultList = Lists.newArrayList();

    for(OrderVO<OrderSplitDetailVO> order : orderList) {
      List<OrderSplitDetailVO> resultItemList = Lists.newArrayList();
      String priceMethod = order.getPriceMethod();
      for(OrderSplitDetailVO detail : order.getItemList()) {
          BigDecimal splitAmount = nullToZero(detail.getSplitAmount());
          BigDecimal amountWithTax = nullToZero(detail.getAmountWithTax());
          BigDecimal quantity = nullToZero(detail.getQuantity());
          BigDecimal unitPriceWithTax = nullToZero(detail.getUnitPriceWithTax());
          // 不拆分的情况
          if(ZERO.compareTo(splitAmount) == 0) {
              // A detail with no split amount is left out of both the result rows and
              // splitItemIdList.
              continue;
          }
          // 正负不一致不能拆分
          if(splitAmount.signum() != amountWithTax.signum()) {
              // A zero split amount was already skipped, so equal signs mean amountWithTax is
              // non-zero as well. That keeps the split rate division below from dividing by zero.
              return Either.left(Tuple.of(ErrorCodeEnum.SALEBO7051, "明细总金额与拆分金额正负不一致，无法拆分"));
          }
          // 拆分金额大于明细金额时不能拆分
          if(splitAmount.abs().compareTo(amountWithTax.abs()) > 0) {
              return Either.left(Tuple.of(ErrorCodeEnum.SALEBO7051, "明细总金额小于拆分金额，无法拆分"));
          }
        // 如果数量为0且单价不为0，则调整数量
        if(ZERO.compareTo(quantity) == 0 && ZERO.compareTo(unitPriceWithTax) != 0) {
          quantity = amountWithTax.divide(unitPriceWithTax, 6, BigDecimal.ROUND_HALF_UP);
          // This writes the derived quantity back onto the request detail before it is copied, so
          // the copy and both output rows carry it. For example, amount 100 at unit price 3 gives
          // 33.333333.
          detail.setQuantity(quantity);
        }
        // 如果数量不为0且单价为0，则调整单价
        else if(ZERO.compareTo(unitPriceWithTax) == 0 && ZERO.compareTo(quantity) != 0) {
          unitPriceWithTax = amountWithTax.divide(quantity, 15, BigDecimal.ROUND_HALF_UP);
          // Unit price keeps 15 decimal places, so quantity × price stays close to the amount. For
          // example, 100 / 3 gives 33.333333333333333.
          detail.setUnitPriceWithTax(unitPriceWithTax);
        }

        // 复制明细行
        OrderSplitDetailVO originDetail = orderMapper.copyAndConvert(detail);

        // 计算拆分比例
        BigDecimal splitRate = splitAmount.divide(amountWithTax, 2, BigDecimal.ROUND_HALF_UP);
        // 计算拆分的明细数据
        OrderSplitDetailVO splitDetail = calculateSplitDetail(originDetail,
            ZERO.compareTo(quantity) == 0 ? originDetail.getQuantity() : (RESERVED_UNIT_PRICE == splitRule ? splitAmount.divide(unitPriceWithTax, 6, BigDecimal.ROUND_HALF_UP) : quantity),
            ZERO.compareTo(unitPriceWithTax) == 0 ? originDetail.getUnitPriceWithTax() : (RESERVED_UNIT_PRICE == splitRule ? unitPriceWithTax : splitAmount.divide(quantity, 15, BigDecimal.ROUND_HALF_UP)),
            splitAmount,
            splitRate);
          // 计算剩余的明细数据
        OrderSplitDetailVO leftDetail = calculateLeftDetail(originDetail, splitDetail,
                    splitRule, priceMethod);
        // Each split detail yields two rows, the split part followed by the left part, and its
        // original itemId is recorded as consumed.
        resultItemList.add(splitDetail);
        resultItemList.add(leftDetail);
        splitItemIdList.add(originDetail.getItemId());
      }
      // 如果一个订单拆分出来的明细结果不为空，则加入结果
      if(CollectionUtils.isNotEmpty(resultItemList)) {
        // Orders where no detail was split are left out of the result.
        resultList.add(dealWithSplitResult(resultItemList, order));
      }
    }

    return Either.right(Tuple.of(splitItemIdList, resultList));
  }

  /**
   * 根据指定金额进行单据拆分
   */
  private Either<Tuple2<ErrorCodeEnum, String>, Tuple2<List<Long>, List<OrderVO<OrderSplitDetailVO>>>> smartSplit(List<OrderVO<OrderSplitDetailVO>> orderList, BillItemSplitByMoneyCalcType splitRule, BigDecimal totalSplitAmount) {
    List<Long> splitItemIdList = Lists.newArrayList();
    List<OrderVO<OrderSplitDetailVO>> resultList = Lists.newArrayList();

    // 获取所有单据的总金额
    BigDecimal totalAmountWithTax = orderList.stream().map(r -> r.getItemList().stream().map(OrderDetailVO::getAmountWithTax).reduce(ZERO, BigDecimal::add)).reduce(ZERO, BigDecimal::add);
    // 获取明细总数
    int totalItemNum = orderList.stream().mapToInt(r -> r.getItemList().size()).sum();
    // 计算总拆分比例
    BigDecimal splitRate = totalSplitAmount.divide(totalAmountWithTax, 7, BigDecimal.ROUND_HALF_UP);

    // Unlike splitByAmount, no detail is skipped here. Every detail of every order gets a split
    // row and a left row, each share being its amount times the rate rounded to 2 places.
    for(OrderVO<OrderSplitDetailVO> order : orderList) {
      List<OrderSplitDetailVO> resultItemList = Lists.newArrayList();
      String priceMethod = order.getPriceMethod();
      for(OrderSplitDetailVO detail : order.getItemList()) {
          BigDecimal amountWithTax = nullToZero(detail.getAmountWithTax());
          BigDecimal quantity = nullToZero(detail.getQuantity());
          BigDecimal unitPriceWithTax = nullToZero(detail.getUnitPriceWithTax());
          // 最后一条明细取剩余的拆分金额
          BigDecimal splitAmount = totalItemNum == 1 ? totalSplitAmount : amountWithTax.multiply(splitRate).setScale(2, BigDecimal.ROUND_HALF_UP);

        // 如果数量为0且单价不为0，则调整数量
        if(ZERO.compareTo(quantity) == 0 && ZERO.compareTo(unitPriceWithTax) != 0) {
          quantity = amountWithTax.divide(unitPriceWithTax, 6, BigDecimal.ROUND_HALF_UP);
          detail.setQuantity(quantity);
        }
        // 如果数量不为0且单价为0，则调整单价
        else if(ZERO.compareTo(unitPriceWithTax) == 0 && ZERO.compareTo(quantity) != 0) {
          unitPriceWithTax = amountWithTax.divide(quantity, 15, BigDecimal.ROUND_HALF_UP);
          detail.setUnitPriceWithTax(unitPriceWithTax);
        }

        // 复制明细行
        OrderSplitDetailVO originDetail = orderMapper.copyAndConvert(detail);

        // 计算拆分的明细数据
        OrderSplitDetailVO splitDetail = calculateSplitDetail(originDetail,
              ZERO.compareTo(quantity) == 0 ? originDetail.getQuantity() : (RESERVED_UNIT_PRICE == splitRule ? splitAmount.divide(unitPriceWithTax, 6, BigDecimal.ROUND_HALF_UP) : quantity),
              ZERO.compareTo(unitPriceWithTax) == 0 ? originDetail.getUnitPriceWithTax() : (RESERVED_UNIT_PRICE == splitRule ? unitPriceWithTax : splitAmount.divide(quantity, 15, BigDecimal.ROUND_HALF_UP)),
              splitAmount,
              splitRate);
        // 计算剩余的明细数据
        OrderSplitDetailVO leftDetail = calculateLeftDetail(originDetail, splitDetail,
                  splitRule, priceMethod);
        resultItemList.add(splitDetail);
        resultItemList.add(leftDetail);
        splitItemIdList.add(originDetail.getItemId());
        // Once only one detail is left, it takes whatever remains of the requested total rather
        // than its own rounded share, so the split amounts always add up to the total. For
        // example, details of 10, 10 and 10 split by 10 give a rate of 0.3333333, so the shares
        // are 3.33, 3.33 and 10 − 6.66 = 3.34.
        totalItemNum --;
        totalSplitAmount = totalSplitAmount.subtract(splitAmount);
      }
      if(CollectionUtils.isNotEmpty(resultItemList)) {
        resultList.add(dealWithSplitResult(resultItemList, order));
      }
    }

    return Either.right(Tuple.of(splitItemIdList, resultList));
  }

  /**
   * 按照数量进行拆分
   */
  private Either<Tuple2<ErrorCodeEnum, String>, Tuple2<List<Long>, List<OrderVO<OrderSplitDetailVO>>>> splitByQuantity(List<OrderVO<OrderSplitDetailVO>> orderList) {
    List<Long> splitItemIdList = Lists.newArrayList();
    List<OrderVO<OrderSplitDetailVO>> resultList = Lists.newArrayList();
    for(OrderVO<OrderSplitDetailVO> order : orderList) {
      List<OrderSplitDetailVO> resultItemList = Lists.newArrayList();
      String priceMethod = order.getPriceMethod();
      for(OrderSplitDetailVO detail : order.getItemList()) {
          BigDecimal splitCount = nullToZero(detail.getSplitCount());
          BigDecimal quantity = nullToZero(detail.getQuantity());
          BigDecimal unitPriceWithTax = nullToZero(detail.getUnitPriceWithTax());
          // 不拆分的情况
          if(ZERO.compareTo(splitCount) == 0) {
              continue;
          }
          // 正负不一致不能拆分
          if(splitCount.signum() != quantity.signum()) {
              // A zero split count was already skipped, so equal signs also mean the quantity is
              // non-zero.
              return Either.left(Tuple.of(ErrorCodeEnum.SALEBO7051, "明细总数量与拆分数量正负不一致，无法拆分"));
          }
          // 拆分数量大于明细数量时不能拆分
          if(splitCount.abs().compareTo(quantity.abs()) > 0) {
              return Either.left(Tuple.of(ErrorCodeEnum.SALEBO7051, "明细总数量小于拆分数量，无法拆分"));
          }
          // 如果有一个不为0，都可以进行数量和单价的计算
          if(ZERO.compareTo(quantity) == 0 && ZERO.compareTo(unitPriceWithTax) == 0) {
              return Either.left(Tuple.of(ErrorCodeEnum.SALEBO7051, "拆分的明细数量和单价不能都为0"));
          }
          // 如果数量为0，则根据金额和单价计算数量
          if(ZERO.compareTo(quantity) == 0) {
            quantity = detail.getAmountWithTax().divide(unitPriceWithTax, 6, BigDecimal.ROUND_HALF_UP);
            detail.setQuantity(quantity);
          }
          // 如果单价为0，则根据金额和数量计算单价
          else if(ZERO.compareTo(unitPriceWithTax) == 0) {
            unitPriceWithTax = detail.getAmountWithTax().divide(quantity, 15, BigDecimal.ROUND_HALF_UP);
            detail.setUnitPriceWithTax(unitPriceWithTax);
          }

          // 复制明细行
          OrderSplitDetailVO originDetail = orderMapper.copyAndConvert(detail);

        // 计算拆分比例
        BigDecimal splitRate = splitCount.divide(quantity, 2, BigDecimal.ROUND_HALF_UP);
        // 计算拆分的明细数据
        OrderSplitDetailVO splitDetail = calculateSplitDetail(originDetail, splitCount,
                unitPriceWithTax, splitCount.multiply(unitPriceWithTax).setScale(2, BigDecimal.ROUND_HALF_UP), splitRate);
        // 计算剩余的明细数据
        OrderSplitDetailVO leftDetail = calculateLeftDetail(originDetail, splitDetail,
            RESERVED_UNIT_PRICE, priceMethod);
        // The split amount is splitCount × unitPriceWithTax rounded to 2 places, for example 3 ×
        // 12.5 = 37.50. The left row is always computed with RESERVED_UNIT_PRICE.
        resultItemList.add(splitDetail);
        resultItemList.add(leftDetail);
        splitItemIdList.add(originDetail.getItemId());
      }
      if(CollectionUtils.isNotEmpty(resultItemList)) {
        resultList.add(dealWithSplitResult(resultItemList, order));
      }
    }
    return Either.right(Tuple.of(splitItemIdList, resultList));
  }

  /**
   * 根据原明细计算拆分出的明细
   */
  private OrderSplitDetailVO calculateSplitDetail(OrderSplitDetailVO originDetail, BigDecimal quantity, BigDecimal unitPriceWithTax, BigDecimal amountWithTax, BigDecimal splitRate) {
    // The new row starts as a copy of the source detail, so any field not reset here keeps the
    // source value.
    OrderSplitDetailVO splitDetail = orderMapper.copy(originDetail);
    // 重新生成明细的itemId
    splitDetail.setItemId(idGenerator.nextId());
    // 根据比例计算拆分明细的各个金额
    BigDecimal taxRate = splitDetail.getTaxRate();
    splitDetail.setQuantity(quantity);
    splitDetail.setUnitPriceWithTax(unitPriceWithTax);
    splitDetail.setAmountWithTax(amountWithTax);
    // Tax is taken out of the tax-inclusive amount. For example, 113 at a rate of 0.13 gives 113 ×
    // 0.13 / 1.13 = 13.00.
    splitDetail.setTaxAmount(amountWithTax.multiply(taxRate).divide(BigDecimal.ONE.add(taxRate), 2, BigDecimal.ROUND_HALF_UP));
    // The amount without tax is a subtraction, not a separate rounding, so with-tax = without-tax
    // + tax holds exactly.
    splitDetail.setAmountWithoutTax(splitDetail.getAmountWithTax().subtract(splitDetail.getTaxAmount()));
    // The outer discount is scaled by the split rate, and its tax is then derived from the tax
    // rate in the same way as the amount.
    splitDetail.setOutterDiscountWithTax(originDetail.getOutterDiscountWithTax().multiply(splitRate).setScale(2, BigDecimal.ROUND_HALF_UP));
    splitDetail.setOutterDiscountTax(splitDetail.getOutterDiscountWithTax().multiply(taxRate).divide(BigDecimal.ONE.add(taxRate), 2, BigDecimal.ROUND_HALF_UP));
    splitDetail.setOutterDiscountWithoutTax(splitDetail.getOutterDiscountWithTax().subtract(splitDetail.getOutterDiscountTax()));
    splitDetail.setInnerDiscountWithTax(splitDetail.getInnerDiscountWithTax().multiply(splitRate).setScale(2, BigDecimal.ROUND_HALF_UP));
    // The inner discount tax is scaled by the split rate rather than derived from the tax rate.
    // The amount without tax is then the difference of the two.
    splitDetail.setInnerDiscountTax(splitDetail.getInnerDiscountTax().multiply(splitRate).setScale(2, BigDecimal.ROUND_HALF_UP));
    splitDetail.setInnerDiscountWithoutTax(splitDetail.getInnerDiscountWithTax().subtract(splitDetail.getInnerDiscountTax()));
    splitDetail.setAbandonFreezeAmountWithTax(splitDetail.getAbandonFreezeAmountWithTax().multiply(splitRate).setScale(2, BigDecimal.ROUND_HALF_UP));

    // This marks the row as a split row and links it to the source detail through its old itemId.
    splitDetail.setDetailType(DetailSplitType.SPLIT.getValue());
    splitDetail.setOriginItemId(originDetail.getItemId());
    return splitDetail;
  }
}
