/*
 * A File that keeps its path exactly as given and can show an alias in place of its real name. The
 * three-argument constructor stores the alias in a static map keyed by the hash of the path.
 * getName hashes the same path to look the alias up and falls back to File's own name. The map is
 * shared by every instance and entries are never removed, so the latest alias registered for a
 * path applies to all AliasFiles with that path.
 */
package org.test.flashtest.webbrowser;

import java.io.File;
import java.util.HashMap;

import org.test.flashtest.util.ErrorLogger;
import org.test.flashtest.util.HashUtil;
import org.test.flashtest.util.StringUtil;

public class AliasFile extends File {
    private File parentFile;
    private String filePath;
    private static HashMap<String, String> aliasNames = new HashMap<String, String>();

    public AliasFile(File parent, String child) {
        // The path is stored verbatim and returned by both path getters, with no resolution
        // against the working directory.
        super(child);
        parentFile = parent;
        filePath = child;
    }

    public AliasFile(File parent, String path, String name) {
        super(path);
        parentFile = parent;
        filePath = path;
        try {
            if (StringUtil.isNotEmpty(path) && StringUtil.isNotEmpty(name)) {
                // Blank paths or names register nothing, and a hashing error is only logged, so
                // construction still succeeds.
                String md5 = HashUtil.hash(path);
                if (StringUtil.isNotEmpty(md5))
                    aliasNames.put(md5, name);
            }
        } catch (Exception e) {
            ErrorLogger.error(e);
        }
    }

    @Override
    public String getAbsolutePath() {
        return filePath;
    }

    @Override
    public String getPath() {
        return filePath;
    }

    @Override
    public String getName() {
        String retName = null;
        if (StringUtil.isNotEmpty(filePath)) {
            try {
                String md5 = HashUtil.hash(filePath);
                retName = aliasNames.get(md5);
                if (StringUtil.isNotEmpty(retName))
                    return retName;
            } catch (Exception e) {
                ErrorLogger.error(e);
            }
        }
        // Reached when the path is empty, no alias was registered, or hashing threw.
        retName = super.getName();
        return retName;
    }

    @Override
    public boolean isFile() {
        // Always reports an existing regular file, whatever is on disk.
        return true;
    }

    @Override
    public boolean exists() {
        return true;
    }

    @Override
    public String getParent() {
        // Requires a non-null parent from the constructor.
        return parentFile.getPath();
    }

    @Override
    public File getParentFile() {
        return parentFile;
    }
}
