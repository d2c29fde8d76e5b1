package iras.units;

import iras.error.ErrorHandler;
import iras.events.UnitsChangedEvent;
import iras.events.UnitsChangedListener;

import java.io.ObjectStreamException;
import java.io.Serializable;

/** Abstract definition of all units.  Subclasses define a particular
  * system of units.
  */
public abstract class Units
   implements Serializable
{
   // serial versioning helper
   private final static long serialVersionUID = 2554846226484295200L;
   
   // static instance variables
   public static double MagUSun = 5.61;
   public static double MagBSun = 5.485;
   public static double MagVSun = 4.83;
   public static double MagRSun = 4.42;
   public static double MagISun = 4.08;
   
   public static double MagSun = 4.7554;
   
   // instance variables
   private transient UnitsChangedEvent changedEvent = new UnitsChangedEvent();
   
   /**
    * Stays -1 until a subclass calls setType.
    */
   private int type = -1;
   
   
   protected void setType(int type)
   {this.type = type;}
   public int getType()
   {return(type);}
   
   // event management
   public void addUnitsChangedListener(UnitsChangedListener l)
   {changedEvent.addEventListener(l);}
   public void removeUnitsChangedListener(UnitsChangedListener l)
   {changedEvent.removeEventListener(l);}
   public void fireChangedEvent()
   {changedEvent.fireEvent(this);}
   
   
   
   /** Method for reading the object back into memory.
    * It is used to reset the changedEvent to point to
    * a valid UnitsChangedEvent object.
    *
    */
   protected Object readResolve()
      throws ObjectStreamException
   {
      // The event is transient and null after deserialization; listeners registered before saving
      // are lost.
      changedEvent = new UnitsChangedEvent();
      return(this);
   }
   
   /** Creates a new Units object of the same class.
    * Only the type is copied.  The new object has its
    * own change event handler.  Returns null if the
    * object cannot be created.
    *
    */
   public Units copy()
   {
      try
      {
         // Needs a public no-argument constructor; otherwise the stack is printed and null
         // returned, so callers must check for null.
         Units u = (Units)getClass().newInstance();
         // Listeners are not copied; the copy starts with none.
         u.type = type;
         return(u);
      }
      catch(Exception e)
      {System.out.println(ErrorHandler.getStack(e)); return(null);}
   }
   
   
   
   /** Tests for equality.
    * <br>--------------------
    * parameters
    * <ol><kbd>o</kbd> --- Object to test equality with.
    * </ol>
    * return - true if o has the same class and false otherwise.
    *
    */
   public boolean equals(Object o)
   {
      // Compares class only, so two objects of one subclass are equal whatever their type; a null
      // argument throws here and gives false.
      try
      {if(o.getClass()!=getClass()) return(false);}
      catch(Exception e)
      {return(false);}
      return(true);
   }
}
