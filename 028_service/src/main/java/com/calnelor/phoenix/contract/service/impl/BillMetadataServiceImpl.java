/*
 * Reads contract code entries through MyBatis-Plus and converts them to MetadataVO lists with
 * ContractMetadataMapper. One query filters by code type alone; the other also matches department
 * names containing given text.
 */
package com.calnelor.phoenix.contract.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.contract.dao.ContractCodesDao;
import com.calnelor.phoenix.contract.entity.ContractCodesEntity;
import com.calnelor.phoenix.contract.enumerate.MetadataTypeEnum;
import com.calnelor.phoenix.contract.module.vo.MetadataVO;
import com.calnelor.phoenix.contract.service.BillMetadataService;
import com.calnelor.phoenix.contract.service.mapper.ContractMetadataMapper;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BillMetadataServiceImpl extends ServiceImpl<ContractCodesDao, ContractCodesEntity> implements
        BillMetadataService {

    @Autowired
    private ContractMetadataMapper mapper;

    @Override
    public List<MetadataVO> listMetadata(MetadataTypeEnum type) {
        Map<String, Object> map = Maps.newHashMap();
        map.put("code_type", type.getCodeType());
        // listByMap matches the code_type column by equality against the enum's code type and
        // returns every matching row.
        return mapper.toList(listByMap(map));
    }

    @Override
    public List<MetadataVO> departmentSuggest(String suggest) {
        QueryWrapper<ContractCodesEntity> query = new QueryWrapper<>();
        // MyBatis-Plus like wraps the trimmed text in wildcards on both sides, so "sales" matches
        // any department name containing it; suggest must be non-null for trim.
        query.like("code_name", suggest.trim())
                .eq("code_type", MetadataTypeEnum.DEPARTMENT_TYPE.getCodeType());
        return mapper.toList(this.list(query));
    }
}
