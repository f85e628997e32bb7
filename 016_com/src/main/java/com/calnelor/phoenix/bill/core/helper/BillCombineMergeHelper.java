/*
 * Merges selected sales bill items into new combined bills and can undo such merges from bill
 * history. handle loads the requested items and their main bills, groups the mains by party, type
 * and ext2 fields, and merges each group in one of three ways: the batch engine, the local baianju
 * merger, or the remote merge endpoint through callReceipt. Every group must succeed before
 * handleCallReceiptResult writes anything; it inserts the new mains and items, marks the source
 * items and emptied source mains deleted, and records split/merge history.
 * rollBackBatchCombinationBillItem undoes history entries one at a time in its own transaction,
 * using rollBackOne for each entry.
 */
package com.calnelor.phoenix.bill.core.helper;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.calnelor.phoenix.bill.client.model.BillHistoryResponse;
import com.calnelor.phoenix.bill.client.model.BillHistoryVO;
import com.calnelor.phoenix.bill.client.model.BillInfo;
import com.calnelor.phoenix.bill.client.model.BillInfoResponse;
import com.calnelor.phoenix.bill.client.model.CombinationBillItemRequest;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.component.baianju.BaianjuMergerConfig;
import com.calnelor.phoenix.bill.component.baianju.BanAnJuInput;
import com.calnelor.phoenix.bill.component.baianju.BillVo;
import com.calnelor.phoenix.bill.component.baianju.merge.BaianjuMerger;
import com.calnelor.phoenix.bill.configuration.AdapterToBizorderProperties;
import com.calnelor.phoenix.bill.configuration.UserCenterPropertyConfig;
import com.calnelor.phoenix.bill.converters.BillMapper;
import com.calnelor.phoenix.bill.converters.ReceiptBillMapping;
import com.calnelor.phoenix.bill.core.enums.BillItemOrigin;
import com.calnelor.phoenix.bill.core.enums.BillItemStatus;
import com.calnelor.phoenix.bill.core.enums.BillOperationType;
import com.calnelor.phoenix.bill.core.enums.BillSystemOrigin;
import com.calnelor.phoenix.bill.core.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.core.utils.RestTemplateTools;
import com.calnelor.phoenix.bill.models.BillUpdateOperationBean;
import com.calnelor.phoenix.bill.models.OrdSalesBillDetailDto;
import com.calnelor.phoenix.bill.models.SplitAndMergeHistoryOperationBean;
import com.calnelor.phoenix.bill.models.receipt.ReceiptBillItemBean;
import com.calnelor.phoenix.bill.models.receipt.ReceiptBillMainBean;
import com.calnelor.phoenix.bill.models.receipt.ReceiptBillRequest;
import com.calnelor.phoenix.bill.models.receipt.ReceiptBillsBean;
import com.calnelor.phoenix.bill.models.receipt.ReceiptResponse;
import com.calnelor.phoenix.bill.models.receipt.ReceiptResult;
import com.calnelor.phoenix.bill.models.receipt.ReceiptResultMergeRelation;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.services.BillHistoryService;
import com.calnelor.phoenix.bill.services.SplitMergeHistoryComponent;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.phoenix.bill.services.manager.SalesbillDbManager;
import com.calnelor.phoenix.bill.services.optimize.BatchIssueService;
import com.calnelor.phoenix.bill.utils.FunctionUtil;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.seller.config.client.model.CombinationFieldBean;
import com.calnelor.seller.config.client.parse.bean.BillMergerRuleDTO;
import com.calnelor.xlog.core.model.LogContext;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import io.vavr.Function2;
import io.vavr.Tuple2;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.stereotype.Component;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.DefaultTransactionDefinition;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StopWatch;
import org.springframework.web.client.HttpClientErrorException;

import static java.util.stream.Collectors.groupingBy;
import static java.util.stream.Collectors.mapping;
import static java.util.stream.Collectors.toList;
import static java.util.stream.Collectors.toMap;

@Component
public class BillCombineMergeHelper {

	private static final Logger log = LoggerFactory.getLogger(BillCombineMergeHelper.class);

	@Autowired
	private ReceiptBillMapping receiptBillMapping;

	@Autowired
	private BillMapper billMapper;

	@Autowired
	private UserCenterPropertyConfig userCenterPropertyConfig;

	@Autowired
	private RestTemplateTools restTemplateTools;

	@Autowired
	private UserInfoHolder<UserInfo> userInfoHolder;

	@Autowired
	private BizOrderItemDataService bizOrderItemDataService;

	@Autowired
	private BizOrderDataService bizOrderDataService;

	@Autowired
	private SplitMergeHistoryComponent splitMergeHistoryComponent;

	@Autowired
	private SalesbillDbManager salesbillDbManager;

	@Autowired
	private IDGenerator idGenerator;

	@Autowired
	private BillHistoryService billHistoryService;

	@Autowired
	private DataSourceTransactionManager dstManager;

	@Autowired
	@Lazy
	private BatchIssueService batchIssueService;

	@Autowired
	private BaianjuMerger baianjuMerger;

	@Autowired
	private AdapterToBizorderProperties adapterToBizorderProperties;


	/**
	 * Returns true only when groupId is non-null and its string form is in the configured group
	 * list. In test mode the first argument's string form must also contain "CJX-BAJ". Example:
	 * groupId 5 is listed and test mode is on; args ["A-CJX-BAJ"] gives true, while no args or a
	 * null first argument (string "null") gives false.
	 */
	public boolean isHandleByGroup(Long groupId, Object... args) {

		if (null != groupId && userCenterPropertyConfig.getCombineToMiddleGroupIdList().contains(String.valueOf(groupId))) {
			if (userCenterPropertyConfig.isCombineToMiddleTest()) {
				if (null != args && args.length > 0 && String.valueOf(args[0]).contains("CJX-BAJ")) {
					return true;
				} else {
					return false;
				}
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Early failures are returned as responses rather than thrown, so they do not trigger
	 * rollback. They all happen inside the group loop, before handleCallReceiptResult writes
	 * anything, so a failed request persists no merge result of its own.
	 */
	@Transactional(rollbackFor = Exception.class)
	public BillInfoResponse handle(CombinationBillItemRequest combinationBillItemRequest, UserInfo userInfo, Long sellerGroupId) {

		StopWatch stopWatch = new StopWatch();
		try {
			//根据传入的多个明细id查询相应的主表信息,并验证传入的主表数据完整性
			Set<Long> setMainTmp = new LinkedHashSet();
			Set<Long> setItemTmp = new LinkedHashSet();

			//主明细id组装
			combinationBillItemRequest.getSalesbillItemList().stream().forEach(e -> {
				setMainTmp.add(Long.parseLong(e.getSalesbillId()));
				setItemTmp.add(Long.parseLong(e.getSalesbillItemId()));
			});

			stopWatch.start("查询主明细用时");
			List<OrdSalesbillEntity> entities = bizOrderDataService.selectBySalesbillIdList(Lists.newArrayList(setMainTmp), sellerGroupId);
			if (CollectionUtils.isEmpty(entities)) {
				return BillInfoResponse.failed("查询主信息内容失败,请联系相关运维人员进行查询!");
			}


			//找到业务组id的数据
			OrdSalesbillEntity entity = entities.get(0);
			// The tenant id comes from the first loaded main only: the purchaser group for "AP"
			// bills, the seller group otherwise. This one id decides the engine switch and the
			// local-merge tenant list for every group below.
			Long groupId = entity.getBusinessBillType().equals("AP") ? entity.getPurchaserGroupId() : entity.getSellerGroupId();


			//判定主表关键数据是否一致作为规则
			Map<String, List<OrdSalesbillEntity>> collect = entities.stream().collect(Collectors.groupingBy(e -> {
				return new StringBuilder()
						.append(e.getSellerGroupId()).append(e.getSellerTaxNo()).append(e.getSellerName())
						.append(e.getPurchaserGroupId()).append(e.getPurchaserTaxNo()).append(e.getPurchaserName())
						.append(e.getSalesbillType()).append(e.getInvoiceType())
						.append(e.getExt2())
						.toString();
			}));
			//明细查询
			List<OrdSalesbillItemEntity> itemEntities = salesbillDbManager.queryItems(new ArrayList<>(setItemTmp), sellerGroupId);
			Map<Long, List<OrdSalesbillItemEntity>> itemGroup = itemEntities.stream().collect(Collectors.groupingBy(i -> i.getSalesbillId()));
			stopWatch.stop();

			List<BillInfo> billInfos = Lists.newArrayList();
			Map<ReceiptResponse, List<OrdSalesBillDetailDto>> receiptResponseMap = Maps.newHashMap();
			for (Map.Entry<String, List<OrdSalesbillEntity>> entry : collect.entrySet()) {
				Map<Long, OrdSalesbillEntity> mainMap = entry.getValue().stream().collect(toMap(k -> k.getSalesbillId(), v -> v));
				List<OrdSalesbillItemEntity> itemList = mainMap.keySet().stream().flatMap(f -> itemGroup.get(f).stream()).collect(Collectors.toList());
				Tuple2<Map<Long, OrdSalesbillEntity>, List<OrdSalesbillItemEntity>> mapListTuple2 = new Tuple2<>(mainMap, itemList);
				// Any selected item with a blank special item type rejects the whole request. Only
				// blankness is tested here, although the message quotes the configured type list.
				if (mapListTuple2._2().stream().map(OrdSalesbillItemEntity::getSpecialItemType).anyMatch(e -> StringUtils.isBlank(e))) {
					return BillInfoResponse.failed("明细项特殊处理字段 不能为空，且仅为" + JSON.toJSONString(userCenterPropertyConfig.getSupportSpecialItemTypeList()));
				}

				List<OrdSalesBillDetailDto> tmp = Lists.newArrayList();
				ReceiptResponse receiptResponse = null;

				String ext2 = "";
				StringBuilder logBuilder = new StringBuilder();
				logBuilder.append("租户Id").append(groupId);


				//判定组合开关
				if (adapterToBizorderProperties.getEngineConfig().isEngineModelB(groupId)) {
					if (Objects.isNull(userInfoHolder.get())) {
						userInfoHolder.put(userInfo);
					}
					List<OrdSalesbillEntity> mains = new ArrayList<>(mapListTuple2._1().values());
					if (!CollectionUtils.isEmpty(entry.getValue())) {
						ext2 = mains.stream().map(s -> s.getExt2()).filter(Objects::nonNull).distinct().findFirst().orElse("");
					}
					List<OrdSalesbillItemEntity> items = mapListTuple2._2();
					receiptResponse = batchIssueService.antMergeByEngine(mains, items);
					// The detail DTOs pair each source item with its main entity.
					// handleCallReceiptResult uses them to map merged items back to their sources.
					tmp = generateSourceDetailDto(mapListTuple2._1(), mapListTuple2._2());
					LogContext.setLogPoint("antMergeByEngine", combinationBillItemRequest.getBaiAnJuMerger());
				} else {
					LogContext.setLogPoint("baianjuMerger", combinationBillItemRequest.getBaiAnJuMerger());
					List<OrdSalesbillDetailVO> list = generateSourceDetailVo(mapListTuple2);
					tmp = generateSourceDetailDto(mapListTuple2._1(), mapListTuple2._2());

					// Keyed by salesbillId, so each main keeps one VO; a later put for the same
					// main replaces the earlier one. The remote request builder below looks up
					// each main's VO here.
					Map<Long, OrdSalesbillVO> detailMainVoMap = new HashMap<>();
					list.stream().forEach(e -> {
						OrdSalesbillVO vo = detailMainVoMap.put(e.getOrdSalesbillVO().getSalesbillId(), e.getOrdSalesbillVO());

					});

					if (!CollectionUtils.isEmpty(entry.getValue())) {
						ext2 = entry.getValue().stream().map(s -> s.getExt2()).filter(Objects::nonNull).distinct().findFirst().orElse("");
					}
					// The stop watch task is named after the supplier ext2. It is stopped on both
					// branches, and the finally block stops it if an exception leaves it running.
					stopWatch.start("客户甲供应商:" + ext2 + " 合并处理");
					BillMergerRuleDTO ruleDTO = combinationBillItemRequest.getBillMergerRule();
					//指定租户在本地合并,其余调用中台合并
					if (adapterToBizorderProperties.getEngineConfig().getNotEngineTenantIdsUsePlatLogic().contains(groupId)) {
						try {
							receiptResponse = baianjuMerger(ruleDTO, list, combinationBillItemRequest.getBaiAnJuMerger());
							LogContext.setLogPoint("baianjuMerger.plat", true);
						} catch (Exception e) {
							e.printStackTrace();
							BillInfoResponse result = new BillInfoResponse();
							result.setCode(Response.Fail);
							result.setMessage(e.getMessage());
							stopWatch.stop();
							return result;
						}
					} else {
						ReceiptBillRequest billRequest = CoverToReceiptBillRequestHelper.cover(ruleDTO, null, combinationBillItemRequest.getBaiAnJuMerger());

						// Details are grouped by main id into a LinkedHashMap, so mains are added
						// to the request in first-seen order, each with its own item VOs.
						list.stream().collect(Collectors.groupingBy(e -> e.getOrdSalesbillVO().getSalesbillId(), LinkedHashMap::new, Collectors.toList())).entrySet()
								.stream()
								.forEach(e -> {
									CoverToReceiptBillRequestHelper.buildMainAndItem(receiptBillMapping, billRequest, detailMainVoMap.get(e.getKey()), e.getValue().stream().map(a -> a.getOrdSalesbillItemVO()).collect(Collectors.toList()));
								});
						// The operator's group id is passed here, not the bill-derived groupId.
						// callReceipt falls back to the thread-bound user's group only when this
						// value is null.
						receiptResponse = callReceipt(billRequest, userInfo.getGroupId());
						LogContext.setLogPoint("baianjuMerger.plat", false);
					}
					stopWatch.stop();
				}

				// Only code "RECEIPT000" counts as success. A null response or any other code,
				// including a business error code parsed from an HTTP client error, fails the
				// whole request.
				if (Objects.isNull(receiptResponse) || !receiptResponse.getCode().equals("RECEIPT000")) {
					BillInfoResponse result = new BillInfoResponse();
					result.setCode(Response.Fail);
					result.setMessage("供应商编号:" + ext2 + " 错误原因:" + (Objects.isNull(receiptResponse) ? "" : receiptResponse.getMessage()));
					return result;
				}

				// The item counts of all merged bills in this group are summed. Example: bills
				// with 600 and 500 items give 1100, which exceeds 1000 and rejects the request.
				if (receiptResponse.getResult().getBills().stream().map(b -> b.getItems().size()).reduce(0, (x, y) -> x + y) > 1000) {
					BillInfoResponse result = new BillInfoResponse();
					result.setCode(Response.Fail);
					result.setMessage("供应商编号:" + ext2 + " 错误原因: " + "合并后的商品明细超过1000!");
					return result;
				}
				// Each group's response is stored with the source details of that group only.
				// Mapping results back to sources therefore never crosses groups.
				receiptResponseMap.put(receiptResponse, tmp);
			}
			stopWatch.start("合并结果处理用时");
			if (!CollectionUtils.isEmpty(receiptResponseMap)) {
				// needResult is true, so the result is the BillInfo list that the cast below
				// expects.
				Response response = handleCallReceiptResult(receiptResponseMap, userInfo, true, sellerGroupId);
				billInfos.addAll((List<BillInfo>) response.getResult());
			}
			stopWatch.stop();

			log.info("客户甲组合用时:{}", stopWatch.prettyPrint());
			BillInfoResponse result = new BillInfoResponse();
			result.setCode(BillInfoResponse.OK);
			result.setMessage("合并成功");
			result.setResultList(billInfos);
			return result;
		} finally {
			if (stopWatch.isRunning()) {
				stopWatch.stop();
			}
		}
	}


	/**
	 * Merges locally and wraps the outcome in the same response shape the remote endpoint returns,
	 * with code "RECEIPT000". Each association group is merged on its own with one shared config,
	 * and the bills and merge relations of all groups are concatenated. Items are logged before
	 * and after the merge.
	 */
	private ReceiptResponse baianjuMerger(BillMergerRuleDTO ruleDTO, List<OrdSalesbillDetailVO> list, String baiAnJuMerger) {
		list.stream().map(OrdSalesbillDetailVO::getOrdSalesbillItemVO).collect(Collectors.toList()).forEach(r -> {
			log.info("p merged itemName {} amountWithTax {}, amountWithoutTax {}, taxAmount {} unitPriceWithTax {}, unitPrice{}, quantity {}",
					r.getItemName(), r.getAmountWithTax(), r.getAmountWithoutTax(), r.getTaxAmount(), r.getUnitPriceWithTax(), r.getUnitPrice(), r.getQuantity());
		});

		// 按照关联关系分成多个list
		List<CombinationFieldBean> associationConditionList = Optional.ofNullable(ruleDTO).map(BillMergerRuleDTO::getAssociationCondition).orElse(Lists.newArrayList());

		Map<String, List<OrdSalesbillDetailVO>> group = GROUP.apply(list, associationConditionList);
		BaianjuMergerConfig mergerConfig = new BaianjuMergerConfig();
		mergerConfig.setMergeMethod(baiAnJuMerger);
		// 优先取明细上的计价方式,为空时取主表的
		String detailPriceMethod = list.get(0).getOrdSalesbillItemVO().getPriceMethod();
		String mainPriceMethod = list.get(0).getOrdSalesbillVO().getPriceMethod();
		String pricingMethod = StringUtils.isNotBlank(detailPriceMethod) ? detailPriceMethod : mainPriceMethod;
		mergerConfig.setPricingMethod(pricingMethod);

		List<ReceiptBillsBean> receiptBillsBeanList = Lists.newArrayList();
		List<ReceiptResultMergeRelation> relations = Lists.newArrayList();
		for (Map.Entry<String, List<OrdSalesbillDetailVO>> entry : group.entrySet()) {
			// Items are grouped under their main VO, so the main VO's equality decides which items
			// form one BillVo for the merger.
			List<BillVo> collect = entry.getValue()
					.stream()
					.collect(groupingBy(k -> k.getOrdSalesbillVO(), mapping(v -> v.getOrdSalesbillItemVO(), toList())))
					.entrySet()
					.stream()
					.map(e -> {
						return new BillVo(e.getKey(), e.getValue());
					})
					.collect(Collectors.toList());
			BanAnJuInput banAnJuInput = baianjuMerger.merge(mergerConfig, new BanAnJuInput(collect, null, false));

			banAnJuInput.getBillVoList().forEach(b -> receiptBillsBeanList.add(new ReceiptBillsBean(receiptBillMapping.voToReceipt(b.getMain()), receiptBillMapping.voItemsToReceipts(b.getItems()))));
			// Each source-info key becomes a target item id with its source main and item ids.
			// handleCallReceiptResult groups these relations by target item id.
			relations.addAll(banAnJuInput.getSourceInfos().entrySet().stream().map(e -> {
				return new ReceiptResultMergeRelation(e.getKey().longValue(), e.getValue().stream().map(s -> {
					return new ReceiptResultMergeRelation.SourcesBean(s.getSourceMainId().longValue(), s.getSourceItemId().longValue());
				}).collect(Collectors.toList()));
			}).collect(Collectors.toList()));
		}

		// Only the first merged bill's items are logged, and get(0) throws if the merge produced
		// no bills.
		receiptBillsBeanList.get(0).getItems().forEach(r -> {
			log.info("a merged itemName {} amountWithTax {}, amountWithoutTax {}, taxAmount {} unitPriceWithTax {}, unitPrice{}, quantity {}",
					r.getItemName(), r.getAmountWithTax(), r.getAmountWithoutTax(), r.getTaxAmount(), r.getUnitPriceWithTax(), r.getUnitPrice(), r.getQuantity());
		});

		ReceiptResult receiptResult = new ReceiptResult();
		receiptResult.setBills(receiptBillsBeanList);
		receiptResult.setMergeRelations(relations);
		ReceiptResponse receiptResponse = new ReceiptResponse();
		receiptResponse.setCode("RECEIPT000");
		receiptResponse.setMessage("操作成功.");
		receiptResponse.setResult(receiptResult);
		return receiptResponse;
	}

	/**
	 * Condition fields are grouped by fieldGroupIndex. Index 0 fields are read from the main VO
	 * and index 1 fields from the item VO; other indexes are ignored. The key is the two joins
	 * concatenated. Example: index 0 [a] and index 1 [b] give joinFields(main,[a]) +
	 * joinFields(item,[b]).
	 */
	private Function2<List<OrdSalesbillDetailVO>, List<CombinationFieldBean>, Map<String, List<OrdSalesbillDetailVO>>> GROUP = (detailVos, combFields) -> {

		Map<Integer, List<String>> collect = combFields.stream().collect(groupingBy(k -> k.getFieldGroupIndex(), mapping(v -> v.getField(), toList())));

		return detailVos.stream()
				.collect(
						Collectors.groupingBy(k ->
										FunctionUtil.joinFields(k.getOrdSalesbillVO(), Objects.isNull(collect.get(0)) ? Lists.newArrayList() : collect.get(0)) +
												FunctionUtil.joinFields(k.getOrdSalesbillItemVO(), Objects.isNull(collect.get(1)) ? Lists.newArrayList() : collect.get(1))
						)
				);
	};

	/**
	 * @param receiptResponseMap
	 * @param userInfo
	 * @param needResult 为true时返回BillInfo列表
	 * @return
	 */
	@Transactional(
			rollbackFor = Exception.class
	)
	public Response handleCallReceiptResult(Map<ReceiptResponse, List<OrdSalesBillDetailDto>> receiptResponseMap, UserInfo userInfo, boolean needResult, Long sellerGroupId) {
		log.info("调用中台 业务单合并 结果处理 {}", JSON.toJSON(receiptResponseMap));
		List<BillInfo> responseResult = Lists.newArrayList();

		for (Map.Entry<ReceiptResponse, List<OrdSalesBillDetailDto>> entry : receiptResponseMap.entrySet()) {
			ReceiptResponse receiptResponse = entry.getKey();
			List<OrdSalesBillDetailDto> ordSalesBillDetailDtos = entry.getValue();
			// Source details are indexed by source item id; toMap throws IllegalStateException if
			// the same item id appears twice.
			Map<Long, OrdSalesBillDetailDto> detailDtoMap = ordSalesBillDetailDtos.stream().collect(toMap(k -> k.getItem().getSalesbillItemId(), v -> v));
			ReceiptResult result = receiptResponse.getResult();
			List<ReceiptResultMergeRelation> mergeRelations = result.getMergeRelations();
			// Relations are indexed by target item id, so each returned item can find all of its
			// source items.
			Map<Long, List<ReceiptResultMergeRelation>> collect = mergeRelations.stream().collect(Collectors.groupingBy(
					k -> k.getTargetItemId()
			));

			List<SplitAndMergeHistoryOperationBean> mergeLogList = Lists.newArrayList();
			for (ReceiptBillsBean bill : result.getBills()) {
				// 创建新的billNo
				OrdSalesbillEntity source = entry.getValue().get(0).getMain();
				Long targetBillId = idGenerator.nextId();
				// The new bill number is the generated id written as a string.
				String targetBillNo = targetBillId.toString();
				List<ReceiptBillItemBean> items = bill.getItems();
				List<OrdSalesbillItemEntity> targetItems = Lists.newArrayList();
				List<OrdSalesbillItemEntity> sourceItems = Lists.newArrayList();
				Set<String> originNos = Sets.newHashSet();
				Set<Long> originBillIds = Sets.newHashSet();
				Map<Long, Long> itemIdMap = Maps.newHashMap();

				for (ReceiptBillItemBean item : items) {

					// 根据bean item id 获取之前的item关系
					List<ReceiptResultMergeRelation> resultMergeRelations = collect.get(item.getId());
					// The target item copies its fields from the first source item of the first
					// relation.
					OrdSalesbillItemEntity sourceItem = detailDtoMap.get(resultMergeRelations.get(0).getSources().get(0).getSourceItemId()).getItem();
					// 生成新的item
					OrdSalesbillItemEntity targetItem = generatorOrdSalesBillItemEntity(sourceItem, item, userInfo);
					// Origin ends as 2, replacing the value generatorOrdSalesBillItemEntity set.
					targetItem.setOrigin(2);
					targetItem.setSalesbillId(targetBillId);
					targetItem.setSalesbillNo(targetBillNo);
					targetItems.add(targetItem);

					// Every source of every relation is recorded. If one source item appears under
					// several target items, itemIdMap keeps the last target.
					resultMergeRelations.forEach(e -> {
						e.getSources().forEach(s -> {
							originBillIds.add(s.getSourceMainId());
							originNos.add(detailDtoMap.get(s.getSourceItemId()).getMain().getSalesbillNo());
							itemIdMap.put(s.getSourceItemId(), targetItem.getSalesbillItemId());
							sourceItems.add(detailDtoMap.get(s.getSourceItemId()).getItem());
						});

					});
				}

				// 将源单item更新为删除状态

				OrdSalesbillItemEntity updateItem = new OrdSalesbillItemEntity();
				updateItem.setStatus(BillItemStatus.DELETED.value());
				updateItem.setUpdateTime(new Date());

				// Only source items still in NORMAL status move to DELETED, so items already
				// deleted are left as they are. The update is scoped to sellerGroupId.
				bizOrderItemDataService.updateByConditionSelective(
						updateItem,
						criteria -> criteria
								.andSalesbillItemIdIn(Lists.newArrayList(itemIdMap.keySet()))
								.andStatusEqualTo(BillItemStatus.NORMAL.value()),
						sellerGroupId);


				// Source bill numbers are comma-joined in HashSet order, which is not fixed. A
				// bill with no items leaves the set empty, and get() then throws.
				String originBillNos = originNos.stream().reduce((x, y) -> x + "," + y).get();

				OrdSalesbillEntity target = rebuildMainForInsert(bill.getMain(), source, userInfo, originBillNos);
				target.setSalesbillId(targetBillId);
				target.setSalesbillNo(targetBillNo);
				//来源字段本次合并赋值为组合
				target.setSystemOrig(BillSystemOrigin.COMB.value());
				// Items take their bill create time and seller tenant from the rebuilt main, so
				// these updates must run after rebuildMainForInsert.
				targetItems.forEach(r -> {
					r.setBillCreateTime(target.getCreateTime());
					r.setSellerTenantId(target.getSellerGroupId());
				});

				// Source mains missing from this item query are treated as emptied by the deletion
				// above, and are moved from NORMAL to DELETED.
				List<OrdSalesbillItemEntity> itemEntities = salesbillDbManager.getItemBySalesbillId(new ArrayList<>(originBillIds), sellerGroupId);
				List<Long> billIds = itemEntities.stream().map(i -> i.getSalesbillId()).distinct().collect(Collectors.toList());
				// 找出删除了明细表却没有删除主表的id，置为删除状态
				originBillIds.removeAll(billIds);
				if (!CollectionUtils.isEmpty(originBillIds)) {
					salesbillDbManager.deleteOrdSalesbillEntityStatusByIds(new ArrayList<>(originBillIds), SalesBillStatus.NORMAL.value(),
							SalesBillStatus.DELETED.value(), 0L, target.getBusinessBillType(), userInfo.getUserId(), sellerGroupId);
				}

				if (needResult) {
					BillInfo billInfo = new BillInfo();
					billInfo.setBillMainInfo(receiptBillMapping.entityToMainInfo(target));
					billInfo.setBillInfoList(receiptBillMapping.entitysToItemInfos(targetItems));
					responseResult.add(billInfo);
				}
				// One history bean is built per target bill. The items and main are inserted in
				// the same transaction as the source updates.
				SplitAndMergeHistoryOperationBean operationBean = buildMergeOperationLog(userInfo, targetItems, sourceItems, target, itemIdMap, BillOperationType.COMB);
				mergeLogList.add(operationBean);
				bizOrderItemDataService.batchInsert(targetItems);
				bizOrderDataService.insert(target);
			}
			// History is written only after every bill of this response has been persisted.
			mergeLogList.stream().forEach(a -> {
				billHitoryOper(userInfo, a);
			});
		}

		return Response.ok("合并成功", responseResult);
	}


	/**
	 * The URL is the gateway URL, then the group id, then the merge path. Example: base "G/" and
	 * group 7 give "G/7/receipt/v1/tools/merge". A client error whose body carries a code is
	 * returned as a normal response; other errors are logged and rethrown.
	 */
	public ReceiptResponse callReceipt(ReceiptBillRequest billRequest, Long groupId) {
		Exception exception = null;
		ReceiptResponse receiptResponse = null;
		if (null == groupId) {
			groupId = userInfoHolder.get().getGroupId();
		}
		try {
			String req_url = userCenterPropertyConfig.getUserCenterGatewayUrl() + groupId + "/receipt/v1/tools/merge";

			receiptResponse = restTemplateTools.postEntitySimple(billRequest, req_url, ReceiptResponse.class);
			log.info("调用中台 业务单合并 req_url {} receiptResponse {}", req_url, JSON.toJSON(receiptResponse));

		} catch (HttpClientErrorException hce) {
			String errorMsg = hce.getResponseBodyAsString();
			try {
				// The body is decoded again as UTF-8. If decoding fails, the string from
				// getResponseBodyAsString is kept.
				errorMsg = new String(hce.getResponseBodyAsByteArray(), "utf-8");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			receiptResponse = JSON.parseObject(errorMsg, ReceiptResponse.class);
			// 错误响应中带有业务码时按正常返回处理
			if (StringUtils.isBlank(receiptResponse.getCode())) {
				exception = hce;
				throw hce;
			}
		} catch (Exception e) {
			exception = e;
			throw e;
		} finally {

			// exception is set only on the rethrow paths, so an error is logged only for failures
			// that leave the method; parsed client errors are logged at info level with the
			// response.
			if (null != exception) {
				log.error("调用中台 业务单合并 请求：{} 异常", JSON.toJSON(billRequest), exception);
			} else {
				log.info("调用中台 业务单合并 请求：{} 返回：{}", JSON.toJSON(billRequest), JSON.toJSON(receiptResponse));
			}
		}
		return receiptResponse;
	}

	/**
	 * @param sourceItem 源单信息
	 * @param receiptBillItemBean 明细信息
	 * @param userInfo   操作人信息
	 * @return
	 */
	private OrdSalesbillItemEntity generatorOrdSalesBillItemEntity(OrdSalesbillItemEntity sourceItem, ReceiptBillItemBean receiptBillItemBean, UserInfo userInfo) {
		// The caller's bean is changed here: its id and item identity fields are nulled before the
		// mapping update onto the copy of the source item. That is why the caller reads the bean
		// id first.
		OrdSalesbillItemEntity targetBillItem = receiptBillMapping.entityToEntity(sourceItem);
		// 以下字段保留源单明细的值
		receiptBillItemBean.setGoodsTaxNo(null);
		receiptBillItemBean.setId(null);
		receiptBillItemBean.setItemName(null);
		receiptBillItemBean.setItemCode(null);
		receiptBillItemBean.setItemShortName(null);
		receiptBillItemBean.setItemSpec(null);
		receiptBillMapping.update(receiptBillItemBean, targetBillItem);

		// id需要新建
		targetBillItem.setSpecialItemType("");
		// Each target item gets a fresh id and an empty special item type, so it never reuses a
		// source item's id.
		targetBillItem.setSalesbillItemId(idGenerator.nextId());

		targetBillItem.setCreateTime(new Date());
		targetBillItem.setCreateUser(userInfo.getUserId());
		targetBillItem.setUpdateTime(new Date());
		targetBillItem.setUpdateUser(userInfo.getUserId());
		targetBillItem.setStatus(BillItemStatus.NORMAL.value());

		targetBillItem.setOrigin(BillItemOrigin.MERGE.value());
		targetBillItem.setModifyMark(0);
		return targetBillItem;
	}


	/**
	 * 新的单号和id 是新的，不能用源单的
	 *
	 * @param main
	 * @param sourceFirst
	 * @param userInfo
	 * @return
	 */
	private OrdSalesbillEntity rebuildMainForInsert(ReceiptBillMainBean main, OrdSalesbillEntity sourceFirst, UserInfo userInfo, String originBillNo) {
		// The main is a copy of the first source main with the merged main bean applied over it.
		// The origin invoice number and code are set from the source after that update, so the
		// source values are what end up stored.
		OrdSalesbillEntity billEntity = receiptBillMapping.entityToEntity(sourceFirst);
		receiptBillMapping.update(main, billEntity);

		billEntity.setCreateTime(new Date());
		billEntity.setCreateUser(userInfo.getUserId());
		billEntity.setUpdateTime(new Date());
		billEntity.setUpdateUser(userInfo.getUserId());
		billEntity.setCooperateModifyStatus(0);
		billEntity.setOriginInvoiceNo(sourceFirst.getOriginInvoiceNo());
		billEntity.setOriginInvoiceCode(sourceFirst.getOriginInvoiceCode());

		String realOriginBillNo = originBillNo;
		// The joined source bill numbers are limited to 1024 characters. Example: a 1030-character
		// list keeps its first 1024 characters, which can cut a number in half.
		if (null != realOriginBillNo && realOriginBillNo.length() > 1024) {
			realOriginBillNo = StringUtils.substring(originBillNo, 0, 1024);
		}
		billEntity.setOriginSalesbillNo(realOriginBillNo);
		return billEntity;
	}


	/**
	 * Builds a history entry in which every source item maps to the single target item, with
	 * operation MERGE, and writes it at once.
	 */
	public void sendMergeOperationLog(UserInfo userInfo, OrdSalesbillItemEntity targetOrdSalesbillItemEntity, List<OrdSalesbillItemEntity> sourceList, OrdSalesbillEntity targetBill, List<BillUpdateOperationBean> billUpdateList) {

		SplitAndMergeHistoryOperationBean splitAndMergeHistoryOperationBean = buildMergeOperationLog(userInfo, targetOrdSalesbillItemEntity, sourceList, targetBill, billUpdateList, BillOperationType.MERGE);

		billHitoryOper(userInfo, splitAndMergeHistoryOperationBean);
	}


	public void billHitoryOper(UserInfo userInfo, SplitAndMergeHistoryOperationBean splitAndMergeHistoryOperationBean) {
		splitMergeHistoryComponent.billHitoryOper(splitAndMergeHistoryOperationBean, userInfo);
	}


	/**
	 * Every source item id maps to the one target item id. A null op defaults to MERGE.
	 */
	public SplitAndMergeHistoryOperationBean buildMergeOperationLog(UserInfo userInfo, OrdSalesbillItemEntity targetOrdSalesbillItemEntity, List<OrdSalesbillItemEntity> sourceList, OrdSalesbillEntity targetBill, List<BillUpdateOperationBean> billUpdateList, BillOperationType op) {
		Map<Long, Long> outSrcTargetItemIdMap = Maps.newHashMap();
		sourceList.stream().forEach(a -> {
			outSrcTargetItemIdMap.put(a.getSalesbillItemId(), targetOrdSalesbillItemEntity.getSalesbillItemId());
		});

		SplitAndMergeHistoryOperationBean splitAndMergeHistoryOperationBean = new SplitAndMergeHistoryOperationBean();
		splitAndMergeHistoryOperationBean.setBillItemOperation(null == op ? BillOperationType.MERGE : op);
		splitAndMergeHistoryOperationBean.setTargetList(Lists.newArrayList(targetOrdSalesbillItemEntity));
		splitAndMergeHistoryOperationBean.setSourceList(sourceList);
		splitAndMergeHistoryOperationBean.setBillTarge(targetBill);
		splitAndMergeHistoryOperationBean.setBillUpdateList(billUpdateList);
		splitAndMergeHistoryOperationBean.setUserId(userInfo.getUserId());
		splitAndMergeHistoryOperationBean.setSrcTargetItemIdMap(outSrcTargetItemIdMap);

		return splitAndMergeHistoryOperationBean;
	}


	/**
	 * For many target items the caller supplies the source-to-target map, and the bill update list
	 * is left empty.
	 */
	public SplitAndMergeHistoryOperationBean buildMergeOperationLog(UserInfo userInfo, List<OrdSalesbillItemEntity> targetOrdSalesbillItemEntity, List<OrdSalesbillItemEntity> sourceList, OrdSalesbillEntity targetBill, Map<Long, Long> outSrcTargetItemIdMap, BillOperationType op) {
		SplitAndMergeHistoryOperationBean splitAndMergeHistoryOperationBean = new SplitAndMergeHistoryOperationBean();
		splitAndMergeHistoryOperationBean.setBillItemOperation(null == op ? BillOperationType.MERGE : op);
		splitAndMergeHistoryOperationBean.setTargetList(Lists.newArrayList(targetOrdSalesbillItemEntity));
		splitAndMergeHistoryOperationBean.setSourceList(sourceList);
		splitAndMergeHistoryOperationBean.setBillTarge(targetBill);
		splitAndMergeHistoryOperationBean.setBillUpdateList(Lists.newArrayList());
		splitAndMergeHistoryOperationBean.setUserId(userInfo.getUserId());
		splitAndMergeHistoryOperationBean.setSrcTargetItemIdMap(outSrcTargetItemIdMap);

		return splitAndMergeHistoryOperationBean;
	}


	private List<OrdSalesBillDetailDto> generateSourceDetailDto(Map<Long, OrdSalesbillEntity> mainMap, List<OrdSalesbillItemEntity> details) {

		// Each item is paired with its main by salesbillId; an item whose main is absent from the
		// map is paired with null.
		return details.stream().map(item -> new OrdSalesBillDetailDto(mainMap.get(item.getSalesbillId()), item)).collect(Collectors.toList());

	}


	private List<OrdSalesbillDetailVO> generateSourceDetailVo(Tuple2<Map<Long, OrdSalesbillEntity>, List<OrdSalesbillItemEntity>> mapListTuple2) {
		Map<Long, OrdSalesbillEntity> mainMap = mapListTuple2._1();
		List<OrdSalesbillItemEntity> details = mapListTuple2._2();

		// Builds the same pairing as generateSourceDetailDto, but converts both the main and the
		// item to VOs for the merge paths.
		List<OrdSalesbillDetailVO> detailMains = details.stream().map(item -> new OrdSalesbillDetailVO(receiptBillMapping.entityToVo(mainMap.get(item.getSalesbillId())), receiptBillMapping.entityToVo(item))).collect(Collectors.toList());
		return detailMains;
	}

	public boolean isHandleRollBack(OrdSalesbillEntity ordSalesbillEntity) {

		// For "AR" bills the seller group is checked, otherwise the purchaser group. Unlike
		// isHandleByGroup, there is no test-mode filter.
		Long thisGroupId = "AR".equals(ordSalesbillEntity.getBusinessBillType()) ? ordSalesbillEntity.getSellerGroupId() : ordSalesbillEntity.getPurchaserGroupId();

		return userCenterPropertyConfig.getCombineToMiddleGroupIdList().contains(String.valueOf(thisGroupId));
	}

	@Transactional
	public Response rollBackBatchCombinationBillItem(Long targetBillId, BillHistoryResponse billHistoryResponse) {
		List<BillHistoryVO> billHistoryVOList = billHistoryResponse.getResult();
		List<Exception> exceptionList = new ArrayList<>();
		boolean isCheck = false;
		for (BillHistoryVO historyVO : billHistoryVOList) {
			if (historyVO.getCanRollBack() == 1) {
				Response<Boolean> response = billHistoryService.checkIsRollbackableBak(Long.valueOf(historyVO.getId()));
				// Code 0 is treated as a refusal here and in rollBackOne.
				if (response.getCode() == 0) {
					return response;
				}
				isCheck = true;
			}
		}

		if (!isCheck) {
			return Response.failed("无可撤销的日志可提供撤销.");
		}

		Response response = null;

		DefaultTransactionDefinition def = new DefaultTransactionDefinition();
		def.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
		TransactionStatus transaction = null;
		boolean commit = true;
		try {
			transaction = dstManager.getTransaction(def);

			// History is re-queried on every pass and one entry is rolled back each time. The loop
			// ends when no rollbackable entry is left, or on the first refused check or rollback,
			// which undoes the entries already rolled back.
			while (true) {
				Response response1 = rollBackOne(billHistoryService.queryBillHistory(targetBillId, null));
				if (null == response1) {
					response = Response.ok("撤回成功");
					break;
				}
				if (response1.getCode() == 0) {
					response = response1;
					commit = false;
					break;
				}
				log.info("撤回操作 targetBillId[{}]", targetBillId);
			}
		} catch (Exception e) {
			// Any exception during the loop gives "撤回失败" and rolls back the new transaction.
			log.error("撤回操作 targetBillId:[{}] 处理异常 {}", targetBillId, billHistoryResponse, e);
			response = Response.failed("撤回失败");
			commit = false;
		} finally {
			if (null != transaction) {
				if (commit) {
					dstManager.commit(transaction);
				} else {
					dstManager.rollback(transaction);
				}
			}
		}
		return response;
	}

	private Response rollBackOne(BillHistoryResponse billHistoryResponse) {
		List<BillHistoryVO> billHistoryVOList = billHistoryResponse.getResult();

		BillHistoryVO rollBackBean = null;
		// The first rollbackable entry in list order is taken. If its check returns code 0, that
		// response is returned and nothing is rolled back. With no rollbackable entry left the
		// result is null.
		for (BillHistoryVO historyVO : billHistoryVOList) {
			if (historyVO.getCanRollBack() != 1) {
				continue;
			}
			Response<Boolean> response = billHistoryService.checkIsRollbackableBak(Long.valueOf(historyVO.getId()));
			if (response.getCode() == 0) {
				return response;
			}
			rollBackBean = historyVO;
			break;
		}

		if (null == rollBackBean) {
			return null;
		}

		// The rollback response is returned unchanged. The caller stops and rolls back on code 0,
		// and otherwise queries the history again.
		return billHistoryService.historyRollBack(Long.valueOf(rollBackBean.getId()));
	}
}
