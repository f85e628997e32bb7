/*
 * Records a bill edit as one history header plus one detail row per field change, for both
 * bill-level and item-level changes. addLog walks the bill update list and then the item update
 * list. Each detail row gets a fresh id from IDGenerator, the shared history id, the caller's
 * operation id as batch, and a sort number that runs on across both lists. Alongside the rows it
 * builds a readable summary, unless the caller supplied a description. The header and details are
 * saved together through BizOrderMultipleObjService, and only when at least one detail row was
 * built.
 */
package com.calnelor.phoenix.bill.services.impl;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.core.constants.BillConstants;
import com.calnelor.phoenix.bill.core.enums.BillHistoryActionType;
import com.calnelor.phoenix.bill.core.enums.BillHistoryStatus;
import com.calnelor.phoenix.bill.core.enums.BillHistoryTargetType;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.models.BillUpdateOperationBean;
import com.calnelor.phoenix.bill.models.SplitAndMergeHistoryOperationBean;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillHistoryDetailEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillHistoryEntity;
import com.calnelor.phoenix.bill.services.AddHistoryLog;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderMultipleObjService;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.xplatframework.apimodel.UserInfo;

import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

/**
 * 更改消息 AddhistoryLog 实现
 */

@Service("updateHistoryLog")
public class UpdateHistoryLogImpl implements AddHistoryLog {

    /**
     * Supplies the history id and every detail id; addLog draws one id up front plus one per list
     * element, including elements later skipped.
     */
    private final IDGenerator idGenerator;
    /**
     * Persists the header and its details in a single batch call at the end of addLog.
     */
    private final BizOrderMultipleObjService bizOrderMultipleObjService;

    /**
     * getBillTarge() must be non-null, since its salesbill id is read before either list is
     * checked. Either update list may be null and is then skipped. getBillItemOperation() is read
     * only when a header is written.
     */
    @Override
    public void addLog(SplitAndMergeHistoryOperationBean splitAndMergeLogOperationBean, UserInfo userInfo, Long operationId) {
        List<BillUpdateOperationBean> billItemUpdateList = splitAndMergeLogOperationBean.getBillItemUpdateList();
        List<BillUpdateOperationBean> billUpdateList = splitAndMergeLogOperationBean.getBillUpdateList();
        // Shared by both loops, so bill fields take sorts 0..n-1 and item fields continue from n;
        // e.g. two bill changes and one item change give 0, 1, 2.
        int sort = 0;

        Long salesbillId = splitAndMergeLogOperationBean.getBillTarge().getSalesbillId();
        // Drawn before any row exists so every detail can point at its header; the id is consumed
        // even if no header is saved.
        Long historyId = idGenerator.nextId();
        StringBuilder optMsg = new StringBuilder();
        optMsg.append("【修改记录】");
        List<OrdSalesbillHistoryDetailEntity> historyDetails = Lists.newArrayList();
        String optDesc = splitAndMergeLogOperationBean.getOptDesc();
        // A caller-supplied description replaces the generated per-field summary: with it set, the
        // summary blocks in both loops never run.
        if (StringUtils.isNotEmpty(optDesc)){
            optMsg.append(optDesc);
        }
        if (billUpdateList != null){
            for (BillUpdateOperationBean billUpdateOperationBean : billUpdateList) {
                OrdSalesbillHistoryDetailEntity ordSalesbillHistoryDetailEntity = new OrdSalesbillHistoryDetailEntity();
                ordSalesbillHistoryDetailEntity.setCreateTime(new Date());
                ordSalesbillHistoryDetailEntity.setSalesbillHistoryDetailId(idGenerator.nextId());
                ordSalesbillHistoryDetailEntity.setActionBatch(operationId);
                ordSalesbillHistoryDetailEntity.setFieldEname(billUpdateOperationBean.getFieldName());
                ordSalesbillHistoryDetailEntity.setTargetId(billUpdateOperationBean.getId());
                ordSalesbillHistoryDetailEntity.setTargetType(BillHistoryTargetType.BILL.value());
                ordSalesbillHistoryDetailEntity.setActionType(BillHistoryActionType.UPDATE.value());
                // String.valueOf turns a null old or new value into the text "null" in the stored
                // row, while the summary checks below test the raw values.
                ordSalesbillHistoryDetailEntity.setOldValue(String.valueOf(billUpdateOperationBean.getOldValue()));
                ordSalesbillHistoryDetailEntity.setFieldCname(billUpdateOperationBean.getFieldCname());
                ordSalesbillHistoryDetailEntity.setNewValue(String.valueOf(billUpdateOperationBean.getNewValue()));
                ordSalesbillHistoryDetailEntity.setActionSort(sort++);
                ordSalesbillHistoryDetailEntity.setCreateUser(userInfo.getUserId());
                ordSalesbillHistoryDetailEntity.setCustomerNo("");
                ordSalesbillHistoryDetailEntity.setOrdSalesbillHistoryId(historyId);
                ordSalesbillHistoryDetailEntity.setSellerTenantId(userInfo.getGroupId());
                // 单据字段修改明细
                if (StringUtils.isEmpty(optDesc) && optMsg.length() <= 200) {
                    // The 200-character limit is checked before appending, so the last entry can
                    // push the summary past it; after that, fields are no longer described.
                    String fieldCname = billUpdateOperationBean.getFieldCname();
                    String oldValue = billUpdateOperationBean.getOldValue();
                    String newValue = billUpdateOperationBean.getNewValue();
                    // A field blank on both sides (null or whitespace only) is skipped, as is one
                    // whose old and new values are equal.
                    if (null == oldValue || oldValue.trim().length() == 0){
                        if (null == newValue || newValue.trim().length() == 0){
                            // The add at the end of this loop body comes after this block, so
                            // these skips also leave the field's detail row out; when a
                            // description is set or the summary is over 200 characters the block
                            // is bypassed and such rows are stored.
                            continue;
                        }
                    }
                    if (Objects.equals(oldValue, newValue)){
                        continue;
                    }
                    if (CommonTools.isEmpty(oldValue)){ // 补全
                        // When CommonTools.isEmpty accepts the old value the entry reads as a
                        // fill-in, e.g. field 税率 with new value 13 gives 【税率】补全为13;<br/>;
                        // otherwise 【税率】由9修改为13;<br/>.
                        optMsg.append("【").append(fieldCname).append("】补全为").append(newValue).append(";<br/>");
                    }else{
                        optMsg.append("【").append(fieldCname).append("】").append("由").append(oldValue).append("修改为").append(newValue).append(";<br/>");
                    }
                }
                historyDetails.add(ordSalesbillHistoryDetailEntity);
            }
        }
        if (billItemUpdateList != null){
            for (BillUpdateOperationBean billUpdateOperationBean : billItemUpdateList) {
                OrdSalesbillHistoryDetailEntity ordSalesbillHistoryDetailEntity = new OrdSalesbillHistoryDetailEntity();
                ordSalesbillHistoryDetailEntity.setCreateTime(new Date());
                ordSalesbillHistoryDetailEntity.setSalesbillHistoryDetailId(idGenerator.nextId());
                ordSalesbillHistoryDetailEntity.setActionBatch(operationId);
                ordSalesbillHistoryDetailEntity.setFieldEname(billUpdateOperationBean.getFieldName());
                ordSalesbillHistoryDetailEntity.setTargetId(billUpdateOperationBean.getId());
                // Item rows differ from bill rows only in target type and in the purchaser tenant,
                // which is set to 0.
                ordSalesbillHistoryDetailEntity.setTargetType(BillHistoryTargetType.BILL_ITEM.value());
                ordSalesbillHistoryDetailEntity.setActionType(BillHistoryActionType.UPDATE.value());
                ordSalesbillHistoryDetailEntity.setOldValue(String.valueOf(billUpdateOperationBean.getOldValue()));
                ordSalesbillHistoryDetailEntity.setFieldCname(billUpdateOperationBean.getFieldCname());
                ordSalesbillHistoryDetailEntity.setNewValue(String.valueOf(billUpdateOperationBean.getNewValue()));
                ordSalesbillHistoryDetailEntity.setCustomerNo("");
                ordSalesbillHistoryDetailEntity.setActionSort(sort++);
                ordSalesbillHistoryDetailEntity.setCreateUser(userInfo.getUserId());
                ordSalesbillHistoryDetailEntity.setOrdSalesbillHistoryId(historyId);
                ordSalesbillHistoryDetailEntity.setSellerTenantId(userInfo.getGroupId());
                ordSalesbillHistoryDetailEntity.setPurchaserTenantId(0L);
                // Unlike the bill loop, the item detail is added before the summary checks, so
                // skipped item fields still get a detail row.
                historyDetails.add(ordSalesbillHistoryDetailEntity);

                if (StringUtils.isEmpty(optDesc) && optMsg.length() <= 200) {
                    String goodsName = billUpdateOperationBean.getGoodsName();
                    String fieldCname = billUpdateOperationBean.getFieldCname();
                    String oldValue = billUpdateOperationBean.getOldValue();
                    String newValue = billUpdateOperationBean.getNewValue();
                    if (null == oldValue || oldValue.trim().length() == 0){
                        if (null == newValue || newValue.trim().length() == 0){
                            continue;
                        }
                    }
                    if (Objects.equals(oldValue, newValue)){
                        continue;
                    }
                    // BillConstants.specialAdditions 特校项比较特殊 特殊申报不需要记录到操作记录中
                    if (StringUtils.isNotEmpty(billUpdateOperationBean.getFieldName()) &&
                        BillConstants.specialAdditions.equals(billUpdateOperationBean.getFieldName())){
                        // The field named by BillConstants.specialAdditions is left out of the
                        // summary only; its detail row is already stored.
                        continue;
                    }
                    // With no goods name the entry has no item prefix and is worded as a fill-in
                    // even when an old value exists; with a name it is prefixed, e.g.
                    // 【笔】:【数量】由1修改为2;<br/>.
                    if (CommonTools.isEmpty(goodsName)){ // 补全
                        optMsg.append("【").append(fieldCname).append("】").append("补全为").append(newValue).append(";<br/>");
                    }else{
                        if (CommonTools.isEmpty(oldValue)){
                            optMsg.append("【").append(goodsName).append("】:").append("【").append(fieldCname).append("】").append("补全为").append(newValue).append(";<br/>");
                        }else{
                            optMsg.append("【").append(goodsName).append("】:").append("【").append(fieldCname).append("】").append("由").append(oldValue).append("修改为").append(newValue).append(";<br/>");
                        }
                    }
                }
            }
        }

        // No header is written when neither list yielded a row, so such a call leaves no history.
        if (CollectionUtils.isNotEmpty(historyDetails)){
            OrdSalesbillHistoryEntity ordSalesbillHistoryEntity = new OrdSalesbillHistoryEntity();
            ordSalesbillHistoryEntity.setSalesbillHistoryId(historyId);
            ordSalesbillHistoryEntity.setCreateTime(new Date());
            ordSalesbillHistoryEntity.setOpreateUserName(userInfo.getUserName());
            ordSalesbillHistoryEntity.setOperateUserId(userInfo.getUserId());
            ordSalesbillHistoryEntity.setCreateUser(userInfo.getUserId());
            ordSalesbillHistoryEntity.setCustomerNo("");
            ordSalesbillHistoryEntity.setAction(splitAndMergeLogOperationBean.getBillItemOperation().getDesc());
            ordSalesbillHistoryEntity.setActionBatch(operationId);
            // Overwrites the create user set a few lines above, so the bean's user id is what is
            // stored.
            ordSalesbillHistoryEntity.setCreateUser(splitAndMergeLogOperationBean.getUserId());
            ordSalesbillHistoryEntity.setOperateTime(ordSalesbillHistoryEntity.getCreateTime());
            ordSalesbillHistoryEntity.setOperateStatus(BillHistoryStatus.NORMAL.value());
            ordSalesbillHistoryEntity.setOperateContext(optMsg.toString());
            ordSalesbillHistoryEntity.setSourceSalesbillId(salesbillId);
            ordSalesbillHistoryEntity.setTargetSalesbillId(salesbillId);
            ordSalesbillHistoryEntity.setSellerTenantId(userInfo.getGroupId());
            // The header goes in as a one-element list together with all detail rows.
            bizOrderMultipleObjService.batchInsertHistoryAndDetail(Lists.newArrayList(ordSalesbillHistoryEntity), historyDetails);// 保存数据
        }
    }

    /**
     * Constructor injection fills both final collaborators; Spring registers the bean under the
     * name updateHistoryLog.
     */
    public UpdateHistoryLogImpl(final IDGenerator idGenerator, final BizOrderMultipleObjService bizOrderMultipleObjService) {
        this.idGenerator = idGenerator;
        this.bizOrderMultipleObjService = bizOrderMultipleObjService;
    }
}
