/*
 * Gives OTG paths their own File subtype, which adds only a path constructor.
 */
package org.test.flashtest.util.otg;

import java.io.File;

/**
 * A file on a USB (OTG) device. Device access is not part of this code, so this is a plain File.
 */
public class OtgFile extends File {

    public OtgFile(String path) {
        super(path);
    }
}
