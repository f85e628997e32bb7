-- The invoice inventory service's table (database phoenix_inventory): one row a tax device's stock of one kind of
-- invoice. status: 0 待领购, 1 待分发, 2 已生成预制发票 (InvoiceInventoryStatusEnum).
CREATE TABLE IF NOT EXISTS inv_invoice_inventory (
    id             BIGINT      NOT NULL AUTO_INCREMENT,
    group_id       BIGINT      NOT NULL DEFAULT 0,
    company_tax_no VARCHAR(32) NOT NULL DEFAULT '',
    device_un      VARCHAR(64) NOT NULL DEFAULT '',
    invoice_type   VARCHAR(8)  NOT NULL DEFAULT '',
    invoice_num    INT         NOT NULL DEFAULT 0,
    status         TINYINT     NOT NULL DEFAULT 0,
    PRIMARY KEY (id),
    KEY idx_inv_invoice_inventory_device (company_tax_no, device_un, invoice_type)
) DEFAULT CHARSET = utf8mb4;
