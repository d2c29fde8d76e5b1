/*
 * Callback for changes in error state; ErrorEvent calls it with itself.
 */
package iras.error.events;

public interface ErrorListener
{
  void errorChanged(ErrorEvent evt);
}
