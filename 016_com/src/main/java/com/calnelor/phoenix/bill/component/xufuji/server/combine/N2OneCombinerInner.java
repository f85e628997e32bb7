/*
 * Adapts sales bills to the k-means combiner and maps its clusters back to lists of bills. Each
 * bill becomes a Point whose id is its index in the input list, with a bit vector of the distinct
 * products it contains, its amount, summed item discount, free flag and adjusted flag. The
 * N-to-one config is translated into a clustering Configuration, the clustering runs, and each
 * cluster's points are looked up by index in the same input list. Timing and per-cluster totals
 * are logged.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.combine;

import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.SalesBill;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.SalesBillItem;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.entity.Marked;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeansnew.Configuration;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeansnew.KMeansCombiner;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeansnew.clustering.Container;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeansnew.clustering.KMeansCluster;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeansnew.clustering.Point;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * k-Means N2one proxy
 */
public class N2OneCombinerInner {

    private static final Logger log = LoggerFactory.getLogger(N2OneCombinerInner.class);

    private final String ITEM_ID_SEPARATOR = "    ";

    public N2OneCombinerInner() {
    }

    /**
     * 输入：待合并salesBill列表
     * 输出：已经合并的列表，每个结果bill代表合并后的bill列表
     * */
    public Set<List<SalesBill>> combineInner(List<SalesBill> bills, NtoOneCombinerConfig config) {
        // Point ids are list positions, which formatResult later relies on to find bills.
        List<Point> points = getPointList(bills);

        // Any value other than "MARKED" or "UNMARKED" falls back to UNUSED.
        Marked marked = config.getMarkedStatus().equals("MARKED") ? Marked.MARKED :
                (config.getMarkedStatus().equals("UNMARKED") ? Marked.UNMARKED : Marked.UNUSED);

        Configuration c = new Configuration();
        c.setMarked(marked);
        c.setTotalItemCountLimit(config.getItemUpperBound());
        c.setTotalAmountLimit(config.getValueUpperBound());
        c.setPositiveTotalAmount(true);     // 合并后发票金额必须是正数
        // When checked is false the nonPositiveDiscount flag is left at the Configuration's own
        // default.
        if (config.isChecked()) {
            c.setNonPositiveDiscount(true);
        }
        // The discount rate limit applies only in marked modes and only when positive, so the
        // default of -1 leaves it unset.
        if (marked != Marked.UNUSED && config.getDiscountUpperBoundLimit() > 0f) {
            c.setDiscountRateLimit(config.getDiscountUpperBoundLimit());    // 商品折扣率小于等于
        }

        Date startTime = new Date();
        List<? extends KMeansCluster<Point>> clusters = KMeansCombiner.combine(points, c);
        Set<List<SalesBill>> result = formatResult(bills, clusters);
        Date endTime = new Date();

        // The measured time covers both clustering and result formatting.
        log.info("运行时间(ms)：" + (endTime.getTime() - startTime.getTime()));
        if (clusters != null && !clusters.isEmpty()) {
            for(KMeansCluster<Point> cluster : clusters) {
                log.info("amount: " + cluster.getAmount() + ", mark:" + cluster.getMarked()
                        + ", total discount: " + cluster.getDiscountAmount() + ", total adjust: " + cluster.getAdjustedAmount()
                        + ", discount Rate: " + cluster.getDiscountRate()
                        + ", items: " + cluster.getElements().size() + ", details: " + cluster.getVector().cardinality());
            }
            log.info("sum amount:" + clusters.stream().mapToDouble(Container::getAmount).sum());
        }


        return result;
    }

    /**
     * 将KMeans算法的输出结果转为输入结构
     * */
    public Set<List<SalesBill>> formatResult(List<SalesBill> salesBills,
                                             List<? extends KMeansCluster<Point>> clusters)
    {
        // Returns null rather than an empty set when clustering gives nothing, so callers must
        // check for null.
        if (clusters == null || clusters.isEmpty()) {
            return null;
        }

        Set<List<SalesBill>> res = new HashSet<>(clusters.size());
        for (KMeansCluster<Point> cluster : clusters) {
            List<? extends Point> members = cluster.getElements();
            List<SalesBill> bills = new ArrayList<>(members.size());

            for (Point point: members) {
                // The id is the bill's index from getPointList, so salesBills must be the same
                // list, in the same order, that built the points.
                SalesBill bill = salesBills.get((int)point.getId());
                bills.add(bill);
            }

            res.add(bills);
        }

        return res;
    }

    /**
     * 将SalesBill列表转为Point列表
     * */
    private List<Point> getPointList(List<SalesBill> bills) {
        // Gives each distinct item id a dense index in first-seen order, skipping free bills:
        // bills with items [x, y] and [y, z] give x=0, y=1, z=2.
        Map<String, Integer> productMap = new HashMap<>();
        int k = 0;

        for (SalesBill bill : bills) {
            if (bill.isFreeBill())
                continue;

            for (SalesBillItem item : bill.getItems()) {
                if (!productMap.containsKey(item.getItemId())) {
                    productMap.put(item.getItemId(), k++);
                }
            }
        }

        // Sorting by index rebuilds the products in first-seen order; the list is used here only
        // for its size in the log.
        List<String> productList = productMap.entrySet().stream().sorted((e1, e2) -> {
            if(e1.getValue() < e2.getValue()) {
                return -1;
            } else if (e1.getValue() > e2.getValue()) {
                return  1;
            } else {
                return 0;
            }
        }).map(e1 -> e1.getKey()).collect(Collectors.toList());

        List<Point> pointList = new ArrayList<>();
        for (int i = 0; i < bills.size(); i++) {
            SalesBill bill = bills.get(i);
            // One bit per product on the bill, at that product's index; free bills keep an empty
            // vector.
            BitSet vector = new BitSet();

            if (!bill.isFreeBill()) {
                bill.getItems().stream().forEach(item -> {
                    // Guarded by the free-bill check because free bills' items were never indexed
                    // and the lookup would have no value to unbox.
                    int idx = productMap.get(item.getItemId());

                    vector.set(idx);
                });
            }

            // Sums item discounts for every bill, free bills included, starting from 0 so a bill
            // with no items gets 0.
            Float discount = bill.getItems().stream().map(SalesBillItem::getDiscount)
                    .reduce(0f, (x, y) -> x + y);

            Point point = new Point(i, bill.getAmount(), vector, bill.isFreeBill(), discount, bill.isAdjusted());

            pointList.add(point);
        }

        log.info("pointList size: {}; productList size: {}", pointList.size(), productList.size());
        return pointList;
    }
}
