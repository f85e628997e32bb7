/*
 * Writes the change history for one bill update, turning each changed field of the bill and of its
 * items into a detail row and summing the changes up in one header row. Both loops fill one detail
 * list and share a running sort counter and the history id made up front, so bill fields come
 * first and item fields follow. The detail rows are batch-inserted first, then the header, whose
 * context text is the summary built while looping.
 */
package com.calnelor.phoenix.bill.component.impl;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.component.AddHistoryLog;
import com.calnelor.phoenix.bill.component.BillUpdateOperationBean;
import com.calnelor.phoenix.bill.component.SplitAndMergeHistoryOperationBean;
import com.calnelor.phoenix.bill.constant.enums.BillHistoryActionType;
import com.calnelor.phoenix.bill.constant.enums.BillHistoryStatus;
import com.calnelor.phoenix.bill.constant.enums.BillHistoryTargetType;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillHistoryDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillHistoryDetailDao;
import com.calnelor.phoenix.bill.repository.daoext.SalesBillBatchDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillHistoryDetailEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillHistoryEntity;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.xplatframework.apimodel.UserInfo;

import java.util.Date;
import java.util.List;

import net.drarano.mybatis.batch.BatchParameter;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service(value = "updateHistoryLog")
public class UpdateHistoryLogImpl implements AddHistoryLog{
	
	@Autowired
	private IDGenerator idGenerator;
	
	@Autowired
	private OrdSalesbillHistoryDao ordSalesbillHistoryDao;
	
	@Autowired
	private OrdSalesbillHistoryDetailDao ordSalesbillHistoryDetailDao;
	
	@Autowired
	private SalesBillBatchDao billBatchDao;
	
	
	@Override
	public void addLog(SplitAndMergeHistoryOperationBean splitAndMergeLogOperationBean,
			UserInfo userInfo, Long operationId) {
		List<BillUpdateOperationBean> billItemUpdateList = splitAndMergeLogOperationBean.getBillItemUpdateList();	
		List<BillUpdateOperationBean> billUpdateList = splitAndMergeLogOperationBean.getBillUpdateList();
		// Shared by both loops: with two bill changes and one item change, the sort values are 0,
		// 1 and 2.
		int sort = 0;
		Long salesbillId = splitAndMergeLogOperationBean.getBillTarge().getSalesbillId();
		// Made before any rows so every detail row can point at the header that is inserted last.
		Long historyId = idGenerator.nextId();
		StringBuilder optMsg = new StringBuilder();
		// The summary starts with a tag meaning "modification record", and each change adds an
		// entry ending in an HTML line break.
		optMsg.append("【修改记录】");
		List<OrdSalesbillHistoryDetailEntity> historyDetails = Lists.newArrayList();
		if(billUpdateList != null) {
			for(BillUpdateOperationBean billUpdateOperationBean : billUpdateList) {
				OrdSalesbillHistoryDetailEntity ordSalesbillHistoryDetailEntity = new OrdSalesbillHistoryDetailEntity();
				ordSalesbillHistoryDetailEntity.setCreateTime(new Date());
				ordSalesbillHistoryDetailEntity.setSalesbillHistoryDetailId(idGenerator.nextId());
				ordSalesbillHistoryDetailEntity.setActionBatch(operationId);
				ordSalesbillHistoryDetailEntity.setFieldEname(billUpdateOperationBean.getFieldName());
				ordSalesbillHistoryDetailEntity.setTargetId(billUpdateOperationBean.getId());
				ordSalesbillHistoryDetailEntity.setTargetType(BillHistoryTargetType.BILL.value());
				ordSalesbillHistoryDetailEntity.setActionType(BillHistoryActionType.UPDATE.value());
				// String.valueOf turns a null old or new value into the text "null" in the stored
				// row.
				ordSalesbillHistoryDetailEntity.setOldValue(String.valueOf(billUpdateOperationBean.getOldValue()));
				ordSalesbillHistoryDetailEntity.setFieldCname(billUpdateOperationBean.getFieldCname());
				ordSalesbillHistoryDetailEntity.setNewValue(String.valueOf(billUpdateOperationBean.getNewValue()));
				ordSalesbillHistoryDetailEntity.setActionSort(sort++);
				ordSalesbillHistoryDetailEntity.setCreateUser(userInfo.getUserId());
				ordSalesbillHistoryDetailEntity.setCustomerNo("");
				ordSalesbillHistoryDetailEntity.setOrdSalesbillHistoryId(historyId);
				// The length is checked before appending, so one entry can push the text past 200,
				// e.g. 195 plus a 40-character entry gives 235. Later entries are left out of the
				// text, but their detail rows are still saved.
				if(optMsg.length() <= 200) {
					String fieldCname = billUpdateOperationBean.getFieldCname();
					String oldValue = billUpdateOperationBean.getOldValue();
					String newValue = billUpdateOperationBean.getNewValue();
					// With no old value, the wording says the field was filled in with the new
					// value rather than changed from the old one.
					if(CommonTools.isEmpty(oldValue)) {
						optMsg.append("【").append(fieldCname).append("】补全为").append(newValue).append(";<br/>");
					} else {
						optMsg.append("【").append(fieldCname).append("】由").append(oldValue).append("修改为").append(newValue).append(";<br/>");
					}
				} 
				historyDetails.add(ordSalesbillHistoryDetailEntity);
			}
		}
		
		if(billItemUpdateList != null) {
			for(BillUpdateOperationBean billUpdateOperationBean : billItemUpdateList) {
				OrdSalesbillHistoryDetailEntity ordSalesbillHistoryDetailEntity = new OrdSalesbillHistoryDetailEntity();
				ordSalesbillHistoryDetailEntity.setCreateTime(new Date());
				ordSalesbillHistoryDetailEntity.setSalesbillHistoryDetailId(idGenerator.nextId());
				ordSalesbillHistoryDetailEntity.setActionBatch(operationId);
				ordSalesbillHistoryDetailEntity.setFieldEname(billUpdateOperationBean.getFieldName());
				ordSalesbillHistoryDetailEntity.setTargetId(billUpdateOperationBean.getId());
				// Same row layout as the bill loop, but marked as an item target and given zero
				// tenant ids.
				ordSalesbillHistoryDetailEntity.setTargetType(BillHistoryTargetType.BILL_ITEM.value());
				ordSalesbillHistoryDetailEntity.setActionType(BillHistoryActionType.UPDATE.value());
				ordSalesbillHistoryDetailEntity.setOldValue(String.valueOf(billUpdateOperationBean.getOldValue()));
				ordSalesbillHistoryDetailEntity.setFieldCname(billUpdateOperationBean.getFieldCname());
				ordSalesbillHistoryDetailEntity.setNewValue(String.valueOf(billUpdateOperationBean.getNewValue()));
				ordSalesbillHistoryDetailEntity.setCustomerNo("");
				ordSalesbillHistoryDetailEntity.setActionSort(sort++);
				ordSalesbillHistoryDetailEntity.setCreateUser(userInfo.getUserId());
				ordSalesbillHistoryDetailEntity.setOrdSalesbillHistoryId(historyId);
				ordSalesbillHistoryDetailEntity.setSellerTenantId(0L);
				ordSalesbillHistoryDetailEntity.setPurchaserTenantId(0L);
				if(optMsg.length() <= 200) {
					String goodsName = billUpdateOperationBean.getGoodsName();
					String fieldCname = billUpdateOperationBean.getFieldCname();
					String oldValue = billUpdateOperationBean.getOldValue();
					String newValue = billUpdateOperationBean.getNewValue();
					// Without a goods name the entry uses the bill-level fill-in wording whatever
					// the old value is. With one, the name is prefixed and the old value picks
					// "changed from" or "filled in".
					if(CommonTools.isEmpty(goodsName)) {
						optMsg.append("【").append(fieldCname).append("】").append("补全为").append(newValue).append(";<br/>");
					} else if(!CommonTools.isEmpty(oldValue)) {
						optMsg.append("【").append(goodsName).append("】:").append("【").append(fieldCname)
							.append("】由").append(oldValue).append("修改为").append(newValue).append(";<br/>");
					} else {
						optMsg.append("【").append(goodsName).append("】:").append("【").append(fieldCname)
						.append("】").append("补全为").append(newValue).append(";<br/>");
					}
				} 
				historyDetails.add(ordSalesbillHistoryDetailEntity);
			}
		}
		// Details go in one batch before the header row that their history id refers to.
		billBatchDao.historyDetailBatchInsert(BatchParameter.wrap(historyDetails));
		OrdSalesbillHistoryEntity ordSalesbillHistoryEntity = new OrdSalesbillHistoryEntity();
		ordSalesbillHistoryEntity.setSalesbillHistoryId(historyId);
		ordSalesbillHistoryEntity.setCreateTime(new Date());
		ordSalesbillHistoryEntity.setOpreateUserName(userInfo.getUserName());
		ordSalesbillHistoryEntity.setOperateUserId(userInfo.getUserId());
		ordSalesbillHistoryEntity.setCreateUser(userInfo.getUserId());
		ordSalesbillHistoryEntity.setCustomerNo("");
		// The action text is the description of the bean's item operation.
		ordSalesbillHistoryEntity.setAction(splitAndMergeLogOperationBean.getBillItemOperation().getDesc());
		ordSalesbillHistoryEntity.setActionBatch(operationId);
		// This replaces the create user set a few lines above with the user id carried by the
		// bean.
		ordSalesbillHistoryEntity.setCreateUser(splitAndMergeLogOperationBean.getUserId());
		// Reuses the creation time so both timestamps match exactly.
		ordSalesbillHistoryEntity.setOperateTime(ordSalesbillHistoryEntity.getCreateTime());
		ordSalesbillHistoryEntity.setOperateStatus(BillHistoryStatus.NORMAL.value());
		ordSalesbillHistoryEntity.setOperateContext(optMsg.toString());
		// Source and target are the same bill, since an update neither splits nor merges bills.
		ordSalesbillHistoryEntity.setSourceSalesbillId(salesbillId);
		ordSalesbillHistoryEntity.setTargetSalesbillId(salesbillId);
		ordSalesbillHistoryDao.insertSelective(ordSalesbillHistoryEntity);
	}
	
	
}
