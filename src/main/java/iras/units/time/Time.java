package iras.units.time;

import iras.events.TimeChangedEvent;
import iras.events.TimeChangedListener;

import java.io.ObjectStreamException;
import java.io.Serializable;

/** A span of time: a value in its units, zero seconds at first. */
public class Time
   implements Serializable
{
   private final static long serialVersionUID = 1L;

   private double value = 0;
   private TimeUnits units = new Seconds();

   private transient TimeChangedEvent changedEvent = new TimeChangedEvent();

   public Time()
   {}

   /** Sets the value, given in units, and tells the listeners. */
   public void set(double value, TimeUnits units)
   {
      this.value = value;
      this.units = units;
      changedEvent.fireEvent(this);
   }

   /** The value expressed in the given units. */
   public double get(TimeUnits toUnits)
   {return(value*units.getSeconds()/toUnits.getSeconds());}

   /** Re-expresses the stored value in the given units; the time itself stays the same. */
   public void convert(TimeUnits toUnits)
   {
      value = get(toUnits);
      units = toUnits;
      changedEvent.fireEvent(this);
   }


   public void addChangedListener(TimeChangedListener l)
   {changedEvent.addEventListener(l);}
   public void removeChangedListener(TimeChangedListener l)
   {changedEvent.removeEventListener(l);}

   protected Object readResolve()
      throws ObjectStreamException
   {
      changedEvent = new TimeChangedEvent();
      return(this);
   }
}
