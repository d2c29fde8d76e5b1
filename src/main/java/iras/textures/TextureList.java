/*
 * An ordered collection of textures. apply multiplies together the values of every enabled texture
 * at a point, starting from 1, so an empty or fully disabled list yields 1. The list listens to
 * each texture it holds and re-fires any texture change, or a reorder through shift, as its own
 * changed event. addTexture and removeTexture keep membership and listener registration together,
 * and readResolve restores the registrations after deserialization.
 */
package iras.textures;

import iras.events.GenericEvent;
import iras.events.GenericEventListener;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.ArrayList;

import javax.vecmath.Point3d;
import javax.vecmath.Point3f;

public class TextureList implements Serializable, GenericEventListener {
	private static final long serialVersionUID = 1L;
	
	private GenericEvent changedEvent = new GenericEvent();
	private ArrayList<Texture> textures = new ArrayList<Texture>();
	
	public TextureList() {
		
	}
	
	public void addChangedListener(GenericEventListener l) {
		changedEvent.addEventListener(l);
	}
	
	public void removeChangedListener(GenericEventListener l) {
		changedEvent.removeEventListener(l);
	}
	
	public void clear() {
		// Iterates over an array copy because removeTexture shrinks the list being walked.
		Texture[ ] array = textures.toArray(new Texture[0]);
		for (int i = 0; i < array.length; i++){
			removeTexture(array[i]);
		}
	}
	
	/**
	 * Adds the same texture objects, so afterwards both lists hold and listen to shared instances.
	 */
	public void add(TextureList list) {		
		for (int i = 0; i < list.getTextures().size(); i++) {
			Texture t = list.getTextures().get(i);
			addTexture(t);
		}
	}
	
	public void addTexture(Texture t) {
		if (t==null) return;
		textures.add(t);
		t.addChangedListener(this);
	}

	public void removeTexture(Texture t) {
		if (t==null) return;
		t.removeChangedListener(this);
		textures.remove(t);
	}

	public ArrayList<Texture> getTextures() {
		return textures;
	}
	
	public double apply(Point3d p, double seed) {
		return apply(p.x, p.y, p.z, seed);
	}
	
	public double apply(Point3f p, double seed) {
		return apply(p.x, p.y, p.z, seed);
	}

	public double apply(double x, double y, double z, double seed) {
		double value = 1;		
		for (int i = 0; i < textures.size(); i++){
			if (textures.get(i).getParameters().enabled) {
				value*=textures.get(i).apply(x, y, z, seed);
			}
		}
		return value;
	}
	
	public void update() {
		changedEvent.fireEvent(this);
	}

	public void shift(Texture texture, int offset) {
		int cIndex = textures.indexOf(texture);
		if (cIndex<0) return;
		
		// The target index is clamped to the list, for example with 4 textures at index 1, offset
		// -3 gives 0 and offset 5 gives 3.
		int newPos = offset + cIndex;
		if (newPos<=0) newPos = 0;
		if (newPos>=textures.size()-1) newPos = textures.size()-1;
		textures.remove(cIndex);
		textures.add(newPos, texture);
		update();
	}

	public void eventPerformed(GenericEvent evt) {
		update();		
	}

	protected Object readResolve() throws ObjectStreamException {
		//Re-add the listeners
		for (int i = 0; i < textures.size(); i++){
			textures.get(i).addChangedListener(this);			
		}
		return this;
	}
}
