package com.calnelor.phoenix.sourcebill.application.translator;

import com.calnelor.phoenix.sourcebill.common.annotation.Translator;
import com.calnelor.phoenix.sourcebill.contract.model.api.UploadSourceBillDto;
import com.calnelor.phoenix.sourcebill.domain.model.SourceBill;

import java.util.List;

/**
 * Maps an upload request DTO into the SourceBill domain list that SourceBillUploadAppService
 * passes to SourceBillService.
 */
@Translator
public class SourceBillTranslator {
    public List<SourceBill> translate(UploadSourceBillDto.RequestDto requestDto) {
        return null;
    }
}
