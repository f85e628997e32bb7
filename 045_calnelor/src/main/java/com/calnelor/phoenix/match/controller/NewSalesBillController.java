/*
 * Lists sales bills for a list of match criteria. It passes the criteria to SalesbillService, maps
 * the entities to MtcSalesbillBean with SalesBillEntityMapper, and wraps the result in a success
 * response. Both collaborators arrive through the constructor.
 */
package com.calnelor.phoenix.match.controller;

import com.calnelor.phoenix.match.client.NewSalesBillApi;
import com.calnelor.phoenix.match.client.annotation.MSApiV1Match;
import com.calnelor.phoenix.match.client.model.MtcSalesbillBean;
import com.calnelor.phoenix.match.client.request.NewSalesBillListRequest;
import com.calnelor.phoenix.match.client.response.Response;
import com.calnelor.phoenix.match.common.mapstruct.SalesBillEntityMapper;
import com.calnelor.phoenix.match.repository.model.MtcSalesbillEntity;
import com.calnelor.phoenix.match.service.SalesbillService;

import java.util.List;

import org.springframework.web.bind.annotation.RequestBody;

@MSApiV1Match
public class NewSalesBillController implements NewSalesBillApi {

    private final SalesBillEntityMapper salesBillEntityMapper;
    private final SalesbillService salesbillService;

    public NewSalesBillController(SalesBillEntityMapper salesBillEntityMapper, SalesbillService salesbillService) {
        this.salesBillEntityMapper = salesBillEntityMapper;
        this.salesbillService = salesbillService;
    }


    @Override
    public Response<List<MtcSalesbillBean>> list(@RequestBody NewSalesBillListRequest request) {
        // The criteria list is passed through untouched; the service decides how each criterion
        // filters the bills.
        List<MtcSalesbillEntity> result = salesbillService.getSalesBillEntities(request.getMatchCriteriaList());
        // The code is always RESULT_SUCESS with the message 成功 whenever this line is reached, even
        // when the mapped list is empty.
        return Response.<List<MtcSalesbillBean>>builder().code(Response.RESULT_SUCESS).message("成功")
                .result(salesBillEntityMapper.convert(result)).build();
    }
}
