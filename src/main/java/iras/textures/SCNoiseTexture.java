/*
 * A texture whose value comes from a fractal turbulence sum of simplex noise, shaped by an
 * exponent and an invert flag from its SCNoiseParameters. applyNoise offsets and scales the
 * coordinates, calls Turbulence from frequency 1 up to 2 to the power highFreq, and then reshapes
 * the result. The texture registers itself on its parameters, so parameter edits reach its change
 * listeners.
 */
package iras.textures;

import iras.textures.components.panels.SCNoisePanel;
import iras.textures.generators.SCNoiseGenerator;
import iras.textures.generators.SimplexNoiseGenerator;
import iras.textures.parameters.SCNoiseParameters;

import javax.swing.JPanel;

public class SCNoiseTexture extends NoiseTexture {
	
	private static final long serialVersionUID = 1L;

	//Sparse Convolution Generator
	private SCNoiseGenerator gen = new SCNoiseGenerator();
	//Simplex noise generator object
	private SimplexNoiseGenerator simplex = new SimplexNoiseGenerator();
	
	private SCNoiseParameters param = new SCNoiseParameters();
			
	public SCNoiseTexture() {
		param.addChangedListener(this);
		setTypeName("Sparse Convolution");		
	}
	
	public SCNoiseParameters getParameters() {
		return param;
	}

	public double applyNoise(double x, double y, double z, double seed) {
		
		// Offsets and scales both use a factor of 100, for example x = 50, xOffset 0.5 and xScale
		// 1 give (50 + 50) / 100 = 1.0; highFreq 3 gives octaves at f = 1, 2, 4 and 8.
		double noise = Turbulence((x + param.xOffset * 100) / (param.getXScale() * 100), 
				(y + param.yOffset * 100) / (param.getYScale() * 100), 
				(z + param.zOffset * 100) / (param.getZScale() * 100), 1, Math.pow(2,param.highFreq));
		noise = 1-noise; //invert it
		noise = Math.pow(noise, param.exponent); //Raise to exponent
		// With invert off the result is 1 - (1 - t)^e, so t = 0.5 and exponent 2 give 1 - 0.25 =
		// 0.75; with invert on it stays 0.25.
		if (!param.invert) noise = 1-noise; //Invert if not on
		
		return noise;
	}

	public JPanel getPanel() {
		return new SCNoisePanel(this);
	}
	
	public void copy(Texture t) {
		super.copy(t);
		
		if (!(t instanceof SCNoiseTexture)) return;
		SCNoiseTexture c = (SCNoiseTexture) t;
		
		param.copy(c.getParameters());
	}
	
/**
* Fractional Brownian Motion Turbulence Algorithm
*/
public double Turbulence (double x, double y, double z, double loF, double hiF){
    double t = 0;
    double sum = 0;
    double aa = 0.1134523454;
    // Frequency doubles each octave; if hiF is below loF no octave runs, sum stays 0 and the final
    // division is 0/0, which gives NaN.
    for(double f = loF; f <=hiF; f *= 2){
        //Swirl to remove uniformality
        Double xr = x*(Math.cos(f*Math.PI*aa)) - y*(Math.sin(f*Math.PI*aa));
        Double yr =  y*(Math.cos(f*Math.PI*aa)) + x*(Math.sin(f*Math.PI*aa));
        Double zr = (z);
        y = yr*(Math.cos(f*Math.PI*aa)) -zr*(Math.sin(f*Math.PI*aa));
        z = zr*(Math.cos(f*Math.PI*aa)) + yr*(Math.sin(f*Math.PI*aa));
        x = xr;
        
        // Each octave's absolute noise is weighted by 1/f, and dividing by the summed weights at
        // the end makes t their weighted mean.
        t += Math.abs(simplex.noise(f*x, f*y, f*z))/f;
        sum += 1/f;
    }
    t = t/sum;
    return t;
}

}
