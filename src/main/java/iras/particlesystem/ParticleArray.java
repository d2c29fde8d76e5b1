/*
 * Stores data for a fixed number of particles in flat float arrays, with three slots per particle
 * for vector data and one for density. create sizes the arrays and seeds each particle's colour
 * from the system parameters and its density with 1. Each accessor checks the index against
 * numParticles. An out-of-range index or a missing array makes a setter do nothing and a getter
 * return zero or leave the target unchanged. The arrays list keeps the buffers in a fixed order,
 * so bulk copy can pair them by position.
 */
package iras.particlesystem;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.ArrayList;

import javax.vecmath.Color3f;
import javax.vecmath.Point3f;
import javax.vecmath.Tuple3f;

public class ParticleArray implements Serializable {
   private static final long serialVersionUID = 1L;

   private float [] posArray;
   private float [] velArray;
   private float [] densityArray;
   private float [] colorArray;
   private float [] pressureArray;
   private float [] normalArray;
   
   /**
    * The order is position, velocity, density, colour, pressure, normal; copy(ParticleArray)
    * matches buffers by this order.
    */
   private ArrayList<float []> arrays = new ArrayList<float []>();
   
   int numParticles = 0;
   private ParticleSystem system;

   /**
    * Reused scratch point for per-particle copy, so that call allocates nothing.
    */
   private Point3f tPoint = new Point3f();

   public ParticleArray(int size, ParticleSystem system) {
   	this.system = system;
      create(size);
   }

   /**
    * Sizes the new array to the source's particle count before copying its buffers.
    */
   public ParticleArray(ParticleArray nArray) {
   		this.system = nArray.system;
   		create(nArray.numParticles);
   		copy(nArray);
   }

   public ParticleSystem getSystem() {
      return system;
   }

   private void create(int size) {
      clear();
      // A size of zero or less leaves every buffer null and the count 0, so all accessors become
      // no-ops.
      if ( size <= 0 ) return;
      numParticles = size;
      posArray = new float[3*size];
      velArray = new float[3*size];
      densityArray = new float[size];
      colorArray = new float[3*size];
      pressureArray = new float[3*size];
      normalArray = new float[3*size];
      
      arrays.clear();
      arrays.add(posArray);
      arrays.add(velArray);
      arrays.add(densityArray);
      arrays.add(colorArray);
      arrays.add(pressureArray);
      arrays.add(normalArray);
      
      // Needs a system with parameters whenever size is positive; a null system throws a
      // NullPointerException here.
      Color3f color = new Color3f( system.getParameters().getColor() );
      for (int i = 0; i < numParticles; i++) {
         setColor(i, color.x, color.y, color.z);     	   
     	   setDensity(i, 1.0f);
      }
   }
   
   private boolean isValid(int index) {
   if ( index < 0 || index >= numParticles ) return false;
      return true;
   }
   
   public int numParticles() {
      return numParticles;
   }
   
   public void copy(ParticleArray array) {
   	// If the buffer counts differ, e.g. when one side was created empty, nothing is copied.
   	// Otherwise only the shorter length of each pair is copied; e.g. 10 source particles into 4
   	// copies the first 12 position floats.
   	if ( array.arrays.size() != arrays.size() ) return;
   	for (int i=0; i < arrays.size(); i++) {
   		float [] dArray = arrays.get(i);
   		float [] sArray = array.arrays.get(i);
   		int minLength = Math.min( dArray.length, sArray.length );
   		System.arraycopy(sArray, 0, dArray, 0, minLength);
   	}
   }
   
   public void copy(ParticleArray array, int source, int dest) {
   	// Returns silently when either index is out of range, so callers get no sign that nothing was
   	// copied.
   	if ( array == null || !isValid(dest) || !array.isValid(source) ) return;
   	array.getPosition(source, tPoint);
   	setPosition(dest, tPoint.x, tPoint.y, tPoint.z);
   	array.getVelocity(source, tPoint);
   	setVelocity(dest, tPoint.x, tPoint.y, tPoint.z);
   	array.getNormal(source, tPoint);
   	setNormal(dest, tPoint.x, tPoint.y, tPoint.z);
   	array.getColor(source, tPoint);
    	setColor(dest, tPoint.x, tPoint.y, tPoint.z);
   	setDensity(dest, array.getDensity(source));   	
   }

   private void clear() {
      posArray = null;
      velArray = null;
      densityArray = null;
      colorArray = null;
      normalArray = null;
      arrays.clear();
      numParticles = 0;
   }

   public void setPosition(int index, float x, float y, float z) {
      set(index, posArray, x,y,z);
   }

   public void setVelocity(int index, float x, float y, float z) {
      set(index, velArray, x,y,z);
   }

   public void setColor(int index, float x, float y, float z) { 
      set(index, colorArray, x,y,z);
   }

   public void setDensity(int index, float value) {  
      set(index, densityArray, value);
   }
   
   public void setNormal(int index, float x, float y, float z) {  
      set(index, normalArray, x,y,z);
   }

   public void getPosition(int index, Tuple3f pos) {
      get(index, posArray, pos);
   }

   public void getVelocity(int index, Tuple3f vel) {  
      get(index, velArray, vel);
   }

   public void getColor(int index, Tuple3f color) { 
   	get(index, colorArray, color);
   }

   public float getDensity(int index) {
      return get(index, densityArray);
   }
   
   public void getNormal(int index, Tuple3f value) {
      get(index, normalArray, value);
   }
   
   private void get(int index, float [] array, Tuple3f value) {
   	if ( array == null || value == null || !isValid(index) ) return;
   	try {
   		// Vector data is interleaved; e.g. index 2 reads slots 6, 7 and 8.
   		int n = 3 * index;
   		value.x = array[n];
   		value.y = array[n+1];
   		value.z = array[n+2];
   	} catch (Exception e) { System.out.println("Error getting from array in Particle System"); }
   }

   private float get(int index, float [] array) {
   	// Single-value buffers such as density are indexed directly, one slot per particle.
   	if ( array == null || !isValid(index) ) return 0f;
   	return array[index];
   }

   private void set(int index, float [] array, float x, float y, float z) {
   	if ( array == null || !isValid(index) ) return;
   	try {
   		int n = 3 * index;
   		array[n] = x;
   		array[n+1] = y;
   		array[n+2] = z;
       } catch (Exception e) { System.out.println("Error setting array in Particle System"); }		
   }

   private void set(int index, float [] array, float value) {
    	if ( array == null || !isValid(index) ) return;
    	array[index] = value;
   }
    
   /**
    * Resets the scratch point after deserialization.
    * 
    * @return Object
    * @throws ObjectStreamException
    */
   protected Object readResolve() throws ObjectStreamException {
   	// The deserialized instance gets a fresh scratch point.
   	tPoint = new Point3f();
   	return this;
   }

}
