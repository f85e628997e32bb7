/*
 * Forwards customer/supplier (客商) open-API calls to CasmIndexClient after reshaping the requests.
 * saveCas, updateCasByOpenApi and delCasByOpenApi copy the open-API models into casm-module models
 * and return a failure without calling the client when groupId is missing. listCas fills in paging
 * defaults and, depending on the casm.listCas.tag property, requires a search keyword.
 * listCasDetails passes its request through unchanged. The only configuration-driven state is the
 * flag, which is injected once when the bean is created.
 */
package com.calnelor.phoenix.seller.openapi.controller;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.casm.model.MsCasIdentifierNo;
import com.calnelor.phoenix.casm.model.MsCasTaxNo;
import com.calnelor.phoenix.casm.model.MsListCasDetailsRequest;
import com.calnelor.phoenix.casm.model.MsListCasDetailsResult;
import com.calnelor.phoenix.casm.model.MsListCasRequest;
import com.calnelor.phoenix.casm.model.MsListCasResult;
import com.calnelor.phoenix.casm.model.MsSaveCasRequest;
import com.calnelor.phoenix.casm.model.invoiceinfo.MsCasInvoiceInfo;
import com.calnelor.phoenix.file.utils.CommonTools;
import com.calnelor.phoenix.seller.openapi.annotation.CasmOpenApi;
import com.calnelor.phoenix.seller.openapi.api.CasmIndexApi;
import com.calnelor.phoenix.seller.openapi.client.CasmIndexClient;
import com.calnelor.phoenix.seller.openapi.model.CasmInfo;
import com.calnelor.phoenix.seller.openapi.model.CasmInfoDel;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.utils.JsonUtils;
import com.calnelor.xplatsecurity.domain.ContextHolder;
import com.calnelor.xplatsecurity.domain.UserContext;

import io.swagger.annotations.ApiParam;

import java.util.ArrayList;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@CasmOpenApi
public class CasmIndexController implements CasmIndexApi {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    CasmIndexClient casmIndexClient;

    @Autowired private ContextHolder<UserContext> contextHolder;

    /**
     * Bound from casm.listCas.tag and false when the property is absent; when true, listCas
     * rejects requests without a keyword.
     */
    @Value("${casm.listCas.tag:false}")
    private boolean casmlistTag;

    /**
     * 新增客商信息
     *
     * @param data
     * @return
     */
    @Override
    public Response saveCas(@ApiParam(value = "要保存的消息体") @RequestBody CasmInfo data) {
        MsSaveCasRequest request = new MsSaveCasRequest();

        //客商识别号数据封装
        ArrayList<MsCasIdentifierNo> identiNoList = Lists.newArrayList();
        // An explicit identifier list wins, and the comma-separated identifierNo string is only
        // used when that list is null or empty. For example "A,B" yields two MsCasIdentifierNo
        // entries; String.split keeps inner empty pieces, so "A,,B" yields three with an empty
        // middle one, while trailing empties are dropped.
        if (CollectionUtils.isNotEmpty(data.getCasIdentifierNos())) {
            identiNoList.addAll(data.getCasIdentifierNos());
        } else if (!CommonTools.isEmpty(data.getIdentifierNo())) {
            String[] split = data.getIdentifierNo().split(",");
            for (String identiNo : split) {
                MsCasIdentifierNo msCasIdentifierNo = new MsCasIdentifierNo();
                msCasIdentifierNo.setIdentifierNo(identiNo);
                identiNoList.add(msCasIdentifierNo);
            }
        }
        // Set even when empty, so this path never leaves the identifier list unset.
        request.setCasIdentifierNos(identiNoList);

        //发票信息
        if (!CommonTools.isEmpty(data.getAddress())
                || !CommonTools.isEmpty(data.getBankAccount())
                || !CommonTools.isEmpty(data.getBankName())
                || !CommonTools.isEmpty(data.getTel()))
        {
            // At least one of address, bank account, bank name or tel is present. A single invoice
            // entry is built with all four values copied as given and marked as the default one
            // (defaultFlag 1).
            MsCasInvoiceInfo msCasInvoiceInfo = new MsCasInvoiceInfo();
            msCasInvoiceInfo.setAddress(data.getAddress());
            msCasInvoiceInfo.setBankAccount(data.getBankAccount());
            msCasInvoiceInfo.setBankName(data.getBankName());
            msCasInvoiceInfo.setTel(data.getTel());
            msCasInvoiceInfo.setDefaultFlag(1);
            request.addCasInvoiceInfosItem(msCasInvoiceInfo);
        }

        //纳税人识别号
        MsCasTaxNo msCasTaxNo = new MsCasTaxNo();
        // A tax-number entry is always added and flagged new, even when taxNo is null.
        msCasTaxNo.setNewFlag(1);
        msCasTaxNo.setTaxNo(data.getTaxNo());
        request.addCasTaxNosItem(msCasTaxNo);

        //其他
        request.setCasType(data.getCasType());
        request.setOpenApi(true);
        request.setEnterpriseName(data.getEnterpriseName());
        request.setEmail(data.getEmail());
        request.setOpType(1);
        // The groupId check runs after the request is assembled but before the client call, so a
        // missing groupId yields a failure response and nothing is saved.
        if (data.getGroupId() == null){
            return Response.failed("需要传入groupId");
        }
        request.setGroupid(data.getGroupId());

        return casmIndexClient.saveCas(request);
    }

    /**
     * 客商管理更新接口
     * @param data
     * @return
     */
    @Override
    public Response updateCasByOpenApi(@ApiParam(value = "要保存的消息体")  @RequestBody CasmInfo data) {
        // Rejects before any mapping; unlike saveCas, the failure is built with Response.from and
        // Response.Fail.
        if (data.getGroupId() == null){
            return Response.from(Response.Fail, "groupid是必填");
        }

        // 更新信息
        com.calnelor.phoenix.casm.model.CasmInfo param = new com.calnelor.phoenix.casm.model.CasmInfo();
        param.setAddress(data.getAddress());
        param.setBank_name(data.getBankName());
        param.setBank_account(data.getBankAccount());
        param.setCas_type(data.getCasType());
        param.setEmail(data.getEmail());
        param.setEnterpriseName(data.getEnterpriseName());
        param.setGroupId(data.getGroupId());
        param.setIdentifier_no(data.getIdentifierNo());
        param.setTax_no(data.getTaxNo());
        param.setTel(data.getTel());
        // 直接使用id进行更新
        param.setCasId(data.getCasId());
        param.setIdentifierNoList(data.getCasIdentifierNos());

        param.setUpdateSyncBillFlag(data.getUpdateSyncBillFlag());
        return casmIndexClient.updateCasByOpenApi(param);
    }

    /**
     * 客商管理的删除接口
     * @param data
     * @return
     */
    @Override
    public Response delCasByOpenApi(@ApiParam(value = "要删除的消息体") @RequestBody CasmInfoDel data) {
        // After the groupId check, only enterprise name, group id, identifier string and tax
        // number are copied into the casm-module delete model.
        if (data.getGroupId() == null){
            return Response.from(Response.Fail, "groupid是必填");
        }
        com.calnelor.phoenix.casm.model.CasmInfoDel param = new com.calnelor.phoenix.casm.model.CasmInfoDel();
        param.setEnterpriseName(data.getEnterpriseName());
        param.setGroupId(data.getGroupId());
        param.setIdentifier_no(data.getIdentifierNo());
        param.setTax_no(data.getTaxNo());

        return casmIndexClient.delCasByOpenApi(param);
    }

    /**
     * 客商管理查询接口
     *
     * @param msListCasRequest
     * @return
     */
    @Override
    public MsListCasResult listCas(@ApiParam(value = "查询客商主信息请求", required = true) @RequestBody MsListCasRequest msListCasRequest) {
        // Logged before defaults are applied, so the log shows the request exactly as it was
        // received.
        logger.info("seller-open-api-listCas request:{}", JsonUtils.writeObjectToJson(msListCasRequest));
        MsListCasResult msListCasResult = new MsListCasResult();
        //一页多少条默认20条
        if (msListCasRequest.getCurrentPage() == null) {
            // Omitted paging becomes page 1 with 20 rows. The caller's request object is modified
            // in place and is the same object later forwarded to the client.
            msListCasRequest.setCurrentPage(1);
        }
        if (msListCasRequest.getPageSize() == null) {
            msListCasRequest.setPageSize(20);
        }
        if (msListCasRequest.getCasType() == null){
            // casType is mandatory; the result is returned at once with code 0 and this message,
            // and the client is not called.
            msListCasResult.setCode(0);
            msListCasResult.setMessage("查询类型CasType 必须填写 1-客户2-供应商3-客户和供应商 4.个人 6.渠道");
            return msListCasResult;
        }

        //开启时查询关键字必填
        if (casmlistTag) {
            //paramType 查询条件类型
            if (msListCasRequest.getParamType() == null) {
                // With the flag on, a missing paramType defaults to 3 before the keyword check.
                msListCasRequest.setParamType(3);
            }

            //param 查询条件内容
            StringUtils.isEmpty(msListCasRequest.getParam());
            // StringUtils.isEmpty treats null and zero-length alike, so both are rejected with
            // code 0.
            if (StringUtils.isEmpty(msListCasRequest.getParam())) {
                msListCasResult.setCode(0);
                msListCasResult.setMessage("查询关键字不能为空");
                return msListCasResult;
            }

        return casmIndexClient.listCas(msListCasRequest);
        }else {
        //查询客商主信息 并分页
            if(msListCasRequest.getParam() == null){
                // With the flag off, a null keyword is replaced by an empty string, so the client
                // always receives a non-null param.
                msListCasRequest.setParam("");
            }
            return casmIndexClient.listCas(msListCasRequest);
        }
    }

    /**
     * 客商明细查询接口
     *
     * @param data
     * @return
     */
    @Override
    public MsListCasDetailsResult listCasDetails(@RequestBody MsListCasDetailsRequest data) {

        // Passed straight to the client with no defaults or validation.
        return casmIndexClient.listCasDetails(data);
    }
}
