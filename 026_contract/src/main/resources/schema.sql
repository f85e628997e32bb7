-- The contract service's tables (MariaDB / MySQL). The ord_salesbill* tables are the bill service's, in the
-- columns the contract service reads.

CREATE TABLE IF NOT EXISTS con_contract (
    contract_id BIGINT NOT NULL,
    contract_no VARCHAR(64) NOT NULL,
    parent_contract_no VARCHAR(64),
    type INT,
    status INT,
    purchaser_group_id BIGINT,
    purchaser_no VARCHAR(64),
    purchaser_name VARCHAR(255),
    amount_with_tax DECIMAL(20,2) DEFAULT 0,
    seller_group_id BIGINT,
    company_id BIGINT,
    system_org_id BIGINT,
    seller_no VARCHAR(64),
    seller_name VARCHAR(255),
    sale_org VARCHAR(64),
    selling_party_no VARCHAR(64),
    selling_party_name VARCHAR(255),
    tax_no VARCHAR(64),
    contract_date VARCHAR(32),
    sale_order_no VARCHAR(64),
    office_no VARCHAR(64),
    office_name VARCHAR(255),
    currency VARCHAR(16),
    ord_create_date VARCHAR(32),
    purchase_order_no VARCHAR(64),
    purchase_order_date VARCHAR(32),
    material_proof_no VARCHAR(64),
    actual_delivery_date VARCHAR(32),
    already_receipt_amount_with_tax DECIMAL(20,2) NOT NULL DEFAULT 0,
    already_return_amount_with_tax DECIMAL(20,2) NOT NULL DEFAULT 0,
    wait_return_amount_with_tax DECIMAL(20,2) NOT NULL DEFAULT 0,
    create_user VARCHAR(64),
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    update_user VARCHAR(64),
    update_time DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    PRIMARY KEY (contract_id),
    KEY idx_con_contract_no (seller_group_id, contract_no),
    KEY idx_con_parent_no (parent_contract_no)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS con_contract_rate_rel (
    contract_rate_id BIGINT NOT NULL,
    contract_id BIGINT NOT NULL,
    tax_rate VARCHAR(16) NOT NULL,
    already_make_amount_with_tax DECIMAL(20,2) NOT NULL DEFAULT 0,
    abandon_freeze_amount_with_tax DECIMAL(20,2) NOT NULL DEFAULT 0,
    lock_wait_make_amount_with_tax DECIMAL(20,2) NOT NULL DEFAULT 0,
    lock_wait_audit_amount_with_tax DECIMAL(20,2) NOT NULL DEFAULT 0,
    wait_make_amount_with_tax DECIMAL(20,2) NOT NULL DEFAULT 0,
    PRIMARY KEY (contract_rate_id),
    KEY idx_rate_contract (contract_id, tax_rate)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS con_contract_invoice_rel (
    contract_invoice_id BIGINT NOT NULL,
    contract_id BIGINT NOT NULL,
    contract_no VARCHAR(64),
    contract_type INT,
    tax_rate VARCHAR(16),
    contract_amount_with_tax DECIMAL(20,2),
    invoice_id BIGINT,
    invoice_amount_with_tax DECIMAL(20,2),
    PRIMARY KEY (contract_invoice_id),
    KEY idx_invoice_rel_contract (contract_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS con_contract_bill_rel (
    contract_bill_id BIGINT NOT NULL,
    contract_id BIGINT NOT NULL,
    salesbill_id BIGINT,
    invoice_id BIGINT DEFAULT 0,
    create_user BIGINT,
    create_time DATETIME,
    update_user BIGINT,
    update_time DATETIME,
    PRIMARY KEY (contract_bill_id),
    KEY idx_bill_rel_contract (contract_id),
    KEY idx_bill_rel_salesbill (salesbill_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS con_contract_codes (
    code_type INT NOT NULL,
    code_id VARCHAR(32) NOT NULL,
    code_name VARCHAR(255),
    PRIMARY KEY (code_type, code_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS con_contract_log (
    contract_log_id BIGINT NOT NULL,
    contract_id BIGINT NOT NULL,
    sales_bill_no INT,
    operate_content VARCHAR(1000),
    operate_type INT,
    create_user VARCHAR(64),
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    PRIMARY KEY (contract_log_id),
    KEY idx_log_contract (contract_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS con_contract_mq_exception (
    sys_con_id BIGINT NOT NULL,
    message_id VARCHAR(128),
    req_data TEXT,
    remark VARCHAR(2000),
    status INT,
    type VARCHAR(8),
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    PRIMARY KEY (sys_con_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS con_salesbill_audit_result (
    con_approve_id BIGINT NOT NULL,
    salesbill_no VARCHAR(64),
    process_inst_id VARCHAR(64),
    node_id VARCHAR(64),
    node_name VARCHAR(255),
    auditor VARCHAR(64),
    opinion VARCHAR(1000),
    status VARCHAR(16),
    action_time DATETIME,
    create_time DATETIME,
    remark VARCHAR(1000),
    PRIMARY KEY (con_approve_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS ord_salesbill (
    salesbill_id BIGINT NOT NULL,
    salesbill_no VARCHAR(64),
    seller_group_id BIGINT,
    seller_no VARCHAR(64),
    purchaser_no VARCHAR(64),
    ext1 VARCHAR(255),
    ext2 VARCHAR(255),
    ext6 VARCHAR(255),
    ext8 VARCHAR(255),
    ext9 VARCHAR(255),
    ext13 VARCHAR(255),
    ext17 VARCHAR(255),
    PRIMARY KEY (salesbill_id),
    KEY idx_salesbill_no (seller_group_id, salesbill_no)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS ord_salesbill_item (
    salesbill_item_id BIGINT NOT NULL,
    PRIMARY KEY (salesbill_item_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS ord_salesbill_interface (
    import_batch_no BIGINT,
    process_flag VARCHAR(64),
    process_remark VARCHAR(2000),
    KEY idx_interface_batch (import_batch_no)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
