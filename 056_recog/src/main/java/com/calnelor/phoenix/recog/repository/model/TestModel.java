package com.calnelor.phoenix.recog.repository.model;

import lombok.Data;

/**
 * The JSON TestController reads; it has no fields of its own.
 */
@Data
public class TestModel {
}
