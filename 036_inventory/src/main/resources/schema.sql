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
-- The other fields the page and export models are filled from (added also to a table made before them).
ALTER TABLE inv_invoice_inventory
    ADD COLUMN IF NOT EXISTS company_name      VARCHAR(200) NULL AFTER group_id,
    ADD COLUMN IF NOT EXISTS device_no         VARCHAR(64)  NULL AFTER device_un,
    ADD COLUMN IF NOT EXISTS start_no          VARCHAR(20)  NULL AFTER invoice_num,
    ADD COLUMN IF NOT EXISTS end_no            VARCHAR(20)  NULL AFTER start_no,
    ADD COLUMN IF NOT EXISTS next_invoice_code VARCHAR(20)  NULL AFTER end_no,
    ADD COLUMN IF NOT EXISTS next_invoice_no   VARCHAR(20)  NULL AFTER next_invoice_code,
    ADD COLUMN IF NOT EXISTS inventory_origin  VARCHAR(32)  NULL,
    ADD COLUMN IF NOT EXISTS apply_user_name   VARCHAR(64)  NULL,
    ADD COLUMN IF NOT EXISTS apply_date        DATETIME     NULL;
