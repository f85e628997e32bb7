/*
 * Builds a multi-page A4 PDF form from a set of pre-invoices using iText tables. Each invoice's
 * detail list is first expanded so that every discounted item is followed by a negative discount
 * row. getPageStruct then plans which slice of which invoice goes on which page, placing up to two
 * small invoices on one page. generateBillAuditForm walks that plan and builds one 555-point,
 * three-column table per page: the title, one or two invoice sections (header, item rows, subtotal
 * and totals, remark) and a footer. The discount expansion must run before the planning step,
 * because the planned start and end indexes point into the expanded lists.
 */
package com.calnelor.phoenix.bill.utils;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.calnelor.phoenix.bill.repository.model.BillAuditPageModel;
import com.calnelor.seller.invoice.client.model.PreInvoiceDetail;
import com.calnelor.seller.invoice.client.model.PreInvoiceMainInfo;
import com.calnelor.seller.invoice.client.model.PreInvoiceWithItems;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

/**
 * Has no instance fields; the regex and fonts are static and final and are built once when the
 * class loads.
 */
@Component
public class GenerateBillAuditPdfUtils {
    private static final Logger logger = LoggerFactory.getLogger(GenerateBillAuditPdfUtils.class);
    /**
     * Matches a leading run that starts with '*' and ends at a later '*' with no whitespace in
     * between. The short-name column of each item row uses it.
     */
    private static final Pattern pattern;

    /**
     * All fonts use iText's STSong-Light CJK font with the UniGB-UCS2-H encoding, so the non-Latin
     * labels render. Only the size and weight differ: 10pt bold for the title, 8pt for headers and
     * totals, 6pt for item rows.
     */
    private static final Font titleFont;
    private static final Font footerFont;
    private static final Font itemBasicFont;
    private static final Font itemBasicBoldFont;
    private static final Font itemFont;

    static {
        pattern = Pattern.compile("^\\*\\S+\\*");
        titleFont = FontFactory.getFont("STSong-Light", "UniGB-UCS2-H", 10, Font.BOLD);
        footerFont = FontFactory.getFont("STSong-Light", "UniGB-UCS2-H", 8, Font.NORMAL);
        itemBasicFont = FontFactory.getFont("STSong-Light", "UniGB-UCS2-H", 8, Font.NORMAL);
        itemBasicBoldFont = FontFactory.getFont("STSong-Light", "UniGB-UCS2-H", 8, Font.BOLD);
        itemFont = FontFactory.getFont("STSong-Light", "UniGB-UCS2-H", 6, Font.NORMAL);
    }

    /**
     * Row heights in points. ITEM_BASIC_HEIGHT sizes header, total and separator rows; ITEM_HEIGHT
     * sizes item rows and the outer cell of each total row.
     */
    private static final float ITEM_BASIC_HEIGHT = 12.5f;
    private static final float ITEM_HEIGHT = 16.0f;
    /**
     * Passed to getPageStruct as the item limit for a page that holds one invoice, and the item
     * limit below which an invoice may share a page.
     */
    private static final int MAX_SINGLE_SIZE = 25;
    private static final int MAX_DOUBLE_SIZE = 8;

    /**
     * Writes the form to path, creating missing parent directories first. It expands the discount
     * rows, plans the pages, then renders each page's table in order. The preInvoice argument must
     * hold at least one invoice, and each invoice must have at least one detail. Otherwise the
     * first reduce(...).get() throws NoSuchElementException before getPageStruct could return
     * null. The invoices' detail lists may be replaced as a side effect.
     */
    public void generateBillAuditForm(String path, PreInvoiceWithItems preInvoice) throws Exception {
        // The 20-point margins leave 595 - 40 = 555 points of width on A4. That is exactly the 40
        // + 475 + 40 used by generateMainTable.
        Document document = new Document(PageSize.A4, 20, 20, 20, 20);
        File file = new File(path);
        // getParentFile() returns null for a bare file name, so path must contain a directory
        // part.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
            logger.info("fileDir: "+ file.getParentFile().getPath());
        }
        // The writer has to be attached to the document before open(), or nothing is written to
        // the stream.
        PdfWriter.getInstance(document, new FileOutputStream(path));
        document.open();

        List<PreInvoiceMainInfo> preInvoiceMainInfos = preInvoice.getPreInvoices();
        // Must run before getPageStruct: the page plan sizes and slices the expanded detail lists,
        // so the discount rows count toward the 25 and 8 item limits.
        generateDetailsWithDiscount(preInvoiceMainInfos);
        // The grand total is the sum of every invoice's amountWithTax, rounded half-up to 2
        // decimals. For example, 100.005 + 50 gives 150.01. The discount step does not change
        // these invoice-level amounts.
        BigDecimal totalAmountWithTax = preInvoiceMainInfos.stream().map(PreInvoiceMainInfo::getAmountWithTax)
                .reduce((x, y) -> x.add(y)).get().setScale(2, BigDecimal.ROUND_HALF_UP);
        // The company shown in the title comes from the seller on the first invoice only.
        String companyName = preInvoice.getPreInvoices().get(0).getSellerName();
        int preInvoiceNos = preInvoiceMainInfos.size();
        List<BillAuditPageModel> pages = getPageStruct(preInvoiceMainInfos, MAX_SINGLE_SIZE, MAX_DOUBLE_SIZE);
        for (int i = 0; i < pages.size(); i++) {
            BillAuditPageModel page = pages.get(i);
            PdfPTable table = generateMainTable();
            // Only the first page carries the company name and grand total. Later pages start on a
            // new PDF page with a blank, 20-point top band instead.
            if (i == 0) {
                generateTitle(table, companyName, totalAmountWithTax);
            } else {
                document.newPage();
                generateBlankTitle(table);
            }

            // A page holds one or two invoice sections. A second section exists only on pages
            // where getPageStruct paired two small invoices, and a separator row is placed between
            // the two.
            if (page.getFirstParagraph() != null) {
                generateItemParagraph(table, page.getFirstParagraph(), preInvoiceMainInfos);
                if (page.getSecondParagraph() != null) {
                    generateSeparateLine(table);
                    generateItemParagraph(table, page.getSecondParagraph(), preInvoiceMainInfos);
                }
            }

            // Every page but the last ends with a blank closing band. Only the last page gets the
            // footer with the two label rows.
            if (i != pages.size() - 1) {
                generateBlankFooter(table);
            } else {
                generateFooter(table);
            }

            // Each page is one table. Adding it after newPage() keeps the title, sections and
            // footer of a page together.
            document.add(table);
        }

        document.close();
    }

    /**
     * Renders one planned slice of one invoice: the header with the invoice and page counters, one
     * row per detail in [start, end), the subtotal and total rows, and the remark on the invoice's
     * last page.
     */
    private void generateItemParagraph(PdfPTable table, BillAuditPageModel.ParagraphModel paragraph,
                                       List<PreInvoiceMainInfo> preInvoiceMainInfos) throws DocumentException {
        int preInvoiceNos = preInvoiceMainInfos.size();
        PreInvoiceMainInfo mainInfo = preInvoiceMainInfos.get(paragraph.getSubscript());
        int pageOfPreInvoice = paragraph.getTotal();
        int currentPageOfPreInvoice = paragraph.getCurrent();
        // Both counters are 1-based. For the second of three invoices, on page 1 of 2 for that
        // invoice, the text reads "…: 2/3 …: 1/2".
        generateItemHeader(table, mainInfo, String.format("\u53d1\u7968: %s/%s \u9875\u7801: %s/%s", paragraph.getSubscript() + 1, preInvoiceNos, currentPageOfPreInvoice, pageOfPreInvoice));
        BigDecimal pageTotalQuantity = new BigDecimal("0");
        BigDecimal pageTotalAmountWithoutTax = new BigDecimal("0");
        BigDecimal pageTotalTaxAmount = new BigDecimal("0");
        // The end index is exclusive, as subList expects. A 30-item invoice planned as [0,25) and
        // [25,30) shows items 1–25 on its first page and 26–30 on its second.
        List<PreInvoiceDetail> currentParagraphDetails = mainInfo.getPreInvoiceDetails().subList(paragraph.getStart(), paragraph.getEnd());
        for (PreInvoiceDetail preInvoiceDetail : currentParagraphDetails) {
            generateItem(table, preInvoiceDetail);
            // Rows with no quantity, such as the discount rows, add nothing to the quantity
            // subtotal. Their amounts and taxes still count, so a -10.00 discount row lowers the
            // amount subtotal by 10.00.
            if (preInvoiceDetail.getQuantity() != null) {
                pageTotalQuantity = pageTotalQuantity.add(preInvoiceDetail.getQuantity());
            }
            pageTotalAmountWithoutTax = pageTotalAmountWithoutTax.add(preInvoiceDetail.getAmountWithoutTax());
            pageTotalTaxAmount = pageTotalTaxAmount.add(preInvoiceDetail.getTaxAmount());
        }
        // The subtotal covers only the rows on this page. The total is the whole invoice's figure
        // copied from the plan, so both rows match when an invoice fits on one page.
        AmountTotalMessage subtotal = new AmountTotalMessage();
        subtotal.setQuality(pageTotalQuantity);
        subtotal.setAmountWithoutTax(pageTotalAmountWithoutTax);
        subtotal.setTax(pageTotalTaxAmount);
        AmountTotalMessage total = new AmountTotalMessage();
        total.setQuality(paragraph.getTotalQuality());
        total.setAmountWithoutTax(paragraph.getTotalAmountWithoutTax());
        total.setTax(paragraph.getTotalTaxAmount());

        generateTotalMessage(table, subtotal, total);
        // The remark appears once per invoice, under its last slice: when current == total, for
        // example on page 2 of 2.
        if (pageOfPreInvoice == currentPageOfPreInvoice) {
            generateRemark(table, mainInfo.getRemark());
        }
    }

    /**
     * Adds discount rows only to invoices whose rounded detail sum differs from the rounded
     * invoice amount without tax. Example: the invoice says 90.00, the details add up to 100.00,
     * and one detail has a discount of 10. The new list is [item 100.00, discount -10.00].
     * Invoices whose sums already match are left untouched.
     */
    private void generateDetailsWithDiscount(List<PreInvoiceMainInfo> preInvoiceMainInfos) {
        if (!CollectionUtils.isEmpty(preInvoiceMainInfos)) {
            for (PreInvoiceMainInfo preInvoiceMainInfo : preInvoiceMainInfos) {
                List<PreInvoiceDetail> originDetails = preInvoiceMainInfo.getPreInvoiceDetails();
                BigDecimal amountWithoutTax = preInvoiceMainInfo.getAmountWithoutTax();
                // Both sides are rounded half-up to 2 decimals before comparing, so 99.995 and
                // 100.00 count as equal. An empty detail list makes get() throw.
                BigDecimal sumAmountWithoutTax = originDetails.stream().map(PreInvoiceDetail::getAmountWithoutTax)
                        .reduce((x, y) -> x.add(y)).get().setScale(2, BigDecimal.ROUND_HALF_UP);
                if (sumAmountWithoutTax.compareTo(amountWithoutTax.setScale(2, BigDecimal.ROUND_HALF_UP)) != 0) {
                    List<PreInvoiceDetail> details = new ArrayList<>();
                    for (PreInvoiceDetail originDetail : originDetails) {
                        PreInvoiceDetail newDetail = new PreInvoiceDetail();
                        // Each original detail is copied rather than edited, so the objects in the
                        // old list keep their values. The original list is replaced as a whole
                        // further down.
                        BeanUtils.copyProperties(originDetail, newDetail);
                        details.add(newDetail);
                        if (newDetail.getDiscountWithoutTax() != null && newDetail.getDiscountWithoutTax().compareTo(new BigDecimal("0")) != 0) {
                            // discounts are shown as a separate line with negated amounts
                            PreInvoiceDetail discount = new PreInvoiceDetail();
                            // The discount row inherits every other property of its item,
                            // including cargo name and tax rate. The item's discountWithTax and
                            // discountTax must therefore be set whenever discountWithoutTax is
                            // non-zero.
                            BeanUtils.copyProperties(newDetail, discount);

                            discount.setAmountWithoutTax(discount.getDiscountWithoutTax().negate());
                            discount.setAmountWithTax(discount.getDiscountWithTax().negate());
                            discount.setTaxAmount(discount.getDiscountTax().negate());

                            // Clearing these makes generateItem leave the quantity and unit-price
                            // cells blank. It also excludes the row from the quantity sums in
                            // getPageStruct and generateItemParagraph.
                            discount.setQuantity(null);
                            discount.setUnitPrice(null);
                            discount.setQuantityUnit("");
                            discount.setItemSpec("");

                            details.add(discount);
                        }
                    }
                    // Replaces the caller's list on the invoice object, so later reads of
                    // getPreInvoiceDetails(), including page planning, see the expanded rows.
                    preInvoiceMainInfo.setPreInvoiceDetails(details);
                }
            }
        }
    }

    /**
     * The outer layout table: two 40-point side columns that only draw the frame edges, around a
     * 475-point content column. Locked width makes these absolute point widths, filling the 555
     * points between the margins.
     */
    private PdfPTable generateMainTable() throws DocumentException {
        PdfPTable table = new PdfPTable(3);
        table.setLockedWidth(true);
        table.setTotalWidth(new float[]{40, 475, 40});
        return table;
    }

    /**
     * The 44-point title band. Disabling sides on BOX leaves the left cell with its top and left
     * edges, the middle with its top and the right cell with its top and right, which opens the
     * page frame.
     */
    private void generateTitle(PdfPTable table, String companyName, BigDecimal totalAmountWithTax) throws Exception {
        PdfPCell cell1 = generateCell("", null, Rectangle.BOX, Rectangle.BOTTOM | Rectangle.RIGHT, 44f, -1);
        table.addCell(cell1);
        PdfPCell cell2 = generateCell("", null, Rectangle.BOX, Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT, 44f, -1);
        PdfPTable header = generateTitleContent(companyName, totalAmountWithTax);
        cell2.addElement(header);
        table.addCell(cell2);
        PdfPCell cell31 = generateCell("", null, Rectangle.BOX, Rectangle.BOTTOM | Rectangle.LEFT, 44f, -1);
        table.addCell(cell31);
    }

    /**
     * A borderless 208/58/208 grid with two 22-point rows, filling the 44-point band. The first
     * row centres the form label; the second puts the company on the left and the grand total on
     * the right.
     */
    private PdfPTable generateTitleContent(String companyName, BigDecimal totalAmountWithTax) throws DocumentException {
        PdfPTable title = generateTable(3, true, new float[]{208f, 58f, 208f});
        PdfPCell cell1 = generateCell("", null, Rectangle.NO_BORDER, -1, 22f, -1);
        title.addCell(cell1);
        PdfPCell cell2 = generateCell("\u53d1\u7968\u7533\u8bf7\u5355", titleFont, Rectangle.NO_BORDER, -1, 22f, Element.ALIGN_CENTER);
        title.addCell(cell2);
        PdfPCell cell31 = generateCell("", null, Rectangle.NO_BORDER, -1, 22f, -1);
        title.addCell(cell31);
        PdfPCell cell41 = generateCell("\u516c\u53f8: " + companyName, titleFont, Rectangle.NO_BORDER, -1, 22f, Element.ALIGN_LEFT);
        title.addCell(cell41);
        PdfPCell cell51 = generateCell("", null, Rectangle.NO_BORDER, -1, 22f, -1);
        title.addCell(cell51);
        String message = "\u603b\u91d1\u989d: " + totalAmountWithTax.toPlainString();
        PdfPCell cell61 = generateCell(message, titleFont, Rectangle.NO_BORDER, -1, 22f, Element.ALIGN_RIGHT);
        title.addCell(cell61);
        return title;
    }

    /**
     * A separator, then a row bordered only on the outer sides, then another separator. The final
     * row draws the bottom corners and bottom edge, closing the frame. Each row puts one fixed
     * label on the left.
     */
    private void generateFooter(PdfPTable table) {
        generateSeparateLine(table);

        PdfPCell cell1 = generateCell("", null, Rectangle.BOX, Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT, 20f, -1);
        table.addCell(cell1);
        PdfPCell cell2 = generateCell("\u7533\u8bf7\u4eba:", footerFont, Rectangle.NO_BORDER, -1, 20f, Element.ALIGN_LEFT);
        table.addCell(cell2);
        PdfPCell cell31 = generateCell("", null, Rectangle.BOX, Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT, 20f, -1);
        table.addCell(cell31);

        generateSeparateLine(table);

        PdfPCell cell41 = generateCell("", null, Rectangle.BOX, Rectangle.TOP | Rectangle.RIGHT, 20f, -1);
        table.addCell(cell41);
        PdfPCell cell51 = generateCell("\u5ba1\u6279\u4eba:", footerFont, Rectangle.BOX, Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT, 20f, Element.ALIGN_LEFT);
        table.addCell(cell51);
        PdfPCell cell61 = generateCell("", null, Rectangle.BOX, Rectangle.TOP | Rectangle.LEFT, 20f, -1);
        table.addCell(cell61);
    }

    /**
     * Two bands: a 52-point box holding four 12.5-point info rows (50 points), then a 16-point box
     * with the nine column labels. The side cells keep only their outer edge.
     */
    private void generateItemHeader(PdfPTable table, PreInvoiceMainInfo mainInfo, String pageMessage) throws DocumentException {
        PdfPCell cell1 = generateCell("", null, Rectangle.BOX, Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT, 52f, -1);
        table.addCell(cell1);
        PdfPCell cell2 = generateCell("", null, Rectangle.BOX, -1, 52f, -1);
        PdfPTable itemBasicHeader = generateItemBasicHeader(mainInfo, pageMessage);
        cell2.addElement(itemBasicHeader);
        table.addCell(cell2);
        PdfPCell cell31 = generateCell("", null, Rectangle.BOX, Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT, 52f, -1);
        table.addCell(cell31);

        PdfPCell cell41 = generateCell("", null, Rectangle.BOX, Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT, 16f, -1);
        table.addCell(cell41);
        PdfPCell cell51 = generateCell("", null, Rectangle.BOX, -1, 16f, -1);
        PdfPTable itemColumnHeader = generateItemColumnHeader();
        cell51.addElement(itemColumnHeader);
        table.addCell(cell51);
        PdfPCell cell61 = generateCell("", null, Rectangle.BOX, Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT, 16f, -1);
        table.addCell(cell61);
    }

    /**
     * A 380/95 grid of four rows. The right cell is filled only in the first row, with the page
     * counter. A null purchaser field is concatenated as the text "null".
     */
    private PdfPTable generateItemBasicHeader(PreInvoiceMainInfo mainInfo, String pageMessage) throws DocumentException {
        PdfPTable itemHeaderTable = generateTable(2, true, new float[]{380f, 95f});
        PdfPCell cell1 = generateCell("\u4e1a\u52a1\u5355\u53f7: " + mainInfo.getSalesbillNo(), itemBasicFont, Rectangle.NO_BORDER, -1, ITEM_BASIC_HEIGHT, Element.ALIGN_LEFT);
        itemHeaderTable.addCell(cell1);
        PdfPCell cell2 = generateCell(pageMessage, itemBasicFont, Rectangle.NO_BORDER, -1, ITEM_BASIC_HEIGHT, Element.ALIGN_RIGHT);
        itemHeaderTable.addCell(cell2);

        PdfPCell cell31 = generateCell("\u8d2d\u8d27\u5355\u4f4d\u540d\u79f0: " + mainInfo.getPurchaserName(), itemBasicFont, Rectangle.NO_BORDER, -1, ITEM_BASIC_HEIGHT, Element.ALIGN_LEFT);
        itemHeaderTable.addCell(cell31);
        PdfPCell celle4 = generateCell("", null, Rectangle.NO_BORDER, -1, ITEM_BASIC_HEIGHT, -1);
        itemHeaderTable.addCell(celle4);

        PdfPCell cell51 = generateCell("\u5730\u5740/\u7535\u8bdd: " + mainInfo.getPurchaserAddress() + "/" + mainInfo.getPurchaserTel(), itemBasicFont, Rectangle.NO_BORDER, -1, ITEM_BASIC_HEIGHT, Element.ALIGN_LEFT);
        itemHeaderTable.addCell(cell51);
        PdfPCell celle6 = generateCell("", null, Rectangle.NO_BORDER, -1, ITEM_BASIC_HEIGHT, -1);
        itemHeaderTable.addCell(celle6);

        PdfPCell cell71 = generateCell("\u5f00\u6237\u884c\u53ca\u94f6\u884c\u8d26\u53f7: " + mainInfo.getPurchaserBankName() + "/" + mainInfo.getPurchaserBankAccount(), itemBasicFont, Rectangle.NO_BORDER, -1, ITEM_BASIC_HEIGHT, Element.ALIGN_LEFT);
        itemHeaderTable.addCell(cell71);
        PdfPCell celle8 = generateCell("", null, Rectangle.NO_BORDER, -1, ITEM_BASIC_HEIGHT, -1);
        itemHeaderTable.addCell(celle8);
        return itemHeaderTable;
    }

    /**
     * Nine 52.7-point columns, 474.3 points in total. Their order matches the nine cells built by
     * generateItem: short name, full name, spec, unit, quantity, unit price, amount, tax rate,
     * tax. The first two labels are the same string.
     */
    private PdfPTable generateItemColumnHeader() throws DocumentException {
        PdfPTable itemColumnTable = generateTable(9, true,
                new float[]{52.7f, 52.7f, 52.7f, 52.7f, 52.7f, 52.7f, 52.7f, 52.7f, 52.7f});
        String[] columns = {"\u540d\u79f0", "\u540d\u79f0", "\u578b\u53f7", "\u5355\u4f4d", "\u6570\u91cf",
                "\u4e0d\u542b\u7a0e\u5355\u4ef7", "\u4e0d\u542b\u7a0e\u91d1\u989d", "\u7a0e\u7387", "\u7a0e\u989d"};
        for (String column : columns) {
            PdfPCell cell = generateCell(column, itemBasicFont, Rectangle.NO_BORDER, -1, ITEM_BASIC_HEIGHT, Element.ALIGN_LEFT);
            itemColumnTable.addCell(cell);
        }
        return itemColumnTable;
    }

    /**
     * One 20-point row per detail. The middle cell keeps only its left and right borders, so
     * consecutive item rows stack without horizontal rules between them.
     */
    private void generateItem(PdfPTable table, PreInvoiceDetail invoiceDetail) throws DocumentException {
        PdfPCell cell1 = generateCell("", null, Rectangle.BOX, Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT, 20f, -1);
        table.addCell(cell1);
        PdfPCell cell2 = generateCell("", null, Rectangle.BOX, Rectangle.TOP | Rectangle.BOTTOM, 20f, -1);
        PdfPTable itemContentTable = generateTable(9, true,
                new float[]{52.7f, 52.7f, 52.7f, 52.7f, 52.7f, 52.7f, 52.7f, 52.7f, 52.7f});
        // The switch index is the column index, so changing the column order means changing both
        // this switch and generateItemColumnHeader.
        for (int i = 0; i < 9; i++) {
            switch (i) {
                case 0:
                    // short name is the leading "*...*" part of the cargo name
                    String cargoName = invoiceDetail.getCargoName();
                    String cargoShortName = "";
                    if (cargoName != null) {
                        // The match is greedy up to the last '*' before whitespace: "*a*b*rest"
                        // yields "*a*b*". A name that does not start with '*' leaves the cell
                        // blank.
                        Matcher matcher = pattern.matcher(cargoName);
                        if (matcher.find()) {
                            cargoShortName = matcher.group();
                        }
                    }

                    itemContentTable.addCell(generateCell(cargoShortName, itemFont, Rectangle.NO_BORDER, -1,
                            ITEM_HEIGHT, Element.ALIGN_LEFT, 2));
                    break;
                case 1:
                    itemContentTable.addCell(generateCell(invoiceDetail.getCargoName(), itemFont, Rectangle.NO_BORDER, -1, ITEM_HEIGHT, Element.ALIGN_LEFT, 2));
                    break;
                case 2:
                    itemContentTable.addCell(generateCell(invoiceDetail.getItemSpec(), itemFont, Rectangle.NO_BORDER, -1, ITEM_HEIGHT, Element.ALIGN_LEFT, 2));
                    break;
                case 3:
                    itemContentTable.addCell(generateCell(invoiceDetail.getQuantityUnit(), itemFont, Rectangle.NO_BORDER, -1, ITEM_HEIGHT, Element.ALIGN_LEFT, 2));
                    break;
                case 4:
                    if (invoiceDetail.getQuantity() != null) {
                        // stripTrailingZeros plus toPlainString turns 2.500 into "2.5" and 100.00
                        // into "100" rather than "1E+2". A null quantity, as on discount rows,
                        // gives an empty cell.
                        itemContentTable.addCell(generateCell(invoiceDetail.getQuantity().stripTrailingZeros().toPlainString(), itemFont, Rectangle.NO_BORDER, -1,
                                ITEM_HEIGHT, Element.ALIGN_LEFT, 2));
                    } else {
                        itemContentTable.addCell(generateCell("", null, Rectangle.NO_BORDER, -1,
                                ITEM_HEIGHT, -1, 2));
                    }
                    break;
                case 5:
                    if (invoiceDetail.getUnitPrice() != null) {
                        itemContentTable.addCell(generateCell(invoiceDetail.getUnitPrice().stripTrailingZeros().toPlainString(), itemFont, Rectangle.NO_BORDER, -1,
                                ITEM_HEIGHT, Element.ALIGN_LEFT, 2));
                    } else {
                        itemContentTable.addCell(generateCell("", null, Rectangle.NO_BORDER, -1,
                                ITEM_HEIGHT, -1, 2));
                    }
                    break;
                case 6:
                    // Amount and tax are read without a null check, so each detail must have both
                    // set.
                    itemContentTable.addCell(generateCell(invoiceDetail.getAmountWithoutTax().stripTrailingZeros().toPlainString(), itemFont, Rectangle.NO_BORDER, -1,
                            ITEM_HEIGHT, Element.ALIGN_LEFT, 2));
                    break;
                case 7:
                    String taxRateAttr = "";
                    if (invoiceDetail.getTaxRate() != null) {
                        // The rate is stored as a fraction and shown as a percentage: 0.13 becomes
                        // "13%" and 0.065 becomes "6.5%". Any zero, including 0.00, shows as "0",
                        // and a null rate shows blank.
                        if (invoiceDetail.getTaxRate().doubleValue() == 0d) {
                            taxRateAttr = "0";
                        } else {
                            taxRateAttr = invoiceDetail.getTaxRate().multiply(new BigDecimal("100")).stripTrailingZeros()
                                    .toPlainString() + "%";
                        }
                    }
                    itemContentTable.addCell(generateCell(taxRateAttr, itemFont, Rectangle.NO_BORDER, -1,
                            ITEM_HEIGHT, Element.ALIGN_LEFT, 2));
                    break;
                case 8:
                    itemContentTable.addCell(generateCell(invoiceDetail.getTaxAmount().stripTrailingZeros().toPlainString(), itemFont, Rectangle.NO_BORDER, -1,
                            ITEM_HEIGHT, Element.ALIGN_LEFT, 2));
                    break;
            }
        }
        cell2.addElement(itemContentTable);
        table.addCell(cell2);
        PdfPCell cell31 = generateCell("", null, Rectangle.BOX, Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT, 20f, -1);
        table.addCell(cell31);
    }

    /**
     * Renders one box with the subtotal row and, when total is given, the total row under it. A
     * second box then holds the amount-with-tax row. Values sit in columns 4, 6 and 8, under the
     * quantity, amount and tax headers. A null subtotal produces nothing.
     */
    private void generateTotalMessage(PdfPTable table, AmountTotalMessage subtotal, AmountTotalMessage total) throws DocumentException {
        if (subtotal != null) {
            float fixedHeight;

            // the subtotal row, plus the total row when present
            fixedHeight = ITEM_HEIGHT;
            if (total != null) {
                // Two 12.5-point inner rows need more than the 16 points one row gets, hence the
                // doubled outer height of 32.
                fixedHeight = ITEM_HEIGHT * 2;
            }

            PdfPCell cell1 = generateCell("", null, Rectangle.BOX, Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT, fixedHeight, -1);
            table.addCell(cell1);
            PdfPCell cell2 = generateCell("", null, Rectangle.BOX, -1, fixedHeight, -1);
            PdfPTable totalTable = generateTable(9, true,
                    new float[]{52.7f, 52.7f, 52.7f, 52.7f, 52.7f, 52.7f, 52.7f, 52.7f, 52.7f});
            for (int i = 0; i < 9; i++) {
                switch (i) {
                    case 0:
                        totalTable.addCell(generateCell("\u5c0f\u8ba1", itemBasicFont, Rectangle.NO_BORDER, -1,
                                ITEM_BASIC_HEIGHT, Element.ALIGN_LEFT));
                        break;
                    case 1:
                    case 2:
                    case 3:
                    case 5:
                    case 7:
                        totalTable.addCell(generateCell("", null, Rectangle.NO_BORDER, -1,
                                ITEM_BASIC_HEIGHT, -1));
                        break;
                    case 4:
                        totalTable.addCell(generateCell(subtotal.getQuality().stripTrailingZeros().toPlainString(), itemBasicFont, Rectangle.NO_BORDER, -1,
                                ITEM_BASIC_HEIGHT, Element.ALIGN_LEFT));
                        break;
                    case 6:
                        totalTable.addCell(generateCell(subtotal.getAmountWithoutTax().stripTrailingZeros().toPlainString(), itemBasicFont, Rectangle.NO_BORDER, -1,
                                ITEM_BASIC_HEIGHT, Element.ALIGN_LEFT));
                        break;
                    case 8:
                        totalTable.addCell(generateCell(subtotal.getTax().stripTrailingZeros().toPlainString(), itemBasicFont, Rectangle.NO_BORDER, -1,
                                ITEM_BASIC_HEIGHT, Element.ALIGN_LEFT));
                        break;
                }
            }
            if (total != null) {
                for (int i = 0; i < 9; i++) {
                    switch (i) {
                        case 0:
                            totalTable.addCell(generateCell("\u5408\u8ba1", itemBasicFont, Rectangle.NO_BORDER, -1,
                                    ITEM_BASIC_HEIGHT, Element.ALIGN_LEFT));
                            break;
                        case 1:
                        case 2:
                        case 3:
                        case 5:
                        case 7:
                            totalTable.addCell(generateCell("", null, Rectangle.NO_BORDER, -1,
                                    ITEM_BASIC_HEIGHT, Element.ALIGN_LEFT));
                            break;
                        case 4:
                            totalTable.addCell(generateCell(total.getQuality().stripTrailingZeros().toPlainString(), itemBasicFont, Rectangle.NO_BORDER, -1,
                                    ITEM_BASIC_HEIGHT, Element.ALIGN_LEFT));
                            break;
                        case 6:
                            totalTable.addCell(generateCell(total.getAmountWithoutTax().stripTrailingZeros().toPlainString(), itemBasicFont, Rectangle.NO_BORDER, -1,
                                    ITEM_BASIC_HEIGHT, Element.ALIGN_LEFT));
                            break;
                        case 8:
                            totalTable.addCell(generateCell(total.getTax().stripTrailingZeros().toPlainString(), itemBasicFont, Rectangle.NO_BORDER, -1,
                                    ITEM_BASIC_HEIGHT, Element.ALIGN_LEFT));
                            break;
                    }
                }
            }
            cell2.addElement(totalTable);
            table.addCell(cell2);
            PdfPCell cell31 = generateCell("", null, Rectangle.BOX, Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT, fixedHeight, -1);
            table.addCell(cell31);

            // The amount-with-tax row is the total's tax plus its amount without tax, in bold in
            // the last column. It is only drawn with a total.
            if (total != null) {
                PdfPCell cell41 = generateCell("", null, Rectangle.BOX, Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT, ITEM_BASIC_HEIGHT, -1);
                table.addCell(cell41);
                PdfPCell cell51 = generateCell("", null, Rectangle.BOX, -1, ITEM_BASIC_HEIGHT, -1);
                PdfPTable amountWithTaxTable = generateTable(9, true,
                        new float[]{52.7f, 52.7f, 52.7f, 52.7f, 52.7f, 52.7f, 52.7f, 52.7f, 52.7f});
                for (int i = 0; i < 9; i++) {
                    switch (i) {
                        case 0:
                            amountWithTaxTable.addCell(generateCell("\u4ef7\u7a0e\u5408\u8ba1", itemBasicFont, Rectangle.NO_BORDER, -1,
                                    ITEM_BASIC_HEIGHT, Element.ALIGN_LEFT));
                            break;
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                            amountWithTaxTable.addCell(generateCell("", null, Rectangle.NO_BORDER, -1,
                                    ITEM_BASIC_HEIGHT, -1));
                            break;
                        case 8:
                            // Rounded half-up to 2 decimals and then stripped: 13.00 + 100.00 is
                            // shown as "113", and 13.004 + 100.00 as "113".
                            amountWithTaxTable.addCell(generateCell(total.getTax().add(total.getAmountWithoutTax()).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString(), itemBasicBoldFont, Rectangle.NO_BORDER, -1,
                                    ITEM_BASIC_HEIGHT, Element.ALIGN_LEFT));
                            break;
                    }
                }
                cell51.addElement(amountWithTaxTable);
                table.addCell(cell51);
                PdfPCell cell61 = generateCell("", null, Rectangle.BOX, Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT, ITEM_HEIGHT, -1);
                table.addCell(cell61);
            }

        }
    }

    /**
     * An empty 12.5-point row. The side cells keep only their outer edge and the middle has no
     * border, so the frame sides stay continuous across the gap.
     */
    private void generateSeparateLine(PdfPTable table) {
        PdfPCell cell1 = generateCell("", null, Rectangle.BOX, Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT, ITEM_BASIC_HEIGHT, -1);
        table.addCell(cell1);

        PdfPCell cell2 = generateCell("", null, Rectangle.NO_BORDER, -1, ITEM_BASIC_HEIGHT, -1);
        table.addCell(cell2);

        PdfPCell cell31 = generateCell("", null, Rectangle.BOX, Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT, ITEM_BASIC_HEIGHT, -1);
        table.addCell(cell31);
    }

    // title row for pages after the first
    private void generateBlankTitle(PdfPTable table) throws DocumentException {
        // Same border pattern as generateTitle: the top edge plus the outer corners, 20 points
        // tall and without content.
        PdfPCell cell1 = generateCell("", null, Rectangle.BOX, Rectangle.BOTTOM | Rectangle.RIGHT, 20f, -1);
        table.addCell(cell1);
        PdfPCell cell2 = generateCell("", null, Rectangle.BOX, Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT, 20f, -1);
        table.addCell(cell2);
        PdfPCell cell31 = generateCell("", null, Rectangle.BOX, Rectangle.BOTTOM | Rectangle.LEFT, 20f, -1);
        table.addCell(cell31);
    }


    /**
     * A 50-point empty band whose cells keep their bottom edge and outer sides, closing the frame
     * on pages that are not last.
     */
    private void generateBlankFooter(PdfPTable table) throws DocumentException {
        PdfPCell cell1 = generateCell("", null, Rectangle.BOX, Rectangle.TOP | Rectangle.RIGHT, 50f, -1);
        table.addCell(cell1);
        PdfPCell cell2 = generateCell("", null, Rectangle.BOX, Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT, 50f, -1);
        table.addCell(cell2);
        PdfPCell cell31 = generateCell("", null, Rectangle.BOX, Rectangle.TOP | Rectangle.LEFT, 50f, -1);
        table.addCell(cell31);
    }

    /**
     * A 50-point fully boxed cell with the remark label. A null remark is shown as the text
     * "null".
     */
    private void generateRemark(PdfPTable table, String remark) throws DocumentException {
        PdfPCell cell1 = generateCell("", null, Rectangle.BOX, Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT, 50f, -1);
        table.addCell(cell1);
        PdfPCell cell2 = generateCell("\u5907\u6ce8: " + remark, itemBasicFont, Rectangle.BOX, -1, 50f, Element.ALIGN_LEFT);
        table.addCell(cell2);
        PdfPCell cell31 = generateCell("", null, Rectangle.BOX, Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT, 50f, -1);
        table.addCell(cell31);
    }

    /**
     * Shared cell factory. Values of -1 or other non-positive values skip the matching setting,
     * leaving iText's default. Blank or whitespace-only text leaves the cell without a phrase. A
     * null font gives the Phrase iText's default font.
     */
    private PdfPCell generateCell(String text, Font fontZh, int border, int disabledBorderSide, float fixHeight,
                                  int horizontalAlignment, int rowSpan) {
        PdfPCell cell = new PdfPCell();
        if (StringUtils.isNotBlank(text)) {
            Phrase phrase;
            if (fontZh != null) {
                phrase = new Phrase(text, fontZh);
            } else {
                phrase = new Phrase(text);
            }
            cell.setPhrase(phrase);
        }
        cell.setBorder(border);
        // disableBorderSide removes the given edges from the border mask. For example, BOX with
        // TOP | BOTTOM removed leaves only the left and right edges.
        if (disabledBorderSide > 0) {
            cell.disableBorderSide(disabledBorderSide);
        }
        if (fixHeight > 0) {
            cell.setFixedHeight(fixHeight);
        }
        // Element.ALIGN_LEFT is 0 in iText, so it is skipped here. The cell still ends up
        // left-aligned because that is PdfPCell's default.
        if (horizontalAlignment > 0) {
            cell.setHorizontalAlignment(horizontalAlignment);
        }
        if (rowSpan > 0) {
            cell.setRowspan(rowSpan);
        }
        return cell;
    }

    /**
     * Same as the full version with rowspan left unset.
     */
    private PdfPCell generateCell(String text, Font fontZh, int border, int disabledBorderSide, float fixHeight,
                                  int horizontalAlignment) {
        return generateCell(text, fontZh, border, disabledBorderSide, fixHeight, horizontalAlignment, -1);
    }

    /**
     * Absolute widths are applied only when locked width is requested and the array has one entry
     * per column. Otherwise the table keeps iText's default equal, relative widths. The length
     * check keeps setTotalWidth from throwing.
     */
    private PdfPTable generateTable(int numColumns, boolean lockedWidth, float[] columnWidth) throws DocumentException {
        PdfPTable table = new PdfPTable(numColumns);
        if (lockedWidth) {
            table.setLockedWidth(true);
            if (columnWidth != null && columnWidth.length == numColumns) {
                table.setTotalWidth(columnWidth);
            }
        }
        return table;
    }

    /**
     * Splits the pre-invoices into pages. Up to two small pre-invoices share one page,
     * larger ones are split over pages of at most maxSingleSize items.
     *
     * @param preInvoiceMainInfos pre-invoices to lay out
     * @param maxSingleSize  maximum number of items on a page holding a single pre-invoice
     * @param maxDoubleSize maximum number of items of a pre-invoice that may share a page
     * @return the page layout, or null if there are no pre-invoices
     */
    public List<BillAuditPageModel> getPageStruct(List<PreInvoiceMainInfo> preInvoiceMainInfos,
                                                  int maxSingleSize, int maxDoubleSize) {
        // pageItemNum and pageMainNum describe the page built last: how many items it holds and
        // how many invoices share it (1 or 2). They decide whether the next invoice can join that
        // page.
        if (!CollectionUtils.isEmpty(preInvoiceMainInfos)) {
            List<BillAuditPageModel> pages = new ArrayList<>();
            int pageItemNum = 0;
            int pageMainNum = 0;
            for (int i = 0; i < preInvoiceMainInfos.size(); i++) {
                PreInvoiceMainInfo mainInfo = preInvoiceMainInfos.get(i);
                List<PreInvoiceDetail> details = mainInfo.getPreInvoiceDetails();
                // Quantities are summed with nulls counted as 0 and kept to 6 decimals. An empty
                // detail list makes get() throw.
                BigDecimal totalQuality = details.stream().map(detail -> {
                    if(detail.getQuantity() == null) {
                        return new BigDecimal("0");
                    } else {
                        return detail.getQuantity();
                    }
                }).reduce((x, y) -> x.add(y)).get().setScale(6, BigDecimal.ROUND_HALF_UP);
                BigDecimal totalAmountWithoutTax = mainInfo.getAmountWithoutTax();
                BigDecimal totalTaxAmount = mainInfo.getTaxAmount();
                int value = details.size();
                // An invoice joins the current page only when fewer than two invoices are on it,
                // the page holds at most maxDoubleSize items, and the invoice itself has at most
                // maxDoubleSize items. With limits 25/8, invoices of 3 and 4 items share a page (7
                // items), and a third small one starts a new page.
                if ((pageMainNum < 2 && (pageItemNum <= maxDoubleSize && value <= maxDoubleSize))) {
                    // Only the very first invoice creates a page here. Any later invoice takes
                    // this branch only when a page already exists to join.
                    if (i == 0) {
                        BillAuditPageModel page1 = new BillAuditPageModel();
                        pages.add(page1);
                    }
                    pageItemNum += value;
                    pageMainNum++;
                    BillAuditPageModel currentPage = pages.get(pages.size() - 1);
                    BillAuditPageModel.ParagraphModel paragraph = generateParagraphModel(i, 0, value, 1, 1,
                            totalQuality, totalAmountWithoutTax, totalTaxAmount);
                    if (pageMainNum == 1) {
                        currentPage.setFirstParagraph(paragraph);
                    } else {
                        currentPage.setSecondParagraph(paragraph);
                    }
                } else {
                    // Starts a fresh run of pages. This branch also handles a small invoice that
                    // cannot join, such as the third of three small ones: quotient is 0, so it
                    // gets one page from the remainder path.
                    pageMainNum = 1;
                    int quotient = value / maxSingleSize;
                    int mod = value % maxSingleSize;
                    // A 30-item invoice with a 25-item limit gives quotient 1 and mod 5, so total
                    // is 2: one full page [0,25) and a last page [25,30), numbered 1/2 and 2/2.
                    int total = mod == 0 ? quotient : (quotient + 1);
                    for (int j = 0; j < quotient; j++) {
                        BillAuditPageModel page = new BillAuditPageModel();
                        BillAuditPageModel.ParagraphModel paragraph = generateParagraphModel(i, maxSingleSize * j,
                                maxSingleSize * (j + 1), total, j + 1,
                                totalQuality, totalAmountWithoutTax, totalTaxAmount);
                        page.setFirstParagraph(paragraph);
                        pages.add(page);
                    }
                    // remaining items go on a last, partially filled page
                    if (mod == 0) {
                        // A last page that is exactly full is marked with maxSingleSize items.
                        // That exceeds maxDoubleSize, so the next invoice always starts its own
                        // page.
                        pageItemNum = maxSingleSize;
                    } else {
                        // A partial last page can still take one small invoice. If an invoice of
                        // 30 leaves 5 items on its last page, a following 2-item invoice becomes
                        // that page's second section.
                        pageItemNum = mod;

                        BillAuditPageModel page = new BillAuditPageModel();
                        BillAuditPageModel.ParagraphModel paragraph = generateParagraphModel(i, maxSingleSize * quotient,
                                maxSingleSize * quotient + mod, total, total,
                                totalQuality, totalAmountWithoutTax, totalTaxAmount);
                        page.setFirstParagraph(paragraph);
                        pages.add(page);
                    }

                }
            }
            return pages;
        }
        return null;
    }

    /**
     * Packs one slice: subscript is the invoice index, [start, end) the detail range, and
     * current/total the 1-based page counter within that invoice. The three whole-invoice totals
     * are repeated on every slice so each page can print them.
     */
    private BillAuditPageModel.ParagraphModel generateParagraphModel(int subscript, int start, int end, int total, int current,
                                                                     BigDecimal totalQuality, BigDecimal totalAmountWithoutTax,
                                                                     BigDecimal totalTaxAmount) {
        BillAuditPageModel.ParagraphModel paragraph = new BillAuditPageModel.ParagraphModel();
        paragraph.setSubscript(subscript);
        paragraph.setStart(start);
        paragraph.setEnd(end);
        paragraph.setTotal(total);
        paragraph.setCurrent(current);

        paragraph.setTotalQuality(totalQuality);
        paragraph.setTotalAmountWithoutTax(totalAmountWithoutTax);
        paragraph.setTotalTaxAmount(totalTaxAmount);
        return paragraph;
    }

    /**
     * Carries the three sums printed in a subtotal or total row: the summed quantity (stored in
     * quality), the amount without tax and the tax.
     */
    private static class AmountTotalMessage {
        private BigDecimal quality;
        private BigDecimal amountWithoutTax;
        private BigDecimal tax;

        public BigDecimal getQuality() {
            return quality;
        }

        public void setQuality(BigDecimal quality) {
            this.quality = quality;
        }

        public BigDecimal getAmountWithoutTax() {
            return amountWithoutTax;
        }

        public void setAmountWithoutTax(BigDecimal amountWithoutTax) {
            this.amountWithoutTax = amountWithoutTax;
        }

        public BigDecimal getTax() {
            return tax;
        }

        public void setTax(BigDecimal tax) {
            this.tax = tax;
        }
    }
}
