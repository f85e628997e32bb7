/*
 * Checks a manual discount allocation request for a sales bill against the bill and items as they
 * were stored before allocation. validate reads the stored bill and its item list from the
 * validator context, then runs five checks in a fixed order and stops at the first failure, adding
 * one error message: item tax rates are unchanged, each discount column's header-plus-items total
 * is unchanged, no item's discounts exceed its amount, each header column that grew is covered by
 * items still zero in that column, and the header's whole discount is covered by what other normal
 * items have left. Every amount is read either with or without tax depending on the bill's price
 * method, in four slots: inner discount, outer discount, inner prepay, outer prepay. The database
 * is only read, through the item DAO.
 */
package com.calnelor.phoenix.bill.core.validator.discount;

import com.baidu.unbiz.fluentvalidator.Validator;
import com.baidu.unbiz.fluentvalidator.ValidatorContext;
import com.baidu.unbiz.fluentvalidator.ValidatorHandler;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.calnelor.phoenix.bill.client.model.DiscountRequest;
import com.calnelor.phoenix.bill.client.model.ProductItem;
import com.calnelor.phoenix.bill.client.model.ProductMainDiscount;
import com.calnelor.phoenix.bill.constant.enums.BillItemPriceMethod;
import com.calnelor.phoenix.bill.constant.enums.BillItemStatus;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillItemDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemExample;
import com.calnelor.phoenix.bill.core.utils.CommonTools;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

/**
 * 手工分摊校验
 */
@Component
public class BillManualDiscountValidator extends ValidatorHandler<DiscountRequest> implements Validator<DiscountRequest> {

    /**
     * Message labels indexed by the same slot order that getHeaderDiscountTax fills, so the index
     * of a mismatching slot picks its display name; used when the price method is the with-tax
     * value.
     */
    private static final String[] DISPLAY_WITH_TAX_NAMES = {"【价内含税折扣金额】", "【价外含税折扣金额】", "【价内预付卡含税金额】", "【价外预付卡含税金额】"};

    /**
     * Without-tax labels in the same slot order, used for every price method other than the
     * with-tax value.
     */
    private static final String[] DISPLAY_WITHOUT_TAX_NAMES = {"【价内不含税折扣金额】", "【价外不含税折扣金额】", "【价内预付卡不含税金额】", "【价外预付卡不含税金额】"};

    /**
     * Used only for the read queries behind the column check and the remaining-amount check.
     */
    private OrdSalesbillItemDao ordSalesbillItemDao;

    @Autowired
    public BillManualDiscountValidator(final OrdSalesbillItemDao ordSalesbillItemDao) {
        this.ordSalesbillItemDao = ordSalesbillItemDao;
    }

    @Override
    public boolean accept(final ValidatorContext validatorContext, final DiscountRequest discountRequest) {
        // Returning true unconditionally means validate runs for every request that reaches this
        // handler.
        return true;
    }

    /**
     * 最重要：分摊前后的值是否一致
     * 逐行校验,原则上要乘以价格数量直接对比明细行没有意义，
     * 关键逐列校验，拿所有待摊明细，或者对比直接填写的单据分摊金额与对应列的剩余未摊值来比较 分别为 1. 价内含税折扣金额，
     * 2.价外含税折扣金额，3.价内预付卡含税金额，4.价外预付卡含税金额
     * @param context
     * @param discountRequest
     * @return
     */
    @Override
    public boolean validate(final ValidatorContext context, final DiscountRequest discountRequest) {

        // 分摊之前数据库的单据及明细对象
        final OrdSalesbillEntity dbBillEntity = context.getAttribute("dbOrdSalesbillEntity", OrdSalesbillEntity.class);
        // 分摊之前单据明细对象
        final List<OrdSalesbillItemEntity> dbBillItemEntityList = context.getAttribute("dbOrdSalesbillItemEntityList", List.class);
        // 定价类型
        final Integer priceMethod = dbBillEntity.getPriceMethod();
        // 数据库单据表头折扣及含税不含税金额最总分摊结果
        final BigDecimal[] dbHeaderDiscountTax = getHeaderDiscountTax(dbBillEntity, priceMethod);
        // 数据库单据明细折扣及含税不含税金额累加结果
        final BigDecimal[] dbItemsDiscountTax = getTotalDiscountTaxItemList(dbBillItemEntityList, priceMethod);
        // 数据库单据表头+明细折扣及含税不含税金额累加结果
        final BigDecimal[] dbTotalDiscountTax = addDiscountTaxFields(dbHeaderDiscountTax, dbItemsDiscountTax);


        // 请求参数
        final ProductMainDiscount productMainDiscount = discountRequest.getMainDiscount();
        // Both the request header and the request items are read through the same getters as the
        // stored entities, so before and after values line up slot by slot.
        final List<ProductItem> productItemList = discountRequest.getItemList();
        // 1.税率一致性校验
        for (final ProductItem productItem: productItemList) {
            // Every request item is compared with the stored item of the same id; an item without
            // a stored match is compared with the first stored item. compareTo ignores scale, so
            // 0.13 and 0.130 count as equal.
            final OrdSalesbillItemEntity dbItem = dbBillItemEntityList.stream()
                    .filter(item -> item.getSalesbillItemId().equals(productItem.getSalesbillItemId()))
                    .findFirst().orElse(dbBillItemEntityList.get(0));
            // The request item's tax rate must be non-null. The stored list must also be non-empty
            // whenever the request has items, because orElse evaluates get(0) before the search
            // result is used.
            if (productItem.getTaxRate().compareTo((dbItem.getTaxRate())) != 0) {
                context.addErrorMsg("分摊后的单据明细税率与分摊前明细不一致.");
                return false;
            }
        }
        // 2.折扣及含税不含税累加结果与数据库本身的值一致性校验
        final OrdSalesbillEntity productMainHeader = new OrdSalesbillEntity();
        // Moving the request header into a bill entity lets getHeaderDiscountTax read the
        // requested amounts with the same getters and slot order as the stored bill.
        CommonTools.copyProperties(productMainDiscount, productMainHeader);
        // The price method always comes from the stored bill, never the request, so before and
        // after totals are taken on the same with-tax or without-tax basis.
        final BigDecimal[] afterHeaderDiscountTax = getHeaderDiscountTax(productMainHeader, priceMethod);
        final List<OrdSalesbillItemEntity> productItemEntityList = productItemList.stream().map(
                (productItem) -> {
                    final OrdSalesbillItemEntity item  = new OrdSalesbillItemEntity();
                    CommonTools.copyProperties(productItem, item);
                    return item;
                }
        ).collect(Collectors.toList());
        // The per-item copies exist only so this sum can reuse the entity-based summing; they are
        // discarded afterwards.
        final BigDecimal[] afterProductItemDiscountTax = getTotalDiscountTaxItemList(productItemEntityList, priceMethod);

        // Example for slot 0: stored header 10 plus stored items 30 gives 40; a request with
        // header 0 and items 25 and 15 also gives 40 and passes, while items 25 and 14 give 39 and
        // fail.
        final BigDecimal[] afterChangeDiscountTax = addDiscountTaxFields(afterHeaderDiscountTax, afterProductItemDiscountTax);

        // Equality here means allocation may only move discount between header and items or among
        // items, never add or remove it in any column.
        boolean checkResult = equalDiscountFieldsCheck(context, dbTotalDiscountTax, afterChangeDiscountTax, priceMethod);
        if (!checkResult) {
            return false;
        }
        // 3.每一笔明细行 含税金额-含税剩余允摊金额>=0,不含税金额-不含税允摊金额>= 校验
        checkResult = discountTaxHorizontalFieldsCheck(context, productItemList, priceMethod);
        if (!checkResult) {
            return false;
        }
        // 4.分摊后的同一分摊列下，(价内含税折扣金额，价外含税折扣金额，价内预付卡含税金额，价外预付卡含税金额四个字段中每一列只能被一个值填写)
        checkResult = discountTaxPortraitColumnsCheck(context, productMainDiscount, dbBillEntity, priceMethod);
        if (!checkResult) {
            return false;
        }
        // 5.整单所有折扣列的分摊金额<=对应折扣列的剩余分摊金额，即整单的所有未摊金额不能大于未摊明细对应折扣列的所有未摊金额相加. 包含了对单据-折扣的逆向校验
        final HashSet<Long> salesbillItemIdSet = Sets.newHashSet();// 用于排重
        // Stored items from the context are the ones being re-allocated by this request, so they
        // are left out of the remaining-capacity sum below.
        dbBillItemEntityList.stream().forEach(item -> {
            salesbillItemIdSet.add(item.getSalesbillItemId());
        });
        // The result holds normal-status items of the same bill, outside the request's stored set,
        // with at least one zero slot.
        final List<OrdSalesbillItemEntity> ordSalesbillItemEntityList = getOrdSalesbillItemEntityByField(dbBillEntity.getSalesbillId(), salesbillItemIdSet, priceMethod);
        // Example with tax: header slots 20, 0, 5, 0 give 25. Items 100 with discounts 80 and 50
        // with discounts 50 leave 20 and 0, total 20, so the request fails.
        checkResult = remainingDiscountTaxCheck(context, productMainDiscount, ordSalesbillItemEntityList, priceMethod);
        if (!checkResult) {
            return false;
        }

        return true;
    }

    /**
     * Left empty, so this handler adds no error message of its own when validation throws.
     */
    @Override
    public void onException(final Exception e, final ValidatorContext context, final DiscountRequest discountRequest) {

    }

    /**
     * 整理一个明细的发票折扣表头折扣的数据
     * @param billEntity
     * @param priceMethod
     * @return
     */
    private BigDecimal[] getHeaderDiscountTax(final OrdSalesbillEntity billEntity, final Integer priceMethod) {
        // Without-tax getters fill the slots first, so any price method other than the with-tax
        // value keeps the without-tax amounts.
        final BigDecimal[] itemDiscountTax = {
                billEntity.getInnerDiscountWithoutTax(),
                billEntity.getOutterDiscountWithoutTax(),
                billEntity.getInnerPrepayAmountWithoutTax(),
                billEntity.getOutterPrepayAmountWithoutTax()
        };
        // Integer.equals is used, so a null price method selects the without-tax slots here rather
        // than throwing.
        if (BillItemPriceMethod.WITH_TAX.value().equals(priceMethod)) {
            itemDiscountTax[0] = billEntity.getInnerDiscountWithTax();
            itemDiscountTax[1] = billEntity.getOutterDiscountWithTax();
            itemDiscountTax[2] = billEntity.getInnerPrepayAmountWithTax();
            itemDiscountTax[3] = billEntity.getOutterPrepayAmountWithTax();
        }
        // A fresh array is returned on each call, so callers may pass it as the first argument of
        // addDiscountTaxFields, which overwrites it.
        return itemDiscountTax;
    }

    /**
     * 对单据明细里面的未摊金额相加取值,实际包括已分摊的了
     * @param billItemEntityList
     * @param priceMethod
     * @return
     */
    private BigDecimal[] getTotalDiscountTaxItemList(final List<OrdSalesbillItemEntity> billItemEntityList, final int priceMethod) {
        // Starting from a new zero array keeps the in-place additions off any caller's array; an
        // empty list yields four zeros.
        BigDecimal[] totalDiscountTax = {BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO};
        // priceMethod is an int here, so the bill's Integer price method is unboxed at the call
        // and must not be null.
        for (final OrdSalesbillItemEntity ordSalesbillItemEntity: billItemEntityList) {
            final OrdSalesbillEntity billEntity  = new OrdSalesbillEntity();
            // Copying an item into a bill entity lets getHeaderDiscountTax read the item's
            // discount amounts through the bill's getters.
            CommonTools.copyProperties(ordSalesbillItemEntity, billEntity);
            final BigDecimal[] discountTax = getHeaderDiscountTax(billEntity, priceMethod);
            totalDiscountTax = addDiscountTaxFields(totalDiscountTax, discountTax);
        }
        return totalDiscountTax;
    }

    /**
     * Adds slot by slot into the first array and returns that same array, so the first argument is
     * changed and must not be shared. Every slot in both arrays must be non-null.
     */
    private BigDecimal[] addDiscountTaxFields(final BigDecimal[] headerDiscountTax,  final BigDecimal[]  itemDiscountTax) {
        headerDiscountTax[0] = headerDiscountTax[0].add(itemDiscountTax[0]);
        headerDiscountTax[1] = headerDiscountTax[1].add(itemDiscountTax[1]);
        headerDiscountTax[2] = headerDiscountTax[2].add(itemDiscountTax[2]);
        headerDiscountTax[3] = headerDiscountTax[3].add(itemDiscountTax[3]);
        return headerDiscountTax;
    }

    /***
     * 最重要：分摊前后的值是否一致
     * 逐行校验 ,原则上要乘以价格数量直接对比明细行没有意义，拿所有待摊明细，或者对比直接填写的单据分摊金额与对应列的剩余未摊值来比较
     * @return
     */
    private boolean equalDiscountFieldsCheck(final ValidatorContext context, final BigDecimal[] dbDiscountTax, final BigDecimal[]  afterDiscountTax, final Integer priceMethod) {
        // Slots are compared in order 0 to 3; only the first differing slot is reported.
        for (int i = 0; i < dbDiscountTax.length; i++) {
            if (BillItemPriceMethod.WITH_TAX.value().equals(priceMethod)) {
                // compareTo ignores scale, so 12.5 and 12.50 count as equal, which
                // BigDecimal.equals would not.
                if (dbDiscountTax[i].compareTo(afterDiscountTax[i]) != 0) {
                    context.addErrorMsg(String.format("%s调整前后累计和不一致.", DISPLAY_WITH_TAX_NAMES[i]));
                    return false;
                }
            } else {
                if (dbDiscountTax[i].compareTo(afterDiscountTax[i]) != 0) {
                    context.addErrorMsg(String.format("%s调整前后累计和不一致.", DISPLAY_WITHOUT_TAX_NAMES[i]));
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 每一笔明细行 含税金额-含税剩余允摊金额>=0,不含税金额-不含税允摊金额>= 校验
     *
     * @param context
     * @param productItemList
     * @param priceMethod
     * @return
     */
    private boolean discountTaxHorizontalFieldsCheck(final ValidatorContext context, final List<ProductItem> productItemList, final Integer priceMethod) {
        // Items are checked in request order and the first negative remainder ends the check with
        // that item's id in the message.
        for (final ProductItem productItem: productItemList) {
            if (BillItemPriceMethod.WITH_TAX.value().equals(priceMethod)) {
                // All four with-tax discount slots and the with-tax amount must be non-null on
                // every request item.
                final BigDecimal totalDiscountWithTax = productItem.getInnerDiscountWithTax()
                        .add(productItem.getOutterDiscountWithTax())
                        .add(productItem.getInnerPrepayAmountWithTax())
                        .add(productItem.getOutterPrepayAmountWithTax());
                // A remainder of exactly zero passes: amount 100 with discounts 60, 30, 10 and 0
                // leaves 0 and is accepted, while adding 1 more to any slot gives -1 and fails.
                if (productItem.getAmountWithTax().subtract(totalDiscountWithTax).compareTo(BigDecimal.ZERO) < 0) {
                    context.addErrorMsg(String.format("单据明细【%s】【含税金额】-【含税折扣金额】累加和不能小于0.", productItem.getSalesbillItemId()));
                    return false;
                }
            } else {
                // Same rule on the without-tax amount and slots, for any price method other than
                // the with-tax value.
                final BigDecimal totalDiscountWithoutTax = productItem.getInnerDiscountWithoutTax()
                        .add(productItem.getOutterDiscountWithoutTax())
                        .add(productItem.getInnerPrepayAmountWithoutTax())
                        .add(productItem.getOutterPrepayAmountWithoutTax());
                if (productItem.getAmountWithoutTax().subtract(totalDiscountWithoutTax).compareTo(BigDecimal.ZERO) < 0) {
                    context.addErrorMsg(String.format("单据明细【%s】【不含税金额】-【不含税折扣金额】累加和不能小于0.", productItem.getSalesbillItemId()));
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 分摊后的同一分摊列下，(价内含税折扣金额，价外含税折扣金额，价内预付卡含税金额，价外预付卡含税金额四个字段中每一列只能被一个值填写)
     * @return
     */
    private boolean discountTaxPortraitColumnsCheck(final ValidatorContext context, final ProductMainDiscount productMainDiscount, final OrdSalesbillEntity dbBillEntity, final Integer priceMethod) {
        // Each column, in slot order, whose requested header amount is greater than the stored
        // header amount goes on to sumDiscountColumnFieldCheck.
        // A column that stayed equal or shrank is not checked.
        if (BillItemPriceMethod.WITH_TAX.value().equals(priceMethod)) {
            // The full requested header amount is passed on, not the increase: stored 5 and
            // requested 8 is checked against 8.
            if (productMainDiscount.getInnerDiscountWithTax().compareTo(dbBillEntity.getInnerDiscountWithTax()) > 0) {
                // The column name strings must match the case labels in
                // getOrdSalesbillItemEntityByField exactly, or that lookup throws.
                final boolean checkResult = sumDiscountColumnFieldCheck(context, dbBillEntity.getSalesbillId(), productMainDiscount.getInnerDiscountWithTax(), "InnerDiscountWithTax", priceMethod);
                if (!checkResult) {
                    return false;
                }
            }
            if (productMainDiscount.getOutterDiscountWithTax().compareTo(dbBillEntity.getOutterDiscountWithTax()) > 0) {
                final boolean checkResult = sumDiscountColumnFieldCheck(context, dbBillEntity.getSalesbillId(), productMainDiscount.getOutterDiscountWithTax(), "OutterDiscountWithTax", priceMethod);
                if (!checkResult) {
                    return false;
                }
            }
            if (productMainDiscount.getInnerPrepayAmountWithTax().compareTo(dbBillEntity.getInnerPrepayAmountWithTax()) > 0) {
                final boolean checkResult = sumDiscountColumnFieldCheck(context, dbBillEntity.getSalesbillId(), productMainDiscount.getInnerPrepayAmountWithTax(), "InnerPrepayAmountWithTax", priceMethod);
                if (!checkResult) {
                    return false;
                }
            }
            if (productMainDiscount.getOutterPrepayAmountWithTax().compareTo(dbBillEntity.getOutterPrepayAmountWithTax()) > 0) {
                final boolean checkResult = sumDiscountColumnFieldCheck(context, dbBillEntity.getSalesbillId(), productMainDiscount.getOutterPrepayAmountWithTax(), "OutterPrepayAmountWithTax", priceMethod);
                if (!checkResult) {
                    return false;
                }
            }
        } else {
            // Same per-column rule on the without-tax slots; a column is checked only if its
            // requested header amount exceeds the stored one.
            if (productMainDiscount.getInnerDiscountWithoutTax().compareTo(dbBillEntity.getInnerDiscountWithoutTax()) > 0) {
                final boolean checkResult = sumDiscountColumnFieldCheck(context, dbBillEntity.getSalesbillId(), productMainDiscount.getInnerDiscountWithoutTax(), "InnerDiscountWithoutTax", priceMethod);
                if (!checkResult) {
                    return false;
                }
            }
            if (productMainDiscount.getOutterDiscountWithoutTax().compareTo(dbBillEntity.getOutterDiscountWithoutTax()) > 0) {
                final boolean checkResult = sumDiscountColumnFieldCheck(context, dbBillEntity.getSalesbillId(), productMainDiscount.getOutterDiscountWithoutTax(), "OutterDiscountWithoutTax", priceMethod);
                if (!checkResult) {
                    return false;
                }
            }
            if (productMainDiscount.getInnerPrepayAmountWithoutTax().compareTo(dbBillEntity.getInnerPrepayAmountWithoutTax()) > 0) {
                final boolean checkResult = sumDiscountColumnFieldCheck(context, dbBillEntity.getSalesbillId(), productMainDiscount.getInnerPrepayAmountWithoutTax(), "InnerPrepayAmountWithoutTax", priceMethod);
                if (!checkResult) {
                    return false;
                }
            }
            if (productMainDiscount.getOutterPrepayAmountWithoutTax().compareTo(dbBillEntity.getOutterPrepayAmountWithoutTax()) > 0) {
                final boolean checkResult = sumDiscountColumnFieldCheck(context, dbBillEntity.getSalesbillId(), productMainDiscount.getOutterPrepayAmountWithoutTax(), "OutterPrepayAmountWithoutTax", priceMethod);
                if (!checkResult) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 逐列校验,拿所有的待摊明细，对比直接填写的单据分摊金额与对应列的剩余未摊值来比较)
     * @param salesbillId
     * @param discountAmount
     * @param fieldName
     */
    private boolean sumDiscountColumnFieldCheck(final ValidatorContext context, final Long salesbillId, final BigDecimal discountAmount, final String fieldName, final int priceMethod) {
        // The query filters only by bill id and a zero value in the named column, with no status
        // filter, and it sees stored rows, not the request's new item values.
        final List<OrdSalesbillItemEntity> ordSalesbillItemEntityList = getOrdSalesbillItemEntityByField(salesbillId, fieldName);
        // With no item left at zero in that column, any increase of the header amount fails
        // immediately.
        if (CollectionUtils.isEmpty(ordSalesbillItemEntityList)) {
            context.addErrorMsg(String.format("手动分摊失败：单据【%s】【%s】分摊完毕，待分摊金额不能大于0.", salesbillId, fieldName));
            return false;
        }
        BigDecimal totalAmountTax = BigDecimal.ZERO;
        // The capacity is the full amount of each zero-column item, with or without tax by price
        // method; discounts already on those items in other columns are not subtracted.
        if (BillItemPriceMethod.WITH_TAX.value().intValue() == priceMethod) {
            for (final OrdSalesbillItemEntity itemEntity: ordSalesbillItemEntityList) {
                totalAmountTax = totalAmountTax.add(itemEntity.getAmountWithTax());
            }
        } else {
            for (final OrdSalesbillItemEntity itemEntity: ordSalesbillItemEntityList) {
                totalAmountTax = totalAmountTax.add(itemEntity.getAmountWithoutTax());
            }
        }
        // Equal passes: zero-column items of 30 and 50 give 80, so a header amount of 80 is
        // accepted and 81 is rejected.
        if (totalAmountTax.compareTo(discountAmount) < 0) {
            context.addErrorMsg(String.format("手动分摊失败：单据【%s】【%s】未分摊金额不能大于未分摊明【%s】累加和", salesbillId, fieldName, BillItemPriceMethod.WITH_TAX.value().intValue() == priceMethod ? "含税金额" : "不含税金额"));
            return false;
        }
        return true;
    }

    /**
     * 获取对应折扣列字段为零的单据明细列表
     * @param salesBillId
     * @param  field
     * @return
     */
    private List<OrdSalesbillItemEntity> getOrdSalesbillItemEntityByField(final Long salesBillId, final String field) {
        // The zero test is an equality condition in the database query, applied to one column
        // chosen by name.
        final OrdSalesbillItemExample ordSalesbillItemExample = new OrdSalesbillItemExample();
        final OrdSalesbillItemExample.Criteria criteria = ordSalesbillItemExample.createCriteria();
        // Every query is limited to the given bill; exactly one column condition is added by the
        // switch below.
        criteria.andSalesbillIdEqualTo(salesBillId);
        switch (field) {
            case "InnerDiscountWithTax" : {
                criteria.andInnerDiscountWithTaxEqualTo(BigDecimal.ZERO);
                break;
            }
            case "OutterDiscountWithTax" : {
                criteria.andOutterDiscountWithTaxEqualTo(BigDecimal.ZERO);
                break;
            }
            case "InnerPrepayAmountWithTax" : {
                criteria.andInnerPrepayAmountWithTaxEqualTo(BigDecimal.ZERO);
                break;
            }
            case "OutterPrepayAmountWithTax" : {
                criteria.andOutterPrepayAmountWithTaxEqualTo(BigDecimal.ZERO);
                break;
            }
            case "InnerDiscountWithoutTax" : {
                criteria.andInnerDiscountWithoutTaxEqualTo(BigDecimal.ZERO);
                break;
            }
            case "OutterDiscountWithoutTax" : {
                criteria.andOutterDiscountWithoutTaxEqualTo(BigDecimal.ZERO);
                break;
            }
            case "InnerPrepayAmountWithoutTax" : {
                criteria.andInnerPrepayAmountWithoutTaxEqualTo(BigDecimal.ZERO);
                break;
            }
            case "OutterPrepayAmountWithoutTax" : {
                criteria.andOutterPrepayAmountWithoutTaxEqualTo(BigDecimal.ZERO);
                break;
            }
            default:
                // Reached only for a column name outside the eight labels; the exception comes
                // from this method, not from the validator context.
                throw new RuntimeException("没有设置折扣列字段筛选条件");
        }
        final List<OrdSalesbillItemEntity> itemEntityList = ordSalesbillItemDao.selectByExample(ordSalesbillItemExample);
        return itemEntityList;
    }


    /**
     * Overload used by the remaining-amount check, and it selects differently: the status must be
     * normal, any one of the four slots may be zero, and the items listed in the request's stored
     * set are excluded.
     */
    private List<OrdSalesbillItemEntity> getOrdSalesbillItemEntityByField(final Long salesBillId, final HashSet<Long> salesbillItemIdSet,final Integer priceMethod) {
        final OrdSalesbillItemExample ordSalesbillItemExample = new OrdSalesbillItemExample();
        final OrdSalesbillItemExample.Criteria criteria = ordSalesbillItemExample.createCriteria();
        criteria.andSalesbillIdEqualTo(salesBillId);
        criteria.andStatusEqualTo(BillItemStatus.NORMAL.value());
        // Normal-status items of the bill are loaded in full; the slot and id conditions are
        // applied in memory afterwards.
        List<OrdSalesbillItemEntity> itemEntityList = ordSalesbillItemDao.selectByExample(ordSalesbillItemExample);
        // Starts as an empty list so an empty query result returns an empty list, never null.
        List<OrdSalesbillItemEntity> withTaxOrNotItemEntityList = Lists.newArrayList();
        if (!CollectionUtils.isEmpty(itemEntityList)) {
            // The four with-tax slots are tested when the price method is the with-tax value,
            // otherwise the four without-tax slots.
            if (BillItemPriceMethod.WITH_TAX.value().equals(priceMethod)) {
                // compareTo with zero treats 0 and 0.00 alike. An item qualifies if any one of its
                // four slots is zero, not only all of them.
                withTaxOrNotItemEntityList = itemEntityList.stream().filter(
                        item -> ((item.getInnerDiscountWithTax().compareTo(BigDecimal.ZERO) ==0)
                                || (item.getOutterDiscountWithTax().compareTo(BigDecimal.ZERO) ==0)
                                || (item.getInnerPrepayAmountWithTax().compareTo(BigDecimal.ZERO) ==0)
                                || (item.getOutterPrepayAmountWithTax().compareTo(BigDecimal.ZERO) ==0))
                                    && (!salesbillItemIdSet.contains(item.getSalesbillItemId()))
                ).collect(Collectors.toList());
            } else {
                // Same selection on the without-tax slots; each slot and the item id must be
                // non-null on every loaded item.
                withTaxOrNotItemEntityList = itemEntityList.stream().filter(
                        item -> ((item.getInnerDiscountWithoutTax().compareTo(BigDecimal.ZERO) ==0)
                                || (item.getOutterDiscountWithoutTax().compareTo(BigDecimal.ZERO) ==0)
                                || (item.getInnerPrepayAmountWithoutTax().compareTo(BigDecimal.ZERO) ==0)
                                || (item.getOutterPrepayAmountWithoutTax().compareTo(BigDecimal.ZERO) ==0))
                                && (!salesbillItemIdSet.contains(item.getSalesbillItemId()))
                ).collect(Collectors.toList());
            }
         }
        return withTaxOrNotItemEntityList;
    }


    /**
     * Compares the header's whole discount with what the selected items have left after all their
     * current discounts.
     */
    private boolean remainingDiscountTaxCheck(final ValidatorContext context, final ProductMainDiscount productMainDiscount, final List<OrdSalesbillItemEntity> ordSalesbillItemEntityList, int priceMethod ) {
        BigDecimal totalAmount = BigDecimal.ZERO;
        BigDecimal discountAmountTotal = BigDecimal.ZERO;
        if (BillItemPriceMethod.WITH_TAX.value().equals(priceMethod)) {
            // All four requested header slots are added, including ones that did not change from
            // the stored bill.
            discountAmountTotal = discountAmountTotal.add(productMainDiscount.getInnerDiscountWithTax());
            discountAmountTotal = discountAmountTotal.add(productMainDiscount.getOutterDiscountWithTax());
            discountAmountTotal = discountAmountTotal.add(productMainDiscount.getInnerPrepayAmountWithTax());
            discountAmountTotal = discountAmountTotal.add(productMainDiscount.getOutterPrepayAmountWithTax());
            for (final OrdSalesbillItemEntity itemEntity: ordSalesbillItemEntityList) {
                // Each item adds its amount minus its four current discount slots, so fully
                // discounted items add zero.
                totalAmount = totalAmount.add(itemEntity.getAmountWithTax());
                totalAmount = totalAmount.subtract(itemEntity.getInnerDiscountWithTax());
                totalAmount = totalAmount.subtract(itemEntity.getOutterDiscountWithTax());
                totalAmount = totalAmount.subtract(itemEntity.getInnerPrepayAmountWithTax());
                totalAmount = totalAmount.subtract(itemEntity.getOutterPrepayAmountWithTax());
            }
        } else {
            discountAmountTotal = discountAmountTotal.add(productMainDiscount.getInnerDiscountWithoutTax());
            discountAmountTotal = discountAmountTotal.add(productMainDiscount.getOutterDiscountWithoutTax());
            discountAmountTotal = discountAmountTotal.add(productMainDiscount.getInnerPrepayAmountWithoutTax());
            discountAmountTotal = discountAmountTotal.add(productMainDiscount.getOutterPrepayAmountWithoutTax());
            for (final OrdSalesbillItemEntity itemEntity: ordSalesbillItemEntityList) {
                totalAmount = totalAmount.add(itemEntity.getAmountWithoutTax());
                totalAmount = totalAmount.subtract(itemEntity.getInnerDiscountWithoutTax());
                totalAmount = totalAmount.subtract(itemEntity.getOutterDiscountWithoutTax());
                totalAmount = totalAmount.subtract(itemEntity.getInnerPrepayAmountWithoutTax());
                totalAmount = totalAmount.subtract(itemEntity.getOutterPrepayAmountWithoutTax());
            }
        }
        // Equal totals pass. With an empty item list the remaining amount is 0, so any positive
        // header discount fails.
        if (discountAmountTotal.compareTo(totalAmount) > 0) {
            context.addErrorMsg(String.format("未摊明细【含税金额】累加和 不能小于 单据未摊【%s】【%s折扣金额】累加和.", productMainDiscount.getSalesbillId(), BillItemPriceMethod.WITH_TAX.value().equals(priceMethod) ? "含税": "不含税"));
            return false;
        }
        return true;
    }




}
