/*
 * Writes the audit history for a merge of sales-bill items. addLog builds history headers and
 * their detail rows in memory, then stores them all with one batch insert at the end. Each header
 * gets its id from the ID generator and its description from spellHistoryDesc via spellHistory.
 * Its detail rows point back to it through that id and share the caller's operation id as the
 * action batch. Without a target bill one header covers every row; otherwise each source bill gets
 * its own header and the target bill gets a separate one.
 */
package com.calnelor.phoenix.bill.services.impl;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.core.enums.BillHistoryStatus;
import com.calnelor.phoenix.bill.core.enums.BillHistoryTargetType;
import com.calnelor.phoenix.bill.core.enums.BillOperationType;
import com.calnelor.phoenix.bill.core.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.core.helper.NegativeDiscountTagHelper;
import com.calnelor.phoenix.bill.models.BillUpdateOperationBean;
import com.calnelor.phoenix.bill.models.SplitAndMergeHistoryOperationBean;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillHistoryDetailEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillHistoryEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.services.AddHistoryLog;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderMultipleObjService;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.xplatframework.apimodel.UserInfo;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * Registered under the bean name "mergeHistoryLog", so it can be looked up by that name among
 * AddHistoryLog implementations.
 */
@Service(value = "mergeHistoryLog")
public class MergeHistoryLogImpl implements AddHistoryLog {

    private static final Logger log = LoggerFactory.getLogger(MergeHistoryLogImpl.class);


    /**
     * Format pattern applied to every description; with a lone "%s" the formatted text equals the
     * remark built in spellHistoryDesc.
     */
    public static final String MERGE_FORMAT_STR = "%s";

    /**
     * Supplies the ids of every history header and every detail row.
     */
    private final IDGenerator idGenerator;

    /**
     * Persists the collected headers and details together at the end of addLog.
     */
    private final BizOrderMultipleObjService bizOrderMultipleObjService;


    /**
     * sourceList must hold at least one item, since its first element is read without a check.
     * When a target bill is set, targetList must also be non-empty and billUpdateList non-null.
     * Nothing is written unless the operation is MERGE.
     */
    @Override
    public void addLog(SplitAndMergeHistoryOperationBean splitAndMergeLogOperationBean, UserInfo userInfo, Long operationId) {

        BillOperationType billItemOperation = splitAndMergeLogOperationBean.getBillItemOperation();
        List<OrdSalesbillItemEntity> sourceList = splitAndMergeLogOperationBean.getSourceList();
        List<OrdSalesbillItemEntity> targetList = splitAndMergeLogOperationBean.getTargetList();
        OrdSalesbillEntity billTarge = splitAndMergeLogOperationBean.getBillTarge();
        List<BillUpdateOperationBean> billUpdateList = splitAndMergeLogOperationBean.getBillUpdateList();

        List<OrdSalesbillHistoryDetailEntity> historyDetails = Lists.newArrayList();
        List<OrdSalesbillHistoryEntity> historys = Lists.newArrayList();

        // Compares by value(), so any other operation type is logged and skipped before any id is
        // drawn or row built.
        if (!BillOperationType.MERGE.value().equals(billItemOperation.value())) {
            log.error("MergeHistoryLogImpl 只能处理合并日志处理逻辑, 当前操作动作：{}", billItemOperation.getDesc());
            return;
        }


        // Without a target bill a single header covers every row, keyed on the first source item's
        // bill and customer; spellHistoryDesc also names that first item's bill number.
        if (billTarge == null) {


            //生成只跟明细相关的日志， 生成susre日志，trgte日志


            long historyId = idGenerator.nextId();
            // sourceList must not be empty here, or get(0) throws.
            OrdSalesbillItemEntity source = sourceList.get(0);
            OrdSalesbillHistoryEntity historyEntity = spellHistory(splitAndMergeLogOperationBean, source.getSalesbillId(),
                source.getCustomerNo(), userInfo, operationId, historyId);
            historys.add(historyEntity);

            int sort = 0;
            //生成susre日志
            for (OrdSalesbillItemEntity ordSalesbillItemEntity : sourceList) {
                // Source items are numbered in list order and each moves from NORMAL to DELETED;
                // three source items get sort 1, 2 and 3.
                sort++;
                Long salesbillItemId = ordSalesbillItemEntity.getSalesbillItemId();
                String customerNo = ordSalesbillItemEntity.getCustomerNo();
                OrdSalesbillHistoryDetailEntity historyDetail = createHistoryDetail(salesbillItemId, BillHistoryTargetType.BILL_ITEM.value(), customerNo,
                    userInfo, operationId, historyId, billItemOperation.value(), sort,
                    String.valueOf(SalesBillStatus.NORMAL.value()), String.valueOf(SalesBillStatus.DELETED.value()), historyEntity.getSellerTenantId());
                historyDetails.add(historyDetail);
            }
            //生产targe日志
            for (OrdSalesbillItemEntity ordSalesbillItemEntity : targetList) {
                Long salesbillItemId = ordSalesbillItemEntity.getSalesbillItemId();
                String customerNo = ordSalesbillItemEntity.getCustomerNo();
                // Target items reuse the final sort value instead of continuing the count, so with
                // three source items every target row has sort 3. Each target row moves from
                // DELETED to NORMAL, the reverse of the source rows.
                OrdSalesbillHistoryDetailEntity historyDetail = createHistoryDetail(salesbillItemId, BillHistoryTargetType.BILL_ITEM.value(), customerNo,
                    userInfo, operationId, historyId, billItemOperation.value(), sort,
                    String.valueOf(SalesBillStatus.DELETED.value()), String.valueOf(SalesBillStatus.NORMAL.value()), historyEntity.getSellerTenantId());
                historyDetails.add(historyDetail);
            }
        } else {

            //生成跟明细相关及与主相关的日志, 分成3部分，susure,金额，批量trgte
            Set<Long> collect = sourceList.stream().map(m -> m.getSalesbillId()).collect(Collectors.toSet());
            // Distinct source bill ids come from Collectors.toSet, whose iteration order is not
            // specified, so the order of per-bill headers in the batch can vary between calls.
            Iterator<Long> iterator = collect.iterator();


            while (iterator.hasNext()) {
                Long salesBillId = iterator.next();
                // Collects this bill's items by scanning the whole source list, keeping their
                // original relative order.
                List<OrdSalesbillItemEntity> tempItemList = Lists.newArrayList();
                sourceList.stream()
                .forEach(m -> {
                    if (m.getSalesbillId().equals(salesBillId)) {
                        tempItemList.add(m);
                    }
                });
                // Each source bill gets its own header id, so its rows can be traced separately
                // from the target header.
                long historyId = idGenerator.nextId();
                OrdSalesbillItemEntity tempItem = tempItemList.get(0);
                Long salesbillId = tempItem.getSalesbillId();
                String customerNo = tempItem.getCustomerNo();
                OrdSalesbillHistoryEntity historyEntity = spellHistory(splitAndMergeLogOperationBean, salesbillId, customerNo, userInfo, operationId, historyId);
                historys.add(historyEntity);

                // sort restarts at 0 for every source bill, so numbering is per bill: a bill with
                // two items gives sort 1 and 2.
                int sort = 0;

                for (OrdSalesbillItemEntity ordSalesbillItemEntity : tempItemList) {

                    Long salesbillItemId = ordSalesbillItemEntity.getSalesbillItemId();
                    String detailCustomerNo = ordSalesbillItemEntity.getCustomerNo();
                    sort++;
                    OrdSalesbillHistoryDetailEntity historyDetail = createHistoryDetail(salesbillItemId,
                        BillHistoryTargetType.BILL_ITEM.value(), detailCustomerNo, userInfo, operationId, historyId,
                        billItemOperation.value(), sort, String.valueOf(SalesBillStatus.NORMAL.value()),
                        String.valueOf(SalesBillStatus.DELETED.value()), historyEntity.getSellerTenantId());
                    historyDetails.add(historyDetail);

                }

                // A bill-level NORMAL to DELETED row follows the item rows and reuses the last
                // item's sort, so the two-item bill above carries sort 2. It is keyed on the bill
                // id and on the customer of the bill's first item.
                OrdSalesbillHistoryDetailEntity historyDetail = createHistoryDetail(salesbillId,
                    BillHistoryTargetType.BILL.value(), customerNo, userInfo, operationId, historyId,
                    billItemOperation.value(), sort, String.valueOf(SalesBillStatus.NORMAL.value()),
                    String.valueOf(SalesBillStatus.DELETED.value()), historyEntity.getSellerTenantId());
                historyDetails.add(historyDetail);


                // Only update beans whose id equals this bill's id become field-change rows under
                // this header. Each keeps the bean's field names and old and new values, with the
                // same sort as the bill row. A bill with no matching bean gets no field-change
                // row.
                for (BillUpdateOperationBean billUpdateOperationBean : billUpdateList) {
                    if (billUpdateOperationBean.getId().equals(salesbillId)) {
                        OrdSalesbillHistoryDetailEntity historyAmountDetail = createHistoryAmountDetail(
                            salesbillId,
                            BillHistoryTargetType.BILL.value(), customerNo, userInfo, operationId, historyId,
                            billItemOperation.value(), sort, billUpdateOperationBean.getOldValue(),
                            billUpdateOperationBean.getNewValue(), billUpdateOperationBean.getFieldName(),
                            billUpdateOperationBean.getFieldCname());
                        historyDetails.add(historyAmountDetail);
                    }
                }
            }
            //下面为targe日志
            long targeHistoryId = idGenerator.nextId();
            // The target header uses the first target item's bill and customer, so targetList must
            // not be empty in this branch.
            OrdSalesbillItemEntity targe = targetList.get(0);
            OrdSalesbillHistoryEntity targeHistoryEntity = spellHistory(splitAndMergeLogOperationBean, targe.getSalesbillId(),
                targe.getCustomerNo(), userInfo, operationId, targeHistoryId);
            historys.add(targeHistoryEntity);

            for (OrdSalesbillItemEntity ordSalesbillItemEntity : targetList) {
                Long salesbillItemId = ordSalesbillItemEntity.getSalesbillItemId();
                String customerNo = ordSalesbillItemEntity.getCustomerNo();
                // Target item rows all carry sort 0 and go from DELETED to NORMAL under the target
                // header.
                OrdSalesbillHistoryDetailEntity historyDetail = createHistoryDetail(salesbillItemId, BillHistoryTargetType.BILL_ITEM.value(), customerNo,
                    userInfo, operationId, targeHistoryId, billItemOperation.value(), 0,
                    String.valueOf(SalesBillStatus.DELETED.value()), String.valueOf(SalesBillStatus.NORMAL.value()), targeHistoryEntity.getSellerTenantId());
                historyDetails.add(historyDetail);
            }

            // The bill-level row for the target bill is added only when
            // NegativeDiscountTagHelper.sameBillIsOutMoney() returns false.
            if (!NegativeDiscountTagHelper.sameBillIsOutMoney()) {
                OrdSalesbillHistoryDetailEntity historyDetail = createHistoryDetail(targe.getSalesbillId(),
                    BillHistoryTargetType.BILL.value(), targe.getCustomerNo(), userInfo, operationId, targeHistoryId,
                    billItemOperation.value(), 0, String.valueOf(SalesBillStatus.DELETED.value()),
                    String.valueOf(SalesBillStatus.NORMAL.value()), targeHistoryEntity.getSellerTenantId());
                historyDetails.add(historyDetail);
            }

        }
        // Headers and details are written in one call only after all are built, so an exception
        // earlier in addLog leaves nothing stored from this call.
        bizOrderMultipleObjService.batchInsertHistoryAndDetail(historys, historyDetails);
    }

    /**
     * 编辑日志描述信息 合并：由【单据号】合并为一条明细， 由【原有数量】条明细合并为一条明细
     * 组合：由【原有单据】组合成新的单据【新单据】
     */
    private String spellHistoryDesc(SplitAndMergeHistoryOperationBean splitAndMergeLogOperationBean) {

        BillOperationType billItemOperation = splitAndMergeLogOperationBean.getBillItemOperation();
        List<OrdSalesbillItemEntity> sourceList = splitAndMergeLogOperationBean.getSourceList();
        OrdSalesbillEntity billTarge = splitAndMergeLogOperationBean.getBillTarge();
        // Stays empty for operations other than MERGE and COMB.
        String desc = "";
        switch (billItemOperation) {

            case MERGE:
                String remark = "";
                // Matches addLog's no-target branch: the text names the first source item's bill
                // number and the total count of source items.
                if (billTarge == null) {
                    OrdSalesbillItemEntity itemEntity = sourceList.get(0);
                    String salesbillNo = itemEntity.getSalesbillNo();
                    remark = "由【" + salesbillNo + "】内" + sourceList.size() + "条明细，合并为一条业务单明细";
                } else {
                    // Distinct bill numbers; toSet fixes no order, so the listed numbers may
                    // appear in any order.
                    Set<String> collect = sourceList.stream().map(m -> m.getSalesbillNo()).collect(Collectors.toSet());
                    List<String> list = Lists.newArrayList(collect);
                    // Up to five distinct bill numbers are printed through List.toString, giving
                    // for example "[B1, B2]" inside the brackets.
                    if (list.size() <= 5) {
                        remark = "由【" + list + "】合并为一条明细";
                    } else {
                        // Above five distinct bill numbers the text gives the count of source
                        // items, not of bills: ten items spread over seven bills prints 10.
                        remark = "由【" + sourceList.size() + "】条明细合并为一条明细";

                    }

                }
                desc = String.format(MERGE_FORMAT_STR, remark);
                break;
            case COMB:

                List<OrdSalesbillItemEntity> targetItemList = splitAndMergeLogOperationBean.getTargetList();
                // COMB lists distinct bill ids in first-seen order. Above five source ids only
                // their count is shown, while target ids are always listed in full.
                List<Long> srcIdList = sourceList.stream().map(m -> m.getSalesbillId()).distinct().collect(Collectors.toList());
                List<Long> targetIdList = targetItemList.stream().map(m -> m.getSalesbillId()).distinct().collect(Collectors.toList());

                if (srcIdList.size() <= 5) {
                    remark = "由【" + srcIdList + "】组合成新的单据【" + targetIdList + "】";
                } else {
                    remark = "由【" + srcIdList.size() + "】组合成新的单据【" + targetIdList + "】";
                }
                desc = String.format(MERGE_FORMAT_STR, remark);
                break;
            default:
                break;
        }
        return desc;
    }

    /**
     * 组织主据信息
     */
    private OrdSalesbillHistoryEntity spellHistory(SplitAndMergeHistoryOperationBean splitAndMergeLogOperationBean, Long salesBillId,
                                                   String customerNo, UserInfo userInfo, Long operationId, Long historyId) {
        // Called once per header, so spellHistoryDesc is recomputed each time; within one addLog
        // call every header gets the same description.
        OrdSalesbillHistoryEntity ordSalesbillHistoryEntity = new OrdSalesbillHistoryEntity();
        ordSalesbillHistoryEntity.setSalesbillHistoryId(historyId);
        ordSalesbillHistoryEntity.setCreateTime(new Date());
        ordSalesbillHistoryEntity.setOpreateUserName(userInfo.getUserName());
        ordSalesbillHistoryEntity.setOperateUserId(userInfo.getUserId());
        ordSalesbillHistoryEntity.setCreateUser(userInfo.getUserId());
        ordSalesbillHistoryEntity.setAction(splitAndMergeLogOperationBean.getBillItemOperation().getDesc());
        ordSalesbillHistoryEntity.setActionBatch(operationId);
        // Overwrites the creator set just above, so the stored createUser is the bean's user id,
        // while the operator name and id still come from userInfo.
        ordSalesbillHistoryEntity.setCreateUser(splitAndMergeLogOperationBean.getUserId());
        // Operate time reuses the create-time Date object, so both fields hold the same instant.
        ordSalesbillHistoryEntity.setOperateTime(ordSalesbillHistoryEntity.getCreateTime());
        ordSalesbillHistoryEntity.setOperateStatus(BillHistoryStatus.NORMAL.value());
        String desc = spellHistoryDesc(splitAndMergeLogOperationBean);
        ordSalesbillHistoryEntity.setOperateContext(desc);
        ordSalesbillHistoryEntity.setCustomerNo(customerNo);
        // Source and target bill ids are both set to the given bill, for source headers and the
        // target header alike.
        ordSalesbillHistoryEntity.setSourceSalesbillId(salesBillId);
        ordSalesbillHistoryEntity.setTargetSalesbillId(salesBillId);
        // Tenant is the user's group id, or 0 when userInfo is null; addLog copies this value onto
        // status rows.
        ordSalesbillHistoryEntity.setSellerTenantId(userInfo != null ? userInfo.getGroupId() : 0L);
        return ordSalesbillHistoryEntity;
    }


    /**
     * 创建操作日志详情（状态变更）
     */
    public OrdSalesbillHistoryDetailEntity createHistoryDetail(Long id, Integer targetType, String customerNo,
                                                               UserInfo userInfo, Long actionBatch, Long historyId,
                                                               Integer actionType, Integer sort, String oldValue, String newValue, Long sellerTenantId) {
        // Builds a status-change row. The field names are fixed to "status" and its Chinese label,
        // and the old and new values are the status codes the caller passes as strings.
        OrdSalesbillHistoryDetailEntity ordSalesbillHistoryDetailEntity = new OrdSalesbillHistoryDetailEntity();
        ordSalesbillHistoryDetailEntity.setOrdSalesbillHistoryId(historyId);
        ordSalesbillHistoryDetailEntity.setCreateTime(new Date());
        ordSalesbillHistoryDetailEntity.setActionBatch(actionBatch);
        // Each row draws its own id from the generator, separate from the header id it points to
        // through historyId.
        ordSalesbillHistoryDetailEntity.setSalesbillHistoryDetailId(idGenerator.nextId());
        ordSalesbillHistoryDetailEntity.setActionType(actionType);
        ordSalesbillHistoryDetailEntity.setFieldCname("状态");
        ordSalesbillHistoryDetailEntity.setOldValue(oldValue);
        ordSalesbillHistoryDetailEntity.setNewValue(newValue);
        ordSalesbillHistoryDetailEntity.setFieldEname("status");

        ordSalesbillHistoryDetailEntity.setTargetId(id);
        ordSalesbillHistoryDetailEntity.setTargetType(targetType);
        ordSalesbillHistoryDetailEntity.setActionSort(sort);
        // A null customer number is stored as an empty string, and the purchaser tenant is always
        // 0.
        ordSalesbillHistoryDetailEntity.setCustomerNo(customerNo != null ? customerNo : "");
        // Seller tenant is taken from the argument; addLog passes the header's tenant.
        ordSalesbillHistoryDetailEntity.setSellerTenantId(sellerTenantId);
        ordSalesbillHistoryDetailEntity.setPurchaserTenantId(0l);
        ordSalesbillHistoryDetailEntity.setCreateUser(userInfo.getUserId());
        return ordSalesbillHistoryDetailEntity;
    }

    /**
     * 创建操作日志详情（字段变更）
     */
    public OrdSalesbillHistoryDetailEntity createHistoryAmountDetail(Long id, Integer targetType, String customerNo,
                                                                     UserInfo userInfo, Long actionBatch, Long historyId,
                                                                     Integer actionType, Integer sort, String oldValue, String newValue, String fieldName, String fieldCname) {
        // Same row layout as createHistoryDetail, but the field names and values come from the
        // caller; addLog takes them from a BillUpdateOperationBean.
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
        ordSalesbillHistoryDetailEntity.setCustomerNo(customerNo != null ? customerNo : "");
        // Unlike createHistoryDetail, this reads the seller tenant from userInfo's group id,
        // falling back to 0 when userInfo is null.
        ordSalesbillHistoryDetailEntity.setSellerTenantId(userInfo != null ? userInfo.getGroupId() : 0L);
        ordSalesbillHistoryDetailEntity.setPurchaserTenantId(0l);
        ordSalesbillHistoryDetailEntity.setCreateUser(userInfo.getUserId());
        return ordSalesbillHistoryDetailEntity;
    }

    /**
     * Spring supplies both collaborators through this constructor.
     */
    public MergeHistoryLogImpl(final IDGenerator idGenerator,
                               final BizOrderMultipleObjService bizOrderMultipleObjService) {
        this.idGenerator = idGenerator;
        this.bizOrderMultipleObjService = bizOrderMultipleObjService;
    }
}
