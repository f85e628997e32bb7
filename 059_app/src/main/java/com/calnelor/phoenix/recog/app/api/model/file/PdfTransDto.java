/*
 * Image and PDF path lists for a PDF conversion; ms and type default to "string", processedPage to
 * 1.
 */
package com.calnelor.phoenix.recog.app.api.model.file;

import lombok.Data;

import java.util.List;

@Data
public class PdfTransDto {
    private List<String> imagePathList;

    private String ms = "string";

    private List<String> pdfPathList;

    private Integer processedPage = 1;

    private String type = "string";


}
