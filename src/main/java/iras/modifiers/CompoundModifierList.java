/*
 * Combines several ModifierList instances into one list that accepts any modifier. Its inherited
 * list is rebuilt from the sub-lists in order whenever a sub-list is added or removed, while
 * getModifiers, size and get read the sub-lists directly. A modifier added here goes into the
 * inherited list and into the first sub-list whose isType accepts it, and update events from
 * sub-lists are re-fired with their original source list.
 */
package iras.modifiers;

import iras.events.ModifierListUpdatedEvent;
import iras.events.ModifierListUpdatedListener;

import java.util.ArrayList;

public class CompoundModifierList extends ModifierList<Modifier> implements ModifierListUpdatedListener
{
	private static final long serialVersionUID = 1L;
	
	private ArrayList<ModifierList> lists;
	
	public CompoundModifierList()
	{
		lists = new ArrayList<ModifierList>();
	}
	
	/**
	 * A list already present is ignored, so it is never registered as a listener twice.
	 */
	public void addModifierList( ModifierList list )
	{
		if ( lists.contains( list ) ) return;
		
		lists.add(list);
		list.addUpdateListener( this );
		
		refresh();
	}
	
	public void removeModifierList( ModifierList list )
	{
		lists.remove( list );
		list.removeUpdateListener( this );
		
		refresh();
	}
	
	public ArrayList<ModifierList> getModifierLists() { return lists; }
	
	/**
	 * Builds a new concatenation of the sub-lists on every call, so size and get each pay for a
	 * full rebuild.
	 */
	public ArrayList<Modifier> getModifiers()
	{
		ArrayList<Modifier> modifiers = new ArrayList<Modifier>();
		
		for ( int i = 0; i < lists.size(); i++ ){
			modifiers.addAll( lists.get(i).getModifiers() );
		}
		
		return modifiers;
	}
	
	public int size()
	{
		return getModifiers().size();
	}
	
	public Modifier get( int index )
	{
		if ( index < 0 || index >= size() )
			return null;
		else
			return getModifiers().get(index);
	}
	
	private void refresh()
	{
		mList.clear();
		
		for ( int i = 0; i < lists.size(); i++ ){
			ModifierList list = lists.get(i);
			for ( int j = 0; j < list.size(); j++ ){
				// Only this list's own contents: the modifier already sits in its sub-list.
				super.addModifier( list.get(j) );
			}
		}
	}
	
	/**
	 * If no sub-list accepts m, it is held only in the inherited list, which getModifiers does not
	 * read.
	 */
	public void addModifier( Modifier m )
	{
		super.addModifier( m );
		
		for ( int i = 0; i < lists.size(); i++ ){
			ModifierList list = lists.get(i);
			if ( list.isType( m ) ) {
				list.addModifier( m );
				break;
			}
		}
	}
	
	public void removeModifier( Modifier m )
	{
		super.removeModifier( m );
		
		for ( int i = 0; i < lists.size(); i++ ){
			ModifierList list = lists.get(i);
			
			list.removeModifier( m );
		}
	}
	
	/**
	 * Sub-lists that do not hold m return without change.
	 */
	public void shift( Modifier m, int num )
	{
		for ( int i = 0; i < lists.size(); i++ ){
			ModifierList list = lists.get(i);
			list.shift( m, num );
		}
		super.shift(m,num);
	}
	
	public boolean isType( Modifier m )
	{ 
		return true; 
	}
	
	public void modifierListUpdated( ModifierListUpdatedEvent evt )
	{
		updateEvent.fireEvent( evt.getModifierList(), evt.getStatus(), evt.getModifier() );
	}
}
