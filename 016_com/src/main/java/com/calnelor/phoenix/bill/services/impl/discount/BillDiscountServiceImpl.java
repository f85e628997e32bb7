/*
 * Spreads a sales bill header's discount and prepayment amounts across its item lines. The
 * interface-entity overload validates header and items, passes each of eight header amounts that
 * is non-null and non-zero to DiscountTools with its type, then checks that no non-negative line
 * went negative. The entity overload converts both to interface entities, runs the same steps, and
 * zeroes all eight amounts on the returned header.
 */
package com.calnelor.phoenix.bill.services.impl.discount;

import com.baidu.unbiz.fluentvalidator.FluentValidator;
import com.baidu.unbiz.fluentvalidator.Result;
import com.baidu.unbiz.fluentvalidator.ResultCollectors;
import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.converters.OrdSalesbillMapping;
import com.calnelor.phoenix.bill.converters.SalesBillItemMapping;
import com.calnelor.phoenix.bill.core.enums.DiscountType;
import com.calnelor.phoenix.bill.exceptions.DiscountHandleException;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.services.BillDiscountService;
import com.calnelor.phoenix.bill.services.impl.discount.domain.DiscountRequest;
import com.calnelor.phoenix.bill.services.impl.discount.tools.DiscountTools;
import com.calnelor.phoenix.bill.services.validator.discount.BillItemDiscountValidator;
import com.calnelor.phoenix.bill.services.validator.discount.BillMainDiscountValidator;

import io.vavr.Tuple;

import java.math.BigDecimal;
import java.util.List;
import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class BillDiscountServiceImpl implements BillDiscountService {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    private BillMainDiscountValidator mainDiscountValidator;

    @Autowired
    private BillItemDiscountValidator itemDiscountValidator;

    @Autowired
    private OrdSalesbillMapping ordSalesbillMapping;

    @Autowired
    private SalesBillItemMapping ordSalesbillItemMapping;

    @Autowired
    private DiscountTools discountTools;

    @Override
    public DiscountRequest splitDiscount(List<OrdSalesbillInterfaceItemEntity> productItems,
                                         OrdSalesbillInterfaceEntity discountMain) {
        logger.info("========================开始分摊折扣splitDiscount,salesbillNo-{}================================",discountMain.getSalesbillNo());
        // 参数校验
        final Result result = FluentValidator.checkAll().on(discountMain, mainDiscountValidator).on(productItems, itemDiscountValidator).
                doValidate().result(ResultCollectors.toSimple());
        if (!result.isSuccess()) {
            throw new DiscountHandleException(result.getErrors().toString());
        }
        // 分摊折扣
        logger.info("=============分摊折扣=======================================");
        // The types run in this fixed order and the same item list goes to each call and is
        // returned afterwards, so whatever one type does to the items is seen by the next.
        Lists.newArrayList(Tuple.of(DiscountType.outter_discount_without_tax,(Function<OrdSalesbillInterfaceEntity, BigDecimal>) OrdSalesbillInterfaceEntity::getOutterDiscountWithoutTax),
                Tuple.of(DiscountType.outter_discount_with_tax,(Function<OrdSalesbillInterfaceEntity, BigDecimal>) OrdSalesbillInterfaceEntity::getOutterDiscountWithTax),
                Tuple.of(DiscountType.inner_discount_without_tax,(Function<OrdSalesbillInterfaceEntity, BigDecimal>) OrdSalesbillInterfaceEntity::getInnerDiscountWithoutTax),
                Tuple.of(DiscountType.inner_discount_with_tax,(Function<OrdSalesbillInterfaceEntity, BigDecimal>) OrdSalesbillInterfaceEntity::getInnerDiscountWithTax),
                Tuple.of(DiscountType.inner_prepay_amount_with_tax,(Function<OrdSalesbillInterfaceEntity, BigDecimal>) OrdSalesbillInterfaceEntity::getInnerPrepayAmountWithTax),
                Tuple.of(DiscountType.inner_prepay_amount_without_tax,(Function<OrdSalesbillInterfaceEntity, BigDecimal>) OrdSalesbillInterfaceEntity::getInnerPrepayAmountWithoutTax),
                Tuple.of(DiscountType.outter_prepay_amount_with_tax,(Function<OrdSalesbillInterfaceEntity, BigDecimal>) OrdSalesbillInterfaceEntity::getOutterPrepayAmountWithTax),
                Tuple.of(DiscountType.outter_prepay_amount_without_tax,(Function<OrdSalesbillInterfaceEntity, BigDecimal>) OrdSalesbillInterfaceEntity::getOutterPrepayAmountWithoutTax)
        ).forEach(t -> {
            BigDecimal value = t._2().apply(discountMain);
            // compareTo ignores scale, so a header value of 0.00 is treated as zero and skipped.
            if (value == null || value.compareTo(BigDecimal.ZERO)==0) {
                return;
            }
            DiscountType discountType = DiscountType.setValue(t._1(),value);
            discountTools.splitDiscountByType(productItems,discountType);
        });

        // Runs only after all eight types are spread, so it checks the combined effect on each
        // line.
        productItems.forEach(
                this::validateAmount
        );
        return new DiscountRequest(productItems,discountMain);
    }

    @Override
    public DiscountRequest splitDiscount(List<OrdSalesbillItemEntity> productItems,
                                         OrdSalesbillEntity discountMain) {
        OrdSalesbillInterfaceEntity interfaceMain = ordSalesbillMapping.convertBill(discountMain);
        List<OrdSalesbillInterfaceItemEntity> interfaceDetails = ordSalesbillItemMapping.convertItemList(productItems);
        DiscountRequest discountData = this.splitDiscount(interfaceDetails,interfaceMain);
        // 重置主单上的折扣及预付金额
        OrdSalesbillInterfaceEntity main = discountData.getDiscountMain();
        main.setInnerDiscountWithoutTax(BigDecimal.ZERO);
        main.setInnerDiscountWithTax(BigDecimal.ZERO);
        main.setInnerPrepayAmountWithoutTax(BigDecimal.ZERO);
        main.setInnerPrepayAmountWithTax(BigDecimal.ZERO);
        main.setOutterDiscountWithoutTax(BigDecimal.ZERO);
        main.setOutterDiscountWithTax(BigDecimal.ZERO);
        main.setOutterPrepayAmountWithoutTax(BigDecimal.ZERO);
        main.setOutterPrepayAmountWithTax(BigDecimal.ZERO);
        return discountData;
    }

    /**
     * Lines with negative amountWithTax are skipped. Otherwise, with amount 100, outer prepay 30,
     * inner prepay 0, outer discount 50 and inner discount 30, the result is -10 and it throws; a
     * null amount field throws NullPointerException.
     */
    private void validateAmount(OrdSalesbillInterfaceItemEntity item){
        if (item.getAmountWithTax().compareTo(BigDecimal.ZERO) < 0){
            return;
        }
        BigDecimal actual = item.getAmountWithTax().subtract(item.getOutterPrepayAmountWithTax())
                .subtract(item.getInnerPrepayAmountWithTax())
                .subtract(item.getOutterDiscountWithTax())
                .subtract(item.getInnerDiscountWithTax());
        if (actual.compareTo(BigDecimal.ZERO) < 0){
            throw new DiscountHandleException("分摊折扣后已成负值！");
        }
    }


}
