package com.calnelor.phoenix.bill.core.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The tax city names special additions are cut down to (place columns of item types 03 to 06).
 * They are read once, in file order, from the classpath file tax-city-list.txt, one name a line;
 * blank lines are skipped. Without that file the list is empty and no value is cut.
 */
public class TaxCityList {

    private static final Logger log = LoggerFactory.getLogger(TaxCityList.class);

    private static final String RESOURCE = "tax-city-list.txt";

    private static final List<String> TAX_CITY_OPTION_LIST = load();

    public static List<String> getTaxCityOptionList() {
        return TAX_CITY_OPTION_LIST;
    }

    private static List<String> load() {
        InputStream in = TaxCityList.class.getClassLoader().getResourceAsStream(RESOURCE);
        if (in == null) {
            log.warn("{} not found on the classpath, tax city names are left as given", RESOURCE);
            return Collections.emptyList();
        }
        List<String> names = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.trim().isEmpty()) {
                    names.add(line.trim());
                }
            }
        } catch (IOException e) {
            log.error("reading {} failed", RESOURCE, e);
        }
        return Collections.unmodifiableList(names);
    }
}
