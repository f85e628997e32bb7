/*
 * Writes audit history rows for one operation that converts sales bills between issuable and
 * non-issuable status, and ignores any other operation type. addLog groups the source items by
 * bill id and builds one header row per source bill, then one more row for the target bill. Each
 * row is built by spellHistory, which also gets its text from spellCombHistoryDesc. All rows are
 * saved together in one batch call.
 */
package com.calnelor.phoenix.bill.services.impl;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.core.enums.BillHistoryStatus;
import com.calnelor.phoenix.bill.core.enums.BillOperationType;
import com.calnelor.phoenix.bill.core.enums.UsingStatus;
import com.calnelor.phoenix.bill.models.SplitAndMergeHistoryOperationBean;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillHistoryEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.services.AddHistoryLog;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderMultipleObjService;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.xplatframework.apimodel.UserInfo;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

@Slf4j
@AllArgsConstructor
@Service("standardConvert")
public class ComvertHistoryLogImpl implements AddHistoryLog{

    public static final String COMB_FORMAT_STR = "%s";

    /**
     * ID生成器
     */
    private IDGenerator idGenerator;

    private final BizOrderMultipleObjService bizOrderMultipleObjService;

    /**
     * The bean must carry a non-empty target item list and a target bill. The source list may be
     * empty, which yields only the target row.
     */
    @Override
    public void addLog(SplitAndMergeHistoryOperationBean splitAndMergeLogOperationBean, UserInfo userInfo, Long operationId) {
        //获取操作类型
        BillOperationType billItemOperation = splitAndMergeLogOperationBean.getBillItemOperation();
        // Operation types are compared by their value(). A mismatch is logged and nothing is
        // written.
        if(!BillOperationType.CONVERT_BILL_CAN_ISSUE_STATUS.value().equals(billItemOperation.value())){
            log.info("CONVERT_BILL_CAN_ISSUE_STATUS 转换操作:操作日志类型错误!");
            return;
        }
        //拆票原票明细
        List<OrdSalesbillItemEntity> sourceList=splitAndMergeLogOperationBean.getSourceList();
        //拆票新票明细
        List<OrdSalesbillItemEntity> targetList=splitAndMergeLogOperationBean.getTargetList();
        //拆票新票
        OrdSalesbillEntity billTarget= splitAndMergeLogOperationBean.getBillTarge();
        //记录主表
        List<OrdSalesbillHistoryEntity> historyList= Lists.newArrayList();

        //按票维度分组日志
        Map<Long, List<OrdSalesbillItemEntity>> salesbillId2SrcItemListMap = sourceList.stream().collect(Collectors.groupingBy(OrdSalesbillItemEntity::getSalesbillId));
        // Each distinct source bill id gets its own history id and row. Collectors.groupingBy
        // throws NullPointerException if an item has a null bill id.
        for(Map.Entry<Long, List<OrdSalesbillItemEntity>> entry: salesbillId2SrcItemListMap.entrySet()){
            //原始单据ID
            Long srcSalesbillId = entry.getKey();
            //原始单据明细
            List<OrdSalesbillItemEntity> srcItemList = entry.getValue();
            //转换单据历史记录主表id
            long historyId=idGenerator.nextId();
            // Groups from groupingBy are never empty, so the first item is always present. Its
            // customer number stands for the whole bill.
            OrdSalesbillItemEntity srcItem = srcItemList.get(0);
            String customerNo = srcItem.getCustomerNo();

            //历史记录主表
            OrdSalesbillHistoryEntity historyEntity=   spellHistory(splitAndMergeLogOperationBean,srcSalesbillId,customerNo,userInfo,operationId,historyId);
            historyList.add(historyEntity);
        }
        long targetHistoryId=idGenerator.nextId();
        // The target customer number comes from the first target item, so an empty target list
        // throws IndexOutOfBoundsException here.
        OrdSalesbillItemEntity itemTarget = targetList.get(0);
        //记录主表
        OrdSalesbillHistoryEntity targeHistoryEntity= spellHistory(splitAndMergeLogOperationBean,(billTarget.getSalesbillId()),itemTarget.getCustomerNo(),userInfo,operationId,targetHistoryId);
        historyList.add(targeHistoryEntity);
        // Source rows come first in the list and the target row is last. No detail list is passed.
        bizOrderMultipleObjService.batchInsertHistoryAndDetail(historyList,null);
    }

    /**
     * The text depends only on the bean, so every row of one operation carries the same
     * description.
     */
    private String spellCombHistoryDesc(SplitAndMergeHistoryOperationBean splitAndMergeLogOperationBean){
        //确认操作信息
        List<OrdSalesbillItemEntity> sourceList = splitAndMergeLogOperationBean.getSourceList();
        List<OrdSalesbillItemEntity> targetItemList = splitAndMergeLogOperationBean.getTargetList();
        // 原子票据号
        List<String> srcNoList = sourceList.stream().map(m->m.getSalesbillNo()).distinct().collect(Collectors.toList());
        List<String> targetNoList = targetItemList.stream().map(m->m.getSalesbillNo()).distinct().collect(Collectors.toList());

       String remark;

        //可开票转不可开票
        if(splitAndMergeLogOperationBean.getToUsingStatus()==UsingStatus.NOT_USING){
            // With up to five source bills the numbers are listed in List.toString form, e.g.
            // 将【[A, B]】转换为不可开票单据【[T]】. With six or more only the count is shown, e.g. 将【6】….
            if(srcNoList.size()<=5){
                remark="将【"+ srcNoList+"】转换为不可开票单据【"+targetNoList+"】";
            }else{
                remark ="将【"+srcNoList.size()+"】转换为不可开票单据【"+targetNoList+"】";
            }
        }else{
            if(srcNoList.size()<=5){
                remark="将【"+ srcNoList+"】转换为开票单据【"+targetNoList+"】";
            }else{
                remark ="将【"+srcNoList.size()+"】转换为开票单据【"+targetNoList+"】";
            }
        }
        // The "%s" pattern returns the remark unchanged.
        return String.format(COMB_FORMAT_STR,remark);
    }

    /**
     * Create time and operate time share one Date instance, taken when the row is built. The
     * status is always NORMAL.
     */
    private OrdSalesbillHistoryEntity spellHistory(SplitAndMergeHistoryOperationBean splitAndMergeLogOperationBean, Long salesBillId, String customerNo, UserInfo userInfo,Long operationId, Long historyId){
        OrdSalesbillHistoryEntity ordSalesbillHistoryEntity=new OrdSalesbillHistoryEntity();
        ordSalesbillHistoryEntity.setSalesbillHistoryId(historyId);
        ordSalesbillHistoryEntity.setCreateTime(new Date());
        ordSalesbillHistoryEntity.setOpreateUserName(userInfo.getUserName());
        ordSalesbillHistoryEntity.setOperateUserId(userInfo.getUserId());
        ordSalesbillHistoryEntity.setCreateUser(userInfo.getUserId());
        ordSalesbillHistoryEntity.setAction(splitAndMergeLogOperationBean.getBillItemOperation().getDesc());
        // Rows written by one addLog call share the operationId as their batch.
        ordSalesbillHistoryEntity.setActionBatch(operationId);//记录批次ID
        ordSalesbillHistoryEntity.setCreateUser(splitAndMergeLogOperationBean.getUserId());
        ordSalesbillHistoryEntity.setOperateTime(ordSalesbillHistoryEntity.getCreateTime());
        ordSalesbillHistoryEntity.setOperateStatus(BillHistoryStatus.NORMAL.value());
        String desc = spellCombHistoryDesc(splitAndMergeLogOperationBean);
        ordSalesbillHistoryEntity.setOperateContext(desc);
        ordSalesbillHistoryEntity.setCustomerNo(customerNo);
        //原始开票单据ID
        ordSalesbillHistoryEntity.setSourceSalesbillId(salesBillId);
        //转换新的开票单据ID
        ordSalesbillHistoryEntity.setTargetSalesbillId(salesBillId);
        ordSalesbillHistoryEntity.setSellerTenantId(Objects.nonNull(userInfo)?userInfo.getGroupId():0L);
        return ordSalesbillHistoryEntity;
    }

}
