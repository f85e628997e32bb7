/*
 * Declares lookups of contract code metadata: listing all entries of one code type, and suggesting
 * departments whose name contains given text.
 */
package com.calnelor.phoenix.contract.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.calnelor.phoenix.contract.entity.ContractCodesEntity;
import com.calnelor.phoenix.contract.enumerate.MetadataTypeEnum;
import com.calnelor.phoenix.contract.module.vo.MetadataVO;

import java.util.List;

public interface BillMetadataService extends IService<ContractCodesEntity> {

    List<MetadataVO> listMetadata(MetadataTypeEnum type);

    List<MetadataVO> departmentSuggest(String suggest);

}
