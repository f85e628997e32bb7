/*
 * Goods maintenance and lookup routes, all mapped as POST. Save-or-update, delete and the paged
 * condition query each bind a JSON body to a model, the detail lookup takes one id parameter, and
 * the item-name search takes a JSON search model. Saving and deleting answer with the generic
 * Response, while each query answers with its own response type.
 */
package com.calnelor.phoenix.retail.taxcode.client.api;

import com.calnelor.phoenix.retail.taxcode.client.model.RetailGoodsDetailReponse;
import com.calnelor.phoenix.retail.taxcode.client.model.RetailGoodsModel;
import com.calnelor.phoenix.retail.taxcode.client.model.RetailGoodsSearchModel;
import com.calnelor.phoenix.retail.taxcode.client.model.RetailGoodsSearchResponse;
import com.calnelor.phoenix.retail.taxcode.client.model.RetailGoodsSerachPageRequest;
import com.calnelor.phoenix.retail.taxcode.client.model.RetailPageResponse;
import com.calnelor.xplatframework.model.Response;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

public interface RetailGoodsApi {


    /**
     * 保存客商关系
     */
    @PostMapping("/goods/savaOrUpdate")
    Response saveOrUpdate(@RequestBody RetailGoodsModel goodsModel);

    /**
     * 删除客商关系
     */
    @PostMapping("/goods/delete")
    Response delete(@RequestBody RetailGoodsModel goodsModel);

    /**
     * 查询客商关系
     */
    @PostMapping("/goods/queryListByConditon")
    RetailPageResponse queryListByConditon(@RequestBody RetailGoodsSerachPageRequest request);

    /**
     * 查询客商信息(单个)
     */
    @PostMapping("/goods/queryDetailById")
    RetailGoodsDetailReponse queryDetailById( @RequestParam String  id);

    /**
     * 查询客商信息(批量)
     */
    @PostMapping("/goods/queryListByItemName")
    RetailGoodsSearchResponse queryListByItemName(@RequestBody RetailGoodsSearchModel searchModel);


}
