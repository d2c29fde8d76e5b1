package iras.misc;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.Collection;
import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * A list kept in an array that is always exactly as long as the list. getArray() hands out that
 * live array; any change of size replaces it with a new array of the same runtime type.
 */
public class ArrayAsList<E> extends AbstractList<E>
{
    private E[] array;

    public ArrayAsList(E[] array)
    {
		this.array = array;
    }

    public synchronized E[] getArray()
    {
		return(array);
    }
    public synchronized int size()
    {
		return(array.length);
    }
    public synchronized E get(int index)
    {
		return(array[index]);
    }
    public synchronized E set(int index, E item)
    {
		E old = array[index];
		array[index] = item;
		return(old);
    }
    public synchronized boolean add(E item)
    {
		add(array.length, item);
		return(true);
    }
    public synchronized void add(int index, E item)
    {
		E[] one = Arrays.copyOf(array, 1);
		one[0] = item;
		copyAll(index, one);
    }
    public synchronized E remove(int index)
    {
		E old = array[index];
		E[] next = Arrays.copyOf(array, array.length - 1);
		System.arraycopy(array, index + 1, next, index, array.length - index - 1);
		array = next;
		return(old);
    }
    public synchronized void clear()
    {
		array = Arrays.copyOf(array, 0);
    }
    /**
     * Appends the items.
     */
    public synchronized void copyAll(E[] items)
    {
		copyAll(array.length, items);
    }
    /**
     * Inserts the items at index.
     */
    public synchronized void copyAll(int index, E[] items)
    {
		if ( index < 0 || index > array.length )
		    throw new IndexOutOfBoundsException("Index: "+index);
		E[] next = Arrays.copyOf(array, array.length + items.length);
		System.arraycopy(items, 0, next, index, items.length);
		System.arraycopy(array, index, next, index + items.length, array.length - index);
		array = next;
    }
    public synchronized boolean removeAll(Collection<?> c)
    {
		return(keep(c, false));
    }
    public synchronized boolean retainAll(Collection<?> c)
    {
		return(keep(c, true));
    }
    /**
     * Keeps the items whose presence in c (by equals) is the given value.
     */
    private boolean keep(Collection<?> c, boolean inC)
    {
		E[] next = Arrays.copyOf(array, array.length);
		int n = 0;
		for ( E item : array )
		    if ( c.contains(item) == inC )
				next[n++] = item;
		if ( n == array.length )
		    return(false);
		array = Arrays.copyOf(next, n);
		return(true);
    }
    public ListIterator<E> listIterator(int index)
    {
		return(new ArrayIterator<E>(getArray(), index));
    }

    /**
     * Iterator over a fixed array: set writes the slot last returned; nothing can be added or
     * removed.
     */
    public static class ArrayIterator<E> implements ListIterator<E>
    {
		private final E[] array;
		private int index;
		private int last = -1;

		public ArrayIterator(E[] array, int index)
		{
		    this.array = array;
		    this.index = index;
		}
		public boolean hasNext()
		{
		    return(index < array.length);
		}
		public boolean hasPrevious()
		{
		    return(index > 0);
		}
		public E next()
		{
		    if ( !hasNext() ) throw new NoSuchElementException();
		    last = index++;
		    return(array[last]);
		}
		public E previous()
		{
		    if ( !hasPrevious() ) throw new NoSuchElementException();
		    last = --index;
		    return(array[last]);
		}
		public int nextIndex()
		{
		    return(index);
		}
		public int previousIndex()
		{
		    return(index - 1);
		}
		public void set(E o)
		{
		    if ( last < 0 ) throw new IllegalStateException();
		    array[last] = o;
		}
		public void remove()
		{
		    throw new UnsupportedOperationException();
		}
		public void add(E o)
		{
		    throw new UnsupportedOperationException();
		}
    }
}
