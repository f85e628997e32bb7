package com.calnelor.phoenix.bill.services.impl;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.openapi.domain.entity.common.OpenApiResponse;
import com.calnelor.openapi.domain.errorcode.ErrorCodeEnum;
import com.calnelor.phoenix.bill.client.model.BillIssueInvoiceRequest;
import com.calnelor.phoenix.bill.client.model.QueryItemSpecialInfoRequest;
import com.calnelor.phoenix.bill.core.enums.BillItemStatus;
import com.calnelor.phoenix.bill.core.enums.SalesBillCatalog;
import com.calnelor.phoenix.bill.core.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.core.enums.SystemOrigTypeEnum;
import com.calnelor.phoenix.bill.repository.dao.OrdItemSpecialBusinessInfoDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillSourceRelDaoExt;
import com.calnelor.phoenix.bill.repository.model.OrdItemSpecialBusinessInfoEntity;
import com.calnelor.phoenix.bill.repository.model.OrdItemSpecialBusinessInfoExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.services.BillInvoiceService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.phoenix.bill.services.openv2.BillDetailQueryService;
import com.calnelor.seller.invoice.client.model.DetailInfo;
import com.calnelor.xplatframework.service.BaseService;
import io.vavr.control.Either;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.StringJoiner;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class BillInvoiceServiceImpl extends BaseService implements BillInvoiceService {

	@Autowired
	private BizOrderDataService bizOrderDataService;

	@Autowired
	private BizOrderItemDataService bizOrderItemDataService;

	@Autowired
	private OrdSalesbillSourceRelDaoExt ordSalesbillSourceRelDaoExt;

	@Autowired
	private RedissonClient redissonClient;

	@Autowired
	private OrdItemSpecialBusinessInfoDao ordItemSpecialBusinessInfoDao;

	@Autowired
	private BillDetailQueryService billDetailQueryService;

	private static final Logger logger = LoggerFactory.getLogger(BillInvoiceServiceImpl.class);

	/**
	 * 单据*amount已开(未开)回填
	 *
	 * @param bill
	 * @param detailInfo
	 * @param type 1、增加 2、减少
	 */
	private void updateBillAlreadyMakeOutAmount(OrdSalesbillEntity bill, DetailInfo detailInfo, int type) {
		//老单据 站内、站外(开票类型不区分)的优惠(是发票上的优惠)=已开发票明细的优惠-发票明细的预付金额
		detailInfo.setDiscountTax(this.zeroWhenNull(detailInfo.getOutterDiscountTax()).subtract(this.zeroWhenNull(detailInfo.getOutterPrepayAmountTax())));
		// Old bills count the invoice discount as the outer discount minus the outer prepayment,
		// for each of tax, without-tax and with-tax. The result is written back onto detailInfo,
		// so the caller's object is changed even when type is neither 1 nor 2. Example: outer
		// discount 10 and outer prepay 3 give a discount of 7, so a detail of 100 adds 93 to the
		// bill.
		detailInfo.setDiscountWithoutTax(this.zeroWhenNull(detailInfo.getOutterDiscountWithoutTax()).subtract(this.zeroWhenNull(detailInfo.getOutterPrepayAmountWithoutTax())));
		detailInfo.setDiscountWithTax(this.zeroWhenNull(detailInfo.getOutterDiscountWithTax()).subtract(this.zeroWhenNull(detailInfo.getOutterPrepayAmountWithTax())));
		
		//已开+废除=单据(金额+税额-外部优惠-站外预收-站内优惠-站内预收)才能修改状态
		BigDecimal amountWithTax = bill.getAmountWithTax().subtract(bill.getOutterDiscountWithTax()).subtract(bill.getOutterPrepayAmountWithTax()).subtract(bill.getInnerDiscountWithTax()).subtract(bill.getInnerPrepayAmountWithTax());
		// Any type other than 1 or 2 leaves the bill's amounts unchanged.
		switch (type) {
			case 1:
				bill.setAlreadyMakeAmountWithTax(this.add(bill.getAlreadyMakeAmountWithTax(), this.zeroWhenNull(detailInfo.getAmountWithTax())));
				bill.setAlreadyMakeAmountWithTax(this.subtract(bill.getAlreadyMakeAmountWithTax(), this.zeroWhenNull(detailInfo.getDiscountWithTax())));

				bill.setAlreadyMakeAmountWithoutTax(this.add(bill.getAlreadyMakeAmountWithoutTax(), this.zeroWhenNull(detailInfo.getAmountWithoutTax())));
				bill.setAlreadyMakeAmountWithoutTax(this.subtract(bill.getAlreadyMakeAmountWithoutTax(), this.zeroWhenNull(detailInfo.getDiscountWithoutTax())));

				bill.setAlreadyMakeAmountTaxAmount(this.add(bill.getAlreadyMakeAmountTaxAmount(), this.zeroWhenNull(detailInfo.getTaxAmount())));
				bill.setAlreadyMakeAmountTaxAmount(this.subtract(bill.getAlreadyMakeAmountTaxAmount(), this.zeroWhenNull(detailInfo.getDiscountTax())));
				//老单据 如果已做量Amount+废除amount==单据实际开票额度amount，需要修改开票、收票状态
				if (bill.getAlreadyMakeAmountWithTax().add(bill.getAbandonFreezeAmountWithTax()).compareTo(amountWithTax) >= 0) {
					// The bill counts as fully made out when already-made plus abandoned reaches
					// the net amount computed above. Going over it also counts. That net amount
					// reads bill fields with no null guard, so they must be set. Both confirm
					// flags and makeoutStatus change together.
					bill.setUploadConfirmFlag(SalesBillCatalog.ALREADY_MAKE.value());
					bill.setReceiveConfirmFlag(SalesBillCatalog.ALREADY_MAKE.value());
					bill.setMakeoutStatus(2);
				} else {
					// Any shortfall leaves makeoutStatus at 1, even if it was 2 before.
					bill.setMakeoutStatus(1);
				}
				break;
			// Reversal undoes the sums of case 1 but never touches makeoutStatus or the confirm
			// flags.
			case 2:
				bill.setAlreadyMakeAmountWithTax(this.subtract(bill.getAlreadyMakeAmountWithTax(), this.zeroWhenNull(detailInfo.getAmountWithTax())));
				bill.setAlreadyMakeAmountWithTax(this.add(bill.getAlreadyMakeAmountWithTax(), this.zeroWhenNull(detailInfo.getDiscountWithTax())));

				bill.setAlreadyMakeAmountWithoutTax(this.subtract(bill.getAlreadyMakeAmountWithoutTax(), this.zeroWhenNull(detailInfo.getAmountWithoutTax())));
				bill.setAlreadyMakeAmountWithoutTax(this.add(bill.getAlreadyMakeAmountWithoutTax(), this.zeroWhenNull(detailInfo.getDiscountWithoutTax())));

				bill.setAlreadyMakeAmountTaxAmount(this.subtract(bill.getAlreadyMakeAmountTaxAmount(), this.zeroWhenNull(detailInfo.getTaxAmount())));
				bill.setAlreadyMakeAmountTaxAmount(this.add(bill.getAlreadyMakeAmountTaxAmount(), this.zeroWhenNull(detailInfo.getDiscountTax())));
				break;
			default:
				break;
		}
	}

	/**
	 * 　单据明细*amount已开(未开)回填
	 *
	 * @param billItem
	 * @param detailInfo
	 * @param type 1、增加 2、减少
	 */
	private void updateBillItemAlreadyMakeOutAmount(OrdSalesbillItemEntity billItem, DetailInfo detailInfo, int type) {
		// At item level the discount is the outer discount alone, and the outer prepayment is
		// taken off on its own in each sum below. Example: amount 100, discount 10 and prepay 3
		// add 87 to the item.
		detailInfo.setDiscountTax(this.zeroWhenNull(detailInfo.getOutterDiscountTax()));
		detailInfo.setDiscountWithoutTax(this.zeroWhenNull(detailInfo.getOutterDiscountWithoutTax()));
		detailInfo.setDiscountWithTax(this.zeroWhenNull(detailInfo.getOutterDiscountWithTax()));
		
		BigDecimal amountWithTax = billItem.getOutterDiscountWithTax().add(billItem.getInnerDiscountWithTax()).add(billItem.getOutterPrepayAmountWithTax()).add(billItem.getInnerPrepayAmountWithTax());
		switch (type) {
			case 1:
				billItem.setAlreadyTaxAmount(this.add(billItem.getAlreadyTaxAmount(), this.zeroWhenNull(detailInfo.getTaxAmount())));
				billItem.setAlreadyTaxAmount(this.subtract(billItem.getAlreadyTaxAmount(), this.zeroWhenNull(detailInfo.getDiscountTax())));
				// Case 2 adds back the same three parts in the same order, so calling 1 and then 2
				// with one detail restores the item.
				billItem.setAlreadyTaxAmount(this.subtract(billItem.getAlreadyTaxAmount(), this.zeroWhenNull(detailInfo.getOutterPrepayAmountTax())));

				billItem.setAlreadyAmountWithTax(this.add(billItem.getAlreadyAmountWithTax(), this.zeroWhenNull(detailInfo.getAmountWithTax())));
				billItem.setAlreadyAmountWithTax(this.subtract(billItem.getAlreadyAmountWithTax(), this.zeroWhenNull(detailInfo.getDiscountWithTax())));
				billItem.setAlreadyAmountWithTax(this.subtract(billItem.getAlreadyAmountWithTax(), this.zeroWhenNull(detailInfo.getOutterPrepayAmountWithTax())));

				billItem.setAlreadyAmountWithoutTax(this.add(billItem.getAlreadyAmountWithoutTax(), this.zeroWhenNull(detailInfo.getAmountWithoutTax())));
				billItem.setAlreadyAmountWithoutTax(this.subtract(billItem.getAlreadyAmountWithoutTax(), this.zeroWhenNull(detailInfo.getDiscountWithoutTax())));
				billItem.setAlreadyAmountWithoutTax(this.subtract(billItem.getAlreadyAmountWithoutTax(), this.zeroWhenNull(detailInfo.getOutterPrepayAmountWithoutTax())));
				break;
			case 2:
				billItem.setAlreadyTaxAmount(this.subtract(billItem.getAlreadyTaxAmount(), this.zeroWhenNull(detailInfo.getTaxAmount())));
				billItem.setAlreadyTaxAmount(this.add(billItem.getAlreadyTaxAmount(), this.zeroWhenNull(detailInfo.getDiscountTax())));
				billItem.setAlreadyTaxAmount(this.add(billItem.getAlreadyTaxAmount(), this.zeroWhenNull(detailInfo.getOutterPrepayAmountTax())));

				billItem.setAlreadyAmountWithTax(this.subtract(billItem.getAlreadyAmountWithTax(), this.zeroWhenNull(detailInfo.getAmountWithTax())));
				billItem.setAlreadyAmountWithTax(this.add(billItem.getAlreadyAmountWithTax(), this.zeroWhenNull(detailInfo.getDiscountWithTax())));
				billItem.setAlreadyAmountWithTax(this.add(billItem.getAlreadyAmountWithTax(), this.zeroWhenNull(detailInfo.getOutterPrepayAmountWithTax())));

				billItem.setAlreadyAmountWithoutTax(this.subtract(billItem.getAlreadyAmountWithoutTax(), this.zeroWhenNull(detailInfo.getAmountWithoutTax())));
				billItem.setAlreadyAmountWithoutTax(this.add(billItem.getAlreadyAmountWithoutTax(), this.zeroWhenNull(detailInfo.getDiscountWithoutTax())));
				billItem.setAlreadyAmountWithoutTax(this.add(billItem.getAlreadyAmountWithoutTax(), this.zeroWhenNull(detailInfo.getOutterPrepayAmountWithoutTax())));
				break;
			default:
				break;
		}
	}

	/**
	 * The add and subtract helpers go through this, so a null operand counts as zero and the
	 * stored result is never null.
	 */
	private BigDecimal zeroWhenNull(BigDecimal bd) {
		return (BigDecimal) Optional.ofNullable(bd).orElse(BigDecimal.ZERO);
	}

	private BigDecimal subtract(BigDecimal bd1, BigDecimal bd2) {
		return this.zeroWhenNull(bd1).subtract(this.zeroWhenNull(bd2));
	}

	private BigDecimal add(BigDecimal bd1, BigDecimal bd2) {
		return this.zeroWhenNull(bd1).add(this.zeroWhenNull(bd2));
	}

	/**
	 * 删除可处理单据列表
	 *
	 * @param billIdList
	 */
	private void deleteHandleBillList(List<Long> billIdList, Long sellerGroupId) {
		if (CollectionUtils.isEmpty(billIdList)) {
			return;
		}
		OrdSalesbillEntity updateEntity = new OrdSalesbillEntity();
		// This is a soft delete that stamps a delete token and update time. Only bills created as
		// ORDER_MAKE or COOP_ORDER_MAKE are hit, so listed ids of other origin types stay as they
		// are.
		updateEntity.setStatus(SalesBillStatus.DELETED.value());
		updateEntity.setDeleteToken(System.currentTimeMillis());
		updateEntity.setUpdateTime(new Date());
		bizOrderDataService.updateByConditionSelective(updateEntity, criteria ->
						criteria.andSalesbillIdIn(billIdList).andSystemOrigTypeIn(Lists.newArrayList(SystemOrigTypeEnum.ORDER_MAKE.value(), SystemOrigTypeEnum.COOP_ORDER_MAKE.value())),
				sellerGroupId);
	}

	@Override
	public Either<String, Map<Long, List<Map<String, String>>>> queryItemSpecialInfoByItemIds(QueryItemSpecialInfoRequest request) {
		List<Long> salesbillItemIdList = request.getSalesbillItemIdList();
		if (CollectionUtils.isEmpty(salesbillItemIdList)) {
			return Either.left("特殊信息单据明细Id不能为空.");
		}
		// Null and non-positive ids are dropped and duplicates removed. A list that held only such
		// ids gets its own error, separate from an empty list.
		List<Long> filteredItemIdList = salesbillItemIdList.stream().filter(r -> null != r && r > 0).distinct().collect(Collectors.toList());
		if (CollectionUtils.isEmpty(filteredItemIdList)) {
			return Either.left("特殊信息单据明细Id不合法.");
		}
		OrdItemSpecialBusinessInfoExample query = new OrdItemSpecialBusinessInfoExample();
		query.createCriteria().andItemIdIn(filteredItemIdList);
		List<OrdItemSpecialBusinessInfoEntity> businessInfoList = ordItemSpecialBusinessInfoDao.selectByExample(query);
		if (CollectionUtils.isEmpty(businessInfoList)) {
			return Either.left("特殊信息查询为空");
		}
		Map<Long, List<Map<String, String>>> specialMap = Maps.newHashMap();
		for (OrdItemSpecialBusinessInfoEntity info : businessInfoList) {
			// Rows with empty content are skipped, so items without readable content are absent
			// from the map. A later row for the same item id replaces an earlier one.
			if (info == null || StringUtils.isEmpty(info.getBusinessContent())) {
				continue;
			}
			List<Map<String, String>> specialAdditions = billDetailQueryService.getSpecialAdditions(info.getBusinessContent());
			specialMap.put(info.getItemId(), specialAdditions);
		}
		return Either.right(specialMap);
	}

	/**
	 * 重试发起开票
	 * 
	 * @param entity
	 * @param billIssueInvoiceRequest
	 * @param tenantId
	 * @return
	 */
	@Override
	public OpenApiResponse<String> retryIssueInvoice(OrdSalesbillEntity entity,BillIssueInvoiceRequest billIssueInvoiceRequest,Long tenantId){
		
		OpenApiResponse<String> response = new OpenApiResponse<>();
		final String bizorderNumber = entity.getSalesbillNo();
		// A missing terminal code is passed on as an empty string, never null.
		String terminalCode = StringUtils.isNotEmpty(billIssueInvoiceRequest.getTerminalCode())?billIssueInvoiceRequest.getTerminalCode():"";
		//按单号和销方税号加锁
		StringJoiner joiner = new StringJoiner(":");
		// The lock key is "issueByBizorderNumber:<bill no>:<seller tax no>", so the same bill
		// number under another seller tax number is not blocked.
		RLock lock = redissonClient.getLock(joiner.add("issueByBizorderNumber").add(bizorderNumber).add(entity.getSellerTaxNo()).toString());
		try {
			// This waits up to 10 seconds. With no lease time given, Redisson keeps the lock until
			// it is unlocked.
			boolean lockFlag = lock.tryLock(10, TimeUnit.SECONDS);
			if (!lockFlag) {
				response.setCode(ErrorCodeEnum.SYSTEM0012.getValue());
				response.setMessage(ErrorCodeEnum.SYSTEM0012.getDescription());
				return response;
			}
			// This bill starts off as both the splittable bill and the success entry handed to the
			// split-and-issue call.
			HashMap<String, List<String>> errorMap = Maps.newHashMap();
			//业务单可以拆分的实体
			List<OrdSalesbillEntity> canSplitBills = Lists.newArrayList(entity);
			List<String> successInsertList = Lists.newArrayList(bizorderNumber);

			// Only status 1 with upload flag 4 may be retried. Status 1 with flag 5 gets
			// BIZORD0051, and every other pair gets the generic error.
			if (entity.getStatus() != 1 || entity.getUploadConfirmFlag() != 4) {
				if (entity.getStatus() == 1 && entity.getUploadConfirmFlag() == 5) {
					response.setCode(ErrorCodeEnum.BIZORD0051.getValue());
					response.setMessage(ErrorCodeEnum.BIZORD0051.getDescription());
					return response;
				}
				response.setCode(ErrorCodeEnum.SYSTEM9999.getValue());
				response.setMessage(ErrorCodeEnum.SYSTEM9999.getDescription()+":不支持的重试开票的状态！");
				return response;
			}

			// Only makeoutStatus 0 and 3 go on to issue. Status 2, status 4, 5 and 7, and any
			// other value each return an error.
			switch (entity.getMakeoutStatus()) {
			case 0:
				{
				//判断是重试单据是否是非单据内的拆分、组合合并后的结果单据，是否可以重试发起开票
				if (ordSalesbillSourceRelDaoExt.existRelByTargetBillId(entity.getSalesbillId()) != null) {
					logger.info("retryIssueInvoice  这是非单据内的拆分、组合合并后的结果单，不能重试发起开票:单号{}",bizorderNumber);
					response.setCode(ErrorCodeEnum.SYSTEM9999.getValue());
					response.setMessage(ErrorCodeEnum.SYSTEM9999.getDescription()+":不支持非单据内的拆分、组合合并后的结果单重试开票");
					return response;
				}
				//重试发起开票列表及明细
				List<OrdSalesbillItemEntity> itemList = bizOrderItemDataService.selectByCondition(criteria -> criteria.andStatusEqualTo(BillItemStatus.NORMAL.value()).andSalesbillIdEqualTo(entity.getSalesbillId()),entity.getSellerGroupId());
				logger.info("retryIssueInvoice 未提交 itemList:{}", itemList.size());
				if (CollectionUtils.isEmpty(itemList)) {
					response.setCode(ErrorCodeEnum.SYSTEM9999.getValue());
					response.setMessage(ErrorCodeEnum.SYSTEM9999.getDescription()+":未提交的业务单明细为空，不支持重试发起开票");
					return response;
				}
				
				response = callSplitAndIssueMethod(terminalCode, errorMap, canSplitBills, successInsertList, (ArrayList<OrdSalesbillItemEntity>) itemList);
				}
				break;
			case 2:
				{
				//已完全开票，不能重试发起开票，直接返回提示
				response.setCode(ErrorCodeEnum.BIZORD0051.getValue());
				response.setMessage("业务单已完全开票，不能发起开票");
				return response;
				}
			case 3:
				{
				//预开票: 根据明细上唯一的预开票批次号重试发起开票
				List<Long> batchNos = bizOrderItemDataService.selectFieldsByCondition(criteria -> criteria.andSalesbillIdEqualTo(entity.getSalesbillId()).andBatchNoNotEqualTo(0L),Lists.newArrayList("batch_no"),entity.getSellerGroupId()).stream().map(OrdSalesbillItemEntity::getBatchNo).distinct().collect(Collectors.toList());
				if(!validationBatchNo(batchNos,response)) {
					return response;
				}
				response = retryIssueInvoiceByPreInvoice(billIssueInvoiceRequest, terminalCode,batchNos.get(0),tenantId);
				
				}
				break;
			case 4:
			case 5:
			case 7:
				{
				//直接提示用户不能重试发起开票
				response.setCode(ErrorCodeEnum.BIZORD0055.getValue());
				response.setMessage(ErrorCodeEnum.BIZORD0055.getDescription());
				return response;
				}
			default:
				response.setCode(ErrorCodeEnum.SYSTEM9999.getValue());
				response.setMessage(ErrorCodeEnum.SYSTEM9999.getDescription()+":不支持的重试开票的状态");
				return response;
			}
		} catch (InterruptedException e) {
			logger.error("获取redis锁异常:{}", bizorderNumber, e);
			response.setCode(ErrorCodeEnum.SYSTEM9999.getValue());
			response.setMessage(ErrorCodeEnum.SYSTEM9999.getDescription());
			return response;
		} catch (Exception e) {
			logger.error("系统处理异常", bizorderNumber, e);
			response.setCode(ErrorCodeEnum.SYSTEM9999.getValue());
			response.setMessage(ErrorCodeEnum.SYSTEM9999.getDescription());
			return response;
		}finally {
			// Every return path passes here, including a failed tryLock. The unlock happens only
			// when this thread holds the lock, because Redisson throws on unlocking a lock it does
			// not own.
			if(lock.isLocked() && lock.isHeldByCurrentThread()) {
				lock.unlock();
			}
		}
		// This is reached only after case 0 or case 3, and it returns the response from the call
		// that issued the invoice.
		return response;
		
	}

	/**
	 * 校验批次号
	 * @param batchNos
	 * @param response
	 * @return
	 */
	private Boolean validationBatchNo(List<Long> batchNos, OpenApiResponse<String> response) {
		// On failure the error is written into the response passed in, which the caller then
		// returns as it is.
		if(CollectionUtils.isEmpty(batchNos)) {
			response.setCode(ErrorCodeEnum.SYSTEM9999.getValue());
			response.setMessage(ErrorCodeEnum.SYSTEM9999.getDescription()+"batchNos为空");
			return Boolean.FALSE;
		}
		if(batchNos.size()>1) {
			response.setCode(ErrorCodeEnum.SYSTEM9999.getValue());
			response.setMessage(ErrorCodeEnum.SYSTEM9999.getDescription()+"batchNos不唯一,不支持批量重试开票");
			return Boolean.FALSE;
		}
		return Boolean.TRUE;
		
	}

}
