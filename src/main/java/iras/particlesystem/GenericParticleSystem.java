/*
 * A particle system whose getTemplate returns a fresh default Particle on each call.
 */
package iras.particlesystem;

//typical Particle system extensions
public class GenericParticleSystem extends ParticleSystem {

	public GenericParticleSystem() {
	   super();
	}

   public Particle getTemplate() {
      return new Particle();
   }
	
}
