/*
 * Packs bill items into batches whose summed amount stays within a limit and whose summed tax
 * difference stays within a tolerance, and returns each batch as a list of items. The items are
 * first split into four groups, each sorted ascending. The split depends on whether an item's net
 * amount exceeds half the limit and whether its recomputed tax minus its stated tax is positive.
 * processData then drains the groups in the order 3, 2, 1, 0 through packageItem and the recursive
 * doMatch. These move elements out of the groups into ResGroup packages collected in one shared
 * list, and switch between groups through the instance flag isturn. Whatever is still left in the
 * groups afterwards is packed greedily by processLast, and those batches come before the ResGroup
 * ones in the result.
 */
package com.calnelor.phoenix.split.service.dataflow.impl;

import com.google.common.base.Stopwatch;
import com.calnelor.phoenix.split.model.BillItem;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

/**
 * Prototype scope gives each injection or container lookup its own instance, so isturn and
 * POSITION_MAP belong to that instance; isturn is only set by the constructor and doMatch, so its
 * value carries over between processData calls on one instance.
 */
@Service
@Scope("prototype")
public class MinPackagePlugin2 {
    private static final Logger logger = LoggerFactory.getLogger(MinPackagePlugin2.class);

    /**
     * The POSITION_MAP field initializer runs before this body even though it is declared below,
     * so the map already exists when it is filled here.
     */
    public MinPackagePlugin2() {
        POSITION_MAP.put(3, Arrays.asList(1, 0));
        POSITION_MAP.put(2, Arrays.asList(0, 1));
        POSITION_MAP.put(1, Arrays.asList(0, 1));
        POSITION_MAP.put(0, Arrays.asList(1, 0));
        isturn = false;
    }

    /**
     * Maps a group index to the two groups packageItem visits after it, left first and then right:
     * after group 3 come groups 1 and 0, after group 2 come groups 0 and 1.
     */
    Map<Integer, List<Integer>> POSITION_MAP = new HashMap<>();

    //组开关标记
    Boolean isturn = false;

    /**
     * 将商品明细按限价分成 4 组
     *
     * @param list
     * @param limitAmount
     * @return
     */
    public Map<Integer, Group> distributeGroup(List<BillItem> list, BigDecimal limitAmount) {
        // All four groups exist even when empty, so later lookups of keys 0 to 3 never return
        // null, and each item lands in exactly one group chosen by getGroupIndex.
        Map<Integer, Group> map = new HashMap<>();
        map.put(0, new Group(new CopyOnWriteArrayList<>()));
        map.put(1, new Group(new CopyOnWriteArrayList<>()));
        map.put(2, new Group(new CopyOnWriteArrayList<>()));
        map.put(3, new Group(new CopyOnWriteArrayList<>()));
        // Half the limit, rounded down at the scale of limitAmount: 1001 gives 500, while 1001.00
        // gives 500.50.
        BigDecimal limit = limitAmount.divide(BigDecimal.valueOf(2), RoundingMode.DOWN);
        list.forEach(item -> {
            //是否大于限价的一半，true 大于 ，false 小于等于
            boolean diffByLimit = item.getAmountWithoutTax().subtract(item.getDiscountWithoutTax()).compareTo(limit) > 0;
            //不含税金额 * 税率 - 税额 + 不含税折扣 * 税率 - 折扣税额
            BigDecimal tmpDiff = item.getAmountWithoutTax().multiply(item.getTaxRate()).subtract(item.getTaxAmount()).add(item.getDiscountWithoutTax().multiply(item.getTaxRate()).subtract(item.getDiscountTax()));
            //计算后的商品金额差异是正还是负 , true 正数， false 负数 0
            boolean taxDiffPosition = tmpDiff.compareTo(BigDecimal.ZERO) > 0;
            // Example with limit 1000: a net amount of 600 is above 500 and a tmpDiff of -0.02 is
            // not positive, so the item goes to group 3; a tmpDiff of exactly zero also counts as
            // not positive.
            Integer groupIndex = getGroupIndex(diffByLimit, taxDiffPosition);
            BigDecimal amount = item.getAmountWithoutTax().subtract(item.getDiscountWithoutTax());
            //很无奈，因为有全额折的负行
            BigDecimal amountWithTax = item.getAmountWithTax().subtract(item.getDiscountWithTax());
            Group group = map.get(groupIndex);
            group.elementList.add(new Element(item, amount, tmpDiff, amountWithTax));
        });
        //将 Group 进行排序
        map.values().stream().forEach(key -> Collections.sort(key.elementList, Comparator.comparing(Element::getAmountWithoutTax)));
        // Each group comes back sorted ascending by net amount without tax, which is the order
        // doMatch walks it in.
        return map;
    }

    /**
     * 将商品明细按限价分成 4 组
     *
     * @param list
     * @param limitAmount
     * @return
     */
    public Map<Integer, Group> distributeGroupWithTax(List<BillItem> list, BigDecimal limitAmount) {
        // Same four-way split as distributeGroup, but the half-limit test uses the net amount with
        // tax, the tax is recomputed from tax-inclusive amounts, and groups are sorted by net
        // amount with tax.
        Map<Integer, Group> map = new HashMap<>();
        map.put(0, new Group(new CopyOnWriteArrayList<>()));
        map.put(1, new Group(new CopyOnWriteArrayList<>()));
        map.put(2, new Group(new CopyOnWriteArrayList<>()));
        map.put(3, new Group(new CopyOnWriteArrayList<>()));
        BigDecimal limit = limitAmount.divide(BigDecimal.valueOf(2), RoundingMode.DOWN);
        list.forEach(item -> {
            //是否大于限价的一半，true 大于 ，false 小于等于
            boolean diffByLimit = (item.getAmountWithTax().subtract(item.getDiscountWithTax())).compareTo(limit) > 0;
            //按含税金额计算的税额 - 税额 + 按含税折扣计算的税额 - 折扣税额
            BigDecimal tmpDiff = calTaxAmountByAmountWithTax(item.getAmountWithTax(), item.getTaxRate()).subtract(item.getTaxAmount()).add(calTaxAmountByAmountWithTax(item.getDiscountWithTax(), item.getTaxRate()).subtract(item.getDiscountTax()));
            //计算后的商品金额差异是正还是负 , true 正数， false 负数 0
            boolean taxDiffPosition = tmpDiff.compareTo(BigDecimal.ZERO) > 0;
            // Element keeps both net amounts, so doMatch and processLast can choose either one
            // through limitIsAmountWithTax.
            Integer groupIndex = getGroupIndex(diffByLimit, taxDiffPosition);
            //很无奈，因为有全额折的负行
            BigDecimal amount = item.getAmountWithoutTax().subtract(item.getDiscountWithoutTax());
            BigDecimal amountWithTax = item.getAmountWithTax().subtract(item.getDiscountWithTax());
            Group group = map.get(groupIndex);
            group.elementList.add(new Element(item, amount, tmpDiff, amountWithTax));
        });
        //将 Group 进行排序
        map.values().forEach(key -> key.elementList.sort(Comparator.comparing(Element::getAmountWithTax)));
        return map;
    }

    /**
     * Extracts the tax contained in a tax-inclusive amount, rounded half-up to two decimals: 113
     * at rate 0.13 gives 14.69 / 1.13 = 13.00.
     */
    private BigDecimal calTaxAmountByAmountWithTax(BigDecimal amountWithTax, BigDecimal taxRate) {
        //含税金额 * taxRate / (1+taxRate)
        return amountWithTax.multiply(taxRate).divide(BigDecimal.ONE.add(taxRate), 2, RoundingMode.HALF_UP);
    }

    /**
     * 业务逻辑执行顺序 3 2 1 0
     *
     * @param billItems
     * @param limit
     * @param taxDiff
     * @param limitIsAmountWithTax
     * @return
     */
    public List<List<BillItem>> processData(List<BillItem> billItems, BigDecimal limit, BigDecimal taxDiff, boolean limitIsAmountWithTax) {
        // RES and the returned resGroup are threaded through all four packageItem calls, so a
        // package opened while draining group 3 can keep filling from group 2.
        List<ResGroup> RES = new ArrayList<>();
        Stopwatch stopwatch = Stopwatch.createStarted();
        logger.info("MinPackagePlugin2 处理 开始");
        //将所有数据根据 taxDiff正负和limit大小 分为4组
        Map<Integer, Group> groupMap = limitIsAmountWithTax ? distributeGroupWithTax(billItems, limit) : distributeGroup(billItems, limit);

        ResGroup resGroup = new ResGroup(new ArrayList<>(), BigDecimal.ZERO, BigDecimal.ZERO);
        //组号从 3开始
        resGroup = packageItem(groupMap, 3, limit, taxDiff, resGroup, RES, limitIsAmountWithTax);
        //组号2
        resGroup = packageItem(groupMap, 2, limit, taxDiff, resGroup, RES, limitIsAmountWithTax);

        //组号1
        resGroup = packageItem(groupMap, 1, limit, taxDiff, resGroup, RES, limitIsAmountWithTax);

        //组号0
        resGroup = packageItem(groupMap, 0, limit, taxDiff, resGroup, RES, limitIsAmountWithTax);

        //执行最后处理
        List<List<BillItem>> lastGroup = processLast(groupMap, limit, taxDiff, limitIsAmountWithTax);

        List<List<BillItem>> splitGroup = new ArrayList<>();

        // Leftover batches from processLast go first; of the doMatch packages, any with a total of
        // zero or less, such as an empty one opened just before draining stopped, are dropped by
        // the filter below.
        splitGroup.addAll(lastGroup);
        //进行最终组装
        RES.stream().filter(tmpGroup -> tmpGroup.getTotalAmount().compareTo(BigDecimal.ZERO) > 0).forEach(tmpGroup -> splitGroup.add(tmpGroup.elementList.stream().map(element -> element.billItem).collect(Collectors.toList())));

        // Reports elapsed milliseconds and the number of batches returned.
        logger.info("MinPackagePlugin2 处理 完成 耗时{}  条数{}", stopwatch.elapsed(TimeUnit.MILLISECONDS), splitGroup.size());
        return splitGroup;
    }

    /**
     * Packs the elements doMatch left in the groups, in repeated passes: each pass walks every
     * remaining element once, takes those that keep the running amount and tax-difference totals
     * in bounds, and emits them as one batch.
     */
    private List<List<BillItem>> processLast(Map<Integer, Group> groupMap, BigDecimal limit, BigDecimal taxDiffLimit, boolean limitIsAmountWithTax) {
        List<List<BillItem>> splitGroup = new ArrayList<>();
        // Copy-on-write lists iterate over a snapshot, so removing from splitItems inside the
        // for-each below throws no ConcurrentModificationException and each pass still visits
        // every element it started with.
        List<Element> splitItems = new CopyOnWriteArrayList<>();
        //将所有非空group都加入 splitItems
        groupMap.values().stream().filter(tmpGroup -> CollectionUtils.isNotEmpty(tmpGroup.elementList)).forEach(group -> {
            for (Element element : group.getElementList()) {
                splitItems.add(element);
            }
        });
        BigDecimal totalAmount = BigDecimal.ZERO;
        BigDecimal totalDiff = BigDecimal.ZERO;

        Integer originalNum = splitItems.size();
        while (splitItems.size() > 0) {
            List<BillItem> tmpRes = new ArrayList<>();
            for (Element element : splitItems) {
                BigDecimal amount = limitIsAmountWithTax ? element.amountWithTax : element.amountWithoutTax;
                // An element whose own amount exceeds the limit can never fit, so it joins the
                // current batch without adding to its totals; with limit 500, an element of 700 is
                // taken on the first pass.
                if (amount.compareTo(limit) > 0) {
                    tmpRes.add(element.billItem);
                    splitItems.remove(element); //并remove
                    continue;
                }
                totalAmount = totalAmount.add(amount);
                totalDiff = totalDiff.add(element.taxAmountDiff);
                //校验
                if (totalDiff.abs().compareTo(taxDiffLimit) > 0 || totalAmount.compareTo(limit) > 0) {
                    continue;
                }
                tmpRes.add(element.billItem);
                splitItems.remove(element); //并remove
            }
            // A pass that removed nothing would repeat forever, so the method fails instead when
            // no remaining element can be taken.
            if (originalNum == splitItems.size()) {
                //没有任何消除动作
                throw new IllegalArgumentException("miniPackage data exception");
            }
            // Every removal also adds to tmpRes, so after each pass that did not throw a batch is
            // emitted and the totals restart from zero.
            if (CollectionUtils.isNotEmpty(tmpRes)) {
                splitGroup.add(tmpRes);
                totalAmount = BigDecimal.ZERO;
                totalDiff = BigDecimal.ZERO;
            }
            originalNum = splitItems.size();
        }

        return splitGroup;
    }

    /**
     * Index table: above half the limit with a positive difference gives 2, above half otherwise
     * gives 3, at or below half with a positive difference gives 0, at or below half otherwise
     * gives 1.
     */
    private Integer getGroupIndex(Boolean diffByLimit, Boolean taxDiffPosition) {
        Integer index;
        if (diffByLimit) {
            if (taxDiffPosition) {
                index = 2;
            } else {
                index = 3;
            }
        } else {
            if (taxDiffPosition) {
                index = 0;
            } else {
                index = 1;
            }
        }
        return index;
    }


    /**
     * @param map
     * @param mapPosition 当前要处理组 id
     * @param limit
     * @param diffLimit
     * @param resGroup
     * @param RES
     * @return
     */
    public ResGroup packageItem(Map<Integer, Group> map, Integer mapPosition, BigDecimal limit,
                                BigDecimal diffLimit, ResGroup resGroup, List<ResGroup> RES, boolean limitIsAmountWithTax) {
        // Drains the target group into packages, then its two side groups from POSITION_MAP; when
        // the target group is empty, no side group is visited and resGroup comes back unchanged.
        Group targetGroup = map.get(mapPosition);
        List<Integer> matchPositions = POSITION_MAP.get(mapPosition);
        if (CollectionUtils.isEmpty(targetGroup.elementList)) {
            return resGroup;
        }
        resGroup = doMatch(map, targetGroup, mapPosition, resGroup, limit, diffLimit, RES, limitIsAmountWithTax);

        //先执行 左侧
        Integer matchPosition = matchPositions.get(0);
        Group matchGroup = map.get(matchPosition);
        // Side groups are passed with matchPosition 0 and 1 rather than their group indices, and
        // doMatch uses matchPosition as the map key when it switches groups.
        resGroup = doMatch(map, matchGroup, 0, resGroup, limit, diffLimit, RES, limitIsAmountWithTax);
        //处理右侧
        matchGroup = map.get(matchPositions.get(1));
        resGroup = doMatch(map, matchGroup, 1, resGroup, limit, diffLimit, RES, limitIsAmountWithTax);

        return resGroup;
    }

    //matchPosition==0  向左
    //matchPosition==1  向右
    private ResGroup doMatch(Map<Integer, Group> map, Group group, Integer matchPosition, ResGroup resGroup,
                             BigDecimal limit, BigDecimal diffLimit, List<ResGroup> RES, boolean limitIsAmountWithTax) {
        // Fills resGroup from this group in ascending order. An element that would push the
        // absolute tax difference past diffLimit, or the total past limit, switches groups or
        // closes the package. Every such branch returns, so the rest of this
        // loop is dropped and unplaced elements stay in their group.
        for (Element element : group.getElementList()) {
            //如果 差异值超过可差异值,切线组 left=0 right=1；right=0 left=1
            if (resGroup.getTaxDiff().add(element.getTaxAmountDiff()).abs().compareTo(diffLimit) > 0) {
                //===开始切线组===
                if (isturn) {
                    // ResGroup does not override equals, so contains compares identity and a
                    // package enters RES at most once even if it keeps filling later.
                    if (!RES.contains(resGroup)) {
                        RES.add(resGroup);
                    }
                    // With a switch already in progress, an excess tax difference ends this call
                    // and hands the open package back to the caller for its next group.
                    return resGroup;
                }
                // Flips direction: any matchPosition above 0 becomes 0 and 0 becomes 1, so a first
                // call for group 3 or 2 switches to group 0, and group 0 switches to group 1.
                matchPosition = matchPosition > 0 ? 0 : 1;
                group = map.get(matchPosition);
                // An empty opposite group closes the current package, and the recursion into that
                // empty group with a fresh package goes straight to the end-of-loop handling.
                if (CollectionUtils.isEmpty(group.elementList)) {
                    //切线组 空，换一条线继续追差
                    if (!RES.contains(resGroup)) {
                        RES.add(resGroup);
                    }
                    //定义新的 resGroup
                    resGroup = new ResGroup(new ArrayList<>(), BigDecimal.ZERO, BigDecimal.ZERO);
                    return doMatch(map, group, matchPosition, resGroup, limit, diffLimit, RES, limitIsAmountWithTax);
                }
                //切线组 非空，则标记位 isturn = true
                isturn = true;
                // The same package continues from the opposite group with isturn set, so its next
                // overflow of either kind closes or returns the package instead of switching
                // again.
                return doMatch(map, group, matchPosition, resGroup, limit, diffLimit, RES, limitIsAmountWithTax);
                //===切线组结束===
            }

            // The limit is checked against the net amount with or without tax, matching the amount
            // the groups were sorted by.
            BigDecimal totalAmount;
            if (limitIsAmountWithTax) {
                totalAmount = resGroup.getTotalAmount().add(element.getAmountWithTax());
            } else {
                totalAmount = resGroup.getTotalAmount().add(element.getAmountWithoutTax());
            }

            //如果 累加后的金额 > 限额
            if (totalAmount.compareTo(limit) > 0) {
                //判断方向 0 切 1  1 切 0
                if (!isturn) {
                    // On a first amount overflow with no switch in progress, the package tries the
                    // opposite group before it is closed.
                    matchPosition = matchPosition > 0 ? 0 : 1;
                    group = map.get(matchPosition);
                    //如果 切线组为空,则换一个线开始找
                    if (CollectionUtils.isEmpty(group.elementList)) {
                        if (!RES.contains(resGroup)) {
                            RES.add(resGroup);
                        }
                        //定义新的 resGroup
                        resGroup = new ResGroup(new ArrayList<>(), BigDecimal.ZERO, BigDecimal.ZERO);
                        return doMatch(map, group, matchPosition, resGroup, limit, diffLimit, RES, limitIsAmountWithTax);
                    }
                    //如果不为空，则换方向找一次
                    else {
                        isturn = true;
                        return doMatch(map, group, matchPosition, resGroup, limit, diffLimit, RES, limitIsAmountWithTax);
                    }
                } else if (isturn) {
                    // On an amount overflow after a switch, the flag is cleared and the package is
                    // closed. A fresh package restarts on the same group: with limit 500, a
                    // package at 450 plus an element of 80 makes 530, so the new package begins
                    // with that element.
                    isturn = false;
                    if (!RES.contains(resGroup)) {
                        RES.add(resGroup);
                    }
                    //定义新的 resGroup
                    resGroup = new ResGroup(new ArrayList<>(), BigDecimal.ZERO, BigDecimal.ZERO);
                    return doMatch(map, group, matchPosition, resGroup, limit, diffLimit, RES, limitIsAmountWithTax);
                }
            }
            //金额没有超，把 元素加入
            resGroup.elementList.add(element);
            // The element is then removed from its group; group lists are copy-on-write, so this
            // loop keeps walking its snapshot and later calls no longer see the element.
            resGroup.setTotalAmount(totalAmount);
            // Larger differences were turned away above, so this prints only when the new
            // difference equals the tolerance exactly.
            if (resGroup.getTaxDiff().add(element.getTaxAmountDiff()).abs().compareTo(diffLimit) >= 0) {
                System.out.println(resGroup);
            }
            resGroup.setTaxDiff(resGroup.getTaxDiff().add(element.getTaxAmountDiff()));
            //并remove
            group.getElementList().remove(element);
        }
        //当前组，全部位于 resGroup 中
        if (!RES.contains(resGroup)) {
            //调换方向，
            RES.add(resGroup);
            // Once the whole group has fit, a package not yet in RES is recorded and, if no switch
            // is in progress, carried over once to a non-empty opposite group; otherwise it is
            // returned as is.
            if (!isturn) {
                matchPosition = matchPosition > 0 ? 0 : 1;
                group = map.get(matchPosition);
                //如果 切线组为空,则换一个线开始找
                if (CollectionUtils.isEmpty(group.elementList)) {
                    //切线组 空，换一条线继续追差
                    if (!RES.contains(resGroup)) {
                        RES.add(resGroup);
                    }
                    return resGroup;
                }
                isturn = true;
                return doMatch(map, group, matchPosition, resGroup, limit, diffLimit, RES, limitIsAmountWithTax);
            }
        }
        return resGroup;
    }


    /**
     * Package under construction; doMatch changes its fields in place, so a package already in RES
     * can still grow.
     */
    static class ResGroup {
        List<Element> elementList;
        BigDecimal totalAmount;//总金额（含税或不含税，取决于限额类型）
        BigDecimal taxDiff;//总税额差

        public ResGroup(List<Element> elementList, BigDecimal totalAmount, BigDecimal taxDiff) {
            this.elementList = elementList;
            this.totalAmount = totalAmount;
            this.taxDiff = taxDiff;
        }

        public void setElementList(List<Element> elementList) {
            this.elementList = elementList;
        }

        public List<Element> getElementList() {
            return elementList;
        }

        public BigDecimal getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(BigDecimal totalAmount) {
            this.totalAmount = totalAmount;
        }

        public BigDecimal getTaxDiff() {
            return taxDiff;
        }

        public void setTaxDiff(BigDecimal taxDiff) {
            this.taxDiff = taxDiff;
        }

    }

    /**
     * One of the four sorted element lists; doMatch removes elements as it packs them, and
     * processLast reads whatever remains.
     */
    class Group {
        List<Element> elementList;// 商品明细集合

        public Group(List<Element> elementList) {
            this.elementList = elementList;
        }

        public void setElementList(List<Element> elementList) {
            this.elementList = elementList;
        }

        public List<Element> getElementList() {
            return elementList;
        }
    }

    /**
     * Bill item paired with its two net amounts and its tax difference, computed once by the
     * distribute methods.
     */
    class Element implements Comparable<Element> {
        BillItem billItem;
        BigDecimal amountWithoutTax;//不含税金额 - 不含税折扣
        BigDecimal taxAmountDiff;//计算税额与明细税额（含折扣）的差异
        BigDecimal amountWithTax;

        public Element(BillItem billItem, BigDecimal amountWithoutTax, BigDecimal taxAmountDiff, BigDecimal amountWithTax) {
            this.billItem = billItem;
            this.amountWithoutTax = amountWithoutTax;
            this.taxAmountDiff = taxAmountDiff;
            this.amountWithTax = amountWithTax;
        }

        public BigDecimal getAmountWithoutTax() {
            return amountWithoutTax;
        }

        public BigDecimal getTaxAmountDiff() {
            return taxAmountDiff;
        }

        public BigDecimal getAmountWithTax() {
            return amountWithTax;
        }

        /**
         * Natural order is by net amount without tax; the distribute methods sort with explicit
         * comparators instead.
         */
        @Override
        public int compareTo(Element o) {
            return this.getAmountWithoutTax().compareTo(o.getAmountWithoutTax());
        }
    }
}
