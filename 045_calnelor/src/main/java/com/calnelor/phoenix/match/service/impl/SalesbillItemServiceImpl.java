/*
 * Handles sales-bill item rows: a validated, paged and sortable list query, an insert-or-update
 * write, and lookups and counts by sales bill id. Each query builds a MtcSalesbillItemExample
 * criteria object and hands it to MtcSalesbillItemDao. The list method reports validation failures
 * as code 0 with a message and success as code 1. The write reports success with Response.OK.
 */
package com.calnelor.phoenix.match.service.impl;

import com.calnelor.phoenix.match.client.model.MsGetSalesbillItemDetailRequest;
import com.calnelor.phoenix.match.client.model.MsGetSalesbillItemDetailResponse;
import com.calnelor.phoenix.match.client.model.MsGetSalesbillItemListRequest;
import com.calnelor.phoenix.match.client.model.MsGetSalesbillItemListResponse;
import com.calnelor.phoenix.match.client.model.MsMtcSalesbillItemDTO;
import com.calnelor.phoenix.match.client.model.MsOperateSalesbillItemRequest;
import com.calnelor.phoenix.match.client.model.MsResponse;
import com.calnelor.phoenix.match.client.model.MsSalesbillItemResult;
import com.calnelor.phoenix.match.common.enums.StatusEnum;
import com.calnelor.phoenix.match.common.utils.CommonTools;
import com.calnelor.phoenix.match.repository.dao.MtcSalesbillItemDao;
import com.calnelor.phoenix.match.repository.model.MtcSalesbillItemEntity;
import com.calnelor.phoenix.match.repository.model.MtcSalesbillItemExample;
import com.calnelor.phoenix.match.service.SalesbillItemService;
import com.calnelor.xplatframework.model.Response;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description: 业务单明细service接口实现类 <br>
 */
@Service
public class SalesbillItemServiceImpl implements SalesbillItemService {

    @Autowired
    private MtcSalesbillItemDao salesbillItemDao;

    public MsGetSalesbillItemDetailResponse getSalesbillItemDetail(MsGetSalesbillItemDetailRequest request) {
        return null;
    }

    @Override
    public MsGetSalesbillItemListResponse getSalesbillItemList(MsGetSalesbillItemListRequest request) {
        MsGetSalesbillItemListResponse response = new MsGetSalesbillItemListResponse();
        //校验分页查询参数
        String check = CommonTools.checkPage(request);
        // checkPage returns null when the paging parameters pass, or else the message to send
        // back; on a message the method returns before touching the database.
        if (check != null) {
            response.setCode(0);
            response.setMessage(check);
            return response;
        }
        //校验排序字段存在
        if (StringUtils.isNotBlank(request.getSortField()) && !Arrays.stream(MtcSalesbillItemEntity.class.getDeclaredFields()).anyMatch(field -> field.getName().equals(request.getSortField()))) {
            response.setCode(0);
            response.setMessage("排序字段不存在");
            return response;
        }
        // At least one of id or number is required; when both are given they are combined with
        // AND.
        if (request.getSalesbillId() == null && StringUtils.isBlank(request.getSalesbillNo())) {
            response.setCode(0);
            response.setMessage("业务单id或者业务单号不能为空");
            return response;
        }
        MtcSalesbillItemExample example = new MtcSalesbillItemExample();
        MtcSalesbillItemExample.Criteria criteria = example.createCriteria();
        // Rows marked deleted are always left out of the list.
        criteria.andStatusNotEqualTo(StatusEnum.DELETED.code());
        if (request.getSalesbillId() != null) {
            criteria.andSalesbillIdEqualTo(request.getSalesbillId());
        }
        if (StringUtils.isNotBlank(request.getSalesbillNo())) {
            criteria.andSalesbillNoEqualTo(request.getSalesbillNo());
        }
        //分页
        example.setLimit(request.getPageSize());
        // pageNo is 1-based: pageNo 3 with pageSize 20 gives offset 40 and limit 20.
        example.setOffset((request.getPageNo() - 1) * request.getPageSize());
        //字段排序
        if (StringUtils.isNotBlank(request.getSortField())) {
            // 排序方向只允许 asc / desc
            String sortOrder = "desc".equalsIgnoreCase(request.getSortOrder()) ? "desc" : "asc";
            // The clause joins the cameName conversion of the field with the direction; any
            // sortOrder other than a case-insensitive desc, including null, becomes asc.
            example.setOrderByClause(CommonTools.cameName(request.getSortField()) + " " + sortOrder);
        }
        MsSalesbillItemResult result = new MsSalesbillItemResult();
        result.setList(salesbillItemDao.selectByExample(example).stream().map(obj -> {
            MsMtcSalesbillItemDTO dto = new MsMtcSalesbillItemDTO();
            CommonTools.copyProperties(obj, dto);
            return dto;
        }).collect(Collectors.toList()));
        // The total is counted with the same example, so it uses the same filters as the list.
        result.setTotal(salesbillItemDao.countByExample(example));
        response.setCode(1);
        response.setResult(result);
        return response;
    }

    public MsResponse operateSalesbillItem(MsOperateSalesbillItemRequest request) {
        MsResponse response = new MsResponse();
        MtcSalesbillItemEntity entity = new MtcSalesbillItemEntity();
        CommonTools.copyProperties(request.getInfo(), entity);
        // A null or zero salesbillItemId means a new row. Any other value updates the row with
        // that id, writing only the non-null fields.
        if (entity.getSalesbillItemId() == null || entity.getSalesbillItemId() == 0) {
            salesbillItemDao.insertSelective(entity);
        } else {
            MtcSalesbillItemExample example = new MtcSalesbillItemExample();
            example.createCriteria().andSalesbillItemIdEqualTo(entity.getSalesbillItemId());
            salesbillItemDao.updateByExampleSelective(entity, example);
        }
        response.setCode(Response.OK);
        // The result is the id held by the entity after the write.
        response.setResult(entity.getSalesbillItemId());
        return response;
    }

    /**
     * 业务单明细，按明细匹配状态过滤（为空不过滤），页码和页大小都有值时分页
     */
    @Override
    public List<MtcSalesbillItemEntity> getBillDetailRowByIds(List<Long> ids, String itemMatchStatus, Integer pageNo, Integer pageSize) {
        MtcSalesbillItemExample example = new MtcSalesbillItemExample();
        // The ids are sales bill ids, not item ids, so this returns every item of those bills.
        MtcSalesbillItemExample.Criteria criteria = example.createCriteria().andSalesbillIdIn(ids);
        if (StringUtils.isNotBlank(itemMatchStatus)) {
            criteria.andItemMatchStatusEqualTo(itemMatchStatus);
        }
        // Paging applies only when both pageNo and pageSize are set; for example, pageNo 2 and
        // pageSize 50 read rows 50 to 99.
        if (pageNo != null && pageSize != null) {
            example.setLimit(pageSize);
            example.setOffset((pageNo - 1) * pageSize);
        }
        return salesbillItemDao.selectByExample(example);
    }

    @Override
    public Integer countByExample(Long salesbillId, String status) {
        MtcSalesbillItemExample example = new MtcSalesbillItemExample();
        // Counts the items of one bill in the given match status; the long count is narrowed to
        // int.
        example.createCriteria().andSalesbillIdEqualTo(salesbillId).andItemMatchStatusEqualTo(status);
        return (int) salesbillItemDao.countByExample(example);
    }

    @Override
    public Integer countByExample(Long salesbillId) {
        MtcSalesbillItemExample example = new MtcSalesbillItemExample();
        // Counts all items of one bill whatever their status, including rows marked deleted,
        // because no status filter is added.
        example.createCriteria().andSalesbillIdEqualTo(salesbillId);
        return (int) salesbillItemDao.countByExample(example);
    }
}
