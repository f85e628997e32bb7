/*
 * Serves the older match endpoints by handing each request to MatchService: a detail comparison, a
 * single sales-bill lookup by number, and a lookup of several bills by number. Only
 * getSalesbillByNos does work of its own here: it takes repository entities back from the service
 * and converts them to client DTOs with NewMatchMapper before returning them. The purchaser
 * filters on the lookups are optional request parameters. The controller keeps no state beyond its
 * two injected collaborators.
 */
package com.calnelor.phoenix.match.controller;

import com.calnelor.phoenix.match.client.annotation.MSApiV1Match;
import com.calnelor.phoenix.match.client.api.MatchApi;
import com.calnelor.phoenix.match.client.model.MsDetailComparedRequest;
import com.calnelor.phoenix.match.client.model.MsDetailComparedResponse;
import com.calnelor.phoenix.match.client.model.MsMtcSalesbillDTO;
import com.calnelor.phoenix.match.client.model.MsResponse;
import com.calnelor.phoenix.match.common.mapstruct.NewMatchMapper;
import com.calnelor.phoenix.match.repository.model.MtcSalesbillEntity;
import com.calnelor.phoenix.match.service.MatchService;
import com.calnelor.xplatframework.controller.BaseController;

import io.swagger.annotations.ApiParam;

import java.util.List;

import javax.validation.constraints.NotNull;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

@MSApiV1Match
public class MatchController extends BaseController implements MatchApi {

    /**
     * Injected by field; detailCompare and both lookups go through this service.
     */
    @Autowired
    private MatchService matchService;

    @Autowired
    private NewMatchMapper newMatchMapper;

    @Override
    public MsDetailComparedResponse detailCompare(@RequestBody MsDetailComparedRequest request) {
        // The request body is passed on unchanged, and the comparison response is built entirely
        // by the service.
        return matchService.detailCompare(request);
    }


    @Override
    public MsResponse getSalesbillByNo(@NotNull @ApiParam(value = "业务单号", required = true) @RequestParam(value = "billNo", required = true) String billNo
            , @ApiParam(value = "购方公司id") @RequestParam(value = "purchaserCompanyId", required = false) Long purchaserCompanyId) {
        // billNo is required both as a request parameter and through @NotNull. purchaserCompanyId
        // may be absent and then reaches the service as null, which decides how an unfiltered
        // lookup behaves.
        return matchService.getSalesbillByNo(billNo, purchaserCompanyId);
    }

    @Override
    public List<MsMtcSalesbillDTO> getSalesbillByNos(
            @NotNull @ApiParam(value = "业务单号集合", required = true) @RequestParam(value = "billNos", required = true) List<String> billNos,
            @ApiParam(value = "购方公司id") @RequestParam(value = "purchaserCompanyId", required = false) Long purchaserCompanyId,
            @ApiParam(value = "购方租户id") @RequestParam(value = "purchaserGroupId", required = false) Long purchaserGroupId) {
        // Either purchaser filter may be null. Unlike getSalesbillByNo, this service call returns
        // raw MtcSalesbillEntity rows rather than a response object.
        List<MtcSalesbillEntity> salesbillByNos = matchService.getSalesbillByNos(billNos, purchaserCompanyId, purchaserGroupId);
        // Callers receive mapped MsMtcSalesbillDTO objects, never the repository entities
        // themselves.
        return newMatchMapper.toMsMtcSalesbillDTOs(salesbillByNos);
    }
}
