/*
 * Serves the operate-log API: it looks up one log by id, lists logs by sales bill number, and
 * creates a log row. All three go straight to MtcOperateLogDao, with no service layer in between.
 * Both read paths pass rows through toDto, so the response carries createTime as a number. Every
 * success response uses code Response.OK with the message 成功.
 */
package com.calnelor.phoenix.match.controller;

import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.phoenix.match.client.annotation.MSApiV1Match;
import com.calnelor.phoenix.match.client.api.OperateLogApi;
import com.calnelor.phoenix.match.client.model.MsGetOperateLogDetailRequest;
import com.calnelor.phoenix.match.client.model.MsGetOperateLogDetailResponse;
import com.calnelor.phoenix.match.client.model.MsGetOperateLogListRequest;
import com.calnelor.phoenix.match.client.model.MsGetOperateLogListResponse;
import com.calnelor.phoenix.match.client.model.MsOperateOperateLogRequest;
import com.calnelor.phoenix.match.client.model.MsMtcOperateLogDTO;
import com.calnelor.phoenix.match.client.model.MsResponse;
import com.calnelor.phoenix.match.repository.dao.MtcOperateLogDao;
import com.calnelor.phoenix.match.repository.model.MtcOperateLogEntity;
import com.calnelor.phoenix.match.repository.model.MtcOperateLogExample;
import com.calnelor.xplatframework.controller.BaseController;
import com.calnelor.xplatframework.model.Response;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * @description: 操作日志controller <br>
 */
@MSApiV1Match
public class OperateLogController extends BaseController implements OperateLogApi {

    @Autowired
    private MtcOperateLogDao mtcOperateLogDao;

    /**
     * Supplies the primary key for rows inserted by operateOperateLog.
     */
    @Autowired
    private IDGenerator idGenerator;

    @Override
    public MsGetOperateLogDetailResponse getOperateLogDetail(@RequestBody MsGetOperateLogDetailRequest request) {
        // A missing id still yields OK, with a null result rather than an error, so callers must
        // check the result.
        MtcOperateLogEntity entity = mtcOperateLogDao.selectByPrimaryKey(request.getId());
        return new MsGetOperateLogDetailResponse().code(Response.OK).message("成功").result(entity == null ? null : toDto(entity));
    }

    @Override
    public MsGetOperateLogListResponse getOperateLogList(@RequestBody MsGetOperateLogListRequest request) {
        MtcOperateLogExample example = new MtcOperateLogExample();
        example.createCriteria().andSalesbillNoEqualTo(request.getSalesbillNo());
        // Paging applies only when both values are present; otherwise every row for the bill
        // number is returned. Example: pageNo 2 and pageSize 10 give limit 10 and offset 10.
        if (request.getPageNo() != null && request.getPageSize() != null) {
            example.setLimit(request.getPageSize());
            example.setOffset((request.getPageNo() - 1) * request.getPageSize());
        }
        // The WithBLOBs query is the MyBatis Generator variant that also returns the large text
        // columns.
        List<MsMtcOperateLogDTO> logs = mtcOperateLogDao.selectByExampleWithBLOBs(example).stream().map(this::toDto).collect(Collectors.toList());
        return new MsGetOperateLogListResponse().code(Response.OK).message("成功").result(logs);
    }

    @Override
    public MsResponse operateOperateLog(@RequestBody MsOperateOperateLogRequest request) {
        MtcOperateLogEntity entity = new MtcOperateLogEntity();
        // createTime is left out of the copy, and any id in the request is overwritten on the next
        // line by a generated one.
        BeanUtils.copyProperties(request.getInfo(), entity, "createTime");
        entity.setId(idGenerator.nextId());
        mtcOperateLogDao.insertSelective(entity);
        return new MsResponse().code(Response.OK).message("成功");
    }

    /**
     * BeanUtils skips createTime because the DTO holds it as a number; it is set from getTime(),
     * and a null time stays null.
     */
    private MsMtcOperateLogDTO toDto(MtcOperateLogEntity entity) {
        MsMtcOperateLogDTO dto = new MsMtcOperateLogDTO();
        BeanUtils.copyProperties(entity, dto, "createTime");
        dto.setCreateTime(entity.getCreateTime() == null ? null : entity.getCreateTime().getTime());
        return dto;
    }
}
