/*
 * Handles a source bill upload in three steps. The translator turns the request into SourceBill
 * domain objects, the domain service creates them, and the response is built from those same
 * objects.
 */
package com.calnelor.phoenix.sourcebill.application.service;

import com.calnelor.phoenix.sourcebill.application.translator.SourceBillTranslator;
import com.calnelor.phoenix.sourcebill.common.constant.enums.SourceBillStatusEnum;
import com.calnelor.phoenix.sourcebill.contract.model.api.UploadSourceBillDto;
import com.calnelor.phoenix.sourcebill.domain.model.SourceBill;
import com.calnelor.phoenix.sourcebill.domain.service.SourceBillService;

import java.util.List;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class SourceBillUploadAppService {
    private final SourceBillTranslator sourceBillTranslator;
    private final SourceBillService sourceBillService;

    public UploadSourceBillDto.ResponseDto upload(UploadSourceBillDto.RequestDto request) {
        List<SourceBill> sourceBills = sourceBillTranslator.translate(request);
        // Creation runs before the response is built, so a failure in create propagates and no
        // response is returned.
        sourceBillService.create(sourceBills);
        // Bill numbers are joined in translation order, so bills "A1" and "A2" give "A1,A2". The
        // fixed status message matches the status the translator sets on every bill.
        return new UploadSourceBillDto.ResponseDto(
                sourceBills.stream().map(SourceBill::getSourceBillNo).collect(Collectors.joining(",")),
                SourceBillStatusEnum.WAITING_FOR_GENERATE.getMessage());
    }
}
