/*
 * Logging entry points whose bodies are empty, so each message passed in is discarded.
 */
package app.media2;

public class Logger {
    public static final String alphaPrefix = "FF";

    public static void logInfo(String message){
    }

    public static void logError(String message){
    }

    public static void logDebug(String message){
    }
}
