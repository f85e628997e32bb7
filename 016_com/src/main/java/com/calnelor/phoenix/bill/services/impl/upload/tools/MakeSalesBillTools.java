/*
 * Turns uploaded staging bills into sales bill rows and drives the steps after that.
 * makeSalesBillFlow splits the staging mains and items into successes and failures. It hands the
 * successes to makeSalesBill through the Spring proxy. It then either runs the adapter's automatic
 * split, or reports results to the cooperation service and starts split-and-issue. makeSalesBill
 * either uploads through the bizorder adapter or batch-inserts mains, history and items locally,
 * and returns a loosely typed result map read by string keys. Duplicate inserts are found by
 * re-reading stored bills and are marked failed on the staging table. deleteSalesBill soft-deletes
 * a bill and its items together.
 */
package com.calnelor.phoenix.bill.services.impl.upload.tools;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.adapter.annotation.ReceiptAdapter;
import com.calnelor.adapter.core.client.BillItemClient;
import com.calnelor.bizorder.common.StatusCode;
import com.calnelor.bizorder.data.BizorderUploadRequest;
import com.calnelor.phoenix.bill.configuration.AdapterToBizorderProperties;
import com.calnelor.phoenix.bill.configuration.threadpool.TaskExecutePool;
import com.calnelor.phoenix.bill.converters.SalesBillItemMapping;
import com.calnelor.phoenix.bill.core.enums.BillEventType;
import com.calnelor.phoenix.bill.core.enums.BillHistoryStatus;
import com.calnelor.phoenix.bill.core.enums.BillItemStatus;
import com.calnelor.phoenix.bill.core.enums.BillSystemOrigin;
import com.calnelor.phoenix.bill.core.enums.BusinessBillType;
import com.calnelor.phoenix.bill.core.enums.PriceMethodTypeEnum;
import com.calnelor.phoenix.bill.core.enums.ProcessFlag;
import com.calnelor.phoenix.bill.client.enums.SplitType;
import com.calnelor.phoenix.bill.core.helper.BillAutoMakeCheckHelper;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.core.utils.ContextUtils;
import com.calnelor.phoenix.bill.core.utils.DataDistributeUtils;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.repository.daoext.SalesBillOperateDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillHistoryEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.modelext.OrdSalesbillInterfaceExtExample;
import com.calnelor.phoenix.bill.repository.model.modelext.UploadBillItemsExt;
import com.calnelor.phoenix.bill.repository.model.modelext.UploadBillMainExt;
import com.calnelor.phoenix.bill.services.CooperationServiceKt;
import com.calnelor.phoenix.bill.services.adapter.UploadBillAdapter;
import com.calnelor.phoenix.bill.services.adapter.common.TransmittableUserInfoHolder;
import com.calnelor.phoenix.bill.services.adapter.manual.OperationBizorderByManualAdapter;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderHistoryDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.phoenix.bill.core.utils.DingDingUtils;
import com.calnelor.phoenix.bill.utils.UniqueKeyUtils;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.receipt.vo.BillItem;
import com.calnelor.receipt.vo.response.Response;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import io.vavr.control.Either;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Component
public class MakeSalesBillTools {

	private static final Logger logger = LoggerFactory.getLogger(MakeSalesBillTools.class);

	@Autowired
	private BizOrderItemDataService bizOrderItemDataService;

	@Autowired
	private BizOrderDataService bizOrderDataService;

	@Autowired
	private com.calnelor.phoenix.bill.repository.daoext.SalesBillOperateDao operateDao;

	@Autowired
	private MakePreInvoiceTools makePreInvoiceTools;

	@Autowired
	private BizOrderHistoryDataService bizOrderHistoryDataService;

	@Autowired
	TaskExecutePool taskExecutePool;

	@Autowired
	private UserInfoHolder<UserInfo> userInfoHolder;

	@Autowired
	private IDGenerator iDGenerator;

	@Autowired
	private SalesBillItemMapping salesBillItemMapping;

	@Autowired
    @Lazy
    private MakeSalesBillTools makeSalesBillTools;

	@Autowired
	private BillItemClient billItemClient;

	@Autowired
	private CooperationServiceKt cooperationServiceKt;

	@Autowired
	DingDingUtils dingDingUtils;

	@Autowired
	AdapterToBizorderProperties adapterToBizorderProperties;

	@Autowired
	UploadBillAdapter uploadBillAdapter;

	@Autowired
	TransmittableUserInfoHolder transmittableUserInfoHolder;

	/**
	 * When true, makeSalesBill goes on to the local insert even after an adapter upload, so both
	 * paths run. It is false when the property is unset.
	 */
	@Value("${bizorder.compare.phoenix.bill:false}")
	public Boolean compareFlag;

	@Autowired
	DataDistributeUtils dataDistributeUtils;

	@Autowired
	OperationBizorderByManualAdapter operationBizorderByManualAdapter;

	/**
	 * 处理生成数据
	 *
	 */
	public void makeSalesBillFlow(final List<OrdSalesbillInterfaceEntity> interfaceMains,
								  final List<OrdSalesbillInterfaceItemEntity> interfaceItems,
								  Map headers, List<Long> salesBillIds, List<Long> needSendToAntsalesBillIds,
								  List<Long> autoMakesalesBillIds
	) {

		//如果传入空,直接返回
		if (CollectionUtils.isEmpty(interfaceMains)) {
			// Returns before headers are read, so an empty upload sends no cooperation message and
			// starts no split.
			return ;
		}

		//内存单据处理
		List<OrdSalesbillEntity> mains = Lists.newArrayList();
		// Successful staging rows become mains and items. Failures are kept as ext copies, and
		// their salesbill ids go into failIds, which are later reported as failed.
		// successInterfaceIds links items to successful mains by staging id, not by bill id.
		List<OrdSalesbillItemEntity> items = Lists.newArrayList();
		List<Long> successInterfaceIds = Lists.newArrayList();
		List<UploadBillMainExt> failMains = Lists.newArrayList();
		List<UploadBillItemsExt> failItems = Lists.newArrayList();
		List<Long> failIds =Lists.newArrayList();
		interfaceMains.stream().forEach(m->{
			// Only rows whose processFlag equals SUCCESS become bills. Any other value, including
			// null, goes to the failure lists.
			if(ProcessFlag.SUCCESS.value().equals(m.getProcessFlag())){
				OrdSalesbillEntity entity = new OrdSalesbillEntity();
				//assign the field
				BeanUtils.copyProperties(m, entity);
				// posDate is replaced only when the staging row has a non-empty bizorder date
				// time; otherwise the copied value stays.
				if(org.apache.commons.lang3.StringUtils.isNotEmpty(m.getBizorderDateTime())) {
					entity.setPosDate(m.getBizorderDateTime());
				}
				//价格方式
				if(entity.getPriceMethod() != null && PriceMethodTypeEnum.WITH_PRICE.getValue() == entity.getPriceMethod().intValue()){
					entity.setOriginAmount(entity.getAmountWithTax());
				}else{
					entity.setOriginAmount(entity.getAmountWithoutTax());
				}
				entity.setImportBatchNo(String.valueOf(m.getImportBatchNo()));
				// The channel header is parsed as a long. A value such as "abc" fails to parse, is
				// logged, and leaves channel at 0, and that 0 is still written to the entity.
				if(headers.get("channel")!=null) {
					long channel = 0;
					try {
						channel = Long.parseLong(String.valueOf(headers.get("channel")));
					}catch (Exception e1){
						logger.error("chanel exception",e1);
					}
					entity.setChannel(channel);
				}
				// Defaulting createTime here matters because items copy their billCreateTime from
				// this main below.
				if(Objects.isNull(entity.getCreateTime())) {
					entity.setCreateTime(new Date());
				}
				mains.add(entity);
				successInterfaceIds.add(m.getSalesbillIntefaceId());
			}else {
				UploadBillMainExt uploadBillMainExt =new UploadBillMainExt();
				BeanUtils.copyProperties(m, uploadBillMainExt);
				failMains.add(uploadBillMainExt);
				failIds.add(m.getSalesbillId());
			}

		});

		// If two mains share a salesbillId the first one wins, so the items of both take that
		// main's create time and seller group.
		Map<Long,OrdSalesbillEntity> mainMap = mains.stream()
				.collect(Collectors.toMap(OrdSalesbillEntity::getSalesbillId, r-> r,(a, b)->a));

		interfaceItems.stream().forEach(m->{

			// An item is kept only when its staging parent succeeded. An item whose parent failed
			// goes to failItems.
			if (successInterfaceIds.contains(m.getSalesbillIntefaceId())) {
				OrdSalesbillItemEntity itemEntity = new OrdSalesbillItemEntity();
				//assign the field
				BeanUtils.copyProperties(m, itemEntity);

				// If the parent main is found, its createTime is used; otherwise the item keeps
				// its own. For sellerTenantId, a found main with a null sellerGroupId also falls
				// back to the item's value, because Optional.map yields empty on null.
				itemEntity.setBillCreateTime(Optional.ofNullable(mainMap.get(itemEntity.getSalesbillId())).map(OrdSalesbillEntity::getCreateTime).orElse(itemEntity.getCreateTime()));
				itemEntity.setSellerTenantId(Optional.ofNullable(mainMap.get(itemEntity.getSalesbillId())).map(OrdSalesbillEntity::getSellerGroupId).orElse(itemEntity.getSellerTenantId()));

				items.add(itemEntity);
			} else {
				UploadBillItemsExt uploadBillItemsExt =new UploadBillItemsExt();
				BeanUtils.copyProperties(m, uploadBillItemsExt);
				failItems.add(uploadBillItemsExt);
			}
		});


		//交互并根据处理追加结果
		Map<Object, Object> result = Maps.newHashMap();

		// The user context built from the headers is put into userInfoHolder before the call, and
		// the adapter check after the call reads that holder.
		if (!CommonTools.isEmpty(mains)) {
			UserInfo userInfo = ContextUtils.buildContextFromMap(headers);
			userInfoHolder.put(userInfo);

			// Both lookup maps are keyed by salesbillNo and built from every staging main, failed
			// ones included. A repeated bill number keeps the last value put.
			HashMap<String,String> notIssueMap = Maps.newHashMap();
			interfaceMains.stream().filter(m -> StringUtils.isNotEmpty(m.getUnIssuanceReason())).forEach(m -> {
				String s = notIssueMap.put(m.getSalesbillNo(), m.getUnIssuanceReason());
			});

			HashMap<String,Long> bizorderSchemaIdMap = Maps.newHashMap();
			interfaceMains.stream().filter(m -> (m.getBizorderSchemaId() != null)).forEach(m -> {
				Long l = bizorderSchemaIdMap.put(m.getSalesbillNo(), m.getBizorderSchemaId());
			});
			// Called through the proxy field rather than this. A missing groupId header is passed
			// on as an empty string.
			result =makeSalesBillTools.makeSalesBill(mains, items, headers.get("groupId") == null ? "" : headers.get("groupId").toString(), headers, notIssueMap, bizorderSchemaIdMap);

		}
		logger.info("bill result {}",JsonUtils.writeObjectToFastJson(result));

		// 适配器开启时直接走自动拆票
		if (adapterToBizorderProperties.isAdapterOpen(userInfoHolder.get())) {
			String terminalCode = String.valueOf(headers.get("terminalCode"));
			String terminalName = String.valueOf(headers.get("terminalName"));
			String groupId = headers.get("groupId") == null ? "" : headers.get("groupId").toString();
			UserInfo userInfo = new UserInfo();
			userInfo.setUserName(String.valueOf(headers.get("userName")));
			userInfo.setUserId(Long.valueOf(String.valueOf(headers.get("userId"))));
			userInfo.setGroupId(Long.valueOf(String.valueOf(headers.get("groupId"))));
			userInfo.setGroupName(String.valueOf(headers.get("groupName")));

			// 调用自动拆票
			if (!CommonTools.isEmpty(salesBillIds)) {
				// Any auto-make id switches the whole batch from AUTO_SPLIT to AUTO_ISSUE. With no
				// salesBillIds, nothing is split.
				int splitType = SplitType.AUTO_SPLIT.value();
				if (!CommonTools.isEmpty(autoMakesalesBillIds)) {
					splitType = SplitType.AUTO_ISSUE.value();
				}
				operationBizorderByManualAdapter.autoSplit(salesBillIds, splitType, terminalCode, terminalName);
			}

			return;
		}
		//组装需要下发的单据id 成功的单据ids用salesbillIds
		Map billMap = Maps.newHashMap();

		Map<Long, Long> idMap = null;
		if (!CollectionUtils.isEmpty(result)) {
			//把成功的id过滤出来
			List<OrdSalesbillEntity> successMains = null != result.get("successMains") ?(List<OrdSalesbillEntity>) result.get("successMains"):Lists.newArrayList();
			logger.info("bill result {}",JsonUtils.writeObjectToFastJson(successMains.stream().map(OrdSalesbillEntity::getSalesbillId).collect(Collectors.toList())));

			// failSalesBillIds is present only when makeSalesBill recorded failures, so it may be
			// null; it is checked before being merged into failIds.
			List<Long> failSalesBillIds = (List<Long>) result.get("failSalesBillIds");
			List<Long> successSalesBillIds = successMains.stream().map(m -> m.getSalesbillId()).collect(Collectors.toList());

			// With an id map, successes are narrowed to ids that have a mapping and translated to
			// platform ids. For example, local 11 mapped to 9001 reports 9001, and an unmapped 12
			// is dropped. needSendToAntsalesBillIds is translated without that filter, so an
			// unmapped id becomes null there. The reassignment is local, and the caller's list is
			// unchanged.
			idMap= (Map)result.get("midIdToPlateformId");
			if(idMap!=null) {
				Map<Long, Long> finalIdMap = idMap;
				successSalesBillIds = successSalesBillIds.stream().filter(v->finalIdMap.keySet().contains(v))
				.map(id-> finalIdMap.get(id)).collect(Collectors.toList());
				needSendToAntsalesBillIds = needSendToAntsalesBillIds.stream().map(id-> finalIdMap.get(id)).collect(Collectors.toList());
			}
			billMap.put("successSalesBillIds", successSalesBillIds);
			if (!CommonTools.isEmpty(failSalesBillIds)) {
				failIds.addAll(failSalesBillIds);
			}
			billMap.put("failSalesBillIds", failIds);
			billMap.put("needSendToAntsalesBillIds", needSendToAntsalesBillIds);
		} else {
			// When no bill was processed, failures are reported only if there are both failed
			// mains and failed items. Otherwise billMap stays empty and is still sent.
			if (!CommonTools.isEmpty(failMains) && !CommonTools.isEmpty(failItems)) {
				billMap.put("failSalesBillIds", failIds);
			}
		}

		// isMiddlPlatform is only logged. It is true when an id map came back and billMap has
		// entries.
		boolean isMiddlPlatform =MapUtils.isNotEmpty(idMap)&&MapUtils.isNotEmpty(billMap);
		logger.info("中台业务单是否直接下发 isMiddlPlatform {} idMap {} billMap{}",isMiddlPlatform, JsonUtils.writeObjectToFastJson(idMap),JsonUtils.writeObjectToFastJson(billMap));

		// The header map itself is changed, so the cooperation service sees the upload event type,
		// and so does any other holder of the same map.
		headers.put("cooperationMsgAction", BillEventType.BILL_UPLOAD.name());
		cooperationServiceKt.sendBillCooperation(billMap, headers);

		if (!CollectionUtils.isEmpty(result)) {
			Map finalResult = Maps.newHashMap();
			// Only the map is copied. The lists and entities in it are shared with result and with
			// mains.
			finalResult.putAll(result);
			List<OrdSalesbillEntity> successMains = null != finalResult.get("successMains") ?(List<OrdSalesbillEntity>)finalResult.get("successMains"):Lists.newArrayList();
			List<OrdSalesbillItemEntity> successItems = null != finalResult.get("successItems") ?(List<OrdSalesbillItemEntity>)finalResult.get("successItems"):Lists.newArrayList();

			logger.info("自动拆票开票ids过滤器前 salesBillIds {} autoMakesalesBillIds {}", JsonUtils.writeObjectToFastJson(salesBillIds)
					,JsonUtils.writeObjectToFastJson(autoMakesalesBillIds));

			// Runs between the two logs so that any change the header-driven check makes to these
			// lists shows up in them. The split below runs only if salesBillIds, successMains and
			// successItems are all still non-empty.
			BillAutoMakeCheckHelper.handleAutoSplitCheckMapFormHeaderAndRemoveSpiltMain(headers, salesBillIds, successMains, successItems);

			logger.info("自动拆票开票ids过滤器后 salesBillIds {} autoMakesalesBillIds {}", JsonUtils.writeObjectToFastJson(salesBillIds)
					,JsonUtils.writeObjectToFastJson(autoMakesalesBillIds));

			// 根据处理结果汇总生成拆票开票

			if (!CommonTools.isEmpty(salesBillIds) && !CollectionUtils.isEmpty(successMains) && !CollectionUtils.isEmpty(successItems)) {
				// Long.valueOf requires the userId and groupId headers to hold numeric text.
				String terminalCode = String.valueOf(headers.get("terminalCode"));
				String terminalName = String.valueOf(headers.get("terminalName"));
				String groupId = headers.get("groupId") == null ? "" : headers.get("groupId").toString();
				UserInfo userInfo = new UserInfo();
				userInfo.setUserName(String.valueOf(headers.get("userName")));
				userInfo.setUserId(Long.valueOf(String.valueOf(headers.get("userId"))));
				userInfo.setGroupId(Long.valueOf(String.valueOf(headers.get("groupId"))));
				userInfo.setGroupName(String.valueOf(headers.get("groupName")));
				// With an id map from the result, the split works on platform ids. Mains are
				// renumbered in place, which also changes the same entities in result and mains.
				// Items are then re-read from the invoice platform by those ids.
				idMap= (Map)finalResult.get("midIdToPlateformId");

				if(idMap!=null) {

					Map<Long, Long> finalIdMap = idMap;
					successMains.stream().filter(v -> finalIdMap.keySet().contains(v.getSalesbillId()))
							.forEach(v -> v.setSalesbillId(finalIdMap.get(v.getSalesbillId())));
					List<Long> platSalesBillId = successMains.stream().map(OrdSalesbillEntity::getSalesbillId).collect(Collectors.toList());
					//调用发票中台接口查询明细并转换
					Response<List<BillItem>> response = billItemClient.queryBillItemByBillId(String.valueOf(groupId), platSalesBillId);

					// On a failed query, the locally built successItems are kept unchanged.
					if (response.isOk()) {
						List<OrdSalesbillItemEntity> convertItem = new ArrayList<>();
						response.getResult().forEach(v -> {
							OrdSalesbillItemEntity itemEntity = salesBillItemMapping.convert(v);
							convertItem.add(itemEntity);
						});
						successItems = convertItem;
					}

					// Both id lists are translated through the map without a filter, so ids with
					// no mapping become null. The new lists are local to this method.
					salesBillIds = salesBillIds.stream().map(v-> finalIdMap.get(v)).collect(Collectors.toList());
					autoMakesalesBillIds = autoMakesalesBillIds.stream().map(v-> finalIdMap.get(v)).collect(Collectors.toList());
					logger.info("查询中台业务单明细，items:{},salesbillIds:{},autoBillIds:{}", JsonUtils.writeObjectToFastJson(successItems)
					,JsonUtils.writeObjectToFastJson(salesBillIds)
					,JsonUtils.writeObjectToFastJson(autoMakesalesBillIds));
				}
				//调用拆票开票接口 baseMain baseItem
				try {
					// Any exception from split-and-issue is caught here. It is logged, and a
					// markdown warning is sent through dingDingUtils with the comma-joined bill
					// numbers and the error text, each cut to 500 characters. The upload results
					// already reported stay as they are.
					makePreInvoiceTools.uploadBillsAndIssue(successMains, successItems, salesBillIds, terminalCode, terminalName, groupId, autoMakesalesBillIds, userInfo);
				} catch (Exception e) {
					logger.error("自动开票异常",e);

					List<String> billNOs = successMains.stream()
							.map(OrdSalesbillEntity::getSalesbillNo)
							.collect(Collectors.toList());
					String businessNO = String.join(",", billNOs);
					dingDingUtils.sendMsgMarkDownWarn(groupId, StringUtils.substring(businessNO,0,500),StringUtils.substring("自动开票异常"+ e,0,500));
				}
			}
		}

	}

	/**
	 * Stores the given bills and returns a map with the string keys successMains, successItems
	 * and, when there are failures, failSalesBillIds, which makeSalesBillFlow reads. On the local
	 * path the map also holds each salesbillId mapped to its salesbillNo. The tenant comes from
	 * the first main only: its seller group for AR bills, else its purchaser group, and 0 when the
	 * list is empty.
	 */
	@ReceiptAdapter
	public Map<Object, Object> makeSalesBill(final List<OrdSalesbillEntity> billMains,
			final List<OrdSalesbillItemEntity> billItems, String groupId, Map headers, HashMap<String,String> notIssueMap, HashMap<String,Long> bizorderSchemaIdMap) {

		Long tenantId=0L;
		Long sellerGroupId = null;
		if (!CollectionUtils.isEmpty(billMains)) {
			OrdSalesbillEntity ordSalesbillEntity = billMains.get(0);
			if (BusinessBillType.AR.getValue().equals(ordSalesbillEntity.getBusinessBillType())) {
				tenantId = ordSalesbillEntity.getSellerGroupId();
				// sellerGroupId is set only for AR bills, so for other types the duplicate re-read
				// below passes null.
				sellerGroupId = ordSalesbillEntity.getSellerGroupId();
			} else {
				tenantId = ordSalesbillEntity.getPurchaserGroupId();
			}
		}

		Map<Object, Object> map  = Maps.newHashMap();
		UserInfo userInfo = new UserInfo();
		userInfo.setGroupId(tenantId);
		// The adapter decision here is made for the tenant of the first main, not for the user
		// built from the headers as in makeSalesBillFlow.
		if (adapterToBizorderProperties.isAdapterOpen(userInfo)) {
			setUserNameAndId(headers, userInfo);
			transmittableUserInfoHolder.put(userInfo);
			// either.get() throws if the conversion returned a status code instead of a request,
			// so a failed conversion ends the call with an exception.
			Either<StatusCode, BizorderUploadRequest> either = uploadBillAdapter.convertToUploadRequest(billMains, billItems, headers, notIssueMap, bizorderSchemaIdMap );
			List<String> failNos = uploadBillAdapter.uploadBill(either.get());
			// Failures come back as bill numbers and are matched to mains by salesbillNo. Every
			// item is reported as a success either way.
			if (!CollectionUtils.isEmpty(failNos)) {
				List<Long> mainIds = billMains.stream().filter(it -> failNos.contains(it.getSalesbillNo()))
						.map(OrdSalesbillEntity::getSalesbillId).collect(Collectors.toList());
				List<OrdSalesbillEntity> successMains = billMains.stream().filter(it -> !failNos.contains(it.getSalesbillNo())).collect(Collectors.toList());
				map.put("failSalesBillIds",mainIds);
				map.put("successMains", successMains);
			} else {
				map.put("successMains", billMains);
			}
			map.put("successItems", billItems);
			// With compareFlag on, the method falls through and also inserts locally, and the keys
			// written here are overwritten below.
			if (!compareFlag) {
				return map;
			}
		}

		// flag becomes false only when the main insert throws. It decides which successMains and
		// which failure list are returned.
		boolean flag = true;
		List<OrdSalesbillEntity> successMains = Lists.newArrayList();

		// Besides collecting ids, this puts id-to-number entries into the same result map, so Long
		// keys sit next to the string keys. getSalesBillNo reads them back for the duplicate
		// message.
		List<Long> mainIds =  billMains.stream().map(i -> {
			map.put(i.getSalesbillId(), i.getSalesbillNo());
			return i.getSalesbillId();
		}).collect(Collectors.toList());

		try {
			billMains.stream().forEach(billMain-> {
				// systemOrigType is 1 for imported bills and 0 for every other origin, including
				// null.
				if(BillSystemOrigin.IMPORT.value().equals(billMain.getSystemOrig())) {
					billMain.setSystemOrigType(1);
				}else {
					billMain.setSystemOrigType(0);
				}
			});

			if (!CommonTools.isEmpty(billMains)) {
				UniqueKeyUtils.fillUniqueKeyAndInitEngineFields(billMains);
				//插入单据表 包括批量处理
				bizOrderDataService.batchInsert(billMains);
				// 日志记录
				try {
					// A history failure is only logged, so the bills stay inserted even when their
					// history rows are missing.
					insertBillHistory(billMains, headers);
				}catch (Exception e){
					logger.error("日志记录失败!",e);
				}
			}

		}catch (Exception  e){
			logger.error("插入单据表出现异常",e);
			flag = false;

			// Bills that did reach storage are re-read by id under sellerGroupId and become the
			// successes. Only when fewer come back than were sent is mainIds cut to the missing
			// ids. Their items are then removed from billItems, which changes the caller's list,
			// and their staging rows are marked failed with a message listing their bill numbers.
			// Example: for ids 1, 2 and 3 with 1 and 3 found, mainIds becomes [2].
			successMains = bizOrderDataService.selectBySalesbillIdList(mainIds, sellerGroupId);
			List<Long> salesBillIds = successMains.stream().map(OrdSalesbillEntity::getSalesbillId).collect(Collectors.toList());

			//移除成功的salesbillIds和对应的items
			if (salesBillIds.size() != billMains.size()) {
				mainIds.removeAll(salesBillIds);
				if (!CommonTools.isEmpty(mainIds)) {
					List<OrdSalesbillItemEntity> tempItems= Lists.newArrayList();
					for (OrdSalesbillItemEntity itemEntity : billItems) {
						if (mainIds.contains(itemEntity.getSalesbillId())) {
							tempItems.add(itemEntity);
						}
					}
					billItems.removeAll(tempItems);
				}

				String msg = "单据号【"+getSalesBillNo(map, mainIds)+"】已存在";
				handleExist(msg, mainIds);
			}
		}
		// Items are inserted after the mains, even when the main insert failed, and outside the
		// try, so an item insert error propagates to the caller. A missing or zero tenant id is
		// filled from the tenant taken from the first main: the seller tenant for AR items, the
		// purchaser tenant for AP items. Other types are left as they are.
		if (!CommonTools.isEmpty(billItems)) {
			billItems.forEach(item -> {
				if (BusinessBillType.AR.value.equals(item.getBusinessBillType())){
					if (item.getSellerTenantId() == null || item.getSellerTenantId() == 0L){
						item.setSellerTenantId(userInfo.getGroupId());
					}
				} else if (BusinessBillType.AP.value.equals(item.getBusinessBillType())){
					if (item.getPurchaserTenantId() == null || item.getPurchaserTenantId() == 0L){
						item.setPurchaserTenantId(userInfo.getGroupId());
					}
				}
			});
			// 明细表插入
			bizOrderItemDataService.batchInsert(billItems);
		}

		if (!flag) {
			map.put("failSalesBillIds", mainIds);
			map.put("successMains", successMains);
		} else {
			map.put("successMains", billMains);
		}
		// Every path returns successItems as billItems, trimmed when duplicates were found.
		map.put("successItems", billItems);
		return map;
	}

	/**
	 * Soft-deletes one bill and its items in one transaction when called through the Spring bean,
	 * so both status updates commit or roll back together. Only rows still NORMAL change, so
	 * repeating the call on a deleted bill updates nothing. The main also gets a fresh deleteToken
	 * from the ID generator; items get none. Both updates are scoped by sellerGroupId.
	 */
	@Transactional
	public void deleteSalesBill(final Long billId, final Long sellerGroupId) {
		//单据删除状态更新
		OrdSalesbillEntity updateSalesBillEntity=new OrdSalesbillEntity();
		updateSalesBillEntity.setStatus(BillItemStatus.DELETED.value());
		updateSalesBillEntity.setDeleteToken(iDGenerator.nextId());

		bizOrderDataService.updateByConditionSelective(updateSalesBillEntity, (criteria)->
			criteria.andSalesbillIdEqualTo(billId).andStatusEqualTo(BillItemStatus.NORMAL.value())
		, sellerGroupId);
		//明细删除状态更新
		OrdSalesbillItemEntity updateSalesBillItemEntity=new OrdSalesbillItemEntity();
		updateSalesBillItemEntity.setStatus(BillItemStatus.DELETED.value());

		bizOrderItemDataService.updateByConditionSelective(updateSalesBillItemEntity,
				(criteria)->
					criteria.andSalesbillIdEqualTo(billId).andStatusEqualTo(BillItemStatus.NORMAL.value())
			, sellerGroupId);

	}

	/**
	 * 从请求头设置用户名和id
	 * @param headers
	 * @param userInfo
	 */
	private static void setUserNameAndId(Map headers, UserInfo userInfo) {
		// Values are read with String.valueOf, and the user id is parsed with Long.parseLong, so a
		// non-numeric userId header throws.
		String userId =String.valueOf(headers.get("userId"));
		String userName = String.valueOf(headers.get("userName"));
		if (!CommonTools.isEmpty(userId)) {
			userInfo.setUserId(Long.parseLong(userId));
		}
		if (!CommonTools.isEmpty(userName)) {
			userInfo.setUserName(userName);
		}
	}

	/**
	 * Marks the staging interface rows of the given salesbill ids as FAIL, with msg as their
	 * remark, so duplicates show as failed on the staging side.
	 */
	public void handleExist(String msg, List<Long> mainIds) {
		//更新中台流水表状态
		OrdSalesbillInterfaceExtExample extExample = new OrdSalesbillInterfaceExtExample();
		extExample.setSalesbillIdList(mainIds);
		extExample.setProcessFlag(ProcessFlag.FAIL.value());
		extExample.setProcessRemark(msg);

		operateDao.updateSalesBillInterface(extExample);

	}

	private void insertBillHistory(List<OrdSalesbillEntity> billMains, Map headers) {
		// Builds one history row per main. Each row has its own generated history id and action
		// batch id and records the "bill" action by the header user.
		List<OrdSalesbillHistoryEntity> collect = billMains.stream().map(bill -> {
			OrdSalesbillHistoryEntity ordSalesbillHistoryEntity = new OrdSalesbillHistoryEntity();
			ordSalesbillHistoryEntity.setSalesbillHistoryId(iDGenerator.nextId());
			ordSalesbillHistoryEntity.setTargetSalesbillId(bill.getSalesbillId());
			ordSalesbillHistoryEntity.setCreateTime(new Date());
			ordSalesbillHistoryEntity.setAction("bill");
			ordSalesbillHistoryEntity.setActionBatch(iDGenerator.nextId());
			// This throws when the userId header is absent; makeSalesBill catches it and only logs
			// it.
			ordSalesbillHistoryEntity.setCreateUser(Long.valueOf(headers.get("userId").toString()));
			ordSalesbillHistoryEntity.setOperateTime(ordSalesbillHistoryEntity.getCreateTime());
			ordSalesbillHistoryEntity.setOperateStatus(BillHistoryStatus.NORMAL.value());
			ordSalesbillHistoryEntity.setOperateContext("生成业务单, 业务单号:" + bill.getSalesbillNo());
			ordSalesbillHistoryEntity.setSourceSalesbillId(bill.getSalesbillId());
			String userName = String.valueOf(headers.get("userName"));
			// The user name "java", in any letter case, is stored as the fixed system label
			// instead.
			if(org.apache.commons.lang3.StringUtils.isNotEmpty(userName)&&"java".equalsIgnoreCase(userName)){
				userName = "系统";
			}
			ordSalesbillHistoryEntity.setOpreateUserName(userName);
			ordSalesbillHistoryEntity.setOperateUserId(Long.valueOf(headers.get("userId").toString()));
			ordSalesbillHistoryEntity.setCustomerNo("");
			ordSalesbillHistoryEntity.setSellerTenantId(bill.getSellerGroupId());
			return ordSalesbillHistoryEntity;
		}).collect(Collectors.toList());
		// The batch insert is skipped for an empty list.
		if(!CommonTools.isEmpty(collect)){
			bizOrderHistoryDataService.batchInsert(collect);
		}

	}

	/**
	 * Looks up each id in the result map filled by makeSalesBill. An id with no entry yields null,
	 * which prints as null in the message.
	 */
	private List<Object> getSalesBillNo(Map<Object, Object> map, List<Long> mainIds) {
		List<Object> salesBillNos = mainIds.stream().map(m -> map.get(m)).collect(Collectors.toList());
		return salesBillNos;
	}
}
