package edu.bu.lite.spex.test;

/**
 * Error messages on System.err; with debug on, the stack trace too.
 */
public class DebugOutput {

  private static boolean debug = false;

  public static void setDebug(boolean b) { debug = b; }

  public static void printError(Exception e) {
    printError("Error", e);
  }

  public static void printError(String message, Exception e) {
    System.err.println(message + ": " + e);
    if (debug) { e.printStackTrace(); }
  }

}
