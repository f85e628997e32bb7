/*
 * Groups sales bills into merge clusters by turning each bill into a point and running a greedy or
 * k-means runner under constraints. The bills constructor indexes the distinct item ids of
 * non-free bills. Each bill becomes a point with a 0/1 product vector, its amount, summed
 * discount, adjusted flag and free flag. Constraints and settings are collected first, and init
 * then picks the method and builds a runner carrying them. run executes that runner and maps each
 * cluster's point ids back to the bills by list position, so init must come before run.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner;

import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.ckmeans.KmeansRun;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.constraint.Constraint;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.constraint.ItemsBoundCons;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.constraint.ValueBoundCons;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.entity.Cluster;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.entity.Marked;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.entity.Point;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.greedy.GreedyRun;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.utils.Util;

import java.lang.management.ManagementFactory;
import java.lang.management.MemoryMXBean;
import java.lang.management.MemoryUsage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Instances hold mutable run state: result and the runner are replaced on every init and run.
 */
public class ReceiptMergerWrapper {

    private static final Logger log = LoggerFactory.getLogger(ReceiptMergerWrapper.class);

    public static final String GREEDY = "Greedy";
    public static final String AUTO = "Auto";
    public static final String KMEANS = "Kmeans";
    /**
     * In AUTO mode, point lists at or above this size are routed to k-means unless another greedy
     * condition holds.
     */
    private static final int SIZE_THRESHOLD = 65536;

    private String mergeMethod = AUTO;
    /**
     * Set by init; stays null when mergeMethod is not one of the three constants, which makes
     * runInner return null.
     */
    private String inUseMethod;

    private List<SalesBill> salesBills = null; /*解析过来的数据列表*/
    private List<Point> pointList = null; /*待合并的点列*/
    private List<Constraint> constraints = new ArrayList<>();  /*合并时的约束--严格限制*/
    private List<Constraint> constraintsPlus = new ArrayList<>();   /*合并时的约束--宽松限制*/

    private Set<Cluster> result = null;  /*合并之后的分组结果，以cluster形式表示*/

    Map<String,Integer> productMap; //货品签名转下标用的map
    List<String> productList; //货品签名的list

    /**
     * -1 means no bound has been recorded; addConstraint and addConstraintPlus overwrite it.
     */
    private float valueUpperBound = -1;	//单个组合的最多发票价值
    /**
     * A negative value makes AUTO mode choose greedy.
     */
    private int itemUpperBound = -1;	//单个组合的最多发票条目数

    private Marked markedStatus = Marked.UNUSED;

    private KmeansRun kmeansRun;
    private int kNum = -1; //kmeans的k值
    private GreedyRun greedyRun;  //greedy runner

    /**
     * Points are used as given; salesBills stays null, so formatResult cannot map clusters back to
     * bills for wrappers built this way.
     */
    public ReceiptMergerWrapper(List<Point> points, String mergeMethod) {   /*直接合并 points*/
        this.pointList = points;
        this.mergeMethod = mergeMethod;
    }

    public ReceiptMergerWrapper(List<SalesBill> bills) { /*解析 bills*/
        this.salesBills = bills;
        productMap = new HashMap<>();
        // k numbers the distinct item ids of non-free bills in first-seen order. Example: bills
        // A(x,y), B free(z), C(y,w) give x=0, y=1, w=2 and k=3.
        int k = 0;
        for (SalesBill bill: bills) {
            if(!bill.isFreeBill()){
                for (SalesBillItem item: bill.getItems()) {
                    if(!productMap.containsKey(item.getItemId())){
                        productMap.put(item.getItemId(),k);
                        k ++;
                    }
                }
            }
        }
        // Sorting by index makes productList.get(i) the item id whose index is i.
        productList = productMap.entrySet().stream().sorted((e1,e2)->{  /*处理后的货品列表*/
            if(e1.getValue() < e2.getValue()) return -1;
            if(e1.getValue() > e2.getValue()) return 1;
            return 0;
        }).map(e1->e1.getKey()).collect(Collectors.toList());

        pointList = new ArrayList<>();

        for (int i = 0; i < bills.size(); i++) { /*tag :[(item,1) or (item,0)] value: ( billvalue ), freePoint*/
            SalesBill bill = bills.get(i);
            // Vectors have k+1 slots, one more than the product count, and this loop never writes
            // the last slot. In the example A is [1,1,0,0], B is [0,0,0,0] and C is [0,1,1,0].
            List<Float> vector = IntStream.range(0,k+1).mapToObj(x->0f).collect(Collectors.toList());
            if(!bill.isFreeBill()){
                bill.getItems().stream().forEach(item -> {
                    // Free bills are skipped because their items may be missing from productMap,
                    // and unboxing a null index would throw.
                    int idx = productMap.get(item.getItemId());
                    vector.set(idx,1f);
                });
            }

            // Discounts are summed over every item, free bills included; an item-less bill gets 0.
            Float discount = bill.getItems().stream().map(item->item.getDiscount()).reduce(0f, (x,y)->x+y);
            // The point id is the bill's list index i, which formatResult relies on to find the
            // bill again.
            Point point = new Point(i,vector,bill.getAmount(),discount,bill.isAdjusted());

            if(!bill.isFreeBill()) point.setFreePoint(false);
            else point.setFreePoint(true);

            pointList.add(point);
        }
        log.info("pointList size: {}; productList size: {}",pointList.size(),productList.size());
    }

    public void init(){
        MemoryMXBean memorymbean = ManagementFactory.getMemoryMXBean();
        MemoryUsage usage = memorymbean.getHeapMemoryUsage();
        double memGb = usage.getMax() / 1024.0 / 1024 / 1024;

        // dim and sum are used only to make the AUTO choice below.
        int dim = ItemsBoundCons.getAllDim(pointList);  //item种类数目
        float sum = pointList.stream().map(x->x.getValue()).reduce(0f,(x,y)->x+y);  //items的总金额

        switch (mergeMethod){
            case AUTO:
                // Example: with an item bound of 100, 80 item kinds and 1,000 points the greedy
                // runner is used; with 150 kinds, or with 70,000 points, k-means is used unless
                // the total value is zero or negative.
                if (itemUpperBound < 0 || sum <= 0 || (dim <= itemUpperBound && pointList.size() < SIZE_THRESHOLD)) {  /*没有Items限制 或者  所有items价格都是0或负数  或者  在大小范围内*/
                    inUseMethod = GREEDY; /*走贪心*/
                } else {
                    inUseMethod = KMEANS;
                }
                break;
            case KMEANS:
                inUseMethod = KMEANS;
                break;
            case GREEDY:
                inUseMethod = GREEDY;
                break;
            // An unrecognised method returns before any runner is built and leaves the previous
            // result untouched.
            default:
                inUseMethod = null;
                return;
        }

        // Clearing result stops checkResult or formatResult from seeing output left by an earlier
        // run.
        result = null; /*清空结果集*/

        log.info("Method Used in Merge: {}",inUseMethod);

        switch (inUseMethod){
            case KMEANS:
                kmeansRun = new KmeansRun(pointList);
                for (Constraint cons :
                        constraints) {
                    kmeansRun.addConstraint(cons);
                }

                for (Constraint cons :
                        constraintsPlus) {
                    kmeansRun.addConstraintPlus(cons);
                }

                // A negative kNum is replaced by the runner's guess and stored, so later init
                // calls reuse that guessed k unless setKNum resets it.
                if (kNum < 0) {
                    kNum = kmeansRun.guessKNum();
                }
                kmeansRun.setKNum(kNum);

                // Only MARKED or UNMARKED is forwarded; UNUSED leaves the runner's own setting in
                // place.
                if(markedStatus != Marked.UNUSED){
                    if(markedStatus == Marked.MARKED) kmeansRun.setMarkedStatus(markedStatus);
                    if(markedStatus == Marked.UNMARKED) kmeansRun.setMarkedStatus(markedStatus);
                }
                break;
            case GREEDY:
                greedyRun = new GreedyRun(pointList);
                for (Constraint cons :
                        constraints) {
                    greedyRun.addConstraint(cons);
                }
                for (Constraint cons :
                        constraintsPlus) {
                    greedyRun.addConstraintPlus(cons);
                }
                if(markedStatus != Marked.UNUSED){
                    if(markedStatus == Marked.MARKED) greedyRun.setMarkedStatus(markedStatus);
                    if(markedStatus == Marked.UNMARKED) greedyRun.setMarkedStatus(markedStatus);
                }
            // The GREEDY case falls through to here and simply breaks.
            default:
                break;
        }

    }

    /**
     * Stores the runner's output in result so that formatResult and checkResult can read it
     * afterwards.
     */
    public Set<Cluster> runInner(){ /*合并及其中间结果集*/
        switch (inUseMethod){
            case KMEANS:
                result = (Set<Cluster>) kmeansRun.run();
                return result;
            case GREEDY:
                result = greedyRun.run();
                return result;
            default:
                return null;
        }
    }

    /**
     * Needs a prior init that chose a method; otherwise runInner returns null and the loop below
     * throws.
     */
    public Set<List<SalesBill>> run() { /*外观模式：外界调用的合并入口*/


        Set<Cluster> clusters = runInner();


        for (Cluster c :
                clusters) {
            log.info(c.toString());
        }
        log.info("sum amount:"+clusters.stream().mapToDouble(Cluster::getSumValue).sum());

        return formatResult();
    }

    /**
     * Returns null for a missing or empty result. Each cluster becomes a list of bills, in member
     * order, looked up by point id in salesBills.
     */
    public Set<List<SalesBill>> formatResult() {

        Set<Cluster> clusters = result;
        if(clusters == null || clusters.isEmpty()) {return null;}

        Set<List<SalesBill>> res = new HashSet<>(clusters.size());


        for (Cluster cluster : clusters) {   /*cluster -> list<bill>\list<point>*/
            List<Point> members = cluster.getMembers();
            List<SalesBill> bills = new ArrayList<>(members.size());
            for (Point point : members) {
                SalesBill bill = salesBills.get(point.getId().intValue());
                bills.add(bill);
            }

            res.add(bills);
        }


        return res;
    }





    /**
     * Only the strict constraints are checked; the loose ones are not.
     */
    private boolean checkCluster(Cluster cluster){   /*check cluster climit*/
        for (Constraint constraint : constraints) {
            if(!constraint.checkCluster(cluster)){
                return false;
            }
        }
        return true;
    }
    private boolean checkClusters(Set<Cluster> clusters){   /*check all cluster(climit)*/
        // Uses &= rather than returning early, so every cluster is checked even after one fails.
        boolean res = true;
        for (Cluster cluster : clusters) {
            res &= checkCluster(cluster);
        }
        return res;
    }
    public boolean checkResult(){ /*check cluster && point(completed)*/
        // Needs result from a previous run; it combines the strict-constraint check with
        // Util.checkIntegrity on the clusters and all points.
        return checkClusters(result) && Util.checkIntegrity(result,pointList);
    }

    /**
     * A ValueBoundCons or ItemsBoundCons overwrites the recorded bound, so the last one added,
     * strict or loose, decides what AUTO mode sees.
     */
    public boolean addConstraint(Constraint constraint){        /*添加约束并记录价值/条目上限*/
        if(constraint instanceof ValueBoundCons){
            float valueUpperBound = ((ValueBoundCons) constraint).getValueUpperBound();
            this.valueUpperBound = valueUpperBound;
        }
        if(constraint instanceof ItemsBoundCons){
            int itemUpperBound = ((ItemsBoundCons) constraint).getItemUpperBound();
            this.itemUpperBound = itemUpperBound;
        }
        return constraints.add(constraint);
    }

    /**
     * Loose constraints share the same bound fields as strict ones, so adding one here can replace
     * a bound recorded by addConstraint.
     */
    public boolean addConstraintPlus(Constraint constraint){
        if(constraint instanceof ValueBoundCons){
            float valueUpperBound = ((ValueBoundCons) constraint).getValueUpperBound();
            this.valueUpperBound = valueUpperBound;
        }
        if(constraint instanceof ItemsBoundCons){
            int itemUpperBound = ((ItemsBoundCons) constraint).getItemUpperBound();
            this.itemUpperBound = itemUpperBound;
        }
        return constraintsPlus.add(constraint);
    }

    public String getMergeMethod() {
        return mergeMethod;
    }

    /**
     * Takes effect only at the next init, which resolves the method actually used.
     */
    public void setMergeMethod(final String mergeMethod) {
        this.mergeMethod = mergeMethod;
    }

    public String getInUseMethod() {
        return inUseMethod;
    }

    public List<SalesBill> getSalesBills() {
        return salesBills;
    }

    public List<Point> getPointList() {
        return pointList;
    }

    public Map<String, Integer> getProductMap() {
        return productMap;
    }

    public void setProductMap(final Map<String, Integer> productMap) {
        this.productMap = productMap;
    }

    public List<String> getProductList() {
        return productList;
    }

    public void setProductList(final List<String> productList) {
        this.productList = productList;
    }

    public float getValueUpperBound() {
        return valueUpperBound;
    }

    public void setValueUpperBound(final float valueUpperBound) {
        this.valueUpperBound = valueUpperBound;
    }

    public int getItemUpperBound() {
        return itemUpperBound;
    }

    public void setItemUpperBound(final int itemUpperBound) {
        this.itemUpperBound = itemUpperBound;
    }

    public Marked getMarkedStatus() {
        return markedStatus;
    }

    public void setMarkedStatus(final Marked markedStatus) {
        this.markedStatus = markedStatus;
    }

    public int getKNum() {
        return kNum;
    }

    /**
     * A negative value makes the next k-means init guess k instead.
     */
    public void setKNum(final int kNum) {
        this.kNum = kNum;
    }
}
