/*
 * Spring service over the sales bill main table and its item table: it reads bills and items by
 * id, number or owning group, runs bulk status, batch-number and cooperate-modify updates through
 * the Ext DAOs, turns an invoice split-rule request into a BillSearchModel for the search layer,
 * and validates bill detail pairs before invoicing. All methods share only the injected DAOs and
 * the validation service, so they hold no state between calls. The two bulk abandon and delete
 * updates run in a transaction and throw when fewer or more rows change than ids were passed,
 * which undoes the whole batch. checkMainAndItemList groups items by bill and runs main checks
 * before item checks, stopping at the first bill that fails.
 */
package com.calnelor.phoenix.bill.manager;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.client.model.BillMainInfo;
import com.calnelor.phoenix.bill.client.model.BillSearchModel;
import com.calnelor.phoenix.bill.client.model.Exclude;
import com.calnelor.phoenix.bill.client.model.GetBillDetailInfoRequest;
import com.calnelor.phoenix.bill.client.model.GetInvoiceSplitRuleRequest;
import com.calnelor.phoenix.bill.client.model.Include;
import com.calnelor.phoenix.bill.client.model.MakeOutInvoiceResponse;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailVO;
import com.calnelor.phoenix.bill.client.model.SalesbillInfo;
import com.calnelor.phoenix.bill.constant.enums.BillItemStatus;
import com.calnelor.phoenix.bill.constant.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.constant.enums.UserRole;
import com.calnelor.phoenix.bill.constant.enums.ValidateType;
import com.calnelor.phoenix.bill.core.service.BillValidateService;
import com.calnelor.phoenix.bill.core.tools.BillSearchTools;
import com.calnelor.phoenix.bill.manager.domian.PageData;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillItemDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillExtDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillItemExtDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemExample;
import com.calnelor.phoenix.bill.repository.model.modelext.OrdSalesbillExtExample;
import com.calnelor.phoenix.bill.repository.model.modelext.OrdSalesbillItemExtBatchNoUpdate;
import com.calnelor.phoenix.bill.repository.model.modelext.OrdSalesbillItemExtExample;
import com.calnelor.phoenix.bill.repository.model.modelext.OrdSalesbillItemExtQueryItemIdByBillId;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.esutils.bean.SearchFilter;
import com.calnelor.phoenix.esutils.bean.SearchSort;
import com.calnelor.xplatframework.model.Response;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * 订单主从表的查询及更新
 */
@Service
public class SalesbillManager {
	private static final Logger logger = LoggerFactory.getLogger(SalesbillManager.class);

	/** ORDSALESBILL列表key */
	public static final String SALESBILL_LIST_KEY = "ORD_SALESBILL_ENTITY_LIST";
	/** ORDSALESBILLITEM列表key */
	public static final String SALESBILL_ITEM_LIST_KEY = "ORD_SALESBILL_ITEM_ENTITY_LIST";

	/**
	 * The plain DAOs serve example-based selects and counts, while the Ext DAOs below carry the
	 * bulk updates and the item-id lookup built from the ext example objects.
	 */
	private OrdSalesbillItemDao ordSalesbillItemDao;

	private OrdSalesbillDao ordSalesbillDao;

	private OrdSalesbillExtDao ordSalesbillExtDao;

	private OrdSalesbillItemExtDao ordSalesbillItemExtDao;

	private BillValidateService billValidateService;

	/**
	 * 默认构造函数
	 *
	 * @param ordSalesbillItemDao
	 * @param ordSalesbillDao
	 * @param ordSalesbillExtDao
	 * @param ordSalesbillItemExtDao
	 * @param billValidateService
	 */
	@Autowired
	public SalesbillManager(OrdSalesbillItemDao ordSalesbillItemDao,OrdSalesbillDao ordSalesbillDao,OrdSalesbillExtDao ordSalesbillExtDao,
							OrdSalesbillItemExtDao ordSalesbillItemExtDao,BillValidateService billValidateService) {
		this.ordSalesbillItemDao = ordSalesbillItemDao;
		this.ordSalesbillDao = ordSalesbillDao;
		this.ordSalesbillExtDao = ordSalesbillExtDao;
		this.ordSalesbillItemExtDao = ordSalesbillItemExtDao;
		this.billValidateService = billValidateService;
	}




	/**
	 * 分页查询销售单明细
	 * @param salesbillId
	 * @param getBillDetailInfoRequest
	 * @return
	 */
	public PageData<List<OrdSalesbillItemEntity>> querySalesBillItemPage(long salesbillId, GetBillDetailInfoRequest getBillDetailInfoRequest){
		// The criteria is shared by the count and the page query, so both see only this bill's
		// items.
		OrdSalesbillItemExample example = new OrdSalesbillItemExample();
		example.createCriteria().andSalesbillIdEqualTo(salesbillId);
		// Counted before limit and offset are set, so the count is the bill's total item rows
		// rather than the size of the returned page.
		long count = ordSalesbillItemDao.countByExample(example);

		// Null page number and size fall back to page 1 and 20 rows.
		int pageNo = getBillDetailInfoRequest.getPageNo() == null? 1: getBillDetailInfoRequest.getPageNo();
		int pageSize = getBillDetailInfoRequest.getPageSize() == null? 20: getBillDetailInfoRequest.getPageSize();
		example.setLimit(pageSize);
		// Offset is computed from a one-based page number, e.g. pageNo 3 and pageSize 20 give
		// offset 40, so rows 41 to 60 are returned.
		example.setOffset((pageNo - 1) * pageSize);
		List<OrdSalesbillItemEntity> itemEntities = ordSalesbillItemDao.selectByExample(example);

		PageData<List<OrdSalesbillItemEntity>> pageData = new PageData<>();
		pageData.setCount(count);
		pageData.setData(itemEntities);
		return pageData;
	}

	/**
	 * 根据billId获取主单信息
	 *
	 * @param salesbillId
	 * @return
	 */
	public BillMainInfo getBillMianInfoBySalesbillId(Long salesbillId) {
		OrdSalesbillEntity ordSalesbillEntity = ordSalesbillDao.selectByPrimaryKey(salesbillId);
		// A missing bill gives null rather than an empty BillMainInfo, so callers must check for
		// it.
		if (null == ordSalesbillEntity) {
			return null;
		}
		BillMainInfo billMainInfo = new BillMainInfo();
		// Spring BeanUtils copies every readable property whose name and type match a writable
		// property on BillMainInfo; fields with no match stay unset.
		BeanUtils.copyProperties(ordSalesbillEntity, billMainInfo);
		return billMainInfo;
	}

	/**
	 * 根据单号/用户角色/分组id获取主单信息
	 *
	 * @param userRole
	 * @param salesbillNo
	 * @param groupId
	 * @return
	 */
	public BillMainInfo getBillMainInfo(Integer userRole, String salesbillNo, Long groupId) {
		OrdSalesbillExample ordSalesbillExample = new OrdSalesbillExample();
		OrdSalesbillExample.Criteria criteria = ordSalesbillExample.createCriteria();
		criteria.andSalesbillNoEqualTo(salesbillNo);
		// userRole is unboxed for this comparison, so it must not be null; any role other than
		// seller is matched on the purchaser group id instead of the seller group id.
		if(UserRole.SELLER.intValue()==userRole){
			criteria.andSellerGroupIdEqualTo(groupId);
		}else{
			criteria.andPurchaserGroupIdEqualTo(groupId);
		}

		OrdSalesbillEntity ordSalesbillEntity = ordSalesbillDao.selectOneByExample(ordSalesbillExample);
		if (Objects.isNull(ordSalesbillEntity)) {
			return null;
		}

		SalesbillInfo salesbillInfo = new SalesbillInfo();
		BillMainInfo billMainInfo = new BillMainInfo();
		BeanUtils.copyProperties(ordSalesbillEntity, billMainInfo);
		salesbillInfo.setBillMainInfo(billMainInfo);
		// Only the copied BillMainInfo is returned to the caller.
		return billMainInfo;
	}



	/**
	 * 根据订单id获取订单项的批号
	 * @param salesbillId
	 * @return
	 */
	public Long getSalesbillItemBatchNoBySalesbillId(Long salesbillId) {

		OrdSalesbillItemExample example = new OrdSalesbillItemExample();
		// Only items already given a batch number, that is batchNo greater than zero, qualify.
		example.createCriteria().andSalesbillIdEqualTo(salesbillId).andBatchNoGreaterThan(0L);

		OrdSalesbillItemEntity ordSalesbillItemEntity = ordSalesbillItemDao.selectOneByExample(example);
		// Zero is returned when no batched item exists, so a zero result means the bill has no
		// batched items.
		return ordSalesbillItemEntity == null?0L:ordSalesbillItemEntity.getBatchNo();
	}

	public List<OrdSalesbillItemEntity> getOrdSalesbillItemEntityByIds(List<Long> idList) {
		OrdSalesbillItemExample ordSalesbillItemExample = new OrdSalesbillItemExample();
		OrdSalesbillItemExample.Criteria criteria = ordSalesbillItemExample.createCriteria();
		criteria.andSalesbillItemIdIn(idList);
		// Items whose status is not NORMAL are left out, so the result can be shorter than idList
		// without any error.
		criteria.andStatusEqualTo(BillItemStatus.NORMAL.value());
		return ordSalesbillItemDao.selectByExample(ordSalesbillItemExample);
	}

	/**
	 * 根据订单主id集合和订单状态获取列表数据
	 * @param salesBillIdList
	 * @param salesBillStatus
	 * @return
	 */
	public List<OrdSalesbillEntity> getOrdSalesbillEntityByIds(List<Long> salesBillIdList,SalesBillStatus salesBillStatus) {
		OrdSalesbillExample ordSalesbillExample = new OrdSalesbillExample();
		OrdSalesbillExample.Criteria criteria1 = ordSalesbillExample.createCriteria();
		criteria1.andSalesbillIdIn(salesBillIdList);
		// salesBillStatus is dereferenced here, so a null status throws before any query runs.
		criteria1.andStatusEqualTo(salesBillStatus.value());

		List<OrdSalesbillEntity> ordSalesbillEntityList = ordSalesbillDao.selectByExample(ordSalesbillExample);

		// Logging the requested ids next to the matched count shows which bills were dropped
		// because they are absent or in another status.
		logger.info("SalesbillManager--getOrdSalesbillEntityByIds():{}--size:{}",salesBillIdList.toString(),ordSalesbillEntityList.size());
		return ordSalesbillEntityList;

	}

	/**
	 * 根据idSalesbillItemList集合将itemlist状态更新为afterStatus
	 * @param idSalesbillItemList
	 * @param preStatus
	 * @param afterStatus
	 * @return
	 */
	public int updateOrdSalesbillItemEntityStatusByIds(List<Long> idSalesbillItemList, Integer preStatus, Integer afterStatus) {
		OrdSalesbillItemExtExample ordSalesbillItemExtExample = new OrdSalesbillItemExtExample();
		ordSalesbillItemExtExample.setSalesbillItemIdList(idSalesbillItemList);
		ordSalesbillItemExtExample.setPreStatus(preStatus);
		ordSalesbillItemExtExample.setAfterStatus(afterStatus);
		// Returns the row count reported by the Ext DAO; this method neither checks it nor runs
		// inside its own transaction.
		return ordSalesbillItemExtDao.updateOrdSalesbillItemEntityByIds(ordSalesbillItemExtExample);
	}


	/**
	 *根据idSalesbillList集合将OrdSalesbillEntity状态更新为afterStatus
	 * @param salesbillIdList
	 * @return
	 */
	@Transactional(rollbackFor = Exception.class)
	public int abandonOrdSalesbillEntityStatusByIds(List<Long> salesbillIdList, Integer preStatus, Integer afterStatus,
													Long deleteToken, String businessBillType, Long updateUser) {

		OrdSalesbillExtExample ordSalesbillExtExample = new OrdSalesbillExtExample();
		ordSalesbillExtExample.setSalesbillIdList(salesbillIdList);
		ordSalesbillExtExample.setDeleteToken(deleteToken);
		ordSalesbillExtExample.setAfterStatus(afterStatus);
		// The update time is taken from the application clock at call time, not from the database.
		ordSalesbillExtExample.setUpdateTime(new Timestamp(System.currentTimeMillis()));
		ordSalesbillExtExample.setUpdateUser(updateUser);
		ordSalesbillExtExample.setPreStatus(preStatus);
		ordSalesbillExtExample.setBusinessBillType(businessBillType);
		// Abandoning also resets the already-made amount without tax to zero on each targeted
		// bill.
		ordSalesbillExtExample.setAlreadyMakeAmountWithoutTax(BigDecimal.ZERO);

		int affected = ordSalesbillExtDao.updateOrdSalesbillEntityByIds(ordSalesbillExtExample);
		// All-or-nothing check: with 5 ids and only 4 rows updated the exception is thrown and
		// rollbackFor rolls back the 4 updates; size counts every list element, so the check
		// assumes the ids are distinct.
		if (affected != salesbillIdList.size()) {
			throw new RuntimeException("单据批量作废失败.");
		}
		logger.info("abandonOrdSalesbillEntityStatusByIds =============== {}", salesbillIdList);
		return affected;
	}

	/**
	 *根据idSalesbillList集合将OrdSalesbillEntity状态更新为afterStatus
	 * @param salesbillIdList
	 * @return
	 */
	@Transactional(rollbackFor = Exception.class)
	public int deleteOrdSalesbillEntityStatusByIds(List<Long> salesbillIdList, Integer preStatus, Integer afterStatus,
													Long deleteToken, String businessBillType, Long updateUser) {

		// Same parameters as the abandon path, including the zeroed amount, but passed to the Ext
		// DAO's delete statement.
		OrdSalesbillExtExample ordSalesbillExtExample = new OrdSalesbillExtExample();
		ordSalesbillExtExample.setSalesbillIdList(salesbillIdList);
		ordSalesbillExtExample.setDeleteToken(deleteToken);
		ordSalesbillExtExample.setAfterStatus(afterStatus);
		ordSalesbillExtExample.setUpdateTime(new Timestamp(System.currentTimeMillis()));
		ordSalesbillExtExample.setUpdateUser(updateUser);
		ordSalesbillExtExample.setPreStatus(preStatus);
		ordSalesbillExtExample.setBusinessBillType(businessBillType);
		ordSalesbillExtExample.setAlreadyMakeAmountWithoutTax(BigDecimal.ZERO);

		int affected = ordSalesbillExtDao.deleteOrdSalesbillEntityByIds(ordSalesbillExtExample);
		// As with abandoning, a row count that differs from the id count throws and the
		// transaction rolls back every change in the batch.
		if (affected != salesbillIdList.size()) {
			throw new RuntimeException("单据批量作废失败.");
		}
		logger.info("abandonOrdSalesbillEntityStatusByIds =============== {}", salesbillIdList);
		return affected;
	}




	/**
	 * 根据订单项id集合更新批次号、规则id及状态
	 * @param salesbillItemIdList
	 * @param preBatchNo
	 * @param afterBatchNo
	 * @param ruleId
	 * @param preStatus
	 * @param afterStatus
	 * @return
	 */
	@Transactional(rollbackFor = Exception.class)
	public int updateOrdSalesbillItemEntityBatchNoByIds(List<Long> salesbillItemIdList, Long preBatchNo, Long afterBatchNo, Long ruleId, Integer preStatus, Integer afterStatus) {
		// The pre values and the after values travel together in one update object; the Ext DAO
		// statement decides how they are applied.
		OrdSalesbillItemExtBatchNoUpdate ordSalesbillItemExtBatchNoUpdate = new OrdSalesbillItemExtBatchNoUpdate();

		ordSalesbillItemExtBatchNoUpdate.setSalesbillItemIdList(salesbillItemIdList);
		ordSalesbillItemExtBatchNoUpdate.setPreBatchNo(preBatchNo);
		ordSalesbillItemExtBatchNoUpdate.setAfterBatchNo(afterBatchNo);
		ordSalesbillItemExtBatchNoUpdate.setRuleId(ruleId);

		ordSalesbillItemExtBatchNoUpdate.setPreStatus(preStatus);
		ordSalesbillItemExtBatchNoUpdate.setAfterStatus(afterStatus);
		// The affected row count is returned unchecked, so a partial match commits rather than
		// rolling back here.
		return ordSalesbillItemExtDao.updateOrdSalesbillItemEntityBatchNoByIds(ordSalesbillItemExtBatchNoUpdate);
	}

	/**
	 * 根据订单id集合和状态获取订单项id
	 * @param salesbillIdList
	 * @param status
	 * @return
	 */
	public List<Long> getSalesBillItemIdList(List<Long> salesbillIdList,Integer status) {
		OrdSalesbillItemExtQueryItemIdByBillId ordSalesbillItemExtQueryItemIdByBillId  = new OrdSalesbillItemExtQueryItemIdByBillId();
		ordSalesbillItemExtQueryItemIdByBillId.setSalesbillIdList(salesbillIdList);
		ordSalesbillItemExtQueryItemIdByBillId.setStatus(status);

		// Returns only ids, so callers needing full item rows must load them separately, e.g.
		// through getOrdSalesbillItemEntityByIds.
		return  ordSalesbillItemExtDao.getSalesBillItemIdList(ordSalesbillItemExtQueryItemIdByBillId);
	}

	/**
	 * 根据订单id统计已分批次的订单项数量
	 * @param salesbillId
	 * @return
	 */
	public long countBatchNoSalesBillItemBySalesbillId(Long salesbillId){
		OrdSalesbillItemExample ordSalesbillItemExample = new OrdSalesbillItemExample();
		OrdSalesbillItemExample.Criteria criteria = ordSalesbillItemExample.createCriteria();
		criteria.andSalesbillIdEqualTo(salesbillId);
		// Uses the same batchNo greater than zero rule as getSalesbillItemBatchNoBySalesbillId, so
		// a non-zero count here matches a non-zero batch number there.
		criteria.andBatchNoGreaterThan(0L);

		return ordSalesbillItemDao.countByExample(ordSalesbillItemExample);
	}

	/**
	 * 更新单据协同修改状态
	 * @param salesbillId
	 * @param setCooperateModifyStatus
	 * @param neqReceiveConfirmFlag
	 * @return
	 */
	public int updateCooperateModifyStatus(Long salesbillId, Integer setCooperateModifyStatus, Integer neqReceiveConfirmFlag) {
		OrdSalesbillExtExample ordSalesbillExtExample = new OrdSalesbillExtExample();
		// The single id is wrapped in a list so the list-based ext example can be reused for a
		// one-bill update.
		ordSalesbillExtExample.setSalesbillIdList(Lists.newArrayList(salesbillId));
		ordSalesbillExtExample.setCooperateModifyStatus(setCooperateModifyStatus);

		// The neqReceiveConfirmFlag argument is stored as the example's receive-confirm flag and
		// handed unchanged to the Ext DAO statement.
		ordSalesbillExtExample.setReceiveConfirmFlag(neqReceiveConfirmFlag);
		return ordSalesbillExtDao.updateCooperateModifyStatus(ordSalesbillExtExample);
	}

	/**
	 * 获取销售单项
	 * @param salesbillItemId
	 * @return
	 */
	public OrdSalesbillItemEntity getOrdSalesbillItemEntityById(Long salesbillItemId){
		// Plain primary-key read; getBillMianInfoBySalesbillId treats a null from the same kind of
		// call as not found.
		return ordSalesbillItemDao.selectByPrimaryKey(salesbillItemId);
	}

	/**
	 * 获取销售单主表
	 * @param salesbillId
	 * @return
	 */
	public OrdSalesbillEntity getOrdSalesbillEntityById(Long salesbillId){
		return ordSalesbillDao.selectByPrimaryKey(salesbillId);
	}

	/**
	 * 销售方用于开票界面的分页列表参数转化为单据查询参数。
	 * @param makeoutInvoiceRequest
	 * @return
	 */
	public BillSearchModel convertMakeoutInvoiceRequest2BillSearchModel(final GetInvoiceSplitRuleRequest makeoutInvoiceRequest){
		BillSearchModel billSearchModel = new BillSearchModel();
		// The role is passed on as a string because BillSearchModel stores it in that form.
		billSearchModel.setUserRole(String.valueOf(makeoutInvoiceRequest.getUserRole()));

		//获取其他搜索条件
		billSearchModel.setBillStatus(makeoutInvoiceRequest.getConditions().getBillStatus());
		// getConditions() is read for every field, so the request must carry a non-null conditions
		// object.
		billSearchModel.setUploadSide(makeoutInvoiceRequest.getConditions().getUploadSide());
		billSearchModel.setOtherSideCompanyGroupId(makeoutInvoiceRequest.getConditions().getOtherSideCompanyGroupId());
		billSearchModel.setBillType(makeoutInvoiceRequest.getConditions().getBillType());
		billSearchModel.setBillForInvoice(makeoutInvoiceRequest.getConditions().getBillForInvoice());
		billSearchModel.setGroups(makeoutInvoiceRequest.getConditions().getGroups());
		//子过滤条件
		List<List<SearchFilter>> filterGroups = Lists.newArrayList();
		//判断是否全选
		boolean isAllSelected = makeoutInvoiceRequest.getIsAllSelected();
		// When all rows are selected, the excludes are turned into filter groups; otherwise the
		// includes are. Both helpers append to the same filterGroups list.
		if (isAllSelected) {
			List<Exclude> excludeList = makeoutInvoiceRequest.getExcludes();
			/*获取子过滤条件*/
			BillSearchTools.setExcludeFilterGroups(excludeList,filterGroups);
		} else {
			List<Include> includeList = makeoutInvoiceRequest.getIncludes();
			/*获取子过滤条件*/
			BillSearchTools.setIncluceFilterGroups(includeList,filterGroups);
		}
		//固定10000条记录，充分利用查询方法查询符合给的过滤条件的列表项
		billSearchModel.setPageSize(10000);
		// The child groups built above are the only row selection applied on top of the copied
		// conditions.
		billSearchModel.setChildGroups(filterGroups);
		//判断一级排序是否传入参数
		if (makeoutInvoiceRequest.getConditions().getSort() == null) {
			//排序条件默认按订单明细id排序
			SearchSort sort = new SearchSort();
			// The default sort is written back into the request's conditions, so the caller's
			// request object is changed by this conversion.
			sort.setFieldName("salesbillItemId");
			sort.setSort("1");
			makeoutInvoiceRequest.getConditions().setSort(sort);
		} else if (makeoutInvoiceRequest.getConditions().getSort() != null) {
			SearchSort sort = makeoutInvoiceRequest.getConditions().getSort();
			//判断是否传入一级排序字段
			if (CommonTools.isEmpty(makeoutInvoiceRequest.getConditions().getSort().getFieldName())) {
				//默认按订单明细id排序
				sort.setFieldName("salesbillItemId");
				sort.setSort("1");
			}

			//判断排序中主表排序项是否传入参数
			if (makeoutInvoiceRequest.getConditions().getSort().getMainSort() == null) {
				//主表排序默认按单据id排序
				SearchSort mainSort = new SearchSort();
				mainSort.setFieldName("salesbillId");
				mainSort.setSort("1");
				sort.setMainSort(mainSort);
			}
		}
		// Read back from the request because the defaults above were stored there rather than in a
		// local variable.
		billSearchModel.setSort(makeoutInvoiceRequest.getConditions().getSort());

		return billSearchModel;
	}


	public MakeOutInvoiceResponse checkMainAndItemList(List<OrdSalesbillDetailVO> ordSalesbillDetailVOList,Long groupId) {
		// The response starts as OK and is switched to Fail by the first check that finds a
		// problem.
		MakeOutInvoiceResponse makeOutInvoiceResponse = new MakeOutInvoiceResponse();
		makeOutInvoiceResponse.setCode(Response.OK);
		//判断参数
		if(CollectionUtils.isEmpty(ordSalesbillDetailVOList)){
			makeOutInvoiceResponse.setCode(Response.Fail);
			makeOutInvoiceResponse.setMessage("待校验的单据信息为空.");
			return makeOutInvoiceResponse;
		}
		// Keyed by bill id, so when several detail entries share a bill, the last one copied
		// supplies that bill's main entity while every item is kept in the list.
		Map<Long,OrdSalesbillInterfaceEntity> ordSalesbillInterfaceEntityMap=Maps.newHashMap();
		List<OrdSalesbillInterfaceItemEntity> ordSalesbillIteInterfacemEntityList=Lists.newArrayList();

		//对象转化
		ordSalesbillDetailVOList.forEach(item->{
			OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity=new OrdSalesbillInterfaceEntity();
			OrdSalesbillInterfaceItemEntity ordSalesbillInterfaceItemEntity=new OrdSalesbillInterfaceItemEntity();
			// Spring BeanUtils rejects a null source, so every detail entry must carry both a bill
			// part and an item part.
			BeanUtils.copyProperties(item.getOrdSalesbillVO(),ordSalesbillInterfaceEntity);
			BeanUtils.copyProperties(item.getOrdSalesbillItemVO(),ordSalesbillInterfaceItemEntity);
			ordSalesbillInterfaceEntityMap.put(ordSalesbillInterfaceEntity.getSalesbillId(),ordSalesbillInterfaceEntity);
			ordSalesbillIteInterfacemEntityList.add(ordSalesbillInterfaceItemEntity);
		});

		//构造校验期望参数
		Map<String,Long> headerMap=Maps.newHashMap();
		// The caller's group id is the only expected value handed to the validators.
		headerMap.put("groupId",groupId);

		//校验的提示内容
		StringBuilder tips=new StringBuilder();
		//根据单据id分组订单明细项
		Map<Long,List<OrdSalesbillInterfaceItemEntity>> groupOrdSalesbillItemEntityMap = ordSalesbillIteInterfacemEntityList.stream().collect(Collectors.groupingBy(item->item.getSalesbillId()));
		if(!CollectionUtils.isEmpty(groupOrdSalesbillItemEntityMap)){
			for(Map.Entry<Long,List<OrdSalesbillInterfaceItemEntity>> entry:groupOrdSalesbillItemEntityMap.entrySet()){
				//对每一个单据进行主单校验
				Long salesbillId = entry.getValue().get(0).getSalesbillId();
				OrdSalesbillInterfaceEntity ordSalesbillInterfaceEntity = ordSalesbillInterfaceEntityMap.get(salesbillId);
				// Main checks run before item checks, so item problems are reported only for a
				// bill whose main record passed.
				StringBuilder stringBuilder = billValidateService.allMainChecks(ordSalesbillInterfaceEntity, headerMap, ValidateType.MAKE_INVOICE);
				if(stringBuilder.length()>0){
					makeOutInvoiceResponse.setCode(Response.Fail);
					makeOutInvoiceResponse.setMessage(stringBuilder.toString());
					return  makeOutInvoiceResponse;
				}
				//订单明细信息校验
				boolean checkResult = billValidateService.checkItems(ordSalesbillInterfaceEntity, entry.getValue(), tips, headerMap, ValidateType.MAKE_INVOICE.value());
				//判断明细校验是否有提示内容
				if(tips.length()>0){
					makeOutInvoiceResponse.setCode(Response.Fail);
					makeOutInvoiceResponse.setMessage(tips.toString());
					return  makeOutInvoiceResponse;
				}
				// A false result with no tips is explained by joining each item's process remark
				// for this bill.
				if(!checkResult){
					makeOutInvoiceResponse.setCode(Response.Fail);
					StringBuilder itemTips=new StringBuilder();
					// Remarks are appended with no separator, so the message is their plain
					// concatenation.
					entry.getValue().forEach(item->itemTips.append(item.getProcessRemark()));
					makeOutInvoiceResponse.setMessage(itemTips.toString());
					return  makeOutInvoiceResponse;
				}
			}
		}
		// Reached only when every bill passed both its main and its item checks, leaving the code
		// OK.
		return makeOutInvoiceResponse;
	}


}
