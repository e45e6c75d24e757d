/*
 * Holds one shared date format, built at class load in the medium style of the default locale at
 * that moment.
 */
package org.test.flashtest.datecalculator;

import java.text.DateFormat;

/**
 * Only the date format of the date calculator is part of this code.
 */
public class DateCalcMainActivity {
    public static DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
}
