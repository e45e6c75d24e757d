/*
 * Each public method picks a MIME type, either fixed or looked up from the extension through
 * typeOf, and passes it to view. view builds the ACTION_VIEW intent and starts it from the given
 * context. A missing handler app is logged rather than thrown, so callers never see a failure.
 * isTextExtension and applyConfiguration serve callers that decide how to open a file or that
 * refresh resources.
 */
package org.test.flashtest.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.view.View;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.test.flashtest.browser.file.core.FileSorter;

/**
 * Hands files to the host: each view method starts ACTION_VIEW for the file's file: Uri with the
 * type of its kind, and the host picks the app that shows it. This app has no viewers of its
 * own, so the useInternal flag of the callers changes nothing.
 */
public class ContextUtil {
    public static final String EXTRA_ENCODING = "encoding";

    /**
     * Lower case with no dot, to match what FileUtil.getExtension returns, so
     * isTextExtension("TXT") is false.
     */
    private static final List<String> TEXT_EXTENSIONS = Arrays.asList("txt", "log", "ini", "xml", "json", "csv", "srt", "smi");

    public static void viewImage(Context context, File file, boolean useInternal) {
        view(context, file, "image/*", null);
    }

    public static void viewArchive(Context context, File file, FileSorter sorter, boolean useInternal, View view) {
        // The extension's mapped type wins; "application/zip" is used only when the map has no
        // entry.
        view(context, file, typeOf(file, "application/zip"), null);
    }

    public static void viewText(Context context, File file, boolean useInternal) {
        view(context, file, "text/plain", null);
    }

    public static void viewTextWithEncoding(Context context, File file, String encoding, boolean useInternal) {
        view(context, file, "text/plain", encoding);
    }

    public static void viewHexText(Context context, File file, boolean useInternal) {
        view(context, file, typeOf(file, "*/*"), null);
    }

    public static void viewDictionary(Context context, File file, boolean useInternal) {
        view(context, file, typeOf(file, "*/*"), null);
    }

    public static void viewRecommended(Context context, File file, int openType, boolean useInternal) {
        view(context, file, typeOf(file, "*/*"), null);
    }

    public static void viewPdf(Context context, File file, boolean useInternal) {
        view(context, file, "application/pdf", null);
    }

    public static void viewHtml(Context context, File file, boolean useInternal) {
        view(context, file, "text/html", null);
    }

    public static void installApk(Context context, File file, boolean useInternal) {
        view(context, file, "application/vnd.android.package-archive", null);
    }

    public static void openExternal(Context context, File file, boolean useInternal) {
        view(context, file, typeOf(file, "*/*"), null);
    }

    public static boolean isTextExtension(String ext) {
        return TEXT_EXTENSIONS.contains(ext);
    }

    /**
     * Puts the device's current configuration into the context's resources.
     */
    public static void applyConfiguration(ContextWrapper context) {
        Resources res = context.getResources();
        // Copies the configuration of Resources.getSystem(), so any configuration this context set
        // for itself, such as its own locale, is replaced by the system's.
        res.updateConfiguration(Resources.getSystem().getConfiguration(), res.getDisplayMetrics());
    }

    /**
     * Looks up the lower-case extension in the platform MIME map and returns fallback when the map
     * knows no type for it.
     */
    private static String typeOf(File file, String fallback) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(FileUtil.getExtension(file));
        return type != null ? type : fallback;
    }

    private static void view(Context context, File file, String type, String encoding) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), type);
        if (encoding != null) {
            intent.putExtra(EXTRA_ENCODING, encoding);
        }
        // ActivityNotFoundException is thrown when no app handles the type; here it only reaches
        // the log, and nothing opens.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ErrorLogger.log(e);
        }
    }
}
