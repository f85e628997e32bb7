package com.calnelor.phoenix.recog.app.utils;

import org.springframework.stereotype.Component;

/**
 * PDF helper of the app's file downloads; the app converts no files itself, so it holds nothing yet.
 */
@Component
public class PdfUtils {
}
