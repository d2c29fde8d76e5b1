/*
 * A List whose elements are held through WeakReference objects, so a stored element can be garbage
 * collected while the list keeps its slot, and a collected element reads back as null. Elements
 * are wrapped on the way in and unwrapped on the way out, with storage and positional work
 * delegated to an ArrayAsList of references. The read paths (indexOf, lastIndexOf, get, equals,
 * hashCode, toArray, iteration, writeObject) write null into a slot whose referent has been
 * cleared. References made by add, addAll and readObject are registered with a ReferenceQueue that
 * cleanUp drains before later inserts.
 */
package iras.misc;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class WeakArrayList<E> extends AbstractList<E> implements List<E>
{
    private static final long serialVersionUID = 1125904201809922L;

    /**
     * Returns the first match, scanning from slot 0 to the end of the array. For a null item the
     * first slot that is null or whose referent was collected matches, and a collected slot is set
     * to null before returning. For a non-null item a slot matches when item.equals its referent,
     * and collected slots passed on the way are set to null. Example: slots [live "a", collected,
     * live "b"] with item "b" give 2 and leave slot 1 null.
     */
    protected static int indexOf(Object item, WeakReference<?>[] array, int offset, int n)
    {
		if ( item == null )
		{
		    for (int i=0; i < array.length; i++)
		    {
				if ( array[i] == null )
				    return(i);
				if ( array[i].get() == null )
				{
				    array[i] = null; // expunge
				    return(i);
				}
		    }
		}
		else
		{
		    for (int i=0; i < array.length; i++)
		    {
				if ( array[i] != null )
				{
				    Object value = array[i].get();
				    if ( item.equals(value) )
						return(i);
				    if ( value == null )
						array[i] = null; // expunge
				}
		    }
		}
		return(-1);
    }

    /**
     * ListIterator over the reference array that hands out referents instead of references; cursor
     * positions, removal and insertion are those of the wrapped ArrayAsList.ArrayIterator.
     */
    protected static class ReferenceIterator<E> implements ListIterator<E>
    {
		private final ArrayAsList.ArrayIterator<WeakReference<E>> iterator;

		protected ReferenceIterator(WeakReference<E>[] array, int index)
		{
		    iterator = new ArrayAsList.ArrayIterator<WeakReference<E>>(array, index);
		}
		public boolean hasNext()
		{
		    return(iterator.hasNext());
		}
		public boolean hasPrevious()
		{
		    return(iterator.hasPrevious());
		}
		/**
		 * A collected referent is returned as null and its slot is replaced with null through set,
		 * which under the ListIterator contract targets the element just returned.
		 */
		public E next()
		{
			E value;
		    WeakReference<E> ref = iterator.next();
		    if ( ref != null )
		    {
				value = ref.get();
				if ( value == null )
				    set(null);
		    }
		    else
		    	value = null;
		    return(value);
		}
		/**
		 * Same unwrapping as next, walking backwards.
		 */
		public E previous()
		{
			E value;
		    WeakReference<E> ref = iterator.previous();
		    if ( ref != null )
		    {
				value = ref.get();
				if ( value == null )
				    set(null);
		    }
		    else
		    	value = null;
		    return(value);
		}
		public int nextIndex()
		{
		    return(iterator.nextIndex());
		}
		public int previousIndex()
		{
		    return(iterator.previousIndex());
		}
		/**
		 * A non-null value is wrapped in a fresh WeakReference; null is stored as a null slot.
		 */
		@SuppressWarnings("unchecked")
		public void set(E o)
		{
		    WeakReference<E> ref;
		    if ( o != null )
			ref = new WeakReference<E>(o);
		    else
			ref = null;
		    iterator.set(ref);
		}
		public void remove()
		{
		    iterator.remove();
		}
		/**
		 * Same wrapping as set, inserted at the cursor.
		 */
		@SuppressWarnings("unchecked")
		public void add(E o)
		{
		    WeakReference<E> ref;
		    if ( o != null )
			ref = new WeakReference<E>(o);
		    else
			ref = null;
		    iterator.add(ref);
		}
    }

    /**
     * Receives references made by add, addAll and readObject once their referents are collected;
     * transient, so readObject creates a new queue.
     */
    private transient ReferenceQueue queue = new ReferenceQueue();
    /**
     * Holds the reference slots in list order; transient because writeObject and readObject store
     * the referents instead.
     */
    private transient ArrayAsList<WeakReference<E>> arrayAsList;

    @SuppressWarnings("unchecked")
    public WeakArrayList()
    {
		arrayAsList = new ArrayAsList<WeakReference<E>>((WeakReference<E>[])new WeakReference[0]);
    }
    /**
     * Copies c in its iteration order into an array sized from c.size(), keeping null elements as
     * null slots.
     */
    @SuppressWarnings("unchecked")
    public WeakArrayList(Collection<? extends E> c)
    {
    	int j = 0;
	    WeakReference<E>[] array = (WeakReference<E>[])new WeakReference[c.size()];
	    for ( E item: c )
	    {
	    	if ( item != null )
	    		array[j++] = new WeakReference<E>(item);
	    	else
	    		array[j++] = null;
	    }
	    arrayAsList = new ArrayAsList<WeakReference<E>>(array);
    }
    /**
     * Drains every reference the collector has queued and passes each one to remove(Object).
     */
    protected void cleanUp()
    {
		for ( Reference ref = queue.poll(); ( ref != null ); ref = queue.poll() )
		    remove(ref);
    }
    /**
     * Compares element by element in the List.equals manner, treating a collected slot as null. If
     * the other list yields Reference objects, their referents are compared instead, so a list of
     * weak or soft references to the same elements compares equal.
     */
    @SuppressWarnings("unchecked")
	public boolean equals(Object o)
    {
		if ( o == this )
		    return(true);
		if ( !(o instanceof List<?>) )
		    return(false);
	    WeakReference<E>[] array = getArray();
		if ( array.length != ((List)o).size() )
		    return(false);
		Iterator<?> i = ((List)o).iterator();
		for (int j=0; j < array.length; j++)
		{
		    if ( !i.hasNext() )
				return(false);
		    Object other = i.next();
		    if ( other instanceof Reference<?> )
				other = ((Reference<?>)other).get(); // weak or soft
			Object value;
			if ( array[j] != null )
			{
			    value = array[j].get();
			    if ( value == null )
					array[j] = null; // expunge
			}
			else
			    value = null;
		    if ( ( value != other ) && ( value == null || !value.equals(other) ) )
				return(false);
		}
		// Also fails when the other iterator has more elements than the size it reported.
		return(!i.hasNext());
    }
    /**
     * Follows the List.hashCode formula over the current referents, with collected slots counting
     * as 0. Example: one live "a" (hash 97) gives 31*1+97 = 128; the same slot once collected
     * gives 31.
     */
    public int hashCode()
    {
		int hashCode = 1;
	    WeakReference<E>[] array = getArray();
		for (int i=0; i < array.length; i++)
		{
			E value;
		    if ( array[i] != null )
		    {
				value = array[i].get();
				if ( value == null )
				    array[i] = null; // expunge
		    }
		    else
		    	value = null;
		    hashCode = 31*hashCode + ( value == null ? 0 : value.hashCode() );
		}
		return(hashCode);
    }
    public int size()
    {
		return(getArrayAsList().size());
    }
    public boolean contains(Object item)
    {
		return(indexOf(item) >= 0);
    }
    public boolean containsAll(Collection<?> c)
    {
	    for (Object item: c)
	    {
			if ( indexOf(item) < 0 )
			    return(false);
	    }
		return(true);
    }
    public int indexOf(Object item)
    {
        WeakReference<E>[] array = getArray();
		return(indexOf(item, array, 0, array.length));
    }
    /**
     * Mirror of the static indexOf, scanning from the last slot towards 0, so the highest matching
     * index is returned and collected slots are cleared the same way.
     */
    public int lastIndexOf(Object item)
    {
        WeakReference<E>[] array = getArray();
		if ( item == null )
		{
		    for (int i=array.length - 1; i >= 0; i--)
		    {
				if ( array[i] == null )
				    return(i);
				if ( array[i].get() == null )
				{
				    array[i] = null; // expunge
				    return(i);
				}
		    }
		}
		else
		{
		    for (int i=array.length - 1; i >= 0; i--)
		    {
				if ( array[i] != null )
				{
				    E value = array[i].get();
				    if ( item.equals(value) )
						return(i);
				    if ( value == null )
				    	array[i] = null; // expunge
				}
		    }
		}
		return(-1);
    }
    /**
     * A collected referent returns null; the slot is set to null only when it still holds the same
     * reference object, so a slot replaced since the lookup is left alone.
     */
    public E get(int index)
    {
	    WeakReference<E> ref = getArrayAsList().get(index);
	    if ( ref != null )
	    {
			E value = ref.get();
			if ( value == null )
			{
			    WeakReference<E>[] array = getArray();
			    if ( index < array.length && array[index] == ref )
			    	array[index] = null; // expunge
			}
			return(value == null ? null : value);
	    }
	    else
	    	return(null);
    }
    /**
     * Returns the previous referent, or null when the slot was empty or already collected.
     */
    public E set(int index, E item)
    {
	    WeakReference<E> ref = getArrayAsList().set(index, new WeakReference<E>(item));
	    return(ref != null ? ref.get() : null);
    }
    public boolean add(E item)
    {
    	// Purges collected entries before the list grows; the new reference is registered with
    	// queue so a later purge can find it.
    	cleanUp();
		return(getArrayAsList().add(new WeakReference<E>(item,queue)));
    }
    public void add(int index, E item)
    {
		cleanUp();
        ArrayAsList<WeakReference<E>> list = getArrayAsList();
		// Locks the ArrayAsList, the same monitor held by remove(Object), removeAll and retainAll.
		synchronized ( list )
		{
		    list.add(index, new WeakReference<E>(item,queue));
		}
    }
    public E remove(int index)
    {
	    WeakReference<E> ref = getArrayAsList().remove(index);
	    return(ref != null ? ref.get() : null);
    }
    /**
     * Lookup and removal happen under one lock so the index found still names the same slot when
     * removed; at most one slot, the first match, is removed.
     */
    public boolean remove(Object item)
    {
        ArrayAsList<WeakReference<E>> list = getArrayAsList();
		synchronized ( list )
		{
            WeakReference<E>[] array = list.getArray();
			int index = indexOf(item, array, 0, array.length);
			if ( index >= 0 )
			{
			    list.remove(index);
			    return(true);
			}
		}
    	return(false);
    }
    public void clear()
    {
		getArrayAsList().clear();
    }
    /**
     * Every element of c is wrapped, nulls kept as null slots, and handed to copyAll in one array.
     * Returns true whenever c is non-empty.
     */
    @SuppressWarnings("unchecked")
	public boolean addAll(Collection<? extends E> c)
    {
		cleanUp();

		int j = 0;
		WeakReference<E>[] array = new WeakReference[c.size()];
	    for ( E item: c )
	    {
	    	if ( item != null )
	    		array[j++] = new WeakReference<E>(item,queue);
	    	else
	    		array[j++] = null;
	    }
		getArrayAsList().copyAll(array);
		return(array.length > 0);
    }
    /**
     * Same as addAll(Collection) but places the batch at index through copyAll.
     */
    @SuppressWarnings("unchecked")
	public boolean addAll(int index, Collection<? extends E> c)
    {
		cleanUp();

		int j = 0;
		WeakReference<E>[] array = new WeakReference[c.size()];
	    for ( E item: c )
	    {
	    	if ( item != null )
	    		array[j++] = new WeakReference<E>(item,queue);
	    	else
	    		array[j++] = null;
	    }
		getArrayAsList().copyAll(index, array);
		return(array.length > 0);
    }
    /**
     * Gathers the reference objects of matching slots rather than their values, so list.removeAll
     * works on those exact references. Each item of c contributes at most its first matching slot:
     * for slots ["a","a"] and c = ["a"], only the first slot's reference is gathered.
     */
    public boolean removeAll(Collection<?> c)
    {
        ArrayAsList<WeakReference<E>> list = getArrayAsList();
		synchronized ( list )
		{
	    	List<WeakReference<E>> removed = new ArrayList<WeakReference<E>>();
            WeakReference<E>[] array = list.getArray();
		    for (Object item: c)
		    {
		    	int index = indexOf(item, array, 0, array.length);
				if ( index >= 0 )
				    removed.add(array[index]);
		    }
		    return(list.removeAll(removed));
		}
    }
    /**
     * Gathers the references to keep in the same way as removeAll, one per item of c found, then
     * retains only those.
     */
    public boolean retainAll(Collection<?> c)
    {
        ArrayAsList<WeakReference<E>> list = getArrayAsList();
		synchronized ( list )
		{
	    	List<WeakReference<E>> retained = new ArrayList<WeakReference<E>>();
            WeakReference<E>[] array = list.getArray();
		    for (Object item: c)
		    {
				int index = indexOf(item, array, 0, array.length);
				if ( index >= 0 )
				    retained.add(array[index]);
		    }
		    return(list.retainAll(retained));
		}
    }
    public Iterator<E> iterator()
    {
		return(new ReferenceIterator<E>(getArray(), 0));
    }
    public ListIterator<E> listIterator()
    {
		return(listIterator(0));
    }
    /**
     * Accepts 0 through size inclusive, the cursor positions a ListIterator allows.
     */
    public ListIterator<E> listIterator(int index)
    {
        WeakReference<E>[] array = getArray();
		if ( index >= 0 && index <= array.length )
		    return(new ReferenceIterator<E>(array, index));
		throw new IndexOutOfBoundsException("Index: "+index);
    }
    /**
     * Copies the referents into a new Object array; a collected slot is stored as null in both
     * arrays.
     */
    public Object[] toArray()
    {
	    WeakReference<E>[] array = getArray();
	    Object[] temp = new Object[array.length];
	    for (int i=0; i < array.length; i++)
	    {
	    	if ( array[i] != null )
	    	{
		    	E value = array[i].get();
		    	if ( value == null )
		    		array[i] = null; // expunge
	    		temp[i] = value;
	    	}
	    	else
	    		temp[i] = null;
	    }
		return(temp);
    }
    /**
     * When a is too short, a new array of a's component type and exactly size length is made. When
     * a is longer, the slot after the last element is set to null per the List.toArray contract: a
     * of length 5 holding 3 elements gets a[3] = null and a[4] untouched.
     */
    @SuppressWarnings("unchecked")
	public <T> T[] toArray(T[] a)
    {
        WeakReference<E>[] array = getArray();
		if ( a.length < array.length )
			a = (T[])Array.newInstance(a.getClass().getComponentType(), array.length);
	    for (int i=0; i < array.length; i++)
	    {
	    	if ( array[i] != null )
	    	{
		    	E value = array[i].get();
		    	if ( value == null )
		    		array[i] = null; // expunge
	    		a[i] = (T)value;
	    	}
	    	else
	    		a[i] = null;
	    }
		if ( a.length > array.length )
		    a[array.length] = null; // null terminate
		return(a);
    }
    protected ArrayAsList<WeakReference<E>> getArrayAsList()
    {
		return(arrayAsList);
    }
	@SuppressWarnings("unchecked")
    private WeakReference<E>[] getArray()
    {
		return(getArrayAsList().getArray());
    }
	/**
	 * Writes the default fields, then the element count, then each referent; a slot collected by
	 * then is written as null.
	 */
	@SuppressWarnings("unchecked")
    private void writeObject(ObjectOutputStream out) throws IOException
    {
	    out.defaultWriteObject();
	    WeakReference<E>[] array = getArray();
	    out.writeInt(array.length);
	    for (int i=0; i < array.length; i++)
	    {
	    	E value;
	    	if ( array[i] != null )
	    	{
	    		value = array[i].get();
		    	if ( value == null )
		    		array[i] = null; // expunge
	    	}
	    	else
	    		value = null;
	    	out.writeObject(value); // the referent itself is serialized, not the WeakReference
	    }
    }
	/**
	 * Reads back the count and referents that writeObject wrote. The queue is recreated first
	 * because it is transient; each non-null value is wrapped with it, and nulls come back as null
	 * slots.
	 */
	@SuppressWarnings("unchecked")
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
    {
		in.defaultReadObject();
		int length = in.readInt();
	    WeakReference<E>[] array = new WeakReference[length];
		queue = new ReferenceQueue();
		for (int i=0; i < length; i++)
		{
			E value = (E)in.readObject();
		    array[i] = ( value != null ? new WeakReference<E>(value,queue) : null );
		}
		arrayAsList = new ArrayAsList<WeakReference<E>>(array);
    }
}
