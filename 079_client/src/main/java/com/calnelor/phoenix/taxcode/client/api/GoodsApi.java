package com.calnelor.phoenix.taxcode.client.api;

import com.calnelor.phoenix.taxcode.client.model.CoopGoodsModel;
import com.calnelor.phoenix.taxcode.client.model.GoodsDetailReponse;
import com.calnelor.phoenix.taxcode.client.model.GoodsModel;
import com.calnelor.phoenix.taxcode.client.model.GoodsQueryModel;
import com.calnelor.phoenix.taxcode.client.model.GoodsSearchModel;
import com.calnelor.phoenix.taxcode.client.model.GoodsSearchResponse;
import com.calnelor.phoenix.taxcode.client.model.GoodsSerachPageRequest;
import com.calnelor.phoenix.taxcode.client.model.PageResponse;
import com.calnelor.xplatframework.model.Response;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Endpoint contract for goods. Every operation is a POST, including the lookups. The path strings
 * are matched exactly by callers, so keep them character for character as written. queryDetailById
 * reads id as a request parameter rather than a body, so callers must send it outside the JSON
 * body. In the parameter docs, a field marked with * is required. Write operations return the
 * generic Response wrapper, while queries return their own response types.
 */
public interface GoodsApi {

    /**
     * 保存入库
     * @param goodsModel GoodsModel{coopId*合作方ID,userid*用户ID,modelname*商品名称,code*商品编号}
     */
    @PostMapping(value = "/goods/savaOrUpdate")
    Response saveOrUpdate(@RequestBody GoodsModel goodsModel);

    /**
     * 新增合作商品
     * @param coopGoodsModel CoopGoodsModel {coopId*}
     */
    @PostMapping(value = "/goods/addCoopGoods")
    Response addCoopGoods(@RequestBody CoopGoodsModel coopGoodsModel);

    /**
     * 更新合作商品
     * @param coopGoodsModel CoopGoodsModel {goodsId*}
     */
    @PostMapping(value = "/goods/updateCoopGoods")
    Response updateCoopGoods(@RequestBody CoopGoodsModel coopGoodsModel);

    /**
     * 删除
     * @param goodsModel GoodsModel {id*,userCode*用户编码}
     */
    @PostMapping(value = "/goods/delete")
    Response delete(@RequestBody GoodsModel goodsModel);

    /**
     * 按条件分页查询商品
     * @param request 查询条件：
     *                buyerName 购买方名称,
     *                buyerCode 购买方代码,
     *                name 商品简称,
     *                fullName 商品全称,
     *                creatorUserCode 创建人用户编码,
     *                modifierUserCode 修改人用户编码,
     *                beginTime 更新时间大于该时间,
     *                finishTime 更新时间小于该时间,
     *                page 页码,
     *                size 页尺寸
     */
    @PostMapping(value = "/goods/queryListByConditon")
    PageResponse queryListByConditon(@RequestBody GoodsSerachPageRequest request);

    /**
     * 获取商品详情
     * @param id 商品Id
     */
    @PostMapping(value = "/goods/queryDetailById")
    GoodsDetailReponse queryDetailById(@RequestParam String id);

    /**
     * 获取合作商品详情
     * @param goodsQueryModel  GoodsQueryModel {coopId,code*,taxcode,shortname,fullname}
     */
    @PostMapping(value = "/goods/queryDetail")
    GoodsDetailReponse queryDetail(@RequestBody GoodsQueryModel goodsQueryModel);

    /**
     * 按商品名称查询商品列表
     * @param goodsSearchModel 商品查询条件
     */
    @PostMapping(value = "/goods/queryListByItemName")
    GoodsSearchResponse queryListByItemName(@RequestBody GoodsSearchModel goodsSearchModel);
}
