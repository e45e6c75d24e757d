/*
 * Holds app-wide settings in one instance made at class load; its fields are plain, so a change is
 * seen by every reader.
 */
package org.test.flashtest.common;

public class AppConfig {
    private static final AppConfig instance = new AppConfig();

    /**
     * Text files are opened with the charset detected from their content.
     */
    public boolean autoDetectEncoding = true;

    public static AppConfig getInstance() {
        return instance;
    }
}
