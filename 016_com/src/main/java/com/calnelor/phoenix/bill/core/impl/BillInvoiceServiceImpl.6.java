package com.calnelor.phoenix.bill.core.impl;
import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.client.model.BillInvoiceStatus;
import com.calnelor.phoenix.bill.constant.enums.AutoSplitLogStatus;
import com.calnelor.phoenix.bill.constant.enums.BillHistoryStatus;
import com.calnelor.phoenix.bill.constant.enums.SplitType;
import com.calnelor.phoenix.bill.constant.enums.UsingStatus;
import com.calnelor.phoenix.bill.core.service.BillInvoiceService;
import com.calnelor.phoenix.bill.core.service.BillMatchInvoiceService;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillAutoSplitLogDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillMatchedInvoiceDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillExtDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillMatchedInvoiceDaoExt;
import com.calnelor.phoenix.bill.repository.daoext.SalesBillHistoryExtDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillAutoSplitLogEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillAutoSplitLogExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillHistoryEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillMatchedInvoiceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillMatchedInvoiceExample;
import com.calnelor.phoenix.bill.utils.CommonTools;
import com.calnelor.phoenix.bill.utils.JsonUtils;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.seller.invoice.client.model.InvoiceOperation;
import com.calnelor.seller.invoice.client.model.NoticeBillReleaseMsg;
import com.calnelor.seller.invoice.client.model.PreInvoiceReleaseType;
import com.calnelor.seller.invoice.client.model.QuerySellerInvoice;
import com.calnelor.seller.invoice.client.model.SellerInvoiceInfo;
import com.calnelor.xplatframework.service.BaseService;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.util.Strings;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * Handles bill-side effects of invoice events: amount release or restore on red-flush and void of
 * red-flush, auto-split log status, and operation history.
 */
@Service
public class BillInvoiceServiceImpl extends BaseService implements BillInvoiceService {

	@Autowired
	private OrdSalesbillDao ordSalesbillDao;

	@Autowired
	private OrdSalesbillExtDao ordSalesbillExtDao;

	@Autowired
	private IDGenerator iDGenerator;

	@Autowired
	private OrdSalesbillMatchedInvoiceDaoExt ordSalesbillMatchedInvoiceDaoExt;

	@Autowired
	private OrdSalesbillMatchedInvoiceDao ordSalesbillMatchedInvoiceDao;

	@Autowired
	private BillMatchInvoiceService billMatchInvoiceService;

	@Autowired
	private SalesBillHistoryExtDao billHistoryExtDao;

	@Autowired
	private OrdSalesbillAutoSplitLogDao ordSalesbillAutoSplitLogDao;
	private static final Logger logger = LoggerFactory.getLogger(BillInvoiceServiceImpl.class);
	/**
	 * For each bill, marks one VIR_AUTO split log in REDFLUSHING state as REDFLUSHED. It looks up
	 * the bill's own id first and falls back to a split bill number only when that finds nothing.
	 * Only the first row of each query is updated.
	 */
	private void updateAutoSplitLog(List<OrdSalesbillEntity> billList){
		for (OrdSalesbillEntity bill:billList){
			OrdSalesbillAutoSplitLogExample example = new OrdSalesbillAutoSplitLogExample();
			example.createCriteria().andSalesbillIdEqualTo(bill.getSalesbillId()).andStatusEqualTo(AutoSplitLogStatus.REDFLUSHING.value()).andSplitTypeEqualTo(SplitType.VIR_AUTO.value());
			List<OrdSalesbillAutoSplitLogEntity> ordSalesbillAutoSplitLogEntities = ordSalesbillAutoSplitLogDao.selectByExample(example);
			if(!CollectionUtils.isEmpty(ordSalesbillAutoSplitLogEntities)){
				OrdSalesbillAutoSplitLogEntity ordSalesbillAutoSplitLogEntity = ordSalesbillAutoSplitLogEntities.get(0);
				ordSalesbillAutoSplitLogEntity.setStatus(AutoSplitLogStatus.REDFLUSHED.value());
				ordSalesbillAutoSplitLogEntity.setUpdateTime(new Date());
				ordSalesbillAutoSplitLogDao.updateByPrimaryKey(ordSalesbillAutoSplitLogEntity);
				// Skips the number-prefix fallback once the exact id lookup has matched, so at
				// most one log per bill changes.
				continue;
			}
			OrdSalesbillAutoSplitLogExample example1 = new OrdSalesbillAutoSplitLogExample();
			// Matches logs whose bill number is this number followed by "#", for example "SB001#1"
			// and "SB001#2" for bill "SB001".
			example1.createCriteria().andSalesbillNoLike(bill.getSalesbillNo() + "#%").andStatusEqualTo(AutoSplitLogStatus.REDFLUSHING.value()).andSplitTypeEqualTo(SplitType.VIR_AUTO.value());
			List<OrdSalesbillAutoSplitLogEntity> ordSalesbillAutoSplitLogEntities2 = ordSalesbillAutoSplitLogDao.selectByExample(example1);
			if(!CollectionUtils.isEmpty(ordSalesbillAutoSplitLogEntities2)) {
				OrdSalesbillAutoSplitLogEntity ordSalesbillAutoSplitLogEntity = ordSalesbillAutoSplitLogEntities2.get(0);
				ordSalesbillAutoSplitLogEntity.setStatus(AutoSplitLogStatus.REDFLUSHED.value());
				ordSalesbillAutoSplitLogEntity.setUpdateTime(new Date());
				ordSalesbillAutoSplitLogDao.updateByPrimaryKey(ordSalesbillAutoSplitLogEntity);
			}
		}
	}

	/**
	 * 保存业务单发票相关的历史操作记录
	 */
	private void operatorBillInvoiceHistory(InvoiceOperation operationType, String invoiceNo, String invoiceCode,
		List<Long> billIdList, Map<String, Object> headers) {
		String operatorContent = getOperatorContent(operationType, invoiceNo, invoiceCode);

		// Duplicate ids collapse, so each bill gets exactly one history row.
		Set<Long> set = billIdList.stream().collect(Collectors.toSet());

		List<OrdSalesbillHistoryEntity> collect = set.stream().map(bill -> {
			OrdSalesbillHistoryEntity ordSalesbillHistoryEntity = new OrdSalesbillHistoryEntity();
			ordSalesbillHistoryEntity.setSalesbillHistoryId(iDGenerator.nextId());
			ordSalesbillHistoryEntity.setTargetSalesbillId(bill);
			ordSalesbillHistoryEntity.setCreateTime(new Date());
			ordSalesbillHistoryEntity.setAction("inv");
			// Each row draws its own batch id, so rows from one call do not share a batch.
			ordSalesbillHistoryEntity.setActionBatch(iDGenerator.nextId());
			ordSalesbillHistoryEntity.setCreateUser(0L); // 创建人
			ordSalesbillHistoryEntity.setOperateTime(ordSalesbillHistoryEntity.getCreateTime());
			ordSalesbillHistoryEntity.setOperateStatus(BillHistoryStatus.NORMAL.value());
			ordSalesbillHistoryEntity.setOperateContext(operatorContent);
			ordSalesbillHistoryEntity.setSourceSalesbillId(bill);
			// UserName
			String userName = String.valueOf(headers.get("userName"));
			if (Strings.isNotEmpty(userName) && "java".equalsIgnoreCase(userName)) {
				userName = "系统";
			}
			ordSalesbillHistoryEntity.setOpreateUserName(userName);
			ordSalesbillHistoryEntity.setOperateUserId(0L);
			ordSalesbillHistoryEntity.setCustomerNo("");
			return ordSalesbillHistoryEntity;
		}).collect(Collectors.toList());

		// An empty id list produces no rows, and the insert is skipped.
		if (!CommonTools.isEmpty(collect)) {
			billHistoryExtDao.batchInsertList(collect);
		}
	}
	/**
	 * Every operation not listed falls to the issue wording. For example, HC_INVOICE with number
	 * 123 and code 456 gives "红冲发票,发票号码【123】发票代码【456】". A null operation type throws from the
	 * switch.
	 */
	public static String getOperatorContent(InvoiceOperation operationType, String invoiceNo, String invoiceCode) {
		StringBuilder desc = new StringBuilder();
		switch (operationType) {
		case HC_INVOICE:
			desc.append("红冲发票").append(",发票号码【").append(invoiceNo).append("】").append("发票代码【").append(invoiceCode)
					.append("】");
			break;

		case ABANDON_HC_INVOICE:
			desc.append("作废红冲票").append(",发票号码【").append(invoiceNo).append("】").append("发票代码【").append(invoiceCode)
					.append("】");
			break;

		case ABANDON_RED_INVOICE:
			desc.append("作废红票").append(",发票号码【").append(invoiceNo).append("】").append("发票代码【").append(invoiceCode)
					.append("】");
			break;

		case ABANDON_INVOICE:
			desc.append("作废蓝票").append(",发票号码【").append(invoiceNo).append("】").append("发票代码【").append(invoiceCode)
					.append("】");
			break;

		default:
			desc.append("开具发票").append(",发票号码【").append(invoiceNo).append("】").append("发票代码【").append(invoiceCode)
					.append("】");
			break;
		}
		return desc.toString();
	}

	/**
	 * 抽取红冲、作废红冲票时释放或恢复业务单金额，返回涉及的业务单ID；无关联业务单时返回 null
	 */
	private List<Long> revertBillByExtractInvoice(
		NoticeBillReleaseMsg releaseMsg,//释放发票消息body
		Map<String, Object> validateResult) {//释放单据校验结果
		logger.info("抽取发票释放业务单金额.revertBillByExtractInvoice releaseMsg {}",
			JsonUtils.writeObjectToFastJson(releaseMsg));
		List<Long> billIdList = Lists.newArrayList();
		// Both invoices come from the caller's validation map. Only the red one is checked for
		// null here.
		QuerySellerInvoice redInvoice =(QuerySellerInvoice)validateResult.get("redInvoice");
		QuerySellerInvoice blueInvoice =(QuerySellerInvoice)validateResult.get("blueInvoice");
		logger.info("revertBillByExtractInvoice redInvoice {} blueInvoice {}",JsonUtils.writeObjectToFastJson(redInvoice),JsonUtils.writeObjectToFastJson(blueInvoice));
		if(Objects.nonNull(redInvoice) && Objects.nonNull(redInvoice.getInvoice())){
			SellerInvoiceInfo redInvoiceMain = redInvoice.getInvoice();
			SellerInvoiceInfo blueInvoiceMain = blueInvoice.getInvoice();
			String salesbillId = redInvoiceMain.getSalesbillId();
			// A blank or "0" bill id means there is no linked bill, and the method returns null.
			if(StringUtils.isNotBlank(salesbillId) && !"0".equals(salesbillId)){
				billIdList.add(Long.valueOf(salesbillId));
				OrdSalesbillExample ordSalesbillExample = new OrdSalesbillExample();
				// Only bills still in USING status are touched. The id stays in the returned list
				// even when no such bill is found.
				ordSalesbillExample.createCriteria().andSalesbillIdIn(billIdList).andUsingStatusEqualTo(UsingStatus.USING.value());
				List<OrdSalesbillEntity> billList = ordSalesbillDao.selectByExample(ordSalesbillExample);

				// 业务单不存在时不释放
				if (!CollectionUtils.isEmpty(billList)) {
					//抽取红冲发票时保存发票与业务单的关系
					if(releaseMsg.getOperationType() == InvoiceOperation.HC_INVOICE) {
						// The invoice-bill relation is stored only for red-flush extraction,
						// before any amounts change.
						saveInvoiceAndSaleReleation(billList, releaseMsg.getInvoiceId(), releaseMsg.getInvoiceCode(),
							releaseMsg.getInvoiceNo(), releaseMsg.getInvoiceOrigin());
					}
					int updateType = 2; // 1冲减金额恢复，2冲减金额扣减

					//标记 释放 冲减金额恢复 或扣减 。 只针对 抽取红冲发票 和作废红冲发票的 业务。
					int freezeType = 2; // 1冻结恢复，2冻结扣减。抽取红冲发票=1，作废发票红冲票=2
					// Any operation other than red-flush or void of red-flush throws here. The
					// only earlier write is the red-flush relation save, so nothing is written for
					// those other operations.
					switch (releaseMsg.getOperationType()) {
						case HC_INVOICE:
							updateType = 2;
							freezeType = 1;
							break;
						case ABANDON_HC_INVOICE:
							updateType = 2;
							break;
						default:
							throw new RuntimeException("只处理 抽取红冲、作废红冲票 金额恢复业务.");
					}

					// The query is built from a single id, so at most one bill is loaded.
					OrdSalesbillEntity bill = billList.get(0);
					// Computed before any amount is changed, then reused for every status
					// recalculation below.
					BigDecimal allowanceNum = billMatchInvoiceService.getAllowanceNumByMatchRole(bill);

					if(releaseMsg.getPreInvoiceReleaseType() == PreInvoiceReleaseType.NOT_RELEASE && releaseMsg.getOperationType() == InvoiceOperation.HC_INVOICE) {
						// 红冲为不释放， 红字部分金额冻结。

						// 若已存在蓝票的匹配关系，只更新红冲票的匹配关系后直接返回，不处理其他业务。
						OrdSalesbillMatchedInvoiceEntity matchedInvoiceEntity = queryOrdSalesbillMatchedInvoiceBy(bill.getSalesbillId(), blueInvoiceMain.getId());
						if (Objects.nonNull(matchedInvoiceEntity)){
							ordSalesbillMatchedInvoiceDaoExt.updateReleaseTypeByAbandonInvoice(bill.getSalesbillId(), redInvoiceMain.getId(), PreInvoiceReleaseType.RELEASE_BILL_NOT_ITEM.value());
							logger.info("二次多次 红冲发票不释放 salesbillId: {} blueInvoiceId {} reInvoiceId {}", bill.getSalesbillId(), blueInvoiceMain.getId(), redInvoiceMain.getId());
							// Returns before the shared batch update at the end, so the stored
							// bill is left as loaded.
							return Lists.newArrayList(bill.getSalesbillId());//避免下面统一更新状态时被覆盖，直接这里返回结果。
						}

						//没有匹配到 已开具蓝票 匹配关系. 红冲、不释放, 开具金额冻结。
						bill.setAbandonFreezeAmountWithoutTax(updateAmount(bill.getAbandonFreezeAmountWithoutTax(),zeroWhenNull(blueInvoiceMain.getAmountWithoutTax()),freezeType));
						bill.setAbandonFreezeAmountWithTax(updateAmount(bill.getAbandonFreezeAmountWithTax(),zeroWhenNull(blueInvoiceMain.getAmountWithTax()),freezeType));
						bill.setAbandonFreezeAmountTaxAmount(updateAmount(bill.getAbandonFreezeAmountTaxAmount(),zeroWhenNull(blueInvoiceMain.getTaxAmount()),freezeType));

						// This branch recalculates no status. The batch update below writes the
						// amounts with the status the bill already has.
						updateBillAlreadyMakeOutAmount(bill, blueInvoiceMain, updateType);

						//更新红冲票、蓝票的匹配关系释放类型
						int matchedRedInvoiceRet = ordSalesbillMatchedInvoiceDaoExt.updateReleaseTypeByAbandonInvoice(bill.getSalesbillId(), redInvoiceMain.getId(), PreInvoiceReleaseType.RELEASE_BILL_NOT_ITEM.value());
						// The red match is set to RELEASE_BILL_NOT_ITEM. The blue match takes the
						// type from the message.
						int matchedBuleInvoiceRet = ordSalesbillMatchedInvoiceDaoExt.updateReleaseTypeByAbandonInvoice(bill.getSalesbillId(), blueInvoiceMain.getId(), releaseMsg.getPreInvoiceReleaseType().value());

						logger.info("revertBillByExtractInvoice  updateReleaseTypeByAbandonInvoice matchedRedInvoiceRet = {} matchedBuleInvoiceRet = {}", matchedRedInvoiceRet,matchedBuleInvoiceRet);
					} else if (releaseMsg.getPreInvoiceReleaseType() == PreInvoiceReleaseType.RELEASE_BILL_NOT_ITEM && releaseMsg.getOperationType() == InvoiceOperation.HC_INVOICE ){
						OrdSalesbillMatchedInvoiceEntity matchedInvoiceEntity = queryOrdSalesbillMatchedInvoiceBy(bill.getSalesbillId(), blueInvoiceMain.getId());
						if (Objects.nonNull(matchedInvoiceEntity)){//已存在匹配关系，只更新冻结金额
							// Overrides the 1 set for red-flush, so an existing blue match deducts
							// the freeze instead.
							freezeType = 2;
							bill.setAbandonFreezeAmountWithoutTax(updateAmount(bill.getAbandonFreezeAmountWithoutTax(),zeroWhenNull(blueInvoiceMain.getAmountWithoutTax()),freezeType));
							bill.setAbandonFreezeAmountWithTax(updateAmount(bill.getAbandonFreezeAmountWithTax(),zeroWhenNull(blueInvoiceMain.getAmountWithTax()),freezeType));
							bill.setAbandonFreezeAmountTaxAmount(updateAmount(bill.getAbandonFreezeAmountTaxAmount(),zeroWhenNull(blueInvoiceMain.getTaxAmount()),freezeType));
						} else {//不存在匹配关系，扣减已开具金额
							updateType = 2;
							updateBillAlreadyMakeOutAmount(bill, blueInvoiceMain, updateType);
						}

						updateBillStatus(bill, allowanceNum);
						int matchedRedInvoiceRet = ordSalesbillMatchedInvoiceDaoExt.updateReleaseTypeByAbandonInvoice(bill.getSalesbillId(), redInvoiceMain.getId(), PreInvoiceReleaseType.RELEASE_BILL_NOT_ITEM.value());
						int matchedBuleInvoiceRet = ordSalesbillMatchedInvoiceDaoExt.updateReleaseTypeByAbandonInvoice(bill.getSalesbillId(), blueInvoiceMain.getId(), PreInvoiceReleaseType.RELEASE_BILL_NOT_ITEM.value());

						logger.info("revertBillByExtractInvoice  releaseMsg {} matchedRedInvoiceRet = {} matchedBuleInvoiceRet = {}", JsonUtils.writeObjectToFastJson(releaseMsg) , matchedRedInvoiceRet,matchedBuleInvoiceRet);
					} else if(releaseMsg.getOperationType() == InvoiceOperation.ABANDON_HC_INVOICE){//作废红冲票
						//从匹配关系表中查询蓝票、红冲票与业务单的关系，恢复业务单已开具发票金额
						OrdSalesbillMatchedInvoiceExample ordSalesbillMatchedInvoiceExample = new OrdSalesbillMatchedInvoiceExample();
						ordSalesbillMatchedInvoiceExample.createCriteria().andInvoiceIdIn(Lists.newArrayList(blueInvoiceMain.getId(),redInvoiceMain.getId()))
							.andStatusEqualTo(BillInvoiceStatus.MatchedBill.value());
						List<OrdSalesbillMatchedInvoiceEntity> matchedInvoiceList = ordSalesbillMatchedInvoiceDao.selectByExample(ordSalesbillMatchedInvoiceExample);
						logger.info("InvoiceOperation.ABANDON_HC_INVOICE matchedInvoiceList {}",JsonUtils.writeObjectToFastJson(matchedInvoiceList));
						// Expects exactly two matched rows, one for the blue invoice and one for
						// the red invoice. Any other count aborts the update.
						if(CollectionUtils.isEmpty(matchedInvoiceList) || matchedInvoiceList.size()!=2){
							throw new RuntimeException("作废 红冲票 在已匹配的 业务单关系中，找不到原来的蓝字发票、红冲发票和业务单的关系");
						}
						// Release type 0 on both rows means both were match-released, so the
						// made-out amount is restored.
						if(matchedInvoiceList.get(0).getReleaseType().intValue()==0 && matchedInvoiceList.get(1).getReleaseType().intValue()==0){//都是匹配释放
							updateType = 1;
							updateBillAlreadyMakeOutAmount(bill, blueInvoiceMain, updateType);
							updateBillStatus(bill, allowanceNum);
						} else {
							// Picks the blue row by invoice id. If the first row is not blue, the
							// second is assumed to be.
							OrdSalesbillMatchedInvoiceEntity ordSalesbillMatchedInvoiceEntity = matchedInvoiceList.get(0).getInvoiceId().longValue()==blueInvoiceMain.getId().longValue()
								?matchedInvoiceList.get(0):matchedInvoiceList.get(1);

							PreInvoiceReleaseType buleInvoiceReleaseType = PreInvoiceReleaseType.fromValue(ordSalesbillMatchedInvoiceEntity.getReleaseType());
							if (buleInvoiceReleaseType == PreInvoiceReleaseType.NOT_RELEASE){
								// A blue invoice that was never released leaves the bill unchanged
								// and skips the batch update.
								return Lists.newArrayList(billList.get(0).getSalesbillId());
							} else if (buleInvoiceReleaseType == PreInvoiceReleaseType.RELEASE_BILL_NOT_ITEM){//蓝字部分释放，此时需要恢复 已开具发票金额
								updateType = 1;
								updateBillAlreadyMakeOutAmount(bill, blueInvoiceMain, updateType);
								updateBillStatus(bill, allowanceNum);
								// Sets the blue match back to release type 0 once its made-out
								// amount is restored.
								int revertBuleMatchRet = ordSalesbillMatchedInvoiceDaoExt.updateReleaseTypeByAbandonInvoice(bill.getSalesbillId(), blueInvoiceMain.getId(), 0);
								logger.info("revertBillByExtractInvoice  updateReleaseTypeByAbandonInvoice revertBuleMatchRet = {} ", revertBuleMatchRet);
							}
						}
					}

					// Narrows the list to the one modified bill, so the batch writes only that
					// row.
					billList.clear();
					billList.add(bill);
					logger.info("释放业务单金额，更新业务开具状态：salesbillNo={}", bill);

					// Amounts and status are written together in one call. Branches that return
					// early never reach it.
					ordSalesbillExtDao.batchUpdateBillAlreadyMakeOutAmountAndStatus(billList);
				}
				return billIdList;
			}
		}
		return null;
	}
}
