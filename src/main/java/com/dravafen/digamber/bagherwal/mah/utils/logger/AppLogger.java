/*
 * Builds log messages of the form class :: method :: text and passes them, with an ERROR or DEBUG
 * level, to a private writer, but only while a static enable flag is set, and that flag starts
 * off. A separate helper appends one timestamped line per call to a text file in a folder under
 * external storage, creating the folder on first use. Every member is static, and the private
 * constructor keeps outside code from making instances, so callers go through error, debug and
 * isLoggerEnabled.
 */
package com.dravafen.digamber.bagherwal.mah.utils.logger;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.DateFormat;
import java.util.Date;

/**
 * This class is to maintain application logs.
 */
public final class AppLogger {

    private AppLogger() {

    }

    // Logger
    private static final String APPLICATION_TAG = "BagherwalContacts";
    private static final String LOGGER_FILE_NAME = "BagherwalContacts_logs.txt";
    private static final String LOGGER_FILE_DIR = "BagherwalContacts";
    private static final String ERROR = "ERROR";
    private static final String DEBUG = "DEBUG";
    private static final String LOGGER_DELIMITER = " :: ";
    private static final boolean IS_FILE_WRITING_ENABLED = false;
    // App Logger
    private static AppLogger sLogger = null;
    // does not enable Logger by default
    private static boolean sIsLoggerEnable = false;

    /**
     * Creates the sLogger instance lazily on the first call and then reports the flag. The
     * instance has no fields, so only the static flag decides the result.
     */
    public static boolean isLoggerEnabled() {
        if (sLogger == null) {
            sLogger = new AppLogger();
        }
        return sIsLoggerEnable;
    }

    /**
     * Each call opens the file in append mode, so lines from earlier runs are kept. It writes one
     * line, LEVEL : date-time : message, then flushes and closes. Any failure, including a folder
     * that mkdirs could not create, is caught and sent to Logcat and never reaches the caller.
     */
    private static void writeLogInFile(final String logLevel,
            final String logMessage) {

        FileOutputStream fos = null;
        OutputStreamWriter writer = null;

        try {
            String directory = Environment.getExternalStorageDirectory()
                    + File.separator + LOGGER_FILE_DIR;
            File folder = new File(directory);
            if (!folder.exists()) {
                boolean isDirCreated = folder.mkdirs();
                Log.d("AppLogger", "Directory created: " + isDirCreated);
            }
            File logFile = new File(folder, LOGGER_FILE_NAME);
            // Append to the existing log file
            fos = new FileOutputStream(logFile, true);
            writer = new OutputStreamWriter(fos);
            writer.write(logLevel + " : "
                    + DateFormat.getDateTimeInstance().format(
                            new Date(System.currentTimeMillis())) + " : "
                    + logMessage + "\n");
            writer.flush();
        } catch (Exception e) {
            Log.e("AppLogger", "Failed to write the log statement."
                    + e.getMessage());
        } finally {
            // Closing the writer also closes the stream under it, so the later close on fos has
            // nothing left to release.
            try {
                if (writer != null) {
                    writer.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                Log.e("AppLogger", "Failed to close the Output Stream."
                        + e.getMessage());
            }
        }
    }

    /**
     * Log output is disabled; messages are discarded.
     */
    private static void writeLog(String logLevel, String logMessage) {

    }

    public static void error(String className, String methodName, String error) {
        if (isLoggerEnabled()) {
            // For example, error("Main", "onCreate", "boom") builds Main :: onCreate :: boom. The
            // string is built only while logging is enabled.
            String logMessage = className + LOGGER_DELIMITER + methodName
                    + LOGGER_DELIMITER + error;
            writeLog(ERROR, logMessage);
        }
    }

    public static void debug(String className, String methodName,
            String message) {
        if (isLoggerEnabled()) {
            String logMessage = className + LOGGER_DELIMITER + methodName
                    + LOGGER_DELIMITER + message;
            writeLog(DEBUG, logMessage);
        }
    }
}
