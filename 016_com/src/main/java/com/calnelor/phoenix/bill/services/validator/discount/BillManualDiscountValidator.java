/*
 * Validates a manual redistribution of a sales bill's discounts between its header and its items.
 * validate reads the stored header and stored item list from the ValidatorContext attributes and
 * takes the price method from the stored header. It then runs its checks in a fixed order, and the
 * first one that adds an error message ends the run with false. Every sum is a four-slot
 * BigDecimal array: inner discount, outer discount, inner prepaid card, outer prepaid card. The
 * price method decides whether those slots hold with-tax or without-tax values. The later checks
 * also query the item data service for rows of the same bill and seller group.
 */
package com.calnelor.phoenix.bill.services.validator.discount;

import com.baidu.unbiz.fluentvalidator.Validator;
import com.baidu.unbiz.fluentvalidator.ValidatorContext;
import com.baidu.unbiz.fluentvalidator.ValidatorHandler;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.calnelor.phoenix.bill.client.model.DiscountRequest;
import com.calnelor.phoenix.bill.client.model.ProductItem;
import com.calnelor.phoenix.bill.client.model.ProductMainDiscount;
import com.calnelor.phoenix.bill.core.enums.BillItemPriceMethod;
import com.calnelor.phoenix.bill.core.enums.BillItemStatus;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
public class BillManualDiscountValidator extends ValidatorHandler<DiscountRequest> implements Validator<DiscountRequest> {

    /**
     * Labels for error messages, in the same slot order that getHeaderDiscountTax fills, so
     * DISPLAY_WITH_TAX_NAMES[i] names slot i when the price method is WITH_TAX.
     */
    private static final String[] DISPLAY_WITH_TAX_NAMES = {
            "【价内含税折扣金额】",
            "【价外含税折扣金额】",
            "【价内预付卡含税金额】",
            "【价外预付卡含税金额】"
    };

    /**
     * Same slot order as DISPLAY_WITH_TAX_NAMES, used for every price method other than WITH_TAX.
     */
    private static final String[] DISPLAY_WITHOUT_TAX_NAMES = {
            "【价内不含税折扣金额】",
            "【价外不含税折扣金额】",
            "【价内预付卡不含税金额】",
            "【价外预付卡不含税金额】"
    };


    /**
     * Source of the bill's item rows for the over-allocation and remaining-amount checks; each
     * query is scoped by bill id and seller group id.
     */
    private final BizOrderItemDataService bizOrderItemDataService;

    /**
     * Spring injects the data service through this single constructor, since the class is a
     * component.
     */
    public BillManualDiscountValidator(BizOrderItemDataService bizOrderItemDataService) {
        this.bizOrderItemDataService = bizOrderItemDataService;
    }

    @Override
    public boolean accept(ValidatorContext validatorContext, DiscountRequest discountRequest) {
        // Returning true means validate runs for every request handed to this validator, whatever
        // its contents.
        return true;
    }

    /**
     * 待验证的事项
     * 1. 调整前后 价内、价外、预付卡 不含税、含税的金额 横向相加不为负数，折扣金额 调整前后相等
     * 2. 调整后的税率是否变化；
     * 3. 调整后折扣字段 是否存在超出分摊的情况
     */
    @Override
    public boolean validate(ValidatorContext context, DiscountRequest discountRequest) {
        //获取原单头部明细
        OrdSalesbillEntity dbBillEntity = context.getAttribute("dbOrdSalesbillEntity", OrdSalesbillEntity.class);
        // Unchecked read of a raw List; both the stored header and the stored items must already
        // be in the context under these keys, because nothing in this class loads them.
        List<OrdSalesbillItemEntity> dbBillItemEntityList = context.getAttribute("dbOrdSalesbillItemEntityList", List.class);
        // Every later check branches on this one value: WITH_TAX compares the with-tax columns,
        // and any other value compares the without-tax columns.
        Integer priceMethod  = dbBillEntity.getPriceMethod();
        //获取调整前头部字段
        BigDecimal dbHeaderDiscountTax[] = getHeaderDiscountTax(dbBillEntity, priceMethod);
        //获取调整前的明细字段汇总
        BigDecimal dbItemsDiscountTax[] = getTotalDiscountTaxItemList(dbBillItemEntityList, priceMethod);
        //调整前的字段总值
        BigDecimal dbTotalDiscountTax[] = addDiscountTaxFields(dbHeaderDiscountTax, dbItemsDiscountTax);
        //获取调整后的头部字段和明细数据
        ProductMainDiscount productMainDiscount = discountRequest.getMainDiscount();
        List<ProductItem> productItemList = discountRequest.getItemList();
        // Every submitted item must carry the same tax rate as its stored item; an empty
        // stored item list throws here instead of failing validation.
        for(ProductItem productItem: productItemList){
            // Lookup is by salesbillItemId; a submitted id with no stored match is compared
            // against the first stored item instead.
            OrdSalesbillItemEntity dbItem = dbBillItemEntityList.stream().filter(item -> item.getSalesbillItemId().equals(productItem.getSalesbillItemId())).findFirst().orElse(dbBillItemEntityList.get(0));
            //税率是否变化
            if(productItem.getTaxRate().compareTo(dbItem.getTaxRate())  != 0 ){
                // Only the first mismatching item is reported, because the method returns right
                // after adding the message.
                context.addErrorMsg("分摊后的单据明细税率与分摊前明细不一致.");
                return false;
            }
        }
        // The submitted header is copied into an entity so getHeaderDiscountTax can read it with
        // the same getters used for the stored header; the array built from it is new, so the sums
        // below never write back into any entity.
        OrdSalesbillEntity productMainHeader = new OrdSalesbillEntity();
        CommonTools.copyProperties(productMainDiscount, productMainHeader);
        //调整后头部字段
        BigDecimal afterHeaderDiscountTax[] = getHeaderDiscountTax(productMainHeader, priceMethod);
        // Submitted items are converted the same way, so both before and after sums come from
        // lists of one type.
        List<OrdSalesbillItemEntity> productItemEntityList = productItemList.stream().map(productItem -> {
            OrdSalesbillItemEntity item = new OrdSalesbillItemEntity();
            CommonTools.copyProperties(productItem, item);
            return item;
        }).collect(Collectors.toList());
        //调整后的明细字段值总和
        BigDecimal afterProductItemDiscountTax[] = getTotalDiscountTaxItemList(productItemEntityList, priceMethod);
        //调整后的字段总值
        BigDecimal afterChangeDiscountTax[] = addDiscountTaxFields(afterHeaderDiscountTax, afterProductItemDiscountTax);

        //验证调整前后字段相加总和是否一致
        if(!equalDiscountFieldsCheck(context, dbTotalDiscountTax, afterChangeDiscountTax, priceMethod)){
            return false;
        }
        //验证调整后单据和明细横向字段是否有误
        boolean checkResult = discountTaxHorizontalFieldsCheck(context, productItemList, priceMethod);
        // Runs only once the totals match; each submitted item must keep its amount at or above
        // the sum of its own four discounts.
        if(!checkResult){
            return false;
        }
        //验证调整后每个折扣字段是否超出分摊
        checkResult = discountTaxPortraitColumnsCheck(context, productMainDiscount, dbBillEntity, priceMethod);
        if(!checkResult){
            return false;
        }
        //未折扣的金额折扣金额相减是否大于等于0
        HashSet<Long> salesbillItemIdSet = Sets.newHashSet();
        // The exclusion set is built from the stored item list in the context, not from the
        // submitted items, so those rows are left out of the remaining-amount pool.
        dbBillItemEntityList.stream().forEach(item -> {
            salesbillItemIdSet.add(item.getSalesbillItemId());
        });
        // Items still able to take discount: normal-status rows of this bill with at least one
        // zero discount slot, minus the excluded ids.
        List<OrdSalesbillItemEntity> ordSalesbillItemEntityList = getOrdSalesbillItemEntityByField(dbBillEntity.getSalesbillId(), salesbillItemIdSet, priceMethod, dbBillEntity.getSellerGroupId());
        checkResult = remainingDiscountTaxCheck(context, productMainDiscount, ordSalesbillItemEntityList, priceMethod);
        if(!checkResult){
            return false;
        }
        // Reaching here means all four checks passed and no error message was added.
        return true;
    }

    @Override
    public void onException(Exception e, ValidatorContext context, DiscountRequest discountRequest) {

    }

    /**
     * 获取头部折扣字段信息的BigDecimal的 对象数组
     */
    private BigDecimal[] getHeaderDiscountTax(OrdSalesbillEntity billEntity, Integer priceMethod){
        //索引0:价内  1:价外 2:价内预付卡 3:价外预付卡
        BigDecimal[] itemDiscountTax = {
                billEntity.getInnerDiscountWithoutTax(), //不含税价内折扣金额
                billEntity.getOutterDiscountWithoutTax(),//不含税价外折扣金额
                billEntity.getInnerPrepayAmountWithoutTax(),//不含税价内预付卡购买金额
                billEntity.getOutterPrepayAmountWithoutTax()//不含税价外预付卡购买金额
        };
        // Starts with the without-tax values and overwrites all four slots for WITH_TAX, so any
        // other price method gets the without-tax set.
        if(BillItemPriceMethod.WITH_TAX.value().equals(priceMethod)){
            itemDiscountTax[0] = billEntity.getInnerDiscountWithTax(); //含税价内折扣总金额
            itemDiscountTax[1] = billEntity.getOutterDiscountWithTax();// 含税价外折扣总金额
            itemDiscountTax[2] = billEntity.getInnerPrepayAmountWithTax();//含税价内预付卡总金额
            itemDiscountTax[3] = billEntity.getOutterPrepayAmountWithTax();//含税价外预付卡总金额
        }
        // A fresh array per call, so callers such as addDiscountTaxFields may change it without
        // touching the entity.
        return itemDiscountTax;
    }

    /**
     * 获取明细所有折扣字段相加之和
     */
    private  BigDecimal[] getTotalDiscountTaxItemList(List<OrdSalesbillItemEntity> billItemEntityList, int priceMethod){
        //索引0:价内  1:价外 2:价内预付卡 3:价外预付卡
        BigDecimal[] totalDiscountTax = {
                BigDecimal.ZERO,
                BigDecimal.ZERO,
                BigDecimal.ZERO,
                BigDecimal.ZERO
        };
        // Each item is copied into a header-shaped entity so its columns go through the same
        // getHeaderDiscountTax mapping; an empty list yields four zeros.
        for(OrdSalesbillItemEntity ordSalesbillItemEntity : billItemEntityList){
            OrdSalesbillEntity billEntity = new OrdSalesbillEntity();
            CommonTools.copyProperties(ordSalesbillItemEntity, billEntity);
            BigDecimal[] discountTax = getHeaderDiscountTax(billEntity, priceMethod);
            // Accumulates into totalDiscountTax in place; discountTax is only read.
            totalDiscountTax = addDiscountTaxFields(totalDiscountTax, discountTax);
        }
        return totalDiscountTax;
    }

    /**
     * 字段相加求得总合
     */
    private  BigDecimal[] addDiscountTaxFields(BigDecimal[] headerDiscountTax, BigDecimal itemDiscountTax[] ){
        // Adds slot by slot into the first array and returns that same array, so the first
        // argument is changed. Both arrays need at least four slots. For example, {10,0,5,0} plus
        // {2,3,0,1} leaves {12,3,5,1} in headerDiscountTax.
        headerDiscountTax[0] = headerDiscountTax[0].add(itemDiscountTax[0]);
        headerDiscountTax[1] = headerDiscountTax[1].add(itemDiscountTax[1]);
        headerDiscountTax[2] = headerDiscountTax[2].add(itemDiscountTax[2]);
        headerDiscountTax[3] = headerDiscountTax[3].add(itemDiscountTax[3]);
        return headerDiscountTax;
    }

    /**
     * 验证相加字段的总合是否相等
     */
    private boolean equalDiscountFieldsCheck(ValidatorContext context,BigDecimal[] dbDiscountTax, BigDecimal[] afterDiscountTax, Integer priceMethod){
        // Header-plus-items totals must match per slot, so an adjustment can only move discount
        // between header and items. For example, 100+0 before and 40+60 after passes, but 40+50
        // fails. compareTo ignores scale, so 10.0 and 10.00 count as equal. The first differing
        // slot stops the loop with one message.
        for(int i = 0; i < dbDiscountTax.length; i++){
            // The price method only chooses which label set names the failing slot; the comparison
            // is the same in both branches.
            if(BillItemPriceMethod.WITH_TAX.value().equals(priceMethod)){
                if(dbDiscountTax[i].compareTo(afterDiscountTax[i]) != 0){
                    context.addErrorMsg(String.format("%s调整前后累计和不一致.", DISPLAY_WITH_TAX_NAMES[i]));
                    return false;
                }
            } else{
                if(dbDiscountTax[i].compareTo(afterDiscountTax[i]) != 0){
                    context.addErrorMsg(String.format("%s调整前后累计和不一致.", DISPLAY_WITHOUT_TAX_NAMES[i]));
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 验证调整后的单据明细 金额减去横向各折扣字段之和是否为负数
     */
    private boolean discountTaxHorizontalFieldsCheck(ValidatorContext context, List<ProductItem> productItemList, Integer priceMethod){
        // Checks only the submitted items, and a result of exactly zero passes. With amount 100,
        // discounts 30+20+40+10 leave 0 and pass, while 30+20+40+15 leave -5 and fail.
        for(ProductItem productItem : productItemList){
            // For WITH_TAX the with-tax columns are checked, and continue skips the without-tax
            // check for that item.
            if(BillItemPriceMethod.WITH_TAX.value().equals(priceMethod)){
                BigDecimal totalDiscountWithTax =
                        productItem.getInnerDiscountWithTax().add(
                                productItem.getOutterDiscountWithTax()).add(
                                productItem.getInnerPrepayAmountWithTax()).add(
                                productItem.getOutterPrepayAmountWithTax()
                        );
                if(productItem.getAmountWithTax().subtract(totalDiscountWithTax).compareTo(BigDecimal.ZERO) < 0){
                    context.addErrorMsg(String.format("单据明细【%s】【含税金额】-【含税折扣金额】累加和不能小于0.", productItem.getSalesbillItemId()));
                    return false;
                }
                continue;
            }
            // Any price method other than WITH_TAX checks the without-tax amount against the
            // without-tax discount columns.
            BigDecimal totalDiscountWithoutTax =
                    productItem.getInnerDiscountWithoutTax().add(
                            productItem.getOutterDiscountWithoutTax()).add(
                            productItem.getInnerPrepayAmountWithoutTax()).add(
                            productItem.getOutterPrepayAmountWithoutTax()
                    );
            if(productItem.getAmountWithoutTax().subtract(totalDiscountWithoutTax).compareTo(BigDecimal.ZERO) < 0){
                context.addErrorMsg(String.format("单据明细【%s】【不含税金额】-【不含税折扣金额】累加和不能小于0.", productItem.getSalesbillItemId()));
                return false;
            }
        }
        return true;
    }

    /**
     * 验证调整后的折扣字段是否超出分摊额度
     */
    private boolean discountTaxPortraitColumnsCheck(ValidatorContext context, ProductMainDiscount productMainDiscount, OrdSalesbillEntity dbBillEntity, Integer priceMethod){
        //验证纵向
        if(BillItemPriceMethod.WITH_TAX.value().equals(priceMethod)){
            // A slot is checked only when the submitted header value is above the stored header
            // value; an equal or smaller value needs no extra room and passes. The field name
            // string must match a case in getOrdSalesbillItemEntityByField.
            if(productMainDiscount.getInnerDiscountWithTax().compareTo(dbBillEntity.getInnerDiscountWithTax()) > 0){
                boolean checkResult = sumDiscountColumnFieldCheck(context, dbBillEntity.getSalesbillId(), productMainDiscount.getInnerDiscountWithTax(), "InnerDiscountWithTax", priceMethod, dbBillEntity.getSellerGroupId());
                if(!checkResult) return false;
            }
            if(productMainDiscount.getOutterDiscountWithTax().compareTo(dbBillEntity.getOutterDiscountWithTax()) > 0){
                boolean checkResult = sumDiscountColumnFieldCheck(context, dbBillEntity.getSalesbillId(), productMainDiscount.getOutterDiscountWithTax(), "OutterDiscountWithTax", priceMethod, dbBillEntity.getSellerGroupId());
                if(!checkResult) return false;
            }
            if(productMainDiscount.getInnerPrepayAmountWithTax().compareTo(dbBillEntity.getInnerPrepayAmountWithTax()) > 0){
                boolean checkResult = sumDiscountColumnFieldCheck(context, dbBillEntity.getSalesbillId(), productMainDiscount.getInnerPrepayAmountWithTax(), "InnerPrepayAmountWithTax", priceMethod, dbBillEntity.getSellerGroupId());
                if(!checkResult) return false;
            }
            if(productMainDiscount.getOutterPrepayAmountWithTax().compareTo(dbBillEntity.getOutterPrepayAmountWithTax()) > 0){
                boolean checkResult = sumDiscountColumnFieldCheck(context, dbBillEntity.getSalesbillId(), productMainDiscount.getOutterPrepayAmountWithTax(), "OutterPrepayAmountWithTax", priceMethod, dbBillEntity.getSellerGroupId());
                if(!checkResult) return false;
            }
        } else {
            // Same four comparisons on the without-tax columns, for every price method other than
            // WITH_TAX.
            if(productMainDiscount.getInnerDiscountWithoutTax().compareTo(dbBillEntity.getInnerDiscountWithoutTax()) > 0){
                boolean checkResult = sumDiscountColumnFieldCheck(context, dbBillEntity.getSalesbillId(), productMainDiscount.getInnerDiscountWithoutTax(), "InnerDiscountWithoutTax", priceMethod, dbBillEntity.getSellerGroupId());
                if(!checkResult) return false;
            }
            if(productMainDiscount.getOutterDiscountWithoutTax().compareTo(dbBillEntity.getOutterDiscountWithoutTax()) > 0){
                boolean checkResult = sumDiscountColumnFieldCheck(context, dbBillEntity.getSalesbillId(), productMainDiscount.getOutterDiscountWithoutTax(), "OutterDiscountWithoutTax", priceMethod, dbBillEntity.getSellerGroupId());
                if(!checkResult) return false;
            }
            if(productMainDiscount.getInnerPrepayAmountWithoutTax().compareTo(dbBillEntity.getInnerPrepayAmountWithoutTax()) > 0){
                boolean checkResult = sumDiscountColumnFieldCheck(context, dbBillEntity.getSalesbillId(), productMainDiscount.getInnerPrepayAmountWithoutTax(), "InnerPrepayAmountWithoutTax", priceMethod, dbBillEntity.getSellerGroupId());
                if(!checkResult) return false;
            }
            if(productMainDiscount.getOutterPrepayAmountWithoutTax().compareTo(dbBillEntity.getOutterPrepayAmountWithoutTax()) > 0){
                boolean checkResult = sumDiscountColumnFieldCheck(context, dbBillEntity.getSalesbillId(), productMainDiscount.getOutterPrepayAmountWithoutTax(), "OutterPrepayAmountWithoutTax", priceMethod, dbBillEntity.getSellerGroupId());
                if(!checkResult) return false;
            }
        }

        // No slot grew past what the open items can hold, or none grew at all.
        return true;
    }

    /**
     * 验证折扣字段单行超出额度的 只根据未被分摊的字段信息来判断
     * 需要特别注意的是 金额相等也是可以的
     */
    private boolean sumDiscountColumnFieldCheck(ValidatorContext context, Long salesbillId, BigDecimal discountAmount, String fieldName, int priceMethod, Long sellerGroupId){
        // Fetches this bill's items whose column for fieldName is zero, meaning items that have
        // taken none of that discount yet.
        List<OrdSalesbillItemEntity>  ordSalesbillItemEntityList = getOrdSalesbillItemEntityByField(salesbillId, fieldName, sellerGroupId);
        // No such item means nothing is left to absorb the increase, so the check fails.
        if(CollectionUtils.isEmpty(ordSalesbillItemEntityList)){
            context.addErrorMsg(String.format("手动分摊失败：单据【%s】【%s】分摊完毕，待分摊金额不能大于0.", salesbillId, fieldName));
            return false;
        }
        BigDecimal totalAmountTax = BigDecimal.ZERO;
        // The open items' amounts are summed in the column matching the price method.
        if(BillItemPriceMethod.WITH_TAX.value().intValue() == priceMethod){
            for(OrdSalesbillItemEntity itemEntity : ordSalesbillItemEntityList){
                totalAmountTax = totalAmountTax.add(itemEntity.getAmountWithTax());
            }
        } else{
            for(OrdSalesbillItemEntity itemEntity : ordSalesbillItemEntityList){
                totalAmountTax = totalAmountTax.add(itemEntity.getAmountWithoutTax());
            }
        }
        // The submitted header value may equal the sum but not exceed it. Open items of 50 and 30
        // allow up to 80, so 80.01 fails.
        if(totalAmountTax.compareTo(discountAmount) < 0){
             context.addErrorMsg(String.format("手动分摊失败：单据【%s】【%s】未分摊金额不能大于未分摊明【%s】累加和", salesbillId, fieldName, BillItemPriceMethod.WITH_TAX.value().intValue() == priceMethod ? "含税金额" : "不含税金额" ));
             return false;
        }
        return true;
    }

    /**
     * 根据字段获取未被分摊的 字段记录
     */
    private  List<OrdSalesbillItemEntity> getOrdSalesbillItemEntityByField( Long salesBillId, String field, Long sellerGroupId){
        // Always filters by bill id, plus one zero-value condition chosen by the field name; the
        // names are the exact strings passed from discountTaxPortraitColumnsCheck.
        return bizOrderItemDataService.selectByCondition(criteria -> {
            criteria.andSalesbillIdEqualTo(salesBillId);
            switch (field){
                //含税折扣未被分摊明细记录
                case "InnerDiscountWithTax":{
                    criteria.andInnerDiscountWithTaxEqualTo(BigDecimal.ZERO);
                    break;
                }
                case "OutterDiscountWithTax":{
                    criteria.andOutterDiscountWithTaxEqualTo(BigDecimal.ZERO);
                    break;
                }
                case "InnerPrepayAmountWithTax":{
                    criteria.andInnerPrepayAmountWithTaxEqualTo(BigDecimal.ZERO);
                    break;
                }
                case "OutterPrepayAmountWithTax":{
                    criteria.andOutterPrepayAmountWithTaxEqualTo(BigDecimal.ZERO);
                    break;
                }

                //不含税折扣字段未被分摊的 明细记录
                case "InnerDiscountWithoutTax":{
                    criteria.andInnerDiscountWithoutTaxEqualTo(BigDecimal.ZERO);
                    break;
                }
                case "OutterDiscountWithoutTax":{
                    criteria.andOutterDiscountWithoutTaxEqualTo(BigDecimal.ZERO);
                    break;
                }
                case "InnerPrepayAmountWithoutTax":{
                    criteria.andInnerPrepayAmountWithoutTaxEqualTo(BigDecimal.ZERO);
                    break;
                }
                case "OutterPrepayAmountWithoutTax":{
                    criteria.andOutterPrepayAmountWithoutTaxEqualTo(BigDecimal.ZERO);
                    break;
                }
                // An unmatched field name throws instead of leaving the query limited to the bill
                // id alone.
                default:{
                    throw new RuntimeException("没有设置折扣列字段筛选条件");
                }
            }
        }, sellerGroupId);
    }

    /**
     * 查出折扣字段存在为0的正常明细记录，排除调整涉及的明细，求得未被分摊的明细记录
     */
    private List<OrdSalesbillItemEntity> getOrdSalesbillItemEntityByField(Long salesBillId, HashSet<Long> salesbillItemIdSet, Integer priceMethod, Long sellerGroupId){
        // The query filters only by bill id and normal status; the zero-slot and exclusion filters
        // run in memory below.
        List<OrdSalesbillItemEntity> itemEntityList = bizOrderItemDataService.selectByCondition(criteria -> {
            criteria.andSalesbillIdEqualTo(salesBillId);
            criteria.andStatusEqualTo(BillItemStatus.NORMAL.value());
        }, sellerGroupId);
        // Stays empty when the query returns nothing, so the remaining-amount check then compares
        // against zero.
        List<OrdSalesbillItemEntity> withTaxOrNotItemEntityList = Lists.newArrayList();
        if(!CollectionUtils.isEmpty(itemEntityList)){
            // An item qualifies if any one of its four slots is zero, not all of them, and its id
            // is not in salesbillItemIdSet.
            if(BillItemPriceMethod.WITH_TAX.value().equals(priceMethod)){
                //含税记录
                withTaxOrNotItemEntityList = itemEntityList.stream()
                        .filter(item ->
                                (
                                    item.getInnerDiscountWithTax().compareTo(BigDecimal.ZERO) == 0 ||
                                    item.getOutterDiscountWithTax().compareTo(BigDecimal.ZERO) == 0 ||
                                    item.getInnerPrepayAmountWithTax().compareTo(BigDecimal.ZERO) == 0 ||
                                    item.getOutterPrepayAmountWithTax().compareTo(BigDecimal.ZERO) == 0
                                ) && !salesbillItemIdSet.contains(item.getSalesbillItemId()))
                       .collect(Collectors.toList());

            } else{
                //不含税记录
                withTaxOrNotItemEntityList = itemEntityList.stream()
                        .filter(item ->
                                (
                                    item.getInnerDiscountWithoutTax().compareTo(BigDecimal.ZERO) == 0 ||
                                    item.getOutterDiscountWithoutTax().compareTo(BigDecimal.ZERO) == 0 ||
                                    item.getInnerPrepayAmountWithoutTax().compareTo(BigDecimal.ZERO) == 0 ||
                                    item.getOutterPrepayAmountWithoutTax().compareTo(BigDecimal.ZERO) == 0
                                ) && !salesbillItemIdSet.contains(item.getSalesbillItemId()))
                        .collect(Collectors.toList());
            }
        }
        return withTaxOrNotItemEntityList;
    }

    /**
     * 验证分摊后剩下的未被折扣明细总和是否大于 分摊的 字段总和
     */
    private boolean remainingDiscountTaxCheck(ValidatorContext context, ProductMainDiscount productMainDiscount, List<OrdSalesbillItemEntity> ordSalesbillItemEntityList, int priceMethod){
        // Both totals start at zero, so with an empty item list the check passes only when the
        // submitted header discounts sum to zero or less.
        BigDecimal totalAmount = BigDecimal.ZERO;
        BigDecimal discountAmountTotal = BigDecimal.ZERO;
        // The header discounts summed here are the submitted values, not the stored ones.
        if(BillItemPriceMethod.WITH_TAX.value().equals(priceMethod)){
            discountAmountTotal = discountAmountTotal.add(productMainDiscount.getInnerDiscountWithTax());
            discountAmountTotal = discountAmountTotal.add(productMainDiscount.getOutterDiscountWithTax());
            discountAmountTotal = discountAmountTotal.add(productMainDiscount.getInnerPrepayAmountWithTax());
            discountAmountTotal = discountAmountTotal.add(productMainDiscount.getOutterPrepayAmountWithTax());

            // Each item's remaining room is its with-tax amount minus its four with-tax discount
            // slots, summed over all qualifying items.
            for(OrdSalesbillItemEntity itemEntity : ordSalesbillItemEntityList){
                totalAmount = totalAmount.add(itemEntity.getAmountWithTax());
                totalAmount = totalAmount.subtract(itemEntity.getInnerDiscountWithTax());
                totalAmount = totalAmount.subtract(itemEntity.getOutterDiscountWithTax());
                totalAmount = totalAmount.subtract(itemEntity.getInnerPrepayAmountWithTax());
                totalAmount = totalAmount.subtract(itemEntity.getOutterPrepayAmountWithTax());
            }
        } else{

            discountAmountTotal = discountAmountTotal.add(productMainDiscount.getInnerDiscountWithoutTax());
            discountAmountTotal = discountAmountTotal.add(productMainDiscount.getOutterDiscountWithoutTax());
            discountAmountTotal = discountAmountTotal.add(productMainDiscount.getInnerPrepayAmountWithoutTax());
            discountAmountTotal = discountAmountTotal.add(productMainDiscount.getOutterPrepayAmountWithoutTax());

            // Same remaining-room sum, using the without-tax amount and slots.
            for(OrdSalesbillItemEntity itemEntity : ordSalesbillItemEntityList){
                totalAmount = totalAmount.add(itemEntity.getAmountWithoutTax());
                totalAmount = totalAmount.subtract(itemEntity.getInnerDiscountWithoutTax());
                totalAmount = totalAmount.subtract(itemEntity.getOutterDiscountWithoutTax());
                totalAmount = totalAmount.subtract(itemEntity.getInnerPrepayAmountWithoutTax());
                totalAmount = totalAmount.subtract(itemEntity.getOutterPrepayAmountWithoutTax());
            }
        }
        // Equal totals pass. For example, header discounts 10+0+5+0 = 15 against one item of
        // amount 100 with 90 already discounted leave room of 10, and 15 > 10 fails.
        if(discountAmountTotal.compareTo(totalAmount) > 0){
            context.addErrorMsg(String.format("未摊明细【含税金额】累加和 不能小于 单据未摊【%s】【%s折扣金额】累加和.", productMainDiscount.getSalesbillId(), BillItemPriceMethod.WITH_TAX.value().equals(priceMethod) ? "含税" : "不含税" ));
            return false;
        }
        return true;

    }


}
