// Stand-in for the maker's data-distribute client library (not served): a registration query; its callers only pass it on, so it declares no field.
package com.calnelor.distribute.client.model;

public class RegisterQuery {
}
