-- The ES sync service's own tables: documents to retry, messages that could not be queued, and why a sync failed.
CREATE TABLE IF NOT EXISTS syn_elastic_task (
    id          BIGINT       NOT NULL AUTO_INCREMENT PRIMARY KEY,
    opt         VARCHAR(16),
    table_name  VARCHAR(64),
    es_index    VARCHAR(128),
    es_type     VARCHAR(128),
    id_field    VARCHAR(64),
    doc_id      VARCHAR(64),
    parent_id   VARCHAR(64),
    doc         LONGTEXT,
    retry_times INT          NOT NULL DEFAULT 0,
    create_time DATETIME     DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS syn_es_queue_task (
    id              BIGINT       NOT NULL AUTO_INCREMENT PRIMARY KEY,
    queue_name      VARCHAR(128),
    message_content LONGTEXT,
    retry_times     INT          NOT NULL DEFAULT 0,
    create_time     DATETIME     DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS syn_elastic_fail_reason (
    id          BIGINT       NOT NULL AUTO_INCREMENT PRIMARY KEY,
    fail_reason MEDIUMTEXT,
    doc_list    LONGTEXT,
    create_time DATETIME     DEFAULT CURRENT_TIMESTAMP
);
