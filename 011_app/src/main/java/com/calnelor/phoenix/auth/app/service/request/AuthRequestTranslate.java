/*
 * Translates between the app layer's request and response models and the client models of two
 * remote services, one from an auth client package and one from a pim client package. Outbound
 * methods take an app request or bare arguments, plus the authorized user and usually an org id
 * list, and build a client request stamped with the user's id and name and, in some methods, the
 * tenant id, code or name. Inbound methods copy code and message from a client response and
 * rebuild its result, walking nested lists with streams. The class holds no fields, so its methods
 * share no state and can be called in any order.
 */
package com.calnelor.phoenix.auth.app.service.request;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.auth.app.model.AuthStatisticDetail;
import com.calnelor.phoenix.auth.app.model.CustomColumnField;
import com.calnelor.phoenix.auth.app.model.CustomColumnGroup;
import com.calnelor.phoenix.auth.app.model.CustomColumnObjResponse;
import com.calnelor.phoenix.auth.app.model.CustomColumnSaveRequest;
import com.calnelor.phoenix.auth.app.model.CustomDictResponse;
import com.calnelor.phoenix.auth.app.model.CustomDictRow;
import com.calnelor.phoenix.auth.app.model.ExportInvoiceRequest;
import com.calnelor.phoenix.auth.app.model.ListUndeclaredCompanyRequest;
import com.calnelor.phoenix.auth.app.model.ListUndeclaredCompanyResponse;
import com.calnelor.phoenix.auth.app.model.ListUndeclaredCompanyResponseObj;
import com.calnelor.phoenix.auth.app.model.QuotaConfigInfo;
import com.calnelor.phoenix.auth.app.model.RedInvoiceRequest;
import com.calnelor.phoenix.auth.app.model.RetreatInvoiceRequest;
import com.calnelor.phoenix.auth.app.model.SendAuthCompanyObj;
import com.calnelor.phoenix.auth.app.model.SendAuthConfirmRequest;
import com.calnelor.phoenix.auth.app.model.SendAuthInvoiceObj;
import com.calnelor.phoenix.auth.app.model.SendAuthObj;
import com.calnelor.phoenix.auth.app.model.SendAuthRequest;
import com.calnelor.phoenix.auth.app.model.SendAuthResponse;
import com.calnelor.phoenix.auth.app.model.SendAuthStatisticRequest;
import com.calnelor.phoenix.auth.app.model.SendAuthStatisticResponse;
import com.calnelor.phoenix.auth.app.model.SendAuthStatisticResponseObj;
import com.calnelor.phoenix.auth.app.model.UndeclaredCompanyObj;
import com.calnelor.phoenix.auth.client.model.MsAuthStatisticDetail;
import com.calnelor.phoenix.auth.client.model.MsExportInvoiceRequest;
import com.calnelor.phoenix.auth.client.model.MsInvoiceParam;
import com.calnelor.phoenix.auth.client.model.MsInvoiceParamGroup;
import com.calnelor.phoenix.auth.client.model.MsListUndeclaredCompanyRequest;
import com.calnelor.phoenix.auth.client.model.MsListUndeclaredCompanyResponse;
import com.calnelor.phoenix.auth.client.model.MsListUndeclaredCompanyResponseObj;
import com.calnelor.phoenix.auth.client.model.MsSendAuthCompanyRequestObj;
import com.calnelor.phoenix.auth.client.model.MsSendAuthConfirmRequest;
import com.calnelor.phoenix.auth.client.model.MsSendAuthInvoiceObj;
import com.calnelor.phoenix.auth.client.model.MsSendAuthObj;
import com.calnelor.phoenix.auth.client.model.MsSendAuthRequest;
import com.calnelor.phoenix.auth.client.model.MsSendAuthResponse;
import com.calnelor.phoenix.auth.client.model.MsSendAuthStatisticRequest;
import com.calnelor.phoenix.auth.client.model.MsSendAuthStatisticRequestObj;
import com.calnelor.phoenix.auth.client.model.MsSendAuthStatisticResponse;
import com.calnelor.phoenix.auth.client.model.MsSendAuthStatisticResponseObj;
import com.calnelor.phoenix.auth.client.model.MsTurnOutInvoiceRequest;
import com.calnelor.phoenix.auth.client.model.MsUndeclaredCompanyRequestObj;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceCustomDictRow;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceCustomExportField;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceDownloadImagesRequest;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceFreezeRequest;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceGetCustomDictResponse;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceGetCustomExportRequest;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceGetCustomExportResponse;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceMultiResponse;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceRedRequest;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceResponse;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceRetreatRequest;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceSaveCustomExportRequest;
import com.calnelor.purchaser.common.utils.BeanUtils;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;
import com.calnelor.xplatframework.model.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Component;

/**
 * Registered as a Spring component so services can inject it. Each method builds new objects from
 * its own arguments only.
 */
@Component
public class AuthRequestTranslate {

	/**
	 * 发票票面下载
	 * @param invoiceIds
	 * @param orgIdList
	 * @param user
	 * @return
	 */
	public MsPimInvoiceDownloadImagesRequest getMsPimInvoiceDownloadImagesRequest(List<Long> invoiceIds,
                                                                                  List<Long> orgIdList, IAuthorizedUser user) {
		// Takes three values from the caller and three from the user, with the tenant id used as
		// the download group id. user must not be null, since its getters are called without a
		// check.
		MsPimInvoiceDownloadImagesRequest clientRequest = new MsPimInvoiceDownloadImagesRequest();
		clientRequest.setInvoiceIds(invoiceIds);
		clientRequest.setOrgIds(orgIdList);
		clientRequest.setDownloadUserId(user.getId());
		clientRequest.setDownloadUserName(user.getUserName());
		clientRequest.setDownloadGroupId(user.getTenantId());
		return clientRequest;
	}

	/**
	 * clientResponse must not be null here, because its getters are called directly. Code, message
	 * and result are copied one to one.
	 */
	public Response getMsPimInvoiceResponse(MsPimInvoiceResponse clientResponse) {
		Response response = new Response();
		response.setCode(clientResponse.getCode());
		response.setMessage(clientResponse.getMessage());
		response.setResult(clientResponse.getResult());
		return response;
	}
	/**
	 * 发票退回
	 * @param invoiceIds
	 * @param user
	 * @param orgIdList
	 * @return
	 */
	public MsPimInvoiceRetreatRequest getMsPimInvoiceRetreatRequest(List<Long> invoiceIds, IAuthorizedUser user,
                                                                    List<Long> orgIdList) {
		// This overload carries only ids, user and orgs. The retreat remark and seller view image
		// flag are not set here, whereas the RetreatInvoiceRequest overload below fills both.
		MsPimInvoiceRetreatRequest clientRequest = new MsPimInvoiceRetreatRequest();
		clientRequest.setInvoiceIds(invoiceIds);
		clientRequest.setRetreatUserId(user.getId());
		clientRequest.setRetreatUserName(user.getUserName());
		clientRequest.setOrgIds(orgIdList);
		return clientRequest;
	}

	public MsPimInvoiceRetreatRequest getMsPimInvoiceRetreatRequest(RetreatInvoiceRequest request, IAuthorizedUser user,
			List<Long> orgIdList) {
		MsPimInvoiceRetreatRequest clientRequest = new MsPimInvoiceRetreatRequest();
		clientRequest.setSellerViewImageFlag(request.getSellerViewImageFlag());
		clientRequest.setInvoiceIds(request.getInvoiceIds());
		// The app request's retreatDesc is sent as the client's retreatRemark.
		clientRequest.setRetreatRemark(request.getRetreatDesc());
		clientRequest.setRetreatUserId(user.getId());
		clientRequest.setRetreatUserName(user.getUserName());
		clientRequest.setOrgIds(orgIdList);
		return clientRequest;
	}

	public Response getMsPimInvoiceMultiResponse(MsPimInvoiceMultiResponse clientResponse) {
		Response response = new Response();
		// With a null client response, the new Response is still returned, with code, message and
		// result left at whatever Response's constructor gives them. Callers therefore get an
		// object rather than null.
		if (clientResponse != null) {
			response.setCode(clientResponse.getCode());
			response.setMessage(clientResponse.getMessage());
			response.setResult(clientResponse.getResult());
		}
		return response;
	}

	/**
	 * 保存发票冻结原因
	 * @param invoiceIds
	 * @param freezeDesc
	 * @param user
	 * @param orgIdList
	 * @return
	 */
	public MsPimInvoiceFreezeRequest getMsPimInvoiceFreezeRequest(List<Long> invoiceIds, String freezeDesc,
				IAuthorizedUser user, List<Long> orgIdList) {
		MsPimInvoiceFreezeRequest clientRequest = new MsPimInvoiceFreezeRequest();
		clientRequest.setInvoiceIds(invoiceIds);
		// A null freezeDesc skips the setter, leaving freezeRemark at the client model's default.
		// An empty string is still passed through.
		if (freezeDesc != null) {
			clientRequest.setFreezeRemark(freezeDesc);
		}
		clientRequest.setFreezeUserId(user.getId());
		clientRequest.setFreezeUserName(user.getUserName());
		clientRequest.setOrgIds(orgIdList);
		return clientRequest;
	}

	public MsPimInvoiceRedRequest getMsPimInvoiceRedRequest(RedInvoiceRequest request, IAuthorizedUser user,
			List<Long> orgIdList) {
		// The red notification number and remark come from the request. The acting user's id and
		// name come from the authorized user.
		MsPimInvoiceRedRequest clientRequest = new MsPimInvoiceRedRequest();
		clientRequest.setInvoiceIds(request.getInvoiceIds());
		clientRequest.setRedNotificationNo(request.getRedNotificationNo());
		clientRequest.setRedRemark(request.getRedRemark());
		clientRequest.setRedUserId(user.getId());
		clientRequest.setRedUserName(user.getUserName());
		clientRequest.setOrgIds(orgIdList);
		return clientRequest;
	}

	public MsTurnOutInvoiceRequest getMsTurnOutInvoiceRequest(List<Long> invoiceIds, String remark,
			IAuthorizedUser user,List<Long> orgIdList) {
		// Follows the same pattern as the other invoice actions, but the client model names the
		// user fields sysUserId and sysUserName. It also takes the org list through setOrgIdList
		// rather than setOrgIds.
		MsTurnOutInvoiceRequest clientRequest = new MsTurnOutInvoiceRequest();
		clientRequest.setInvoiceIds(invoiceIds);
		clientRequest.setTurnOutRemark(remark);
		clientRequest.setSysUserId(user.getId());
		clientRequest.setSysUserName(user.getUserName());
		clientRequest.setOrgIdList(orgIdList);
		return clientRequest;
	}

	/**
	 *  字段定义发票
	 * @param pageId
	 * @param sysUserId
	 * @return
	 */
	public MsPimInvoiceGetCustomExportRequest getMsPimInvoiceGetCustomExportRequest(Integer pageId, Long sysUserId) {
		// Both values are passed straight through. Nothing here checks that pageId or sysUserId is
		// non-null.
		MsPimInvoiceGetCustomExportRequest clientRequest = new MsPimInvoiceGetCustomExportRequest();
		clientRequest.setPageId(pageId);
		clientRequest.setUserId(sysUserId);
		return clientRequest;
	}

	/**
	 * 发票字段定义回显
	 * @param clientResponse
	 * @return
	 */
	public CustomColumnObjResponse getCustomColumnObjResponse(MsPimInvoiceGetCustomExportResponse clientResponse){
		// clientResponse must be non-null. Its code and message are copied before the result is
		// examined.
		CustomColumnObjResponse response = new CustomColumnObjResponse();
		response.setCode(clientResponse.getCode());
		response.setMessage(clientResponse.getMessage());
        // Starts as an empty list, so the response result is never null. A null or empty client
        // result leaves it empty.
        List<CustomColumnGroup> columnGroups= Lists.newArrayList();
		if(clientResponse.getResult()!=null&&clientResponse.getResult().size()>0) {
		   // Each client group becomes one CustomColumnGroup with the same id and name, kept in
		   // order. For example, a result of two groups where the second has null fields yields
		   // two groups, the second holding an empty field list.
		   columnGroups = clientResponse.getResult().stream().map(item -> {
				CustomColumnGroup group=new CustomColumnGroup();
				group.setGroupId(item.getGroupId());
				group.setGroupName(item.getGroupName());
				List<CustomColumnField> columnFields= Lists.newArrayList();
				if(item.getFields()!=null&&item.getFields().size()>0) {
					// Each field's seven properties are copied one by one in client order. Sort
					// numbers are copied but not used to reorder the list.
					columnFields = item.getFields().stream().map(f -> {
						CustomColumnField field=new CustomColumnField();
						field.setFieldFixedValue(f.getFieldFixedValue());
						field.setFieldKey(f.getFieldKey());
						field.setFieldName(f.getFieldName());
						field.setFieldReaddFlag(f.getFieldReaddFlag());
						field.setFieldRemark(f.getFieldRemark());
						field.setFieldSortNum(f.getFieldSortNum());
						field.setFieldSelectedFlag(f.getFieldSelectedFlag());
						return field;
					}).collect(Collectors.toList());
				}
				group.setFields(columnFields);
				return group;
			}).collect(Collectors.toList());
		}
		response.setResult(columnGroups);
		return response;
	}

	/**
	 *  字段定义保存
	 * @param request
	 * @param user
	 * @return
	 */
	public MsPimInvoiceSaveCustomExportRequest getMsPimInvoiceSaveCustomExportRequest(CustomColumnSaveRequest request,
                                                                                      IAuthorizedUser user) {
		MsPimInvoiceSaveCustomExportRequest clientRequest = new MsPimInvoiceSaveCustomExportRequest();
		// The page id is fixed at 2 whatever the request holds. By contrast,
		// getMsPimInvoiceGetCustomExportRequest takes pageId as a parameter.
		clientRequest.setPageId(2);
		clientRequest.setSaveUserId(user.getId());
		clientRequest.setSaveUserName(user.getUserName());
		// Group id and name come from the request, not from the user's tenant.
		clientRequest.setSaveGroupId(request.getSaveGroupId());
		clientRequest.setSaveGroupName(request.getSaveGroupName());
		 // Null or empty request fields produce an empty list, so the client request always
		 // carries a non-null fields list.
		 List<MsPimInvoiceCustomExportField> fields= Lists.newArrayList();
		if(request.getFields()!=null&&request.getFields().size()>0) {
			// Mirrors the field mapping in getCustomColumnObjResponse in the opposite direction,
			// so a property added to one mapping has to be added to the other as well.
			fields = request.getFields().stream().map(r -> {
				MsPimInvoiceCustomExportField field=new MsPimInvoiceCustomExportField();
				field.setFieldSelectedFlag(r.getFieldSelectedFlag());
				field.setFieldFixedValue(r.getFieldFixedValue());
				field.setFieldKey(r.getFieldKey());
				field.setFieldName(r.getFieldName());
				field.setFieldReaddFlag(r.getFieldReaddFlag());
				field.setFieldRemark(r.getFieldRemark());
				field.setFieldSortNum(r.getFieldSortNum());
				return field;
			}).collect(Collectors.toList());
		}
		clientRequest.setFields(fields);
		return clientRequest;
	}

	/**
	 * 导出发票
	 * @param request
	 * @param user
	 * @param orgIdList
	 * @param companyIdList
	 * @return
	 */
	public MsExportInvoiceRequest getMsExportInvoiceRequest(ExportInvoiceRequest request, IAuthorizedUser user,
			List<Long> orgIdList,List<Long> companyIdList) {
		MsExportInvoiceRequest clientRequest = new MsExportInvoiceRequest();
		clientRequest.setAuthTabStatus(request.getAuthTabStatus());
		// Company ids come from the companyIdList argument, not from the request, so the caller
		// decides which companies the export covers.
		clientRequest.setCompanyIds(companyIdList);
		clientRequest.setDownloadType(request.getDownloadType());
		clientRequest.setGroupId(request.getGroupId());
		clientRequest.setInvoiceIds(request.getInvoiceIds());
		clientRequest.setOrders(request.getOrders());
		clientRequest.setOrderSort(request.getOrderSort());
		clientRequest.setOrgIdList(orgIdList);
		clientRequest.setAuthUse(request.getAuthUse());
		clientRequest.setPageId(request.getPageId());
		// The tenant id becomes the purchaser group id, while groupId is taken from the request as
		// sent.
		clientRequest.setPurchaserGroupId(user.getTenantId());
		clientRequest.setSysUserId(user.getId());
		clientRequest.setSysUserName(user.getUserName());
		clientRequest.setWithDetailFlag(request.getWithDetailFlag());
		List<MsInvoiceParamGroup> paramGroups = Lists.newArrayList();

		// Null or empty paramGroups give an empty list. Each group maps to one
		// MsInvoiceParamGroup: for example, a group with two params followed by a group with null
		// params gives two client groups, the first holding two MsInvoiceParam and the second an
		// empty list.
		if (request.getParamGroups() != null && request.getParamGroups().size() > 0) {
			paramGroups = request.getParamGroups().stream().map(item -> {
				MsInvoiceParamGroup paramGroup = new MsInvoiceParamGroup();
				List<MsInvoiceParam> clientParams = Lists.newArrayList();
				// A null params list is not an error. In that case clientParams stays the empty
				// list and is still set on the group.
				if (item.getParams() != null) {
					clientParams = item.getParams().stream().map(r -> {
						MsInvoiceParam clientParam = new MsInvoiceParam();
						// Key, condition and value are copied as they are, with no checking of
						// their contents here.
						clientParam.setParamKey(r.getParamKey());
						clientParam.setParamCondition(r.getParamCondition());
						clientParam.setParamValue(r.getParamValue());
						return clientParam;
					}).collect(Collectors.toList());
					paramGroup.setParams(clientParams);
				}
				paramGroup.setParams(clientParams);
				return paramGroup;
			}).collect(Collectors.toList());
		}
		clientRequest.setParamGroups(paramGroups);
		return clientRequest;
	}

	public MsSendAuthRequest getMsSendAuthRequest(SendAuthRequest request, IAuthorizedUser user,
			List<Long> orgIdList) {
		// Invoice ids, tab status and auth use come from the request. The tenant id is sent as the
		// purchaser group id.
		MsSendAuthRequest clientRequest = new MsSendAuthRequest();
		clientRequest.setAuthTabStatus(request.getAuthTabStatus());
		clientRequest.setAuthUse(request.getAuthUse());
		clientRequest.setInvoiceIds(request.getInvoiceIds());
		clientRequest.setPurchaserGroupId(user.getTenantId());

		List<MsSendAuthCompanyRequestObj> companyRequestObjList = Lists.newArrayList();
		// Each company entry keeps only its tax number, tax period and switch flag. A null or
		// empty company list becomes an empty list.
		if (request.getCompanyList() != null && request.getCompanyList().size() > 0) {
			companyRequestObjList = request.getCompanyList().stream().map(item -> {
				MsSendAuthCompanyRequestObj companyRequestObj = new MsSendAuthCompanyRequestObj();
				companyRequestObj.setCompanyTaxNo(item.getCompanyTaxNo());
				companyRequestObj.setTaxPeriod(item.getTaxPeriod());
				companyRequestObj.setSwitchFlag(item.getSwitchFlag());
				return companyRequestObj;
			}).collect(Collectors.toList());

		}
		clientRequest.setCompanyList(companyRequestObjList);
		clientRequest.setOrgIdList(orgIdList);
		clientRequest.setSysUserId(user.getId());
		clientRequest.setSysUserName(user.getUserName());
		// The freeze-check flag is passed through unchanged, including null.
		clientRequest.setIsCheckFreeze(request.getIsCheckFreeze());
		return clientRequest;
	}

	public MsListUndeclaredCompanyRequest getMsListUndeclaredCompanyRequest(
			List<ListUndeclaredCompanyRequest> request, IAuthorizedUser user) {
		// The incoming list is the whole request here, so null is accepted and gives an empty
		// company list.
		MsListUndeclaredCompanyRequest clientRequest = new MsListUndeclaredCompanyRequest();
		List<MsUndeclaredCompanyRequestObj> companyRequestObjList = Lists.newArrayList();
		if (request != null && request.size() > 0) {
			companyRequestObjList = request.stream().map(item -> {
				MsUndeclaredCompanyRequestObj companyRequestObj = new MsUndeclaredCompanyRequestObj();
				companyRequestObj.setPurchaserTaxNo(item.getPurchaserTaxNo());
				companyRequestObj.setPurchaserName(item.getPurchaserName());
				return companyRequestObj;
			}).collect(Collectors.toList());
		}
		clientRequest.setSysUserId(user.getId());
		clientRequest.setSysUserName(user.getUserName());
		// User id, name and tenant id are set after the mapping. The order does not matter,
		// because each setter writes a separate field.
		clientRequest.setPurchaserGroupId(user.getTenantId());
		clientRequest.setCompanyList(companyRequestObjList);
		return clientRequest;
	}

	public ListUndeclaredCompanyResponse getlistUndeclaredCompanyInfos(MsListUndeclaredCompanyResponse clientResponse) {
		ListUndeclaredCompanyResponse response = new ListUndeclaredCompanyResponse();
		response.setCode(clientResponse.getCode());
		response.setMessage(clientResponse.getMessage());
		// The result object is always created and set, so callers never see a null result. When
		// the client result is null, its dates and company list are not set.
		ListUndeclaredCompanyResponseObj companyResponseObj = new ListUndeclaredCompanyResponseObj();
		if (clientResponse.getResult() != null) {
			MsListUndeclaredCompanyResponseObj msCompanyResponseObj = clientResponse.getResult();
			companyResponseObj.setUndeclaredDate(msCompanyResponseObj.getUndeclaredDate());
			companyResponseObj.setDeclaredDate(msCompanyResponseObj.getDeclaredDate());
			List<UndeclaredCompanyObj> companyObjList = Lists.newArrayList();
			// Each company keeps its tax number, name, declared and undeclared dates, switch flag
			// and show flag. A null or empty list gives an empty list.
			if (msCompanyResponseObj.getCompanyList() != null && msCompanyResponseObj.getCompanyList().size() > 0) {
				companyObjList = msCompanyResponseObj.getCompanyList().stream().map(item -> {
					UndeclaredCompanyObj companyObj = new UndeclaredCompanyObj();
					companyObj.setCompanyTaxNo(item.getCompanyTaxNo());
					companyObj.setDeclaredDate(item.getDeclaredDate());
					companyObj.setUndeclaredDate(item.getUndeclaredDate());
					companyObj.setCompanyName(item.getCompanyName());
					companyObj.setSwitchFlag(item.getSwitchFlag());
					companyObj.setShowFlag(item.getShowFlag());
					return companyObj;
				}).collect(Collectors.toList());
			}
			companyResponseObj.setCompanyList(companyObjList);
		}

		response.setResult(companyResponseObj);
		return response;
	}

	public SendAuthResponse getAuthInvoiceInfo(MsSendAuthResponse clientResponse) {
		SendAuthResponse response = new SendAuthResponse();
		response.setCode(clientResponse.getCode());
		response.setMessage(clientResponse.getMessage());
		// authObj is always returned as the result, but it is only filled when the client result
		// is non-null. Otherwise its counts, amounts and company list stay unset.
		SendAuthObj authObj = new SendAuthObj();

		if (clientResponse.getResult() != null) {
			MsSendAuthObj msAuthObj = clientResponse.getResult();
			authObj.setCheckInvoiceNum(msAuthObj.getCheckInvoiceNum());
			authObj.setAuthInvoiceNum(msAuthObj.getAuthInvoiceNum());
			authObj.setNoauthInvoiceNum(msAuthObj.getNoauthInvoiceNum());
			authObj.setAuthTaxAmount(msAuthObj.getAuthTaxAmount());
			authObj.setAuthEffectiveTaxAmount(msAuthObj.getAuthEffectiveTaxAmount());
			authObj.setFreezeInvoiceNum(msAuthObj.getFreezeInvoiceNum());
            List<SendAuthCompanyObj> companyObjList = Lists.newArrayList();
			// Companies are mapped one to one, in order. Within each company, three invoice lists
			// (auth, noauth and freeze) are each converted through toSendAuthInvoiceObj and each
			// defaults to an empty list when null or empty.
			if (msAuthObj.getCompanyList() != null && msAuthObj.getCompanyList().size() > 0) {
				companyObjList = msAuthObj.getCompanyList().stream().map(item -> {
					SendAuthCompanyObj companyObj = new SendAuthCompanyObj();
					companyObj.setCheckInvoiceNum(item.getCheckInvoiceNum());
					companyObj.setAuthInvoiceNum(item.getAuthInvoiceNum());
					companyObj.setNoauthInvoiceNum(item.getNoauthInvoiceNum());
					companyObj.setAuthTaxAmount(item.getAuthTaxAmount());
					companyObj.setAuthEffectiveTaxAmount(item.getAuthEffectiveTaxAmount());
					companyObj.setTaxPeriod(item.getTaxPeriod());
					companyObj.setOnlineStatus(item.getOnlineStatus());
					// The getter and setter both use the spelling purcahserTaxNo, so the value is
					// copied under that name on both sides.
					companyObj.setPurcahserTaxNo(item.getPurcahserTaxNo());
					companyObj.setPurchaserName(item.getPurchaserName());
					companyObj.setSwitchFlag(item.getSwitchFlag());
					List<SendAuthInvoiceObj> authInvoiceObjList = Lists.newArrayList();
					if (item.getAuthInvoiceList() != null && item.getAuthInvoiceList().size() > 0) {
						authInvoiceObjList = item.getAuthInvoiceList().stream().map(r -> {
							return toSendAuthInvoiceObj(r);
						}).collect(Collectors.toList());
					}

					List<SendAuthInvoiceObj> noauthInvoiceObjList = Lists.newArrayList();
					if (item.getNoauthInvoiceList() != null && item.getNoauthInvoiceList().size() > 0) {
						noauthInvoiceObjList = item.getNoauthInvoiceList().stream().map(r -> {
							return toSendAuthInvoiceObj(r);
						}).collect(Collectors.toList());
					}
					companyObj.setAuthInvoiceList(authInvoiceObjList);
					companyObj.setNoauthInvoiceList(noauthInvoiceObjList);
					companyObj.setBlockStatus(item.getBlockStatus());
					companyObj.setFreezeInvoiceNum(item.getFreezeInvoiceNum());
					//冻结发票基本信息集合
					List<SendAuthInvoiceObj> freezeInvoiceObjList = Lists.newArrayList();
					// CollectionUtils.isNotEmpty performs the same null-or-empty test that the
					// auth and noauth branches write out by hand.
					if (CollectionUtils.isNotEmpty(item.getFreezeInvoiceList())) {
						freezeInvoiceObjList = item.getFreezeInvoiceList().stream().map(r -> {
							return toSendAuthInvoiceObj(r);
						}).collect(Collectors.toList());
					}
					companyObj.setFreezeInvoiceList(freezeInvoiceObjList);
					 // A new QuotaConfigInfo is set on every company. Its contents come from
					 // BeanUtils.copyPropertiesSpList, applied to the client company's quota
					 // config with a map that pairs the property name invoiceList with
					 // SendAuthInvoiceObj.
					 QuotaConfigInfo quotaConfigInfo=new QuotaConfigInfo();
					 Map<String, Class> targetListFieldTypes = new HashMap<>();
					 targetListFieldTypes.put("invoiceList",SendAuthInvoiceObj.class);
					 BeanUtils.copyPropertiesSpList(item.getQuotaConfigInfo(),quotaConfigInfo,targetListFieldTypes);
					 companyObj.setQuotaConfigInfo(quotaConfigInfo);
					return companyObj;
				}).collect(Collectors.toList());

			}
			authObj.setCompanyList(companyObjList);
		}
		response.setResult(authObj);
		return response;
	}

	/**
	 * Shared by the auth, noauth and freeze invoice lists, so all three carry the same eight
	 * invoice properties. msInvoiceObj must be non-null, since its getters are called directly.
	 */
	private SendAuthInvoiceObj toSendAuthInvoiceObj(MsSendAuthInvoiceObj msInvoiceObj) {
		SendAuthInvoiceObj invoiceObj = new SendAuthInvoiceObj();
		invoiceObj.setTaxAmount(msInvoiceObj.getTaxAmount());
		invoiceObj.setRemark(msInvoiceObj.getRemark());
		invoiceObj.setAmountWithTax(msInvoiceObj.getAmountWithTax());
		invoiceObj.setEffectiveTaxAmount(msInvoiceObj.getEffectiveTaxAmount());
		invoiceObj.setInvoiceCode(msInvoiceObj.getInvoiceCode());
		invoiceObj.setInvoiceId(msInvoiceObj.getInvoiceId());
		invoiceObj.setInvoiceNo(msInvoiceObj.getInvoiceNo());
		invoiceObj.setPaperDrewDate(msInvoiceObj.getPaperDrewDate());
		return invoiceObj;
	}
	public MsSendAuthStatisticRequest getMsSendAuthStatisticRequest(SendAuthStatisticRequest request,
			IAuthorizedUser user, List<Long> orgIdList) {
		// Sends the tenant code and tenant name, whereas the confirm request below sends the
		// tenant id as the purchaser group id.
		MsSendAuthStatisticRequest clientRequest = new MsSendAuthStatisticRequest();
		clientRequest.setAuthTabStatus(request.getAuthTabStatus());
		clientRequest.setAuthUse(request.getAuthUse());
		clientRequest.setInvoiceList(request.getInvoiceList());
		clientRequest.setTenantCode(user.getTenantCode());
		clientRequest.setTenantName(user.getTenantName());
		clientRequest.setOrgIdList(orgIdList);
		List<MsSendAuthStatisticRequestObj> statisticRequestObjs = Lists.newArrayList();
		// Each parameter entry keeps company tax number, company name, tax period and invoice ids.
		// The switch flag is not copied here; the confirm request copies it and leaves out the
		// name instead.
		if (request.getParamRequests() != null && request.getParamRequests().size() > 0) {
			statisticRequestObjs = request.getParamRequests().stream().map(item -> {
				MsSendAuthStatisticRequestObj requestObj = new MsSendAuthStatisticRequestObj();
				requestObj.setCompanyTaxNo(item.getCompanyTaxNo());
				requestObj.setCompanyName(item.getCompanyName());
				requestObj.setTaxPeriod(item.getTaxPeriod());
				requestObj.setInvoiceIds(item.getInvoiceIds());
				return requestObj;
			}).collect(Collectors.toList());
		}

		clientRequest.setParamRequests(statisticRequestObjs);
		clientRequest.setSysUserId(user.getId());
		clientRequest.setSysUserName(user.getUserName());
		return clientRequest;
	}

	public SendAuthStatisticResponse getAuthInvoiceInfoStatistic(MsSendAuthStatisticResponse clientResponse) {
		SendAuthStatisticResponse response = new SendAuthStatisticResponse();
		response.setCode(clientResponse.getCode());
		response.setMessage(clientResponse.getMessage());
		// Always returned as the result. All totals and both company lists stay unset when the
		// client result is null.
		SendAuthStatisticResponseObj statisticResponseObj = new SendAuthStatisticResponseObj();
		if (clientResponse.getResult() != null) {
			MsSendAuthStatisticResponseObj clientResponseObj = clientResponse.getResult();
			// Scalar values are copied field by field: the three groups prefixed S, J and Ct plus
			// the overall and total figures. Nothing is summed or recomputed here.
			statisticResponseObj.setTenantName(clientResponseObj.getTenantName());
			statisticResponseObj.setTaxAmount(clientResponseObj.getTaxAmount());
			statisticResponseObj.setInvoiceNum(clientResponseObj.getInvoiceNum());
			statisticResponseObj.setAmountWithTax(clientResponseObj.getAmountWithTax());
			statisticResponseObj.setTotalAmountWithTax(clientResponseObj.getTotalAmountWithTax());
			statisticResponseObj.setTotalInvoiceNum(clientResponseObj.getTotalInvoiceNum());
			statisticResponseObj.setTotalTaxAmount(clientResponseObj.getTotalTaxAmount());
			statisticResponseObj.setSTaxAmount(clientResponseObj.getSTaxAmount());
			statisticResponseObj.setSAmountWithTax(clientResponseObj.getSAmountWithTax());
			statisticResponseObj.setSInvoiceNum(clientResponseObj.getSInvoiceNum());
			statisticResponseObj.setJTaxAmount(clientResponseObj.getJTaxAmount());
			statisticResponseObj.setJAmountWithTax(clientResponseObj.getJAmountWithTax());
			statisticResponseObj.setJInvoiceNum(clientResponseObj.getJInvoiceNum());
			statisticResponseObj.setCtTaxAmount(clientResponseObj.getCtTaxAmount());
			statisticResponseObj.setCtAmountWithTax(clientResponseObj.getCtAmountWithTax());
			statisticResponseObj.setCtInvoiceNum(clientResponseObj.getCtInvoiceNum());

			List<AuthStatisticDetail> authStatisticDetails = Lists.newArrayList();
			// The authorized and unauthorized company lists go through the same converter, each
			// defaulting to an empty list when null or empty.
			if (clientResponseObj.getAuthCompanyInfo() != null && clientResponseObj.getAuthCompanyInfo().size() > 0) {
				authStatisticDetails = clientResponseObj.getAuthCompanyInfo().stream().map(r -> {
					return toAuthStatisticDetail(r);
				}).collect(Collectors.toList());
			}

			List<AuthStatisticDetail> noauthStatisticDetails = Lists.newArrayList();
			if (clientResponseObj.getUnauthCompanyInfo() != null
					&& clientResponseObj.getUnauthCompanyInfo().size() > 0) {
				noauthStatisticDetails = clientResponseObj.getUnauthCompanyInfo().stream().map(r -> {
					return toAuthStatisticDetail(r);
				}).collect(Collectors.toList());
			}

			statisticResponseObj.setAuthCompanyInfo(authStatisticDetails);
			statisticResponseObj.setUnauthCompanyInfo(noauthStatisticDetails);
		}
		response.setResult(statisticResponseObj);
		return response;
	}

	/**
	 * Copies the per-company values for the S, J and Ct groups, plus tax number, name, declare
	 * time and auth count. msDetail must be non-null.
	 */
	private AuthStatisticDetail toAuthStatisticDetail(MsAuthStatisticDetail msDetail) {
		AuthStatisticDetail detail = new AuthStatisticDetail();
		detail.setTaxAmount(msDetail.getTaxAmount());
		detail.setInvoiceNum(msDetail.getInvoiceNum());
		detail.setAmountWithTax(msDetail.getAmountWithTax());
		detail.setSTaxAmount(msDetail.getSTaxAmount());
		detail.setSAmountWithTax(msDetail.getSAmountWithTax());
		detail.setSInvoiceNum(msDetail.getSInvoiceNum());
		detail.setJTaxAmount(msDetail.getJTaxAmount());
		detail.setJAmountWithTax(msDetail.getJAmountWithTax());
		detail.setJInvoiceNum(msDetail.getJInvoiceNum());
		detail.setCtTaxAmount(msDetail.getCtTaxAmount());
		detail.setCtAmountWithTax(msDetail.getCtAmountWithTax());
		detail.setCtInvoiceNum(msDetail.getCtInvoiceNum());
		detail.setCompanyTaxNo(msDetail.getCompanyTaxNo());
		detail.setCompanyName(msDetail.getCompanyName());
		detail.setDeclareTime(msDetail.getDeclareTime());
		detail.setAuthNum(msDetail.getAuthNum());
		return detail;
	}

	public MsSendAuthConfirmRequest getMsSendAuthConfirmRequest(SendAuthConfirmRequest request, IAuthorizedUser user,
			List<Long> orgIdList) {
		// Unlike the statistic request, this one sets the tenant id as the purchaser group id and
		// sends no tenant code or name.
		MsSendAuthConfirmRequest clientRequest = new MsSendAuthConfirmRequest();
		clientRequest.setAuthTabStatus(request.getAuthTabStatus());
		clientRequest.setAuthUse(request.getAuthUse());
		clientRequest.setInvoiceList(request.getInvoiceList());
		List<MsSendAuthStatisticRequestObj> statisticRequestObjs = Lists.newArrayList();
		// Builds the same client item type as getMsSendAuthStatisticRequest, but copies the switch
		// flag instead of the company name.
		if (request.getParamRequests() != null && request.getParamRequests().size() > 0) {
			statisticRequestObjs = request.getParamRequests().stream().map(item -> {
				MsSendAuthStatisticRequestObj requestObj = new MsSendAuthStatisticRequestObj();
				requestObj.setCompanyTaxNo(item.getCompanyTaxNo());
				requestObj.setTaxPeriod(item.getTaxPeriod());
				requestObj.setSwitchFlag(item.getSwitchFlag());
				requestObj.setInvoiceIds(item.getInvoiceIds());
				return requestObj;
			}).collect(Collectors.toList());
		}
		clientRequest.setParamRequests(statisticRequestObjs);
		clientRequest.setSysUserId(user.getId());
		clientRequest.setSysUserName(user.getUserName());
		clientRequest.setOrgIdList(orgIdList);
		clientRequest.setPurchaserGroupId(user.getTenantId());
		return clientRequest;
	}

	public CustomDictResponse getMsPimInvoiceGetCustomDictResponse(MsPimInvoiceGetCustomDictResponse clientResponse){
		// clientResponse must not be null. Its code and message are copied first.
		CustomDictResponse response=new CustomDictResponse();
		response.setCode(clientResponse.getCode());
		response.setMessage(clientResponse.getMessage());
		List<CustomDictRow> customDictRows=Lists.newArrayList();
		// A null or empty client result leaves customDictRows empty, so the result is never null.
		// Otherwise each row is copied field by field in order, including its id.
		if(clientResponse.getResult()!=null&& clientResponse.getResult().size()>0){
			List<MsPimInvoiceCustomDictRow> invoiceCustomDictRows=clientResponse.getResult();
			customDictRows=invoiceCustomDictRows.stream().map(r->{
				CustomDictRow customDictRow=new CustomDictRow();
				customDictRow.setAuthExportFlag(r.getAuthExportFlag());
				customDictRow.setAuthExportNum(r.getAuthExportNum());
				customDictRow.setAuthFieldFlag(r.getAuthFieldFlag());
				customDictRow.setAuthOrderFlag(r.getAuthOrderFlag());
				customDictRow.setAuthParamFlag(r.getAuthParamFlag());
				customDictRow.setFieldCamelCase(r.getFieldCamelCase());
				customDictRow.setFieldDataCase(r.getFieldDataCase());
				customDictRow.setFieldKey(r.getFieldKey());
				customDictRow.setFieldRemark(r.getFieldRemark());
				// The getter and setter are both spelled fieldSatusCodeKey, so the names match on
				// both sides.
				customDictRow.setFieldSatusCodeKey(r.getFieldSatusCodeKey());
				customDictRow.setFieldShowName(r.getFieldShowName());
				customDictRow.setMainStoreFlag(r.getMainStoreFlag());
				customDictRow.setModifyFlag(r.getModifyFlag());
				customDictRow.setParamConditionCodeKey(r.getParamConditionCodeKey());
				customDictRow.setId(r.getId());
				return customDictRow;
			}).collect(Collectors.toList());
		}
		response.setResult(customDictRows);
		return response;
	}
}
