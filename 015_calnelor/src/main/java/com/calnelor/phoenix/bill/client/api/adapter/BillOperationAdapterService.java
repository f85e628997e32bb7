/*
 * Declares the adapter operations the bill client calls for search-model preparation, messaging,
 * configuration and metadata lookup, goods and tax-code lookup, pre-invoice updates and deletion,
 * bill-to-invoice match records, and abandon pre-checks. Its behaviour lives entirely in whichever
 * class implements it. buildModelAuthority returns void, so any effect it has must land in the
 * BillSearchModel passed in, while buildModel hands a model back. Several write and check
 * operations report their outcome through the framework Response wrapper rather than a typed
 * result.
 */
package com.calnelor.phoenix.bill.client.api.adapter;

import com.calnelor.phoenix.bill.client.api.adapter.model.AbandonBillCheckRequest;
import com.calnelor.phoenix.bill.client.api.adapter.model.BillMatchInvoiceVo;
import com.calnelor.phoenix.bill.client.api.adapter.model.ConfigRequestModel;
import com.calnelor.phoenix.bill.client.api.adapter.model.SysConfigExtBean;
import com.calnelor.phoenix.bill.client.model.BillItemUpdateModel;
import com.calnelor.phoenix.bill.client.model.BillMain;
import com.calnelor.phoenix.bill.client.model.BillSearchModel;
import com.calnelor.phoenix.bill.client.model.GoodsDetailReponse;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.seller.config.client.model.MsBusinessObjMetadataBean;
import com.calnelor.seller.config.client.model.TaxNationalCode;
import com.calnelor.seller.invoice.client.model.update.UpdatePreInvoiceAndInvoiceExtFieldsRequest;
import com.calnelor.xplatframework.model.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface BillOperationAdapterService {

    /**
     * if can not access bill, fill the invalid bill type.
     * @param billSearchModel 待填充的串
     */
    void buildModelAuthority(BillSearchModel billSearchModel);

    /**
     * 判断是否销售方查看当前单据
     * @param billSearchModel 待填充的串
     * @return BillSearchModel
     */
    public BillSearchModel buildModel(BillSearchModel billSearchModel);

    /**
     * The bills map is a raw Map, so the compiler checks neither its key nor its value types, and
     * callers and the implementation must agree on them.
     */
    void sendBillMessage(String queryName, Map bills, Integer billType);

    /**
     * 协议配置项查询
     * @param companyId 租户id
     * @param metaType  配置类型
     * @return 协议配置
     */
    List<MsBusinessObjMetadataBean> queryMsMetadataItemList(Long    companyId,
                                                            String metaType);

    /**
     * Receives both the update request and an existing search model and returns a search model;
     * the signature leaves open whether the argument is filled in place, so callers should keep
     * the returned value.
     */
    BillSearchModel convertMakeoutInvoiceRequest2BillSearchModel (BillItemUpdateModel request, BillSearchModel billSearchModel);

    /**
     * 根据goodsId查询集团侧对接口径
     * @param goodsId
     * @return
     */
    GoodsDetailReponse getGoodsDetailById(String goodsId);

    BillItemUpdateModel convertToRealGoods(BillItemUpdateModel   request);

    TaxNationalCode getNationalTaxCode(String nationalTaxCode);

    /**
     * 全局参数查询
     * @param configRequestModel 请求模型
     * @return                   配置
     */
    SysConfigExtBean querySysInfoConfig(ConfigRequestModel configRequestModel);

    /**
     * 红冲 BillMain信息一致性校验
     * @param hasIdList
     * @param preIdList
     * @param request
     * @param operator
     * @param excuteTenantId
     * @return
     */
    Response checkBillMainBeforeUpdate (Set hasIdList, Set preIdList , BillItemUpdateModel request , String operator, Long excuteTenantId);

    Response updatePreInvoiceAndInvoiceExtFields(UpdatePreInvoiceAndInvoiceExtFieldsRequest request);

    Response validateAndFillBillInvoiceCodeNo(BillMain bill, OrdSalesbillVO salesbill);

    /**
     * Declares the concrete ArrayList rather than List, so implementations must return that class
     * and callers may rely on it.
     */
    public ArrayList<String> getBlueTaxRate();

    void saveBillMatchInvoice(List<BillMatchInvoiceVo> matchInvoiceVos);

    /**
     * Takes the salesbill id list together with both the seller and purchaser tax numbers and
     * returns a list of Long ids.
     */
    List<Long> queryAlreadyBillMatchRel(List<Long> salesbillIdList, String sellerTaxNo, String purchaserTaxNo);

    /**
     * 根据批次号 batchNo，删除对应的预制发票
     * @param batchNoList
     */
    Response delPreInvoiceByBatchNos(List<Long> batchNoList);

    /**
     * Takes an AbandonBillCheckRequest carrying the seller and purchaser tax numbers and the
     * business order numbers to check.
     */
    Response preCheckInvalidBizOrder(AbandonBillCheckRequest request);
}
