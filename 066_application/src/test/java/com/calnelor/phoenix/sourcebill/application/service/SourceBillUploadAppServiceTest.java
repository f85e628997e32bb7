package com.calnelor.phoenix.sourcebill.application.service;

import static org.assertj.core.api.Assertions.assertThat;

import com.calnelor.phoenix.sourcebill.application.translator.SourceBillTranslator;
import com.calnelor.phoenix.sourcebill.contract.model.api.UploadSourceBillDto;
import com.calnelor.phoenix.sourcebill.domain.model.SourceBill;
import com.calnelor.phoenix.sourcebill.domain.service.SourceBillService;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class SourceBillUploadAppServiceTest {

    @Test
    void uploadHandsTheTranslatedBillsToTheDomainServiceInOneCall() {
        List<List<SourceBill>> created = new ArrayList<>();
        SourceBillService sourceBillService = new SourceBillService(null) {
            @Override
            public void create(List<SourceBill> sourceBills) {
                created.add(sourceBills);
            }
        };
        List<SourceBill> translated = List.of(new SourceBill());
        SourceBillTranslator translator = new SourceBillTranslator() {
            @Override
            public List<SourceBill> translate(UploadSourceBillDto.RequestDto requestDto) {
                return translated;
            }
        };
        UploadSourceBillDto.RequestDto request = new UploadSourceBillDto.RequestDto(List.of(
                new UploadSourceBillDto.RequestDto.SourceBill("BILL-1", null)));

        UploadSourceBillDto.ResponseDto response = new SourceBillUploadAppService(translator, sourceBillService).upload(request);

        assertThat(created).containsExactly(translated);
        // The upload answers nothing yet.
        assertThat(response).isNull();
    }
}
