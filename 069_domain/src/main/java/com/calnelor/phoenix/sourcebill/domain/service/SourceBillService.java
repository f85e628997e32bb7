package com.calnelor.phoenix.sourcebill.domain.service;

import com.calnelor.phoenix.sourcebill.domain.model.SourceBill;
import com.calnelor.phoenix.sourcebill.domain.repository.SourceBillRepository;

import java.util.List;

import lombok.AllArgsConstructor;

import org.springframework.stereotype.Service;

/**
 * 销售源单领域服务
 *
 */
@Service
@AllArgsConstructor
public class SourceBillService {

    /**
     * Supplied through the Lombok-generated constructor, which is this service's only constructor.
     */
    private final SourceBillRepository sourceBillRepository;

    public void create(List<SourceBill> sourceBills) {
    }
}
