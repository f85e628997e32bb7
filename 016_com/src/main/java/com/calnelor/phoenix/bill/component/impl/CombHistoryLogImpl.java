/*
 * Writes the bill history for a combine (COMB) operation, in which items from one or more source
 * bills are merged into a target bill. Source items are grouped by bill id. Each source bill gets
 * one history header and its detail rows: item rows going from NORMAL to DELETED, a bill row, and
 * any recorded field updates for that bill. The target bill then gets one header and detail rows
 * going from DELETED to NORMAL. Every header and detail takes a new id from the ID generator and
 * uses the caller's operation id as its action batch. All headers are inserted in one batch, then
 * all details in a second batch.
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
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillSourceRelDao;
import com.calnelor.phoenix.bill.repository.daoext.SalesBillBatchDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillHistoryDetailEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillHistoryEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.xplatframework.apimodel.UserInfo;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import net.drarano.mybatis.batch.BatchParameter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Registered under the bean name combHistoryLog, so it can be injected with that name as a
 * qualifier.
 */
@Service("combHistoryLog")
public class CombHistoryLogImpl implements AddHistoryLog {

    private Logger logger = LoggerFactory.getLogger(CombHistoryLogImpl.class);

    /**
     * The pattern is a single %s, so String.format in spellCombHistoryDesc returns the remark text
     * unchanged.
     */
    public static final String COMB_FORMAT_STR= "%s";

    /**
     * Called once for every history header and once inside every detail builder, so each row gets
     * its own id.
     */
    private IDGenerator idGenerator;

    /**
     * Performs the only two writes: the header batch, then the detail batch.
     */
    private SalesBillBatchDao billBatchDao;

    private OrdSalesbillSourceRelDao ordSalesbillSourceRelDao;

    @Autowired
    public CombHistoryLogImpl(IDGenerator idGenerator, SalesBillBatchDao billBatchDao, OrdSalesbillSourceRelDao ordSalesbillSourceRelDao){
       this.idGenerator =idGenerator;
       this.billBatchDao = billBatchDao;
       this.ordSalesbillSourceRelDao = ordSalesbillSourceRelDao;
    }


    /**
     * Preconditions: the operation type must be COMB and the target bill header must be set;
     * otherwise the method logs and returns without writing anything. The source list, target list
     * and update list must be non-null, and the target list needs at least one item because its
     * first element supplies the target's customer number and bill id.
     */
    @Override
    public void addLog(SplitAndMergeHistoryOperationBean splitAndMergeLogOperationBean, UserInfo userInfo, Long operationId){
        BillOperationType billItemOperation = splitAndMergeLogOperationBean.getBillItemOperation();
        // Compares the enum values rather than the constants, so any type whose value equals
        // COMB's value passes.
        if(!BillOperationType.COMB.value().equals(billItemOperation.value()) ){
            logger.info("组合操作:操作日志类型错误!");
            return;
        }
        //源单据明细
        List<OrdSalesbillItemEntity> sourceList = splitAndMergeLogOperationBean.getSourceList();
        //目标单据明细
        List<OrdSalesbillItemEntity> targetList = splitAndMergeLogOperationBean.getTargetList();
        //目标单据头
        OrdSalesbillEntity billTarget = splitAndMergeLogOperationBean.getBillTarge();
        //单据头修改记录List<BillUpdateOperationBean>
        List<BillUpdateOperationBean> billUpdateList = splitAndMergeLogOperationBean.getBillUpdateList();

        List<OrdSalesbillHistoryDetailEntity> historyDetailList = Lists.newArrayList();
        List<OrdSalesbillHistoryEntity> historyList = Lists.newArrayList();


        // Checked before any record is built, so a missing target header leaves no partial
        // history.
        if(Objects.isNull(billTarget)){
            logger.info("组合操作:组合单据头信息不能为空!");
            return;
        }

        /**
         * 1.创建对应源单据的单据头历史记录和明细历史记录(修改了子项的)
         */

        Map<Long,List<OrdSalesbillItemEntity>> salesbillId2SrcItemListMap = sourceList.stream().collect(Collectors.groupingBy(OrdSalesbillItemEntity::getSalesbillId));
        // One header per distinct source bill. For example, items A1 and A2 on bill 10 plus B1 on
        // bill 20 give two headers: bill 10 with item details sorted 1 and 2, and bill 20 with
        // sort 1. groupingBy fills a HashMap, so the order in which source bills are processed is
        // not defined.
        for(Map.Entry<Long,List<OrdSalesbillItemEntity>> entry:salesbillId2SrcItemListMap.entrySet()){
            Long srcSalesbillId = entry.getKey();
            List<OrdSalesbillItemEntity> srcItemList = entry.getValue();
            // This id links the header to every detail row built for the same source bill in this
            // iteration.
            long historyId = idGenerator.nextId();
            // groupingBy never produces an empty group, so get(0) is safe here; the header takes
            // the first item's customer number.
            OrdSalesbillItemEntity srcItem = srcItemList.get(0);
            String customerNo = srcItem.getCustomerNo();
            OrdSalesbillHistoryEntity historyEntity =spellHistory(splitAndMergeLogOperationBean,srcSalesbillId,customerNo,userInfo,operationId,historyId);
            historyList.add(historyEntity);
            // Counts items from 1 upward. The bill-level row and any update rows reuse the final
            // count, so 3 items give sorts 1, 2 and 3, and the bill row also gets 3.
            int sort = 0;
            for(OrdSalesbillItemEntity ordSalesbillItemEntity : srcItemList){
                Long srcSalesbillItemId = ordSalesbillItemEntity.getSalesbillItemId();
                String detailCustomerNo = ordSalesbillItemEntity.getCustomerNo();
                sort = sort+1;
                //单据明细历史记录
                OrdSalesbillHistoryDetailEntity historyDetail = createHistoryDetail(srcSalesbillItemId, BillHistoryTargetType.BILL_ITEM.value(),detailCustomerNo,userInfo,operationId,historyId,billItemOperation.value(),sort,String.valueOf(SalesBillStatus.NORMAL.value()),String.valueOf(SalesBillStatus.DELETED.value()));
                historyDetailList.add(historyDetail);
            }
            // Status row for the source bill itself, added after all of its item rows.
            OrdSalesbillHistoryDetailEntity historyDetail = createHistoryDetail(srcSalesbillId, BillHistoryTargetType.BILL.value(),customerNo,userInfo,operationId,historyId,billItemOperation.value(),sort,String.valueOf(SalesBillStatus.NORMAL.value()),String.valueOf(SalesBillStatus.DELETED.value()));
            historyDetailList.add(historyDetail);
            // Each update whose id equals this source bill's id adds one field-change row carrying
            // the update's field names and old and new values. Updates whose id matches no source
            // bill are not logged here.
            for(BillUpdateOperationBean billUpdateOperationBean:billUpdateList){
                if(billUpdateOperationBean.getId().equals(srcSalesbillId)){
                    OrdSalesbillHistoryDetailEntity historyAmountDetail = createHistoryAmountDetail(srcSalesbillId, BillHistoryTargetType.BILL.value(),customerNo,userInfo,operationId,historyId,billItemOperation.value(),sort,billUpdateOperationBean.getOldValue(),billUpdateOperationBean.getNewValue(),billUpdateOperationBean.getFieldName(),billUpdateOperationBean.getFieldCname());
                    historyDetailList.add(historyAmountDetail);
                }
            }
        }


        /**
         * 2.创建目标单据的头历史记录和明细历史记录
         */
        long targetHistoryId = idGenerator.nextId();
        // The first target item supplies the header's customer number and the bill id for the
        // bill-level row below.
        OrdSalesbillItemEntity itemTarget = targetList.get(0);
        // The header takes its bill id from the target bill header, while the bill-level detail
        // row below takes it from the first target item.
        OrdSalesbillHistoryEntity targeHistoryEntity = spellHistory(splitAndMergeLogOperationBean,billTarget.getSalesbillId(),itemTarget.getCustomerNo(),userInfo,operationId,targetHistoryId);
        historyList.add(targeHistoryEntity);
        /**目标单据明细历史*/
        for(OrdSalesbillItemEntity ordSalesbillItemEntity : targetList){
            Long salesbillItemId = ordSalesbillItemEntity.getSalesbillItemId();
            String customerNo = ordSalesbillItemEntity.getCustomerNo();
            // Target rows use the reverse transition, DELETED to NORMAL, and every one of them
            // gets sort 0.
            OrdSalesbillHistoryDetailEntity historyDetail = createHistoryDetail(salesbillItemId, BillHistoryTargetType.BILL_ITEM.value(),customerNo,userInfo,operationId,targetHistoryId,billItemOperation.value(),0,String.valueOf(SalesBillStatus.DELETED.value()),String.valueOf(SalesBillStatus.NORMAL.value()));
            historyDetailList.add(historyDetail);
        }
        /**目标单据头历史*/
        OrdSalesbillHistoryDetailEntity historyDetail = createHistoryDetail(itemTarget.getSalesbillId(), BillHistoryTargetType.BILL.value(),itemTarget.getCustomerNo(),userInfo,operationId,targetHistoryId,billItemOperation.value(),0,String.valueOf(SalesBillStatus.DELETED.value()),String.valueOf(SalesBillStatus.NORMAL.value()));
        historyDetailList.add(historyDetail);
        // Headers are inserted before details, which are tied to them by history id.
        billBatchDao.historyBatchInsert(BatchParameter.wrap(historyList));
        billBatchDao.historyDetailBatchInsert(BatchParameter.wrap(historyDetailList));
    }


    /**
     * Builds the shared header text from the distinct source and target bill ids. With up to 5
     * source bills the ids are listed; with more, only their count is given. For example, sources
     * 10 and 20 with target 30 give "由【[10, 20]】组合成新的单据【[30]】". The text is rebuilt for each
     * header, but it comes out the same every time.
     */
    private String spellCombHistoryDesc(SplitAndMergeHistoryOperationBean splitAndMergeLogOperationBean){
        BillOperationType billItemOperation = splitAndMergeLogOperationBean.getBillItemOperation();
        //源单据明细
        List<OrdSalesbillItemEntity> sourceList = splitAndMergeLogOperationBean.getSourceList();
        //目标单据头
        OrdSalesbillEntity billTarget = splitAndMergeLogOperationBean.getBillTarge();
        String desc = "";
        //目标单据明细
        List<OrdSalesbillItemEntity> targetItemList = splitAndMergeLogOperationBean.getTargetList();
        List<Long> srcIdList = sourceList.stream().map(m->m.getSalesbillId()).distinct().collect(Collectors.toList());
        List<Long> targetIdList = targetItemList.stream().map(m->m.getSalesbillId()).distinct().collect(Collectors.toList());
        String remark;
        if(srcIdList.size() <=5){
           remark = "由【"+srcIdList+"】组合成新的单据【"+targetIdList+"】";
        }else{
            remark = "由【"+srcIdList.size()+"】组合成新的单据【"+targetIdList+"】";
        }
        return String.format(COMB_FORMAT_STR,remark);
    }

    /**
     * Builds one history header. Both the source and target bill id are set to the given bill, and
     * the action text comes from the operation type's description.
     */
    private OrdSalesbillHistoryEntity spellHistory(SplitAndMergeHistoryOperationBean splitAndMergeLogOperationBean ,Long salesBillId,String customerNo, UserInfo userInfo, Long operationId,Long historyId){
        OrdSalesbillHistoryEntity ordSalesbillHistoryEntity = new OrdSalesbillHistoryEntity();
        ordSalesbillHistoryEntity.setSalesbillHistoryId(historyId);
        ordSalesbillHistoryEntity.setCreateTime(new Date());
        ordSalesbillHistoryEntity.setOpreateUserName(userInfo.getUserName());
        ordSalesbillHistoryEntity.setOperateUserId(userInfo.getUserId());
        ordSalesbillHistoryEntity.setCreateUser(userInfo.getUserId());
        ordSalesbillHistoryEntity.setAction(splitAndMergeLogOperationBean.getBillItemOperation().getDesc());;
        ordSalesbillHistoryEntity.setActionBatch(operationId);
        // This second setCreateUser call replaces the userInfo value set above, so the stored
        // create user comes from the operation bean.
        ordSalesbillHistoryEntity.setCreateUser(splitAndMergeLogOperationBean.getUserId());
        // The operate time is copied from the create time just set, so both hold the same moment.
        ordSalesbillHistoryEntity.setOperateTime(ordSalesbillHistoryEntity.getCreateTime());
        ordSalesbillHistoryEntity.setOperateStatus(BillHistoryStatus.NORMAL.value());
        String desc = spellCombHistoryDesc(splitAndMergeLogOperationBean);
        ordSalesbillHistoryEntity.setOperateContext(desc);
        ordSalesbillHistoryEntity.setCustomerNo(customerNo);
        ordSalesbillHistoryEntity.setSourceSalesbillId(salesBillId);
        ordSalesbillHistoryEntity.setTargetSalesbillId(salesBillId);
        return ordSalesbillHistoryEntity;
    }



    /**
     * Builds a status-change detail row, with field name "status" and label "状态", using the given
     * old and new status strings. A new detail id is drawn on each call, a null customer number is
     * stored as an empty string, and both tenant ids are set to 0.
     */
    public OrdSalesbillHistoryDetailEntity createHistoryDetail(Long id, Integer targetType,String customerNo,UserInfo userInfo,Long actionBatch,Long historyId,Integer actionType,Integer sort,String oldValue,String newValue){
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
        ordSalesbillHistoryDetailEntity.setTargetType(targetType);
        ordSalesbillHistoryDetailEntity.setActionSort(sort);
        ordSalesbillHistoryDetailEntity.setCustomerNo(customerNo!=null?customerNo:"");
        ordSalesbillHistoryDetailEntity.setSellerTenantId(0L);
        ordSalesbillHistoryDetailEntity.setPurchaserTenantId(0L);
        ordSalesbillHistoryDetailEntity.setCreateUser(userInfo.getUserId());
        return ordSalesbillHistoryDetailEntity;
    }

    /**
     * Same shape as createHistoryDetail, but the field name and label come from the caller, so a
     * bill-header update such as an amount change can be logged against the bill.
     */
    public OrdSalesbillHistoryDetailEntity createHistoryAmountDetail(Long id, Integer targetType,String customerNo,UserInfo userInfo,Long actionBatch,Long historyId,Integer actionType,Integer sort,String oldValue,String newValue,String fieldName,String fieldCname){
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
        ordSalesbillHistoryDetailEntity.setTargetType(targetType);
        ordSalesbillHistoryDetailEntity.setActionSort(sort);
        ordSalesbillHistoryDetailEntity.setCustomerNo(customerNo!=null?customerNo:"");
        ordSalesbillHistoryDetailEntity.setSellerTenantId(0L);
        ordSalesbillHistoryDetailEntity.setPurchaserTenantId(0L);
        ordSalesbillHistoryDetailEntity.setCreateUser(userInfo.getUserId());
        return ordSalesbillHistoryDetailEntity;
    }

}
