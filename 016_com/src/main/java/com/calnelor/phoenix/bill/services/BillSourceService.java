package com.calnelor.phoenix.bill.services;

import com.calnelor.phoenix.bill.client.api.adapter.model.BillRelationVo;
import com.calnelor.phoenix.bill.client.model.BillSourceRelationship;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.client.model.QueryBySourceInfoRequest;
import com.calnelor.phoenix.bill.client.model.QueryByTargetInfoRequest;
import com.calnelor.phoenix.bill.client.model.QueryTargetRequest;
import com.calnelor.phoenix.bill.client.model.openv2.Bizorder;
import com.calnelor.xplatframework.model.Response;

import io.vavr.control.Either;

import java.util.List;

/**
 * Relation chains between source and target bills. querySourceRelByTargetInfo and
 * getBillSourceRelationships take the same request; the first wraps the list in a Response and the
 * second returns it bare.
 */
public interface BillSourceService {

    /**
     * OpenApi 提供，根据目标单号 查询关系链关系
     * @param queryByTargetInfoRequest
     * @return
     */
    Response<List<BillSourceRelationship>> querySourceRelByTargetInfo(QueryByTargetInfoRequest queryByTargetInfoRequest);

    /**
     * 根据目标单号 查询关系链关系
     * @param queryByTargetInfoRequest
     * @return
     */
    List<BillSourceRelationship> getBillSourceRelationships(QueryByTargetInfoRequest queryByTargetInfoRequest);

    /**
     * OpenApi 提供，根据 源业务单明细/数量 查询关系链关系
     * @param querySourceInfoRequest
     * @return
     */
    Response<List<BillSourceRelationship>> querySourceRelBySourceInfo(QueryBySourceInfoRequest querySourceInfoRequest);

    /**
     * OpenApi 提供，根据 源业务单明细/数量 查询目标关系链关系
     * @param queryTargetRequest
     * @return
     */
    Response<List<OrdSalesbillVO>> queryTargetInfo(QueryTargetRequest queryTargetRequest, Long companyId);

    /**
     * OpenApi 提供，根据 发票号码/代码 查询原单据关系链关系
     * @param goodsCode
     * @param serialCode
     * @param billNo
     * @param pageSize
     * @param companyId
     * @return
     */
    Response<List<Bizorder>> querySourceDetail(String goodsCode, String serialCode, String billNo, Integer pageSize, Long companyId);

    /**
     * 通过蓝单明细 id 查询对应关系链关系
     * @param targetBillItemIdList
     * @return
     */
    Either<String, List<BillRelationVo>> queryBillRelationByTargetItemIds(List<Long> targetBillItemIdList);
}
