/*
 * Records a merge of sales bill items as history headers and field-change details, then writes
 * both in two batch inserts. addLog checks that the operation is a merge and builds one header per
 * affected sales bill through spellHistory, which gets its readable text from spellHistoryDesc.
 * Each header gets status-change details from createHistoryDetail and field-change details from
 * createHistoryAmountDetail, linked to it by its history id. Header and detail ids come from the
 * shared IDGenerator, and headers are inserted before details.
 */
package com.calnelor.phoenix.bill.component.impl;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.component.AddHistoryLog;
import com.calnelor.phoenix.bill.component.BillUpdateOperationBean;
import com.calnelor.phoenix.bill.component.SplitAndMergeHistoryOperationBean;
import com.calnelor.phoenix.bill.constant.enums.BillHistoryStatus;
import com.calnelor.phoenix.bill.constant.enums.BillHistoryTargetType;
import com.calnelor.phoenix.bill.constant.enums.BillOperationType;
import com.calnelor.phoenix.bill.constant.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.core.impl.BillAttachmentServiceImpl;
import com.calnelor.phoenix.bill.repository.daoext.SalesBillBatchDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillHistoryDetailEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillHistoryEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.xplatframework.apimodel.UserInfo;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.drarano.mybatis.batch.BatchParameter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Registered under the bean name mergeHistoryLog as an AddHistoryLog implementation; the lists it
 * fills are local to each addLog call, so no per-call state is kept in fields.
 */
@Service("mergeHistoryLog")
public class MergeHistoryLogImpl implements AddHistoryLog{

    private Logger logger = LoggerFactory.getLogger(BillAttachmentServiceImpl.class);

    /**
     * Format applied to every remark; with a lone %s, String.format returns the remark text
     * unchanged.
     */
    public static final String MERGE_FORMAT_STR = "%s";
    /**
     * Supplies the id of each history header and each detail; every createHistory*Detail call
     * draws one id.
     */
    private IDGenerator idGenerator;
    /**
     * Used only at the end of addLog for the two batch inserts.
     */
    private SalesBillBatchDao billBatchDao;
    /**
     * Constructor injection; both collaborators are set once here and never reassigned.
     */
    @Autowired
    public MergeHistoryLogImpl(IDGenerator idGenerator,
                               SalesBillBatchDao billBatchDao) {
        this.idGenerator = idGenerator;
        this.billBatchDao = billBatchDao;
    }

    /**
     * 添加操作日志记录
     *
     * @param splitAndMergeLogOperationBean 操作对象
     * @param userInfo                      用户信息
     * @param operationId                   操作批次
     */
    @Override
    public void addLog(SplitAndMergeHistoryOperationBean splitAndMergeLogOperationBean, UserInfo userInfo, Long operationId) {

        // billTarge is read only to choose between the first-merge branch (null) and the re-merge
        // branch. The first branch reads sourceList.get(0) and the second reads targetList.get(0),
        // so an empty list there throws IndexOutOfBoundsException before anything is inserted.
        BillOperationType billItemOperation = splitAndMergeLogOperationBean.getBillItemOperation();
        List<OrdSalesbillItemEntity> sourceList = splitAndMergeLogOperationBean.getSourceList();
        List<OrdSalesbillItemEntity> targetList = splitAndMergeLogOperationBean.getTargetList();
        OrdSalesbillEntity billTarge = splitAndMergeLogOperationBean.getBillTarge();
        List<BillUpdateOperationBean> billUpdateList = splitAndMergeLogOperationBean.getBillUpdateList();
        //定义历史和历史明细
        List<OrdSalesbillHistoryDetailEntity> historyDetails = Lists.newArrayList();
        List<OrdSalesbillHistoryEntity> historys = Lists.newArrayList();

        // Compares the enum values rather than the constants. Any other operation is logged and
        // the method returns without inserting anything.
        if(BillOperationType.MERGE.value().equals(billItemOperation.value()) == false) {

            logger.error("MergeHistoryLogImpl 只能处理合并日志处理逻辑, 当前操作动作：{}", billItemOperation.getDesc());
            return;
        }
        //新建合并
        if(billTarge == null){

            // A first merge produces a single header, keyed to the sales bill and customer of the
            // first source item.
            long historyId = idGenerator.nextId();

            //历史记录
            OrdSalesbillItemEntity source = sourceList.get(0);
            OrdSalesbillHistoryEntity historyEntity = spellHistory(splitAndMergeLogOperationBean, source.getSalesbillId(), source.getCustomerNo(), userInfo, operationId, historyId);
            historys.add(historyEntity);

            //历史明细的排序  源的历史排序
            int sort = 0;

            // a、源的处理：状态正常 -> 状态删除
            for (OrdSalesbillItemEntity ordSalesbillItemEntity : sourceList) {
                // sort is incremented before use, so the source details get 1, 2, …, n in list
                // order.
                sort += 1;
                Long salesbillItemId = ordSalesbillItemEntity.getSalesbillItemId();
                String customerNo = ordSalesbillItemEntity.getCustomerNo();
                OrdSalesbillHistoryDetailEntity historyDetail = createHistoryDetail(salesbillItemId, BillHistoryTargetType.BILL_ITEM.value(), customerNo, userInfo, operationId, historyId, billItemOperation.value(), sort, String.valueOf(SalesBillStatus.NORMAL.value()), String.valueOf(SalesBillStatus.DELETED.value()));
                historyDetails.add(historyDetail);
            }

            //b、目标明细：状态删除 -> 状态正常
            for (OrdSalesbillItemEntity ordSalesbillItemEntity : targetList) {
                Long salesbillItemId = ordSalesbillItemEntity.getSalesbillItemId();
                String customerNo = ordSalesbillItemEntity.getCustomerNo();
                // sort is no longer incremented in this loop, so every target detail carries the
                // final source count. With three sources, each target detail gets sort 3.
                OrdSalesbillHistoryDetailEntity historyDetail = createHistoryDetail(salesbillItemId, BillHistoryTargetType.BILL_ITEM.value(), customerNo, userInfo, operationId, historyId, billItemOperation.value(), sort, String.valueOf(SalesBillStatus.DELETED.value()), String.valueOf(SalesBillStatus.NORMAL.value()));
                historyDetails.add(historyDetail);
            }
        }else{
            //二次合并

            Set<Long> collect = sourceList.stream().map(m -> m.getSalesbillId()).collect(Collectors.toSet());
            Iterator<Long> iterator = collect.iterator();
            while (iterator.hasNext()){
                Long salesBillId = iterator.next();
                //源头是根据销售单划分的，每个销售单的处理成一个历史批次
                List<OrdSalesbillItemEntity> tempItemList = Lists.newArrayList();
                // Rescans the whole source list for each bill, so the work grows with the number
                // of bills times the number of items.
                sourceList.stream().forEach(m ->{
                    if(m.getSalesbillId().equals(salesBillId)){
                        tempItemList.add(m);
                    }
                });

                // A re-merge gives each source bill its own header id, so every source bill forms
                // a separate history batch.
                long historyId = idGenerator.nextId();

                //历史记录
                OrdSalesbillItemEntity tempItem = tempItemList.get(0);
                Long salesbillId = tempItem.getSalesbillId();
                String customerNo = tempItem.getCustomerNo();
                OrdSalesbillHistoryEntity historyEntity = spellHistory(splitAndMergeLogOperationBean, salesbillId,
                        customerNo, userInfo, operationId, historyId);
                historys.add(historyEntity);

                //历史明细的排序  源的历史排序
                int sort = 0;

                //每个销售单下的明细的合并更新
                for (OrdSalesbillItemEntity ordSalesbillItemEntity : tempItemList) {
                    Long salesbillItemId = ordSalesbillItemEntity.getSalesbillItemId();
                    String detailCustomerNo = ordSalesbillItemEntity.getCustomerNo();
                    // sort restarts at 0 for each bill, so item details run 1..k within that bill.
                    sort = sort + 1;
                    OrdSalesbillHistoryDetailEntity historyDetail = createHistoryDetail(salesbillItemId,
                            BillHistoryTargetType.BILL_ITEM.value(), detailCustomerNo, userInfo, operationId, historyId,
                            billItemOperation.value(), sort, String.valueOf(SalesBillStatus.NORMAL.value()),
                            String.valueOf(SalesBillStatus.DELETED.value()));
                    historyDetails.add(historyDetail);
                }

                //b、源头单据状态更新
                OrdSalesbillHistoryDetailEntity historyDetail = createHistoryDetail(salesbillId, BillHistoryTargetType.BILL.value(),
                        customerNo, userInfo, operationId, historyId, billItemOperation.value(), sort, String.valueOf(SalesBillStatus.NORMAL.value()),
                        String.valueOf(SalesBillStatus.DELETED.value()));
                historyDetails.add(historyDetail);

                //添加单据字段变更明细记录
                for (BillUpdateOperationBean billUpdateOperationBean : billUpdateList){

                    if(billUpdateOperationBean.getId().equals(salesbillId)){
                        OrdSalesbillHistoryDetailEntity historyAmountDetail = createHistoryAmountDetail(salesbillId, BillHistoryTargetType.BILL.value(), customerNo,
                                userInfo, operationId, historyId, billItemOperation.value(), sort, billUpdateOperationBean.getOldValue(), billUpdateOperationBean.getNewValue(),
                                billUpdateOperationBean.getFieldName(), billUpdateOperationBean.getFieldCname());
                        historyDetails.add(historyAmountDetail);
                    }
                }
            }


            // The target gets its own header, built after all the source headers.
            long targeHistoryId = idGenerator.nextId();

            //历史记录
            OrdSalesbillItemEntity targe = targetList.get(0);
            OrdSalesbillHistoryEntity targeHistoryEntity = spellHistory(splitAndMergeLogOperationBean, targe.getSalesbillId(), targe.getCustomerNo(), userInfo, operationId, targeHistoryId);
            historys.add(targeHistoryEntity);

            //c、目标（更新历史）===》
            for (OrdSalesbillItemEntity ordSalesbillItemEntity : targetList) {
                Long salesbillItemId = ordSalesbillItemEntity.getSalesbillItemId();
                String customerNo = ordSalesbillItemEntity.getCustomerNo();
                // Target item and target bill details use sort 0, and their status goes from
                // deleted back to normal.
                OrdSalesbillHistoryDetailEntity historyDetail =
                        createHistoryDetail(salesbillItemId, BillHistoryTargetType.BILL_ITEM.value(), customerNo, userInfo, operationId, targeHistoryId,
                                billItemOperation.value(), 0, String.valueOf(SalesBillStatus.DELETED.value()), String.valueOf(SalesBillStatus.NORMAL.value()));
                historyDetails.add(historyDetail);
            }
            // Bill-level status detail for the target's sales bill, taken from the first target
            // item.
            OrdSalesbillHistoryDetailEntity historyDetail =
                    createHistoryDetail(targe.getSalesbillId(), BillHistoryTargetType.BILL.value(), targe.getCustomerNo(), userInfo, operationId, targeHistoryId,
                            billItemOperation.value(), 0, String.valueOf(SalesBillStatus.DELETED.value()), String.valueOf(SalesBillStatus.NORMAL.value()));
            historyDetails.add(historyDetail);

        }

        // Headers are inserted before details. Example: re-merging bill A (two items) and bill B
        // (one item) into one target item with no field updates gives three headers (A, B, target)
        // and 3 + 2 + 2 = 7 details.
        billBatchDao.historyBatchInsert(BatchParameter.wrap(historys));
        billBatchDao.historyDetailBatchInsert(BatchParameter.wrap(historyDetails));
    }

    /**
     * Builds the readable header text from the operation bean. It runs again for every header, so
     * all headers of one addLog call get the same text.
     */
    private String spellHistoryDesc(SplitAndMergeHistoryOperationBean splitAndMergeLogOperationBean) {

        BillOperationType billItemOperation = splitAndMergeLogOperationBean.getBillItemOperation();
        List<OrdSalesbillItemEntity> sourceList = splitAndMergeLogOperationBean.getSourceList();
        OrdSalesbillEntity billTarge = splitAndMergeLogOperationBean.getBillTarge();

        String desc = "";

        switch (billItemOperation){
            case MERGE:
                String remark = "";
                // First merge: the text names the first source item's bill number and the source
                // item count, for example 由【X】内4条明细，合并为一条业务单明细 for four items.
                if(billTarge == null){

                    OrdSalesbillItemEntity itemEntity = sourceList.get(0);
                    String salesbillNo = itemEntity.getSalesbillNo();
                    remark = "由【"+salesbillNo+"】内"+sourceList.size()+"条明细，合并为一条业务单明细";
                }else {
                    //目标 以销售单 分组去重，超过五个则简略描述
                    Set<Long> collect = sourceList.stream().map(m -> m.getSalesbillId()).collect(Collectors.toSet());
                    List list = Lists.newArrayList(collect);

                    if(list.size() <= 5){
                        remark = "由【"+ list +"】合并为一条明细";
                    }else{
                        remark = "由【"+ sourceList.size() +"】条明细合并为一条明细";
                    }
                }

                desc = String.format(MergeHistoryLogImpl.MERGE_FORMAT_STR, remark);

                break;
            case COMB:
                List<OrdSalesbillItemEntity> targetItemList = splitAndMergeLogOperationBean.getTargetList();
                // distinct keeps first-appearance order. The five-id limit applies only to the
                // source ids; the target id list is always printed in full.
                List<Long> srcIdList = sourceList.stream().map(m -> m.getSalesbillId()).distinct().collect(Collectors.toList());
                List<Long> targetIdList = targetItemList.stream().map(m -> m.getSalesbillId()).distinct().collect(Collectors.toList());

                String remark1;
                if (srcIdList.size() <= 5){
                    remark1 = "由【"+ srcIdList +"】组合成新的单据【"+ targetIdList +"】";
                }else{
                    remark1 = "由【"+ srcIdList.size() +"】组合成新的单据【"+ targetIdList +"】";
                }
                desc = String.format(MergeHistoryLogImpl.MERGE_FORMAT_STR, remark1);
                break;
            // Any other operation leaves the text empty.
            default:
                break;
        }


        return desc;
    }

    private OrdSalesbillHistoryEntity spellHistory(SplitAndMergeHistoryOperationBean splitAndMergeLogOperationBean,
                                                   Long salesBillId, String customerNo, UserInfo userInfo,
                                                   Long operationId, Long historyId) {

        // One header per call. The caller passes the id, so the details built afterwards can point
        // to it.
        OrdSalesbillHistoryEntity ordSalesbillHistoryEntity = new OrdSalesbillHistoryEntity();
        ordSalesbillHistoryEntity.setSalesbillHistoryId(historyId);
        ordSalesbillHistoryEntity.setCreateTime(new Date());
        //操作人
        ordSalesbillHistoryEntity.setOpreateUserName(userInfo.getUserName());
        ordSalesbillHistoryEntity.setOperateUserId(userInfo.getUserId());
        //创建人
        ordSalesbillHistoryEntity.setCreateUser(userInfo.getUserId());
        //操作动作
        ordSalesbillHistoryEntity.setAction(splitAndMergeLogOperationBean.getBillItemOperation().getDesc());
        //操作批次
        ordSalesbillHistoryEntity.setActionBatch(operationId);
        // Set after the userInfo value, so the creator kept on the header is the bean's user id.
        ordSalesbillHistoryEntity.setCreateUser(splitAndMergeLogOperationBean.getUserId());
        // Operate time copies create time, so both fields hold the same instant.
        ordSalesbillHistoryEntity.setOperateTime(ordSalesbillHistoryEntity.getCreateTime());

        //有效
        ordSalesbillHistoryEntity.setOperateStatus(BillHistoryStatus.NORMAL.value());
        String desc = spellHistoryDesc(splitAndMergeLogOperationBean);
        ordSalesbillHistoryEntity.setOperateContext(desc);

        ordSalesbillHistoryEntity.setCustomerNo(customerNo);
        // Source and target bill ids are both this header's own bill. The merge relation is read
        // from the shared action batch (operationId), not from these fields.
        ordSalesbillHistoryEntity.setSourceSalesbillId(salesBillId);
        ordSalesbillHistoryEntity.setTargetSalesbillId(salesBillId);
        return ordSalesbillHistoryEntity;
    }

    /**
     * 拼接历史明细
     */
    public OrdSalesbillHistoryDetailEntity createHistoryDetail(Long id, Integer targetType, String customerNo, UserInfo userInfo, Long actionBatch, Long historyId, Integer actionType, Integer sort, String oldValue, String newValue) {

        // Builds one status-change detail. The field names are fixed to status/状态, the old and new
        // values are the caller's status strings, and each call draws a fresh detail id.
        OrdSalesbillHistoryDetailEntity ordSalesbillHistoryDetailEntity = new OrdSalesbillHistoryDetailEntity();
        ordSalesbillHistoryDetailEntity.setOrdSalesbillHistoryId(historyId);
        ordSalesbillHistoryDetailEntity.setCreateTime(new Date());
        ordSalesbillHistoryDetailEntity.setActionBatch(actionBatch);
        ordSalesbillHistoryDetailEntity.setSalesbillHistoryDetailId(idGenerator.nextId());
        ordSalesbillHistoryDetailEntity.setActionType(actionType);
        ordSalesbillHistoryDetailEntity.setFieldCname("状态");
        ordSalesbillHistoryDetailEntity.setOldValue(oldValue);
        ordSalesbillHistoryDetailEntity.setNewValue(newValue);
        ordSalesbillHistoryDetailEntity.setFieldEname("status");
        ordSalesbillHistoryDetailEntity.setTargetId(id);
        //目标类型
        ordSalesbillHistoryDetailEntity.setTargetType(targetType);
        // actionSort orders details within one header. Callers pass the running item counter, or 0
        // for target details.
        ordSalesbillHistoryDetailEntity.setActionSort(sort);
        // A null customer number is stored as an empty string. Seller and purchaser tenant ids are
        // fixed at 0 for every detail.
        ordSalesbillHistoryDetailEntity.setCustomerNo(customerNo != null ? customerNo : "");
        ordSalesbillHistoryDetailEntity.setSellerTenantId(0L);
        ordSalesbillHistoryDetailEntity.setPurchaserTenantId(0L);
        ordSalesbillHistoryDetailEntity.setCreateUser(userInfo.getUserId());
        return ordSalesbillHistoryDetailEntity;
    }

    /**
     * 拼接历史金额明细
     */
    public OrdSalesbillHistoryDetailEntity createHistoryAmountDetail(Long id, Integer targetType, String customerNo, UserInfo userInfo, Long actionBatch, Long historyId, Integer actionType, Integer sort, String oldValue, String newValue,String fieldName,String fieldCname) {

        // Same record shape as createHistoryDetail, except the caller supplies the field name,
        // display name and old and new values; addLog fills these from BillUpdateOperationBean
        // entries.
        OrdSalesbillHistoryDetailEntity ordSalesbillHistoryDetailEntity = new OrdSalesbillHistoryDetailEntity();
        ordSalesbillHistoryDetailEntity.setOrdSalesbillHistoryId(historyId);
        ordSalesbillHistoryDetailEntity.setCreateTime(new Date());
        ordSalesbillHistoryDetailEntity.setActionBatch(actionBatch);
        ordSalesbillHistoryDetailEntity.setSalesbillHistoryDetailId(idGenerator.nextId());
        ordSalesbillHistoryDetailEntity.setActionType(actionType);
        ordSalesbillHistoryDetailEntity.setFieldCname(fieldCname);
        ordSalesbillHistoryDetailEntity.setOldValue(oldValue);
        ordSalesbillHistoryDetailEntity.setNewValue(newValue);
        ordSalesbillHistoryDetailEntity.setFieldEname(fieldName);
        ordSalesbillHistoryDetailEntity.setTargetId(id);
        //目标类型
        ordSalesbillHistoryDetailEntity.setTargetType(targetType);
        ordSalesbillHistoryDetailEntity.setActionSort(sort);
        // Same null handling and fixed tenant ids as the status-detail builder.
        ordSalesbillHistoryDetailEntity.setCustomerNo(customerNo != null ? customerNo : "");
        ordSalesbillHistoryDetailEntity.setSellerTenantId(0L);
        ordSalesbillHistoryDetailEntity.setPurchaserTenantId(0L);
        ordSalesbillHistoryDetailEntity.setCreateUser(userInfo.getUserId());
        return ordSalesbillHistoryDetailEntity;
    }
}
