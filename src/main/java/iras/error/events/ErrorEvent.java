package iras.error.events;

import iras.events.ListenerEvent;

/**
 * Tells listeners about the error state: code 1 when an error was written, 0 when it cleared.
 */
public class ErrorEvent extends ListenerEvent<ErrorListener>
{
  private static final long serialVersionUID = 1L;

  private int code;

  public void fireEvent(int code)
  {
    this.code = code;
    dispatch();
  }

  public int getCode()
  {
    return code;
  }

  protected void deliver(ErrorListener l)
  {
    l.errorChanged(this);
  }
}
