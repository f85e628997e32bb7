// Stand-in for the cloud recognition engine (an outside host, not served): reads the invoice fields from a file, written from its caller 056_recog (DocumentEnum, RecResultDetailEntity).
package clouddiscern;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Finds what a file is and its fields, under the names of the engine's result (invoiceCode,
 * purchaserTaxNo, totalAmount, ...). A PDF is read from its text ("label: value", Chinese or
 * English labels, the buyer's and the seller's block told apart by their headings); an XML file, or
 * an OFD/zip holding one, from its elements (e.g. the e-invoice tags InvoiceCode, BuyerTaxID,
 * TaxInclusiveTotalAmount). A file with no such fields is an attachment.
 */
public class InvoiceReader {

    public static final String SPECIAL_INVOICE = "10001001";
    public static final String ORDINARY_INVOICE = "20001001";
    public static final String ELECTRONIC_INVOICE = "30001001";
    public static final String BILL = "90001001";
    public static final String ATTACHMENT = "90009999";

    /** Text labels: a field, or a buyer/seller field when the key starts with "party.". */
    private static final Map<String, String> LABELS = new LinkedHashMap<>();

    static {
        label("invoiceCode", "发票代码", "Invoice Code");
        label("invoiceNo", "发票号码", "Invoice No");
        label("invoiceTime", "开票日期", "Invoice Date", "Date of Issue");
        label("checkCode", "校验码", "Check Code");
        label("machineCode", "机器编号", "Machine No");
        label("party.Name", "名称", "Name");
        label("party.TaxNo", "统一社会信用代码/纳税人识别号", "纳税人识别号", "Taxpayer ID");
        label("party.Addr", "地址、电话", "Address and Phone");
        label("party.Bank", "开户行及账号", "Bank and Account");
        label("totalAmountTaxNum", "价税合计", "Total With Tax");
        label("total", "合计", "Total");
        label("payee", "收款人", "Payee");
        label("recheck", "复核", "Reviewer");
        label("drawer", "开票人", "Drawer");
        label("remark", "备注", "Remarks");
        label("SettlementNo", "结算单号", "Settlement No");
    }

    private static final Pattern AMOUNT = Pattern.compile("-?\\d+(?:\\.\\d+)?");

    private static final Pattern DATE = Pattern.compile("(\\d{4})\\D{0,2}?(\\d{1,2})\\D{0,2}?(\\d{1,2})");

    /** XML element names (e-invoice standard, or the result's own names) to result fields. */
    private static final Map<String, String> ELEMENTS = new LinkedHashMap<>();

    static {
        element("invoiceCode", "InvoiceCode");
        element("invoiceNo", "InvoiceNo", "InvoiceNumber");
        element("invoiceTime", "IssueDate", "InvoiceTime", "InvoiceDate");
        element("checkCode", "InvoiceCheckCode", "CheckCode");
        element("machineCode", "MachineNo", "MachineCode");
        element("purchaserName", "BuyerName", "PurchaserName");
        element("purchaserTaxNo", "BuyerTaxID", "PurchaserTaxNo");
        element("sellerName", "SellerName");
        element("sellerTaxNo", "SellerTaxID", "SellerTaxNo");
        element("totalAmount", "TaxExclusiveTotalAmount", "TotalAmount");
        element("totalTax", "TaxTotalAmount", "TotalTax");
        element("totalAmountTaxNum", "TaxInclusiveTotalAmount", "TotalAmountTaxNum");
        element("payee", "Payee");
        element("recheck", "Checker", "Recheck");
        element("drawer", "InvoiceClerk", "Drawer");
        element("remark", "Note", "Remark");
    }

    private static void label(String field, String... labels) {
        for (String text : labels) {
            LABELS.put(text, field);
        }
    }

    private static void element(String field, String... names) {
        for (String name : names) {
            ELEMENTS.put(name.toLowerCase(), field);
        }
    }

    /**
     * The document type code (SPECIAL_INVOICE, ... ATTACHMENT) and the fields read.
     */
    public Result read(byte[] content) throws IOException {
        if (startsWith(content, "%PDF")) {
            try (PDDocument document = PDDocument.load(content)) {
                return readText(new PDFTextStripper().getText(document));
            }
        }
        if (startsWith(content, "PK")) {
            try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(content))) {
                for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                    if (entry.getName().toLowerCase().endsWith(".xml")) {
                        Result result = readXml(zip.readAllBytes());
                        if (!ATTACHMENT.equals(result.documentType)) {
                            return result;
                        }
                    }
                }
            }
            return new Result(ATTACHMENT, new JSONObject());
        }
        String text = new String(content, StandardCharsets.UTF_8).trim();
        if (text.startsWith("<")) {
            return readXml(content);
        }
        return new Result(ATTACHMENT, new JSONObject());
    }

    Result readText(String text) {
        JSONObject fields = new JSONObject();
        Pattern labels = Pattern.compile("(" + String.join("|", LABELS.keySet().stream()
                .map(Pattern::quote).toArray(String[]::new)) + ")\\s*(?:[(（]大写[)）])?\\s*[:：]");
        String party = "purchaser";
        for (String line : text.split("\\R")) {
            if (line.contains("购买方") || line.contains("Buyer")) {
                party = "purchaser";
            } else if (line.contains("销售方") || line.contains("Seller")) {
                party = "seller";
            }
            Matcher matcher = labels.matcher(line);
            int valueStart = -1;
            String field = null;
            while (true) {
                boolean found = matcher.find();
                if (field != null) {
                    put(fields, party, field, line.substring(valueStart, found ? matcher.start() : line.length()).trim());
                }
                if (!found) {
                    break;
                }
                field = LABELS.get(matcher.group(1));
                valueStart = matcher.end();
            }
        }
        String documentType = ATTACHMENT;
        if (fields.containsKey("SettlementNo")) {
            documentType = BILL;
        } else if (fields.containsKey("invoiceNo") || fields.containsKey("invoiceCode")) {
            if (text.contains("专用发票") || text.contains("Special")) {
                documentType = SPECIAL_INVOICE;
            } else if (text.contains("电子") || text.contains("Electronic")) {
                documentType = ELECTRONIC_INVOICE;
            } else {
                documentType = ORDINARY_INVOICE;
            }
            fields.put("sheetIndex", text.contains("抵扣联") || text.contains("Deduction") ? "2" : "1");
        }
        return new Result(documentType, fields);
    }

    private void put(JSONObject fields, String party, String field, String value) {
        if (value.isEmpty()) {
            return;
        }
        if (field.startsWith("party.")) {
            fields.put(party + field.substring("party.".length()), value);
        } else if ("total".equals(field)) {
            Matcher amounts = AMOUNT.matcher(value);
            if (amounts.find()) {
                fields.put("totalAmount", new BigDecimal(amounts.group()));
            }
            if (amounts.find()) {
                fields.put("totalTax", new BigDecimal(amounts.group()));
            }
        } else if ("totalAmountTaxNum".equals(field)) {
            int small = Math.max(value.indexOf("小写"), 0);
            Matcher amount = AMOUNT.matcher(value.substring(small));
            if (amount.find()) {
                fields.put(field, new BigDecimal(amount.group()));
            }
            String chinese = value.substring(0, small).replaceAll("[(（]$", "").replaceAll("[^\\u4e00-\\u9fa5]", "");
            if (!chinese.isEmpty()) {
                fields.put("totalAmountTaxChineseText", chinese);
            }
        } else if ("invoiceTime".equals(field)) {
            Matcher date = DATE.matcher(value);
            if (date.find()) {
                fields.put(field, String.format("%s%02d%02d", date.group(1),
                        Integer.parseInt(date.group(2)), Integer.parseInt(date.group(3))));
            }
        } else if ("checkCode".equals(field)) {
            fields.put(field, value.replaceAll("\\s", ""));
        } else {
            fields.put(field, value);
        }
    }

    Result readXml(byte[] content) throws IOException {
        JSONObject fields = new JSONObject();
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            NodeList elements = factory.newDocumentBuilder().parse(new ByteArrayInputStream(content))
                    .getElementsByTagName("*");
            for (int i = 0; i < elements.getLength(); i++) {
                Element element = (Element) elements.item(i);
                String name = element.getLocalName() == null ? element.getTagName() : element.getLocalName();
                String field = ELEMENTS.get(name.toLowerCase());
                if (field != null && !fields.containsKey(field) && isLeaf(element)) {
                    put(fields, "purchaser", field, element.getTextContent().trim());
                }
            }
        } catch (Exception e) {
            throw new IOException("not a readable XML file: " + e.getMessage(), e);
        }
        boolean invoice = fields.containsKey("invoiceNo");
        if (invoice) {
            fields.put("sheetIndex", "1");
        }
        return new Result(invoice ? ELECTRONIC_INVOICE : ATTACHMENT, fields);
    }

    private static boolean isLeaf(Element element) {
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                return false;
            }
        }
        return true;
    }

    private static boolean startsWith(byte[] content, String prefix) {
        byte[] bytes = prefix.getBytes(StandardCharsets.US_ASCII);
        if (content.length < bytes.length) {
            return false;
        }
        for (int i = 0; i < bytes.length; i++) {
            if (content[i] != bytes[i]) {
                return false;
            }
        }
        return true;
    }

    /** What a file was recognised as, and its fields. */
    public static class Result {

        public final String documentType;

        public final JSONObject fields;

        Result(String documentType, JSONObject fields) {
            this.documentType = documentType;
            this.fields = fields;
        }
    }
}
