/*
 * Moves sales bills through their coordination states when they are confirmed, rejected, modified
 * or uploaded. The new upload and receive confirm flags depend on the acting role, on whether that
 * role equals the bill's business type, and on auto-pass flags held in a coordination model.
 * handlAutoFlag is the batch entry point: for each bill it loads the coordination model from the
 * external cache, dispatches to the confirm, update or reject handler, collects the history beans
 * they return, saves all flags in one DAO call and writes history only if every row was updated.
 * handlUploadAutoFlag handles one uploaded interface entity and fills the model from system config
 * or from the approval service. getOpertionDesc and getBillHisotryBean build the history text and
 * beans that every handler shares.
 */
package com.calnelor.phoenix.bill.utils;

import com.google.common.collect.Lists;
import com.calnelor.bss.external.client.model.CoordinationModel;
import com.calnelor.phoenix.bill.cache.bssexternal.LocalBssExternalCacheManager;
import com.calnelor.phoenix.bill.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.component.BillHisotryBean;
import com.calnelor.phoenix.bill.component.SplitAndMergeHistoryOperationBean;
import com.calnelor.phoenix.bill.component.SplitMergeHistoryComponent;
import com.calnelor.phoenix.bill.constant.enums.AutoPassFlag;
import com.calnelor.phoenix.bill.constant.enums.BillOperationType;
import com.calnelor.phoenix.bill.constant.enums.BusinessBillType;
import com.calnelor.phoenix.bill.constant.enums.CooperateFlag;
import com.calnelor.phoenix.bill.constant.enums.CooperateModifyStatus;
import com.calnelor.phoenix.bill.constant.enums.SalesBillCatalog;
import com.calnelor.phoenix.bill.core.service.ApprovalService;
import com.calnelor.phoenix.bill.repository.daoext.SalesBillOperateDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.bill.client.api.adapter.model.ConfigRequestModel;
import com.calnelor.phoenix.bill.sellerconfigext.SysConfigExtBean;
import com.calnelor.seller.config.client.constant.ConfigTypeEnum;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class CooperationUtils {

	private static final Logger logger = LoggerFactory.getLogger(CooperationUtils.class);

	@Autowired
	private LocalBssExternalCacheManager localBssExternalCacheManager;

	/**
	 * Config metadata cache; handlUploadAutoFlag uses it to read the system config for uploads of
	 * non-cooperating bills.
	 */
	@Autowired
	private LocalConfigMetadataCacheManager localConfigMetadataCacheManager;

	/**
	 * Saves the confirm flags and modify status of a whole batch in a single call; its return
	 * value is the affected row count.
	 */
	@Autowired
	private SalesBillOperateDao operateDao;

	/**
	 * Cache that handlAutoFlag queries for the coordination model of each bill.
	 */
	@Autowired
	private LocalBssExternalCacheManager bssExternalCacheManager;

	/**
	 * Writes the collected history beans for a batch operation.
	 */
	@Autowired
	private SplitMergeHistoryComponent splitMergeHistoryComponent;

	/**
	 * Supplies the current user passed along with each batch history write.
	 */
	@Autowired
	private UserInfoHolder<UserInfo> userInfoHolder;

	/**
	 * Queried for the approval state of uploads on cooperating bills.
	 */
	@Autowired
	private ApprovalService approvalService;

	/**
	 * Fills the four fields as given, with no checks. Every handler in this class passes the
	 * bill's creator as userId, not the current user.
	 */
	public BillHisotryBean getBillHisotryBean(Long sourceId, BillOperationType billItemOperation, String desc,
			Long userId) {
		BillHisotryBean billHisotryBean = new BillHisotryBean();
		billHisotryBean.setSourceId(sourceId);
		billHisotryBean.setBillItemOperation(billItemOperation);
		billHisotryBean.setDesc(desc);
		billHisotryBean.setUserId(userId);
		return billHisotryBean;
	}

	/**
	 * Builds a history line from the bill number in brackets plus a status phrase. The REJECT and
	 * ABANDON texts end with a reason label, so callers append the reason; handleReconfirmAutoFlag
	 * does this. Any operation not listed returns an empty string. A null operation throws
	 * NullPointerException at the switch.
	 */
	public String getOpertionDesc(String salesBillNo, BillOperationType billOperationType) {
		StringBuilder desc = new StringBuilder();
		switch (billOperationType) {
		case CONFIRM:
			desc.append("单据号【").append(salesBillNo).append("】").append("已确认");
			break;
		case UPDATE:
			desc.append("单据号【").append(salesBillNo).append("】").append("已修改");
			break;
		case REJECT:
			desc.append("单据号【").append(salesBillNo).append("】").append("已驳回，驳回原因:");
			break;
		case AUTO_CONFIRM:
			// In the AUTO_* cases getDesc() is called on the auto operation itself, so its own
			// description is placed between the bill number and the fixed auto suffix.
			desc.append("单据号【").append(salesBillNo).append("】").append(billOperationType.getDesc()).append("操作，自动确认");
			break;
		case AUTO_REJECT:
			desc.append("单据号【").append(salesBillNo).append("】").append(billOperationType.getDesc()).append("操作，自动驳回");
			break;
		case AUTO_ABANDON:
			desc.append("单据号【").append(salesBillNo).append("】").append(billOperationType.getDesc()).append("操作，自动作废");
			break;
		case ABANDON:
			desc.append("单据号【").append(salesBillNo).append("】").append("已作废,作废原因:");
			break;
		default:
			break;
		}
		return desc.toString();
	}

	/**
	 * Batch confirm or reject. desc is used only for REJECT, as the reason. Bills in the list are
	 * changed in place before they are saved. Operations other than REJECT and CONFIRM change no
	 * flags and produce no history, but they still reset the modify status and are saved.
	 */
	public Response handlAutoFlag(List<OrdSalesbillEntity> ordSalesbillEntities, String role, BillOperationType operation,
			String desc) {
		List<BillHisotryBean> hisotryBeans = Lists.newArrayList();
		SplitAndMergeHistoryOperationBean historyOperationBean = new SplitAndMergeHistoryOperationBean();
		for (OrdSalesbillEntity entity : ordSalesbillEntities) {
			Long sellerId = entity.getSellerId();
			Long sellerGroupId = entity.getSellerGroupId();
			Long purchaserId = entity.getPurchaserId();
			Long purchaserGroupId = entity.getPurchaserGroupId();
			String salesbillType = entity.getSalesbillType();
			String businessBillType = entity.getBusinessBillType();
			// The lookup key is seller group, seller, purchaser group, purchaser, bill type and
			// business type. A missing model is replaced with an empty one, so the flag checks in
			// the handlers compare against unset values and evaluate to not-yes instead of
			// failing.
			CoordinationModel coordiantion = bssExternalCacheManager.getBssExternalCoordiantion(sellerGroupId, sellerId, purchaserGroupId, purchaserId, salesbillType, businessBillType);
			if (coordiantion == null) {
				coordiantion = new CoordinationModel();
			}
			// Bills with no cooperation get both receiver auto-pass flags set to yes. A confirm or
			// update by the side matching the business type then goes straight on to
			// WAITING_MAKE_INVOICE. The sender flags are left as loaded.
			if (CooperateFlag.NO_COOPERATE.value().equals(entity.getCooperateFlag())) {
				coordiantion.setBusinessUploadedReceiverFlag(AutoPassFlag.yes.value());
				coordiantion.setBusinessChangedReceiverFlag(AutoPassFlag.yes.value());
			}
			// The reject handler receives the caller's reason text, and it is appended to the
			// history description.
			if (BillOperationType.REJECT == operation) {
				hisotryBeans.addAll(handleReconfirmAutoFlag(entity, role, operation, coordiantion,desc));

			} else if (BillOperationType.CONFIRM == operation) {
				logger.info("===================CooperateModifyStatus-{}========================================",entity.getCooperateModifyStatus());
				// A modified bill being confirmed goes through the update handler with UPDATE, and
				// an unmodified one through the confirm handler. A bill with any other modify
				// status gets no flag change and no history.
				if (CooperateModifyStatus.modified.value().equals(entity.getCooperateModifyStatus())) {
					hisotryBeans.addAll(handleUpdateAutoFlag(entity, role, BillOperationType.UPDATE, coordiantion));
				} else if (CooperateModifyStatus.no_modified.value().equals(entity.getCooperateModifyStatus())) {
					hisotryBeans.addAll(handleConfirmAutoFlag(entity, role, BillOperationType.CONFIRM, coordiantion));
				}
			}
			// Runs for every bill after its handler, so the next confirm on a bill is processed as
			// a plain confirm unless it is marked modified again.
			entity.setCooperateModifyStatus(CooperateModifyStatus.no_modified.value());
		}
		// History is written only when the affected row count equals the list size. Example: with
		// 3 bills and 2 rows updated, no history is written, yet the response still reports a
		// count of 2. The flags in memory have already been changed either way.
		int count = operateDao.updateSalesBillConfirmFlag(ordSalesbillEntities);
		if (count == ordSalesbillEntities.size()) {
			historyOperationBean.setBillItemOperation(operation);
			historyOperationBean.setHisotryBeans(hisotryBeans);
			// 插入历史记录
			splitMergeHistoryComponent.billHitoryOper(historyOperationBean, userInfoHolder.get());
		}
		// The message is the operation's description, the success text and the affected row count,
		// joined together.
		return Response.from(Response.OK, operation.getDesc() + "成功" + count+"条");
	}
	
	/**
	 * Sets the upload and receive confirm flags on one interface entity during upload. A null
	 * model is replaced with a new one, and a model passed in is changed in place, so the caller
	 * sees the flag updates.
	 */
	public void handlUploadAutoFlag(OrdSalesbillInterfaceEntity interfaceEntity, String role, BillOperationType operation, CoordinationModel coordiantion) {
		if (coordiantion == null) {
			coordiantion = new CoordinationModel();
		}
		// without coordination, auto fill the value
		if (CooperateFlag.NO_COOPERATE.value().equals(interfaceEntity.getCooperateFlag())) {
			coordiantion.setBusinessUploadedReceiverFlag(AutoPassFlag.yes.value());
			coordiantion.setBusinessChangedReceiverFlag(AutoPassFlag.yes.value());
			coordiantion.setBusinessUploadedSenderFlag(AutoPassFlag.yes.value());
			coordiantion.setBusinessChangedSenderFlag(AutoPassFlag.yes.value());
			// Properties are copied from the interface entity into the request model by BeanUtils,
			// then the system-type config is looked up with that request.
			ConfigRequestModel configRequestModel = new ConfigRequestModel();
			BeanUtils.copyProperties(interfaceEntity, configRequestModel);
			SysConfigExtBean sysInfoRuleDTO = localConfigMetadataCacheManager.querySysInfoConfig(configRequestModel, ConfigTypeEnum.SYS_CONFIG_TYPE);
			
			logger.info("自动确认配置项 configRequestModel {} sysInfoRuleDTO {}",JsonUtils.writeObjectToFastJson(configRequestModel),JsonUtils.writeObjectToFastJson(sysInfoRuleDTO));
			
			// Applies only when a config exists and uploadBillAutoConfirm is explicitly false. The
			// sender flag then becomes no while the receiver flag stays yes, so the AR/AP block
			// below leaves the entity's flags unchanged. If the config is missing or the setting
			// is null or true, all four flags stay yes and the upload ends at
			// WAITING_MAKE_INVOICE.
			if(Objects.nonNull(sysInfoRuleDTO) && Objects.nonNull(sysInfoRuleDTO.getUploadBillAutoConfirm()) && !sysInfoRuleDTO.getUploadBillAutoConfirm()){
				coordiantion.setBusinessUploadedReceiverFlag(AutoPassFlag.yes.value());
				coordiantion.setBusinessUploadedSenderFlag(AutoPassFlag.no.value());
			}
		} else {
				// with coordination, the upload flags follow the state returned by the approval service
				try {
						// The request sends the whole serialized entity with operation UPLOAD, the
						// role, the business type and an INIT marker.
						String payload = JsonUtils.writeObjectToFastJson(interfaceEntity);
						String state = approvalService.getState(
								BillStateHelper.toApprovalRequest(interfaceEntity, "UPLOAD", role, interfaceEntity.getBusinessBillType(), payload, "INIT"));
						logger.warn("Approval for {} state is  {}", interfaceEntity.getSalesbillNo(), state);
						if ("RECEIVE_NEGOTIATION".equals(state)) {
							coordiantion.setBusinessUploadedSenderFlag(AutoPassFlag.yes.value());
							coordiantion.setBusinessUploadedReceiverFlag(AutoPassFlag.no.value());
						} else if ("TODO".equals(state)) {
							coordiantion.setBusinessUploadedSenderFlag(AutoPassFlag.no.value());
							coordiantion.setBusinessUploadedReceiverFlag(AutoPassFlag.no.value());
						}
						logger.warn("after approval setting coordiantion {}",JsonUtils.writeObjectToFastJson(coordiantion));
					} catch(Exception ex) {
						logger.warn("Fetch rule from approval: {}", ex.getMessage());
				}	

		}

		// Flags change only when the role equals the entity's business type, the operation is
		// UPLOAD and the sender upload flag is yes. The entity then moves to
		// OPPOSITE_CONFIRMING/CONFIRMING, and on to WAITING_MAKE_INVOICE for both flags if the
		// receiver upload flag is also yes. The AP branch is identical, and any other role leaves
		// the entity untouched.
		if (BusinessBillType.AR.value().equals(role)) {
			if (role.equals(interfaceEntity.getBusinessBillType())&& BillOperationType.UPLOAD == operation && AutoPassFlag.yes.value().equals(coordiantion.getBusinessUploadedSenderFlag())) {
				// 销货单状态为发票上传并且自动通过审批
				interfaceEntity.setUploadConfirmFlag(SalesBillCatalog.OPPOSITE_CONFIRMING.value());
				interfaceEntity.setReceiveConfirmFlag(SalesBillCatalog.CONFIRMING.value());
				if (AutoPassFlag.yes.value().equals(coordiantion.getBusinessUploadedReceiverFlag())) {
					interfaceEntity.setUploadConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
					interfaceEntity.setReceiveConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
				}
			}
		} else if (BusinessBillType.AP.value().equals(role)) {
			if (role.equals(interfaceEntity.getBusinessBillType()) && BillOperationType.UPLOAD == operation && AutoPassFlag.yes.value().equals(coordiantion.getBusinessUploadedSenderFlag())) {
				// 销货单状态为发票上传并且自动通过审批
				interfaceEntity.setUploadConfirmFlag(SalesBillCatalog.OPPOSITE_CONFIRMING.value());
				interfaceEntity.setReceiveConfirmFlag(SalesBillCatalog.CONFIRMING.value());
				if (AutoPassFlag.yes.value().equals(coordiantion.getBusinessUploadedReceiverFlag())) {
					interfaceEntity.setUploadConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
					interfaceEntity.setReceiveConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
				}
			}
		}
	}

	/**
	 * Applies a confirm and returns zero, one or two history beans. The result is an empty list if
	 * the role is neither AR nor AP or the operation is not CONFIRM.
	 */
	public List<BillHisotryBean> handleConfirmAutoFlag(OrdSalesbillEntity ordSalesbillEntity, String role, BillOperationType operation, CoordinationModel coordiantion) {
		Long salesbillId = ordSalesbillEntity.getSalesbillId();
		// Unboxing to long means a bill with a null create user throws NullPointerException here,
		// before any flag changes.
		long createUser = ordSalesbillEntity.getCreateUser();
		List<BillHisotryBean> billHisotryBeans = Lists.newArrayList();
		if (BusinessBillType.AR.value().equals(role)) {
			// This branch is the side whose role equals the bill's business type. Only CONFIRMING
			// and CHANGING upload flags are handled, and any other status is left alone with no
			// history.
			if (role.equals(ordSalesbillEntity.getBusinessBillType())) { // 处理销方操作
				if (BillOperationType.CONFIRM == operation) {
					if (SalesBillCatalog.CONFIRMING.value().equals(ordSalesbillEntity.getUploadConfirmFlag())) {
						ordSalesbillEntity.setUploadConfirmFlag(SalesBillCatalog.OPPOSITE_CONFIRMING.value());
						ordSalesbillEntity.setReceiveConfirmFlag(SalesBillCatalog.CONFIRMING.value());
						String opertionDesc = getOpertionDesc(ordSalesbillEntity.getSalesbillNo(), operation);
						billHisotryBeans.add(getBillHisotryBean(salesbillId, operation, opertionDesc, createUser));
						// Checks the uploaded receiver flag, not the changed one. For a
						// non-cooperating bill handlAutoFlag has set it to yes, so one confirm
						// records both a CONFIRM and an AUTO_CONFIRM entry and ends at
						// WAITING_MAKE_INVOICE.
						if (AutoPassFlag.yes.value().equals(coordiantion.getBusinessUploadedReceiverFlag())) {
							ordSalesbillEntity.setUploadConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
							ordSalesbillEntity.setReceiveConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
							opertionDesc = getOpertionDesc(ordSalesbillEntity.getSalesbillNo(), BillOperationType.AUTO_CONFIRM);
							billHisotryBeans.add(getBillHisotryBean(salesbillId, BillOperationType.AUTO_CONFIRM, opertionDesc, createUser));
						}
					} else if (SalesBillCatalog.CHANGING.value().equals(ordSalesbillEntity.getUploadConfirmFlag())) {
						ordSalesbillEntity.setUploadConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
						ordSalesbillEntity.setReceiveConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
						String opertionDesc = getOpertionDesc(ordSalesbillEntity.getSalesbillNo(), operation);
						billHisotryBeans.add(getBillHisotryBean(salesbillId, operation, opertionDesc, createUser));
					}
				}
			} else { // 处理购方操作
				// On the opposite side, a confirm always completes the bill to
				// WAITING_MAKE_INVOICE, whatever the current flags or auto-pass settings.
				if (BillOperationType.CONFIRM == operation) {
					ordSalesbillEntity.setUploadConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
					ordSalesbillEntity.setReceiveConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
					String opertionDesc = getOpertionDesc(ordSalesbillEntity.getSalesbillNo(), operation);
					billHisotryBeans.add(getBillHisotryBean(salesbillId, operation, opertionDesc, createUser));
				}
			}
		} else if (BusinessBillType.AP.value().equals(role)) {
			// The AP branch repeats the AR logic step for step.
			if (role.equals(ordSalesbillEntity.getBusinessBillType())) { // 处理销方操作
				if (BillOperationType.CONFIRM == operation) {
					if (SalesBillCatalog.CONFIRMING.value().equals(ordSalesbillEntity.getUploadConfirmFlag())) {
						ordSalesbillEntity.setUploadConfirmFlag(SalesBillCatalog.OPPOSITE_CONFIRMING.value());
						ordSalesbillEntity.setReceiveConfirmFlag(SalesBillCatalog.CONFIRMING.value());
						String opertionDesc = getOpertionDesc(ordSalesbillEntity.getSalesbillNo(), operation);
						billHisotryBeans.add(getBillHisotryBean(salesbillId, operation, opertionDesc, createUser));
						if (AutoPassFlag.yes.value().equals(coordiantion.getBusinessUploadedReceiverFlag())) {
							ordSalesbillEntity.setUploadConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
							ordSalesbillEntity.setReceiveConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
							opertionDesc = getOpertionDesc(ordSalesbillEntity.getSalesbillNo(), BillOperationType.AUTO_CONFIRM);
							billHisotryBeans.add(getBillHisotryBean(salesbillId, BillOperationType.AUTO_CONFIRM, opertionDesc, createUser));
						}
					} else if (SalesBillCatalog.CHANGING.value().equals(ordSalesbillEntity.getUploadConfirmFlag())) {
						ordSalesbillEntity.setUploadConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
						ordSalesbillEntity.setReceiveConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
						String opertionDesc = getOpertionDesc(ordSalesbillEntity.getSalesbillNo(), operation);
						billHisotryBeans.add(getBillHisotryBean(salesbillId, operation, opertionDesc, createUser));
					}
				}
			} else { // 处理购方操作
				if (BillOperationType.CONFIRM == operation) {
					ordSalesbillEntity.setUploadConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
					ordSalesbillEntity.setReceiveConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
					String opertionDesc = getOpertionDesc(ordSalesbillEntity.getSalesbillNo(), operation);
					billHisotryBeans.add(getBillHisotryBean(salesbillId, operation, opertionDesc, createUser));
				}
			}
		}
		return billHisotryBeans;
	}

	/**
	 * Applies a reject. For an AR or AP role with REJECT, it always yields exactly one history
	 * bean, and the new flags depend only on which side acts. The side matching the business type
	 * gets OPPOSITE_CONFIRMING/CHANGING, and the opposite side gets CHANGING/OPPOSITE_CONFIRMING.
	 * No auto-pass flag changes the result.
	 */
	public List<BillHisotryBean> handleReconfirmAutoFlag(OrdSalesbillEntity ordSalesbillEntity, String role, BillOperationType operation, CoordinationModel coordiantion,String desc) {
		List<BillHisotryBean> billHisotryBeans = Lists.newArrayList();
		Long salesbillId = ordSalesbillEntity.getSalesbillId();
		long createUser = ordSalesbillEntity.getCreateUser();
		if (BusinessBillType.AR.value().equals(role)) {
			if (role.equals(ordSalesbillEntity.getBusinessBillType())) { // 处理销方操作
				if (BillOperationType.REJECT == operation) {
					ordSalesbillEntity.setUploadConfirmFlag(SalesBillCatalog.OPPOSITE_CONFIRMING.value());
					ordSalesbillEntity.setReceiveConfirmFlag(SalesBillCatalog.CHANGING.value());
					String opertionDesc = getOpertionDesc(ordSalesbillEntity.getSalesbillNo(), operation);
					// The reason is appended after the reject label; a null desc is appended as
					// the text "null" by string concatenation.
					billHisotryBeans.add(getBillHisotryBean(salesbillId, operation, opertionDesc+desc, createUser));
				}
			} else { // 处理购方操作
				if (BillOperationType.REJECT == operation) {
					ordSalesbillEntity.setUploadConfirmFlag(SalesBillCatalog.CHANGING.value());
					ordSalesbillEntity.setReceiveConfirmFlag(SalesBillCatalog.OPPOSITE_CONFIRMING.value());
					String opertionDesc = getOpertionDesc(ordSalesbillEntity.getSalesbillNo(), operation);
					billHisotryBeans.add(getBillHisotryBean(salesbillId, operation, opertionDesc+desc, createUser));
				}
			}
		} else if (BusinessBillType.AP.value().equals(role)) {
			if (role.equals(ordSalesbillEntity.getBusinessBillType())) { // 处理销方操作
				if (BillOperationType.REJECT == operation) {
					ordSalesbillEntity.setUploadConfirmFlag(SalesBillCatalog.OPPOSITE_CONFIRMING.value());
					ordSalesbillEntity.setReceiveConfirmFlag(SalesBillCatalog.CHANGING.value());
					String opertionDesc = getOpertionDesc(ordSalesbillEntity.getSalesbillNo(), operation);
					billHisotryBeans.add(getBillHisotryBean(salesbillId, operation, opertionDesc+desc, createUser));
				}
			} else { // 处理购方操作
				if (BillOperationType.REJECT == operation) {
					ordSalesbillEntity.setUploadConfirmFlag(SalesBillCatalog.CHANGING.value());
					ordSalesbillEntity.setReceiveConfirmFlag(SalesBillCatalog.OPPOSITE_CONFIRMING.value());
					String opertionDesc = getOpertionDesc(ordSalesbillEntity.getSalesbillNo(), operation);
					billHisotryBeans.add(getBillHisotryBean(salesbillId, operation, opertionDesc+desc, createUser));
				}
			}
		}
		return billHisotryBeans;
	}

	/**
	 * Applies a confirm of a modified bill. It never records an UPDATE entry, only AUTO_CONFIRM
	 * when auto-pass applies, so the list is often empty even when flags change.
	 */
	public List<BillHisotryBean> handleUpdateAutoFlag(OrdSalesbillEntity ordSalesbillEntity, String role, BillOperationType operation, CoordinationModel coordiantion) {
		List<BillHisotryBean> billHisotryBeans = Lists.newArrayList();
		Long salesbillId = ordSalesbillEntity.getSalesbillId();
		long createUser = ordSalesbillEntity.getCreateUser();
		if (BusinessBillType.AR.value().equals(role)) {
			if (role.equals(ordSalesbillEntity.getBusinessBillType())) { // 处理销方操作
				if (BillOperationType.UPDATE == operation) {
					// CONFIRMING, CHANGING and WAITING_MAKE_INVOICE all lead to the same
					// OPPOSITE_CONFIRMING/CHANGING result. Any other upload flag is left
					// unchanged.
					if (SalesBillCatalog.CONFIRMING.value().equals(ordSalesbillEntity.getUploadConfirmFlag())) {
						// 购方已确认-> 修改
						ordSalesbillEntity.setUploadConfirmFlag(SalesBillCatalog.OPPOSITE_CONFIRMING.value());
						ordSalesbillEntity.setReceiveConfirmFlag(SalesBillCatalog.CHANGING.value());
						// Uses the changed receiver flag. Example: a non-cooperating bill has it
						// forced to yes, so the flags end at WAITING_MAKE_INVOICE with one
						// AUTO_CONFIRM entry.
						if (AutoPassFlag.yes.value().equals(coordiantion.getBusinessChangedReceiverFlag())) {
							ordSalesbillEntity.setUploadConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
							ordSalesbillEntity.setReceiveConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
							String opertionDesc = getOpertionDesc(ordSalesbillEntity.getSalesbillNo(), BillOperationType.AUTO_CONFIRM);
							billHisotryBeans.add(getBillHisotryBean(salesbillId, BillOperationType.AUTO_CONFIRM, opertionDesc, createUser));
						}
					} else if (SalesBillCatalog.CHANGING.value().equals(ordSalesbillEntity.getUploadConfirmFlag())
							|| SalesBillCatalog.WAITING_MAKE_INVOICE.value().equals(ordSalesbillEntity.getUploadConfirmFlag())) {
						// 修改->修改,已确认->修改
						ordSalesbillEntity.setUploadConfirmFlag(SalesBillCatalog.OPPOSITE_CONFIRMING.value());
						ordSalesbillEntity.setReceiveConfirmFlag(SalesBillCatalog.CHANGING.value());
						if (AutoPassFlag.yes.value().equals(coordiantion.getBusinessChangedReceiverFlag())) {
							ordSalesbillEntity.setUploadConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
							ordSalesbillEntity.setReceiveConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
							String opertionDesc = getOpertionDesc(ordSalesbillEntity.getSalesbillNo(), BillOperationType.AUTO_CONFIRM);
							billHisotryBeans.add(getBillHisotryBean(salesbillId, BillOperationType.AUTO_CONFIRM, opertionDesc, createUser));
						}
					}

				}
			} else { // 处理购方操作
				// On the opposite side the bill always becomes CHANGING/OPPOSITE_CONFIRMING.
				// Auto-pass here reads the changed sender flag, which handlAutoFlag does not force
				// for non-cooperating bills, so it comes only from the cached model.
				if (BillOperationType.UPDATE == operation) {
					// 购方操作无论什么情况都-》修改
					ordSalesbillEntity.setUploadConfirmFlag(SalesBillCatalog.CHANGING.value());
					ordSalesbillEntity.setReceiveConfirmFlag(SalesBillCatalog.OPPOSITE_CONFIRMING.value());
					if (AutoPassFlag.yes.value().equals(coordiantion.getBusinessChangedSenderFlag())) {
						ordSalesbillEntity.setUploadConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
						ordSalesbillEntity.setReceiveConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
						String opertionDesc = getOpertionDesc(ordSalesbillEntity.getSalesbillNo(), BillOperationType.AUTO_CONFIRM);
						billHisotryBeans.add(getBillHisotryBean(salesbillId, BillOperationType.AUTO_CONFIRM, opertionDesc, createUser));
					}
				}
			}
		} else if (BusinessBillType.AP.value().equals(role)) {
			// The AP branch mirrors the AR logic exactly, including which of the two changed flags
			// each side checks.
			if (role.equals(ordSalesbillEntity.getBusinessBillType())) { // 处理销方操作
				if (BillOperationType.UPDATE == operation) {
					if (SalesBillCatalog.CONFIRMING.value().equals(ordSalesbillEntity.getUploadConfirmFlag())) {
						// 购方已确认-> 修改
						ordSalesbillEntity.setUploadConfirmFlag(SalesBillCatalog.OPPOSITE_CONFIRMING.value());
						ordSalesbillEntity.setReceiveConfirmFlag(SalesBillCatalog.CHANGING.value());
						if (AutoPassFlag.yes.value().equals(coordiantion.getBusinessChangedReceiverFlag())) {
							ordSalesbillEntity.setUploadConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
							ordSalesbillEntity.setReceiveConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
							String opertionDesc = getOpertionDesc(ordSalesbillEntity.getSalesbillNo(), BillOperationType.AUTO_CONFIRM);
							billHisotryBeans.add(getBillHisotryBean(salesbillId, BillOperationType.AUTO_CONFIRM, opertionDesc, createUser));
						}
					} else if (SalesBillCatalog.CHANGING.value().equals(ordSalesbillEntity.getUploadConfirmFlag())
							|| SalesBillCatalog.WAITING_MAKE_INVOICE.value().equals(ordSalesbillEntity.getUploadConfirmFlag())) {
						// 修改->修改,已确认->修改
						ordSalesbillEntity.setUploadConfirmFlag(SalesBillCatalog.OPPOSITE_CONFIRMING.value());
						ordSalesbillEntity.setReceiveConfirmFlag(SalesBillCatalog.CHANGING.value());
						if (AutoPassFlag.yes.value().equals(coordiantion.getBusinessChangedReceiverFlag())) {
							ordSalesbillEntity.setUploadConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
							ordSalesbillEntity.setReceiveConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
							String opertionDesc = getOpertionDesc(ordSalesbillEntity.getSalesbillNo(), BillOperationType.AUTO_CONFIRM);
							billHisotryBeans.add(getBillHisotryBean(salesbillId, BillOperationType.AUTO_CONFIRM, opertionDesc, createUser));
						}
					}

				}
			} else { // 处理购方操作
				if (BillOperationType.UPDATE == operation) {
					// 购方操作无论什么情况都-》修改
					ordSalesbillEntity.setUploadConfirmFlag(SalesBillCatalog.CHANGING.value());
					ordSalesbillEntity.setReceiveConfirmFlag(SalesBillCatalog.OPPOSITE_CONFIRMING.value());
					if (AutoPassFlag.yes.value().equals(coordiantion.getBusinessChangedSenderFlag())) {
						ordSalesbillEntity.setUploadConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
						ordSalesbillEntity.setReceiveConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
						String opertionDesc = getOpertionDesc(ordSalesbillEntity.getSalesbillNo(), BillOperationType.AUTO_CONFIRM);
						billHisotryBeans.add(getBillHisotryBean(salesbillId, BillOperationType.AUTO_CONFIRM, opertionDesc, createUser));
					}
				}
			}
		}
		return billHisotryBeans;
	}


}
