package com.calnelor.phoenix.bill.services.impl;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.core.enums.BillHistoryStatus;
import com.calnelor.phoenix.bill.core.enums.BillHistoryTargetType;
import com.calnelor.phoenix.bill.core.enums.BillItemPriceMethod;
import com.calnelor.phoenix.bill.core.enums.BillItemStatus;
import com.calnelor.phoenix.bill.core.enums.BillSystemOrigin;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillHistoryDetailEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillHistoryEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelEntity;
import com.calnelor.phoenix.bill.services.BillOperationService;
import com.calnelor.phoenix.bill.services.manager.SalesbillDbManager;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class BillOperationServiceImpl implements BillOperationService {

    private  IDGenerator idGenerator;


    private  SalesbillDbManager salesbillDbManager;


    /**
     * 检查数据
     * @param mains  主数据
     * @param items  明细数据
     * @param isPlat 是否来自平台
     * @return
     */
    public Response checkData(List<OrdSalesbillEntity> mains, List<OrdSalesbillItemEntity> items, Boolean isPlat) {
        // Returns a failed Response for the first rule broken, or null when every check passes.
        if (CollectionUtils.isEmpty(mains) && CollectionUtils.isEmpty(items)) {
            return Response.failed("未查询到需要合并的数据!");
        }
     List<Long> billIds=items.stream().map(v->v.getSalesbillId()).distinct().collect(Collectors.toList());
        // With items, the number of distinct bill ids among them must equal the number of mains.
        if (!CollectionUtils.isEmpty(items) && billIds.size() != mains.size()) {
            return Response.failed("无明细单据不能与有明细单据进行合并操作！");
        }
        BigDecimal sumAmount;
        if (items.isEmpty()) {
            sumAmount = mains.stream().map(v -> getAmount(v)).reduce(BigDecimal.ZERO, BigDecimal::add);
        } else {
            // All items are priced with the first main's price method. Matching price methods are
            // only checked further down.
            sumAmount = items.stream().map(i -> getItemAmount(i, mains.get(0).getPriceMethod())).reduce(BigDecimal.ZERO, BigDecimal::add);
        }
        if (sumAmount.compareTo(BigDecimal.ZERO) == 0) {
            return Response.failed("组合失败，单据累加金额为零，无法组合！");
        }
        for (OrdSalesbillEntity main : mains) {
            if (!BillItemStatus.NORMAL.value().equals(main.getStatus())) {
                return Response.failed("单据状态异常，不可参与合并!业务单:" + main.getSalesbillNo() + "！");
            }
        }
        if (!CollectionUtils.isEmpty(mains) && mains.stream().map(m -> m.getPriceMethod()).distinct().collect(Collectors.toList()).size() > 1) {
            return Response.failed("该批业务单据计价方式不同，无法合并到一个结算单中!");
        }
        //判断有明细的数据满足一个单据对多个明细
        if (!CollectionUtils.isEmpty(items)) {
            for (OrdSalesbillItemEntity item : items) {
                if (!BillItemStatus.NORMAL.value().equals(item.getStatus())) {
                    return Response.failed("明细状态异常，不可参与合并!业务单:" + item.getSalesbillNo() + ",明细号:" + item.getSalesbillItemNo());
                }
            }
            // The two-record minimum applies only when isPlat is true. isPlat is unboxed only when
            // fewer than two records are given.
            if (items.size()<2&&isPlat){
                return Response.failed("请选择两条以上的数据进行合并!");
            }
        }else{
            if (mains.size()<2&&isPlat){
                return Response.failed("请选择两条以上的数据进行合并!");
            }
        }
        //判断无明细的数据是否已匹配
        if (!CollectionUtils.isEmpty(mains) && CollectionUtils.isEmpty(items)) {
            // Bills merged without items must have no stored items at all, otherwise the request
            // fails.
            Long count = salesbillDbManager.countItemByBillIds(mains.stream().map(m -> m.getSalesbillId()).collect(Collectors.toList()));
            if (count != 0) {
                return Response.failed("未查询到需要合并的数据!");
            }
        }
        return null;
       }



    /**
     * 业务单汇总
     * @param entity 业务单
     * @param values 业务明细
     */
    public List<OrdSalesbillHistoryDetailEntity> calculateMain(OrdSalesbillEntity entity, List<OrdSalesbillItemEntity> values) {
        List<OrdSalesbillHistoryDetailEntity> details = Lists.newArrayList();
        // The original totals are captured before subtraction so each history detail can record
        // the old and new value.
        BigDecimal amountWithTax = entity.getAmountWithTax();
        BigDecimal amountWithoutTax = entity.getAmountWithoutTax();
        BigDecimal taxAmount = entity.getTaxAmount();
        BigDecimal discountWithTaxTotal = entity.getDiscountWithTaxTotal();
        BigDecimal discountWithoutTaxTotal = entity.getDiscountWithoutTaxTotal();
        BigDecimal discountTaxAmountTotal = entity.getDiscountTaxAmountTotal();
        //从业务单中扣除明细金额
        values.forEach(v -> {
            entity.setAmountWithTax(entity.getAmountWithTax().subtract(v.getAmountWithTax()));
            entity.setAmountWithoutTax(entity.getAmountWithoutTax().subtract(v.getAmountWithoutTax()));
            entity.setTaxAmount(entity.getTaxAmount().subtract(v.getTaxAmount()));
            // Discount totals are reduced by both outer and inner discounts of each item.
            entity.setDiscountWithTaxTotal(entity.getDiscountWithTaxTotal().subtract(v.getOutterDiscountWithTax()).subtract(v.getInnerDiscountWithTax()));
            entity.setDiscountWithoutTaxTotal(entity.getDiscountWithoutTaxTotal().subtract(v.getOutterDiscountWithoutTax()).subtract(v.getInnerDiscountWithoutTax()));
            entity.setDiscountTaxAmountTotal(entity.getDiscountTaxAmountTotal().subtract(v.getOutterDiscountTax()).subtract(v.getInnerDiscountTax()));
        });
        //设置操作历史
        OrdSalesbillHistoryDetailEntity amountDetail = createHistoryDetail(BillHistoryTargetType.BILL, entity.getSalesbillId(), amountWithTax.toString(), entity.getAmountWithTax().toString(), "amount_with_tax", "含税金额");
        OrdSalesbillHistoryDetailEntity amountOutDetail = createHistoryDetail(BillHistoryTargetType.BILL, entity.getSalesbillId(), amountWithoutTax.toString(), entity.getAmountWithoutTax().toString(), "amount_without_tax", "不含税金额");
        OrdSalesbillHistoryDetailEntity taxDetail = createHistoryDetail(BillHistoryTargetType.BILL, entity.getSalesbillId(), taxAmount.toString(), entity.getTaxAmount().toString(), "tax_amount", "税额");
        OrdSalesbillHistoryDetailEntity discountWithDetail = createHistoryDetail(BillHistoryTargetType.BILL, entity.getSalesbillId(), discountWithTaxTotal.toString(), entity.getDiscountWithTaxTotal().toString(), "discount_with_tax_total", "折扣含税金额");
        OrdSalesbillHistoryDetailEntity discountWithOutDetail = createHistoryDetail(BillHistoryTargetType.BILL, entity.getSalesbillId(), discountWithoutTaxTotal.toString(), entity.getDiscountWithoutTaxTotal().toString(), "discount_without_tax_total", "折扣总不含税金额");
        OrdSalesbillHistoryDetailEntity discountTaxDetail = createHistoryDetail(BillHistoryTargetType.BILL, entity.getSalesbillId(), discountTaxAmountTotal.toString(), entity.getDiscountTaxAmountTotal().toString(), "discount_tax_amount_total", "折扣总税额");
        // Six details are returned in a fixed order, all targeting the bill.
        details.add(amountDetail);
        details.add(amountOutDetail);
        details.add(taxDetail);
        details.add(discountWithDetail);
        details.add(discountWithOutDetail);
        details.add(discountTaxDetail);
        return details;
    }

    @Override
    /**
     * 为每条明细生成一条状态历史信息
     */
    public List<OrdSalesbillHistoryDetailEntity> createHistoryDetail(List<OrdSalesbillItemEntity> entityList,String oldValue,String newValue) {
        // One status entry is created per item, and every entry carries the same old and new
        // values.
        return entityList.stream().map(e -> {
            OrdSalesbillHistoryDetailEntity historyDetail = new OrdSalesbillHistoryDetailEntity();
            historyDetail.setSalesbillHistoryDetailId(idGenerator.nextId());
            historyDetail.setTargetId(e.getSalesbillItemId());
            historyDetail.setTargetType(BillHistoryTargetType.BILL_ITEM.value());
            historyDetail.setCreateTime(new Date());
            historyDetail.setFieldCname("状态");
            historyDetail.setFieldEname("status");
            historyDetail.setNewValue(newValue);
            historyDetail.setOldValue(oldValue);
            historyDetail.setActionSort(1);
            historyDetail.setCreateTime(new Date());
            historyDetail.setSellerTenantId(e.getSellerTenantId());
            return historyDetail;
        }).collect(Collectors.toList());
    }




    @Override
    public BigDecimal getItemAmount(OrdSalesbillItemEntity i, Integer priceMethod) {
        // Any price method other than WITH_TAX, including null, yields the without-tax amount.
        return BillItemPriceMethod.WITH_TAX.value().equals(priceMethod) ? i.getAmountWithTax() : i.getAmountWithoutTax();
    }



    /**
     * 计算明细
     * @param itemEntities 明细
     * @param priceMethod 计价方式
     */
    public void calculateItem(List<OrdSalesbillItemEntity> itemEntities, Integer priceMethod){
        for (OrdSalesbillItemEntity item : itemEntities) {
            BigDecimal quantity = item.getQuantity();
            // A missing or zero quantity is treated as 1, so the divisions below never divide by
            // zero and the unit price equals the amount.
            if (Objects.isNull(quantity) || quantity.compareTo(BigDecimal.ZERO) == 0) {
                quantity = BigDecimal.ONE;
            }
            // The quantity takes the sign of the priced amount, so the unit prices below come out
            // positive. For example, quantity 3 with amount -30.00 becomes -3, giving a unit price
            // of 10.
            if ((quantity.compareTo(BigDecimal.ZERO) < 0 && getItemAmount(item, priceMethod).compareTo(BigDecimal.ZERO) > 0) ||
                    (quantity.compareTo(BigDecimal.ZERO) > 0 && getItemAmount(item, priceMethod).compareTo(BigDecimal.ZERO) < 0)) {
                quantity = quantity.negate();
            }
            // The switch unboxes priceMethod, so it must not be null. With 0, the with-tax amount
            // is derived: 100.00 at rate 0.13 gives 113.00. With 1, the without-tax amount is
            // derived: 113.00 at rate 0.13 gives 100.00. Any other value leaves both amounts as
            // they are.
            switch (priceMethod) {
                case 0:
                    item.setAmountWithTax(item.getAmountWithoutTax().multiply(BigDecimal.ONE.add(item.getTaxRate())).setScale(2, RoundingMode.HALF_UP));
                    break;
                case 1:
                    item.setAmountWithoutTax(item.getAmountWithTax().divide(BigDecimal.ONE.add(item.getTaxRate()), 2, RoundingMode.HALF_UP));
                    break;
                default:
                    break;
            }
            item.setQuantity(quantity);
            // Unit prices keep 15 decimals so that multiplying back by the quantity reproduces the
            // two-decimal amount.
            item.setUnitPriceWithTax(item.getAmountWithTax().divide(quantity, 15, RoundingMode.HALF_UP));
            item.setUnitPrice(item.getAmountWithoutTax().divide(quantity, 15, RoundingMode.HALF_UP));
            // Tax is recomputed as the difference, so with-tax equals without-tax plus tax exactly
            // after rounding.
            item.setTaxAmount(item.getAmountWithTax().subtract(item.getAmountWithoutTax()).setScale(2, RoundingMode.HALF_UP));
        }
    }

    /**
     * 移除金额为零的明细，其关联关系归入剩余的第一条明细
     * @param map 结果数据
     * @return
     */
    public Map<OrdSalesbillItemEntity, List<OrdSalesbillSourceRelEntity>> itemResultAmountIsZero(Map<OrdSalesbillItemEntity, List<OrdSalesbillSourceRelEntity>> map){
        // An item counts as zero if either its with-tax or without-tax amount is zero.
        List<OrdSalesbillItemEntity> isZeroItems = map.keySet().stream().filter(i -> i.getAmountWithTax().compareTo(BigDecimal.ZERO) == 0 || i.getAmountWithoutTax().compareTo(BigDecimal.ZERO) == 0).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(isZeroItems)) {
            return map;
        }
        // Removing from the map both drops the zero items and collects their relations.
        List<OrdSalesbillSourceRelEntity> sourceRelEntities = isZeroItems.stream().flatMap(i -> map.remove(i).stream()).collect(Collectors.toList());
        // At least one non-zero item must remain, otherwise get(0) throws. Which item is first
        // depends on the map's iteration order.
        OrdSalesbillItemEntity itemEntity = new ArrayList<>(map.keySet()).get(0);
        List<OrdSalesbillSourceRelEntity> relEntities = map.get(itemEntity);
        sourceRelEntities.forEach(source -> {
            source.setTargetSalesbillId(itemEntity.getSalesbillId());
            source.setTargetSalesbillItemId(itemEntity.getSalesbillItemId());
        });
        // The surviving item's relation list is appended to in place, so it must be mutable.
        relEntities.addAll(sourceRelEntities);
        return map;
    }

    private BigDecimal getAmount(OrdSalesbillEntity v){
        return BillItemPriceMethod.WITH_TAX.value().equals(v.getPriceMethod()) ? v.getAmountWithTax() : v.getAmountWithoutTax();
    }


    /**
     * @param map         抵消数据
     * @param priceMethod 计价方式
     * @return
     */
    private Map<OrdSalesbillItemEntity, List<OrdSalesbillSourceRelEntity>> offsetItem(Map<OrdSalesbillItemEntity, List<OrdSalesbillSourceRelEntity>> map, Integer priceMethod) {
        Set<OrdSalesbillItemEntity> itemEntities = map.keySet();
        // 拆分正负数据
        Map<Boolean, List<OrdSalesbillItemEntity>> collect = itemEntities.stream().collect(Collectors.partitioningBy(i -> i.getAmountWithoutTax().compareTo(BigDecimal.ZERO) > 0));
        // Nothing is offset unless at least one non-positive item exists.
        if (CollectionUtils.isEmpty(collect.get(false)) || collect.size() == 1) {
            return map;
        }

        List<OrdSalesbillItemEntity> items = filterOffsetItems(collect,priceMethod);
        // Only the selected items are taken out of the map; unselected items keep their own
        // relation lists.
        List<OrdSalesbillSourceRelEntity> sourceRelEntities = items.stream().flatMap(i -> map.remove(i).stream()).collect(Collectors.toList());
        //抵消后合并到第一条明细
        OrdSalesbillItemEntity item = items.get(0);
        if (items.size() > 1) {
            // The remaining selected items are passed to sumItem with the first item as target.
            items.stream().skip(1).forEach(i -> sumItem(item, i));
        }
        sourceRelEntities.forEach(source -> {
            source.setTargetSalesbillId(item.getSalesbillId());
            source.setTargetSalesbillItemId(item.getSalesbillItemId());
        });
        // The combined relations of every selected item are stored under the surviving item, which
        // is now also their target.
        map.put(item, sourceRelEntities);
        return map;
    }


    /**
     * 获取可抵消的明细列表
     *
     * @param collect     正负数
     * @param priceMethod 计价方式
     * @return 筛选出的较大一方明细 + 另一方全部明细
     */
    public List<OrdSalesbillItemEntity> filterOffsetItems(Map<Boolean, List<OrdSalesbillItemEntity>> collect, Integer priceMethod) {
        List<OrdSalesbillItemEntity> positives = collect.get(true);
        List<OrdSalesbillItemEntity> negatives = collect.get(false);
        BigDecimal positiveAmount = positives.stream().map(i -> i.getAmountWithTax()).reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal negativeAmount = negatives.stream().map(i -> i.getAmountWithTax()).reduce(BigDecimal.ZERO, BigDecimal::add);
        List<OrdSalesbillItemEntity> items = Lists.newArrayList();
        // The larger side is chosen by comparing with-tax totals. For example, positives of 100,
        // 50 and 30 against negatives of -120 (amounts where with and without tax match) select
        // 100 and then 50, because 50 covers the remaining -20. They are reordered as [50, 100]
        // and followed by all negatives.
        if (positiveAmount.compareTo(negativeAmount.abs()) > 0) {
            // 正数总和 > 负数总和
            //先降序，再筛选，再升序，组合数据
            Collections.sort(positives, (x, y) -> getItemAmount(y, priceMethod).compareTo(getItemAmount(x, priceMethod)));
            for (OrdSalesbillItemEntity positive : positives) {
                items.add(positive);
                // A single item covering the whole remaining opposite amount ends the selection,
                // and that item is still included.
                if (positive.getAmountWithTax().compareTo(negativeAmount.abs()) >= 0) {
                    break;
                }
                negativeAmount = negativeAmount.add(positive.getAmountWithoutTax());
            }
            // Sorting ascending puts the smallest selected item first; offsetItem merges
            // everything into that first item.
            Collections.sort(items, (x, y) -> getItemAmount(x, priceMethod).compareTo(getItemAmount(y, priceMethod)));
            items.addAll(negatives);
            return items;
        }
        // When the totals are equal or the negatives are larger, the same selection runs on the
        // negatives by absolute amount, and all positives are appended.
        Collections.sort(negatives, (x, y) -> getItemAmount(y, priceMethod).abs().compareTo(getItemAmount(x, priceMethod).abs()));
        for (OrdSalesbillItemEntity negative : negatives) {
            items.add(negative);
            if (negative.getAmountWithTax().abs().compareTo(positiveAmount) >= 0) {
                break;
            }
            positiveAmount = positiveAmount.add(negative.getAmountWithoutTax());
        }
        Collections.sort(items, (x, y) -> getItemAmount(x, priceMethod).abs().compareTo(getItemAmount(y, priceMethod).abs()));
        items.addAll(positives);
        return items;
    }

    /**
     * 创建业务单
     */
    public OrdSalesbillEntity createBill(List<OrdSalesbillItemEntity> itemEntities, OrdSalesbillEntity main) {
        // Totals are reset before accumulating, so any amounts already on main are discarded.
        main.setAmountWithTax(BigDecimal.ZERO);
        main.setAmountWithoutTax(BigDecimal.ZERO);
        main.setTaxAmount(BigDecimal.ZERO);
        main.setDiscountTaxAmountTotal(BigDecimal.ZERO);
        main.setDiscountWithoutTaxTotal(BigDecimal.ZERO);
        main.setDiscountWithTaxTotal(BigDecimal.ZERO);
        main.setSalesbillId(idGenerator.nextId());
        // The bill number comes from a separate nextId call, so it differs from the bill id.
        main.setSalesbillNo(String.valueOf(idGenerator.nextId()));
        main.setSystemOrig(BillSystemOrigin.COMB.value());
        main.setMakeoutStatus(0);
        itemEntities.forEach(i -> {
            i.setSalesbillId(main.getSalesbillId());
            i.setSalesbillNo(main.getSalesbillNo());
            i.setBillCreateTime(main.getCreateTime());
            // The item's seller tenant id is filled from the main's seller group id.
            i.setSellerTenantId(main.getSellerGroupId());
            main.setAmountWithTax(i.getAmountWithTax().add(main.getAmountWithTax()));
            main.setAmountWithoutTax(i.getAmountWithoutTax().add(main.getAmountWithoutTax()));
            main.setTaxAmount(i.getTaxAmount().add(main.getTaxAmount()));
            main.setDiscountTaxAmountTotal(i.getOutterDiscountTax().add(i.getInnerDiscountTax()).add(main.getDiscountTaxAmountTotal()));
            main.setDiscountWithoutTaxTotal(i.getOutterDiscountWithoutTax().add(i.getInnerDiscountWithoutTax()).add(main.getDiscountWithoutTaxTotal()));
            main.setDiscountWithTaxTotal(i.getOutterDiscountWithTax().add(i.getInnerDiscountWithTax()).add(main.getDiscountWithTaxTotal()));
        });
        return main;
    }

    @Override
    public OrdSalesbillHistoryDetailEntity createHistoryDetail(BillHistoryTargetType targetType, Long targetId, String oldValue, String newValue, String filedName, String displayName) {
        OrdSalesbillHistoryDetailEntity historyDetail = new OrdSalesbillHistoryDetailEntity();
        historyDetail.setSalesbillHistoryDetailId(idGenerator.nextId());
        historyDetail.setTargetType(targetType.value());
        historyDetail.setCreateTime(new Date());
        historyDetail.setTargetId(targetId);
        historyDetail.setFieldCname(displayName);
        historyDetail.setFieldEname(filedName);
        historyDetail.setNewValue(newValue);
        historyDetail.setOldValue(oldValue);
        historyDetail.setActionSort(1);
        return historyDetail;
    }

    @Override
    public OrdSalesbillHistoryEntity createHistory(Long salesbillId, UserInfo userInfo, Long sellerGroupId) {
        OrdSalesbillHistoryEntity history = new OrdSalesbillHistoryEntity();
        history.setSalesbillHistoryId(idGenerator.nextId());
        history.setCreateTime(new Date());
        history.setCreateUser(userInfo.getUserId());
        history.setOperateUserId(userInfo.getUserId());
        history.setOperateTime(new Date());
        history.setOpreateUserName(userInfo.getUserName());
        history.setOperateContext("");
        history.setOperateStatus(BillHistoryStatus.NORMAL.value());
        history.setTargetSalesbillId(salesbillId);
        // Source and target both point to the same bill.
        history.setSourceSalesbillId(salesbillId);
        history.setSellerTenantId(sellerGroupId);
        return history;
    }

}
