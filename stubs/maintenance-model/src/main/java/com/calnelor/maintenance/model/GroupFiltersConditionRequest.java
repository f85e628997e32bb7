// Stand-in for the maker's maintenance model library (not served): a grouped maintenance query; its one caller only takes it as a request body, so it declares no field.
package com.calnelor.maintenance.model;

public class GroupFiltersConditionRequest {
}
