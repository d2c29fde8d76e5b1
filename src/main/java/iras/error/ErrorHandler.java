package iras.error;

import iras.error.events.ErrorEvent;
import iras.error.events.ErrorListener;

/**
 * A static class that is used to handle problems that occur during
 * the running of the program.
 */
public class ErrorHandler 
{

  /**
   * One shared dialog, created when the class loads, is reused by every display call.
   */
  private static ErrorDialog dialog = new ErrorDialog(null, true);
  public static String OpenFile_Err = "Unable to open file";
  public static String CreateDir_Err = "Unable to create directory";
  private static ErrorEvent evt = new ErrorEvent();
  private static long lastTime = 0;
  /**
   * Minimum gap in milliseconds between two printed errors that are counted as repeats.
   */
  private static long delayTime = 500;
  private static int numMissed = 0;
  private static String lastMessage = "";

  private ErrorHandler()
  {
  }

  public static void addListener(ErrorListener l)
  {
    evt.addEventListener(l);
  }

  public static void removeListener(ErrorListener l)
  {
    evt.removeEventListener(l);
  }

  /**
   * Code 0 tells listeners the problem has cleared; writeError fires code 1.
   */
  public static void resolved()
  {
    evt.fireEvent(0);
  }

  public static void display(Exception e)
  {
    dialog.textArea.setText(getStack(e));
    dialog.setVisible(true);
    dialog.scrollUp();
  }

  public static void display(String text)
  {
    dialog.textArea.setText(text);
    dialog.setVisible(true);
    dialog.scrollUp();
  }

  /** Builds the exception text followed by its stack trace, one element per line. */
  public static String getStack(Exception e)
  {
    StackTraceElement[] elements = e.getStackTrace();
    String string = e.toString().concat(System.getProperty("line.separator"));
    for (int i = 0; i < elements.length; i++)
    {
      string = string.concat(elements[i].toString()).concat(System.getProperty("line.separator"));
    }
    return string;
  }

  /**
   * A delay is set up, so that the console is not spammed when an error
   * continuously occurs. Errors within the delay are counted as missed.
   * 
   * @return Whether enough time has elapsed since the last error.
   */
  private static synchronized boolean checkTime()
  {
    long time = System.currentTimeMillis();
    // lastTime starts at 0, so the first call passes. With calls at 1000 and 1300 ms, diff is 300
    // < 500, so the second call is counted as missed.
    long diff = time - lastTime;
    if (diff < delayTime)
    {
      numMissed++;
      return false;
    }
    lastTime = time;
    return true;
  }

  /**
   * If there is a error in the program, this method is used to write the error
   * to the Console.
   * 
   * The error is only written if it's time out has expired, or if the last error
   * was different.
   * 
   * @param e The exception on which the error occured.
   */
  public static synchronized void writeError(Exception e)
  {
    // A message that differs from the last one is always printed; a repeat is printed only after
    // the delay. Two null messages count as equal.
    if (java.util.Objects.equals(lastMessage, e.getMessage()))
    {
      if (!checkTime())
      {
        return;
      }
    }
    String missedString = "";
    if (numMissed > 0)
    {
      // For example, three suppressed errors give the suffix " ( 3 more )".
      missedString = " ( " + numMissed + " more )";
    }

    System.err.println(getStack(e) + missedString);
    evt.fireEvent(1);
    // The missed count is reset only after it has been reported.
    numMissed = 0;
    lastMessage = e.getMessage();
  }

  /**
   * If there is a error in the program, this method is used to write the error
   * to the Console.
   * 
   * The error is only written if it's time out has expired.
   * 
   * @param e The string to write
   */
  public static synchronized void writeError(String e)
  {
    // This overload rate-limits every string, whatever its text, and leaves lastMessage unchanged.
    if (!checkTime())
    {
      return;
    }

    String missedString = "";
    if (numMissed > 0)
    {
      missedString = " ( " + numMissed + " more )";
    }

    System.err.println(e + missedString);
    evt.fireEvent(1);
    numMissed = 0;
  }

  /**
   * Writes the specified message to the output.
   * 
   * @param m The message to write
   */
  public static synchronized void writeMessage(String m)
  {
    System.out.println(m);
  }
}
