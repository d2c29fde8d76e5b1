package iras.parameters;

import iras.error.ErrorHandler;
import iras.events.ParametersChangedEvent;
import iras.events.ParametersChangedListener;
import iras.misc.ObjectCloner;
import iras.misc.WeakArrayList;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamException;
import java.io.Serializable;

public abstract class Parameters implements Serializable {
	private static final long serialVersionUID = 1L;

	private transient ParametersChangedEvent changedEvent = 
		new ParametersChangedEvent();
	private transient Backup backup;

	public void dispose() {
		if ( changedEvent != null ) changedEvent.removeAllListeners();
		if ( backup != null ) backup.dispose();
	}
	
	public boolean isChanged(String name) {
		if ( backup == null ) return true;
		return backup.isChanged(name);
	}
	
	public void enableNotify(boolean value) {
		changedEvent.setEnabled(value);
	}
	
	public boolean getNotify() {
		return changedEvent.isEnabled();
	}

	@Override
	public void finalize() {
		dispose();
	}

	public abstract void setDefault();

	public abstract void copy(Parameters param);

	public void copyListeners(Parameters param) {
		WeakArrayList<ParametersChangedListener> list = param.changedEvent
			.getEventListeners();
		for(int i=0; i< list.size(); i++) {
			addChangedListener(list.get(i), false);
		}
	}

	public Parameters copy() {
		return (Parameters) ObjectCloner.deepCopy( this );
	}

	public void addChangedListener(ParametersChangedListener l, boolean update ) {
		if ( update && l != this ) {
		   //update parameters listener of current parameters - allow only 
		   //one instance of listener
		   if ( !changedEvent.addEventListener( l ) ) return;
	      ParametersChangedEvent evt = new ParametersChangedEvent();
	      evt.setParameters(this);
	      l.parametersChanged(evt);
		} else {
		   changedEvent.addEventListener(l);
		}
	}

	public void addChangedListener(ParametersChangedListener l) {
	   addChangedListener(l, false);
	}

	public void removeChangedListener(ParametersChangedListener l) {
		changedEvent.removeEventListener(l);
	}

	public void removeAllListeners() {
	   changedEvent.removeAllListeners();
	}

	//update gui with specified parameter changed
	public void update(String s) {
	   changedEvent.setParameter(s);
     update();
	}

	//update all guis
	public void update() {
		if ( changedEvent == null ) return;
		changedEvent.fireEvent(this);
		//if backup doesn't exist - create it
		try {
			if ( backup == null ) backup = new Backup( this );
			backup.backup();
		} catch (Exception e) { 
		}
	}

	/**
	 * Save simulation parameters to a file.
	 * 
	 * @param filename
	 */
	public void save(String filename) {
		if ( filename == null || filename.isEmpty() ) return;
		// The object output stream is closed also when writing fails.
		try (ObjectOutputStream oOutput = new ObjectOutputStream(new FileOutputStream(
				filename))) {
			// Write the actual serialized object to the file.
			oOutput.writeObject(this);
		} catch (Exception e) {
			ErrorHandler.display(e);
		}
	}

	/**
	 * Load simulation parameters from a file.
	 * 
	 * @param filename
	 */
	public void load(String filename) {
		File file = new File(filename);
		if (!file.exists())
			return;
		// The object input stream is closed also when reading or copying fails.
		try (ObjectInputStream oInput = new ObjectInputStream(new FileInputStream(
				filename))) {
			
			Parameters param = (Parameters) oInput.readObject();
         copy(param);
		} catch (Exception e) {
			ErrorHandler.display(e);
		}
	}
	
	/**
	 * Recreates the transient change event after deserialization.
	 */
	protected Object readResolve() throws ObjectStreamException {
		changedEvent = new ParametersChangedEvent();
		return this;
	}

}
