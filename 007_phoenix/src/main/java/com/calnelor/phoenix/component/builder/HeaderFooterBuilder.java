/*
 * Declares how header and footer content is written onto iText PDF pages, from caller-supplied
 * data, font and PdfTemplate.
 */
package com.calnelor.phoenix.component.builder;

import com.itextpdf.text.Document;
import com.itextpdf.text.Font;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

public interface HeaderFooterBuilder {
    void writeHeader(PdfWriter writer, Document document, Object data, Font font, PdfTemplate template);

    void writeFooter(PdfWriter writer, Document document, Object data, Font font, PdfTemplate template);

    /**
     * Receives no font or template, only writer, document and data, and yields a String.
     */
    String getReplaceOfTemplate(PdfWriter writer, Document document, Object data);
}
