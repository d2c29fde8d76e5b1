/*
 * Ordered list of modifiers, restricted by the subclass's isType, that listens to each member's
 * changes and reports list activity through updateEvent. Adding fires status 0, removing 1,
 * shifting 2, and a member's change 3; setModifiers, clear and copy mute events during bulk work
 * and then fire one event with a null modifier. initialize creates the event and registers as
 * listener of each current member, and both the constructor and readResolve call it.
 */
package iras.modifiers;

import iras.events.ModifierChangedEvent;
import iras.events.ModifierChangedListener;
import iras.events.ModifierListUpdatedEvent;
import iras.events.ModifierListUpdatedListener;
import iras.misc.ObjectCloner;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.ArrayList;

public abstract class ModifierList<T extends Modifier> implements ModifierChangedListener, Serializable
{
	private static final long serialVersionUID = 1L;
	
	protected ModifierListUpdatedEvent updateEvent = null;
	
	protected ArrayList<T> mList;
	
	public ModifierList()
	{
		mList = new ArrayList<T>();
		initialize();
	}
	
	/**
	 * Detaches from every member and drops all update listeners; finalize calls it too.
	 */
	public void dispose()
	{
		updateEvent.removeAllListeners();
		for ( int i = 0; i < mList.size(); i++ )
			mList.get(i).removeChangedListener(this);
		mList.clear();
	}
	
	public void finalize()
	{
		dispose();
	}
	
	/**
	 * Replaces updateEvent, so listeners registered on the old event are dropped.
	 */
	protected void initialize()
	{
		updateEvent = new ModifierListUpdatedEvent();

		for ( int i = 0; i < mList.size(); i++ )
			mList.get(i).addChangedListener(this);
	}
	
	public void addModifier( Modifier m ) { addModifier(mList.size(),m); }
	
	/**
	 * Ignored when isType rejects m or an equal modifier is already held; index must lie between 0
	 * and size, as ArrayList.add requires.
	 */
	@SuppressWarnings("unchecked")
	public void addModifier( int index, Modifier m )
	{
		if ( isType(m) == false ) return;

		T modifier = (T)m;

		if ( mList.contains(modifier) == false )
		{
			mList.add( index, modifier );
			m.addChangedListener(this);

			updateEvent.fireEvent( this, 0, m );
		}
	}
	
	/**
	 * Any exception here is caught and ignored.
	 */
	@SuppressWarnings("unchecked")
	public void removeModifier( Modifier m )
	{
		try{
			T mT = (T)m;
			if ( mList.contains(mT) == true )
			{
				mList.remove(mT);
				m.removeChangedListener(this);
	
				updateEvent.fireEvent( this, 1, m );
			}
		}
		catch( Exception e ) {}
	}
	
	/**
	 * Moves m by num places, clamped to the ends. Example: [a,b,c] with shift(a,5) gives index 5,
	 * clamped to 2 after removal, so [b,c,a]; shift(c,-5) gives -3, clamped to 0, so [c,a,b].
	 */
	public void shift( T m, int num )
	{
		int index = mList.indexOf(m);
		if ( index < 0 ) return;
		
		index += num;
		
		mList.remove( m );
		
		if ( index < 0 ) index = 0;
		if ( index > mList.size() ) index = mList.size();
		
		mList.add( index, m );
		
		updateEvent.fireEvent( this, 2, m );
	}
	
	/**
	 * Searches from the end, so the last matching instance is returned.
	 */
	@SuppressWarnings("unchecked")
	public <U extends Modifier> U getModifier( Class<U> c )
	{
		for ( int i = mList.size() - 1; i >= 0; i-- )
			if ( c.isInstance( mList.get(i) ) )
				return (U)mList.get(i);
		
		return null;
	}
	
	// Returns the modifiers that are of a particular subtype of T
	@SuppressWarnings("unchecked")
	public <U extends Modifier> ArrayList<U> getModifiers( Class<U> object )
	{
		ArrayList<U> list = new ArrayList<U>();
		
		for ( int i = 0; i < mList.size(); i++ )
			if ( object.isInstance( mList.get(i) ) )
				list.add( (U)mList.get(i) );
		
		return list;
	}
	
	// Returns all modifiers in the list
	public ArrayList<T> getModifiers()
	{
		// Hands out mList itself, so a caller's changes alter this list without events or listener
		// registration.
		return mList;
	}
	
	// Returns the modifiers that are visible
	public ArrayList<T> getVisibleModifiers()
	{
		ArrayList<T> rList = new ArrayList<T>();
		
		ArrayList<T> modifiers = getModifiers();
		
		for ( int i = 0; i < modifiers.size(); i++ )
			if ( modifiers.get(i).isVisible() )
				rList.add( modifiers.get(i) );
		
		return rList;
	}

	public int size()
	{
		return mList.size();
	}
	
	public T get( int index )
	{
		if ( index < 0 || index >= size() )
			return null;
		else
			return mList.get(index);
	}
	
	public void addUpdateListener( ModifierListUpdatedListener listener )
	{
		updateEvent.addEventListener(listener);
	}
	
	public void removeUpdateListener( ModifierListUpdatedListener listener )
	{
		updateEvent.removeEventListener(listener);
	}
	
	/**
	 * Empties the list one removal at a time so each removed member is detached, then adds list's
	 * entries subject to the usual type and duplicate checks.
	 */
	public void setModifiers(ArrayList<T> list)
	{
		updateEvent.setEnabled( false );
		
		while ( mList.isEmpty() == false )
			removeModifier(mList.get(0));
		
		for ( int i = 0; i < list.size(); i++ )
			addModifier( list.get(i) );
		
		updateEvent.setEnabled( true );
		
		updateEvent.fireEvent( this, 0, null );
	}
	
	public void clear()
	{
		// Updates are restored to their earlier state, so a caller's muting holds.
		boolean enabled = enableUpdates( false );
		
		while ( mList.size() > 0 )
			removeModifier(mList.get(0));
		
		enableUpdates( enabled );
		
		updateEvent.fireEvent( this, 1, null );
	}
	
	public void modifierChanged( ModifierChangedEvent e )
	{
		updateEvent.fireEvent( this, 3, e.getModifier() );
	}
	
	protected Object readResolve() throws ObjectStreamException
	{
		initialize();
		return this;
	}
	
	public ModifierList copy()
	{
		return (ModifierList)ObjectCloner.deepCopy(this);
	}
	
	/**
	 * Does nothing unless this is an instance of list's runtime class. Each entry is added as its
	 * Modifier.copy(), so members are not shared with list.
	 */
	public void copy( ModifierList list )
	{
		enableUpdates(false);
		
		if ( list.getClass().isInstance(this) == false )
		{
			enableUpdates(true);
			return;
		}
		
		clear();
		for ( int i = 0; i < list.size(); i++ )
			addModifier(list.get(i).copy());
		
		enableUpdates(true);
		updateEvent.fireEvent( this, 0, null );
	}
	
	public abstract boolean isType( Modifier m );
	
	/**
	 * Returns the previous state so a caller can restore it, as clear does.
	 */
	public boolean enableUpdates( boolean value )
	{
		boolean val = updateEvent.isEnabled();
		updateEvent.setEnabled(value);
		return val;
	}
	
	public boolean enableUpdates()
	{
		return updateEvent.isEnabled();
	}
	
	public boolean contains(T m)
	{
		return mList.contains( m );
	}
}
