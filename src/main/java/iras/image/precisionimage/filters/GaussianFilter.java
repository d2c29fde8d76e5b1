package iras.image.precisionimage.filters;

import iras.image.precisionimage.PrecisionImage;

import java.awt.RenderingHints;
import java.awt.image.renderable.ParameterBlock;

import javax.media.jai.BorderExtender;
import javax.media.jai.JAI;
import javax.media.jai.KernelJAI;
import javax.media.jai.PlanarImage;

/**
 * Uses a Gaussian kernel to filter the image, using specified horizontal and 
 * vertical radius.
 */
public class GaussianFilter extends SingleFilter {

	private static final long serialVersionUID = 1L;
	/**
	 * setRadius keeps both radii at 1 or more, and a radius of 1 on both axes makes filter a
	 * no-op.
	 */
	protected int vRadius, hRadius;
	/**
	 * Transient, so it is null after deserialization and filter rebuilds it on first use.
	 */
	protected transient KernelJAI kernel;	
	
	public GaussianFilter(){
		this(2, 2);
	}
	
	/**
	 * Uses a Gaussian kernel to filter the image, defined by horizontal and 
	 * vertical radius (where the base value of one yields no change).
	 * 
	 * @param hRadius Horizontal radius
	 * @param vRadius Vertical radius
	 */
	public GaussianFilter(int hRadius, int vRadius){
		setRadius(hRadius, vRadius);
	}	
	
	public void setRadius(int hRadius, int vRadius){
		if (vRadius <= 1) vRadius = 1;
		this.vRadius = vRadius;
		if (hRadius <= 1) hRadius = 1;
		this.hRadius = hRadius;
		createKernel();
	}
	
	public float getHorizontalRadius(){
		return hRadius;
	}
	
	public float getVerticalRadius(){
		return vRadius;
	}
	
	/**
	 * Filters the given image according to the GaussianFilter parameters
	 */
	public PrecisionImage filter(PrecisionImage inImage){
		if (hRadius <= 1 && vRadius <= 1)
			return inImage;
		int width = inImage.getWidth();
		int height = inImage.getHeight();
		// A radius wider or taller than the image returns the image unchanged.
		if (((double)hRadius / width) > 1.0 || ((double)vRadius / height) > 1.0)
			return inImage;			
		if (kernel == null)
			createKernel();
		RenderingHints hint = new RenderingHints(JAI.KEY_BORDER_EXTENDER, BorderExtender.createInstance(BorderExtender.BORDER_COPY));
		ParameterBlock pb = new ParameterBlock();
		pb.addSource(inImage.getImage());
		pb.add(kernel);
		PlanarImage output = JAI.create("convolve", pb, hint);
		inImage.copy(output);
		return inImage;
	}
	
	private void createKernel(){
		float[] hArray = createKernel(hRadius);
		float[] vArray = createKernel(vRadius);
		if (vArray == null || hArray == null)
			return;
		// Separable kernel with its key element at the centre. Radius 2 gives 5 taps with origin
		// index 2.
		kernel = new KernelJAI(hArray.length, vArray.length, hArray.length / 2, vArray.length / 2, 
				hArray, vArray);		
	}

	public static float[] createKernel(int radius){
	    // 2.35482 is 2*sqrt(2 ln 2), so the radius is treated as the full width at half maximum.
	    double sigma = radius / 2.35482;
	    double sum = 0;
	    int index = 0;
	    int size = 2 * radius + 1;
	    // Size is 2 * radius + 1, so radius 2 spans x = -2..2. A negative radius yields null, and
	    // createKernel then keeps the previous kernel.
	    if (size <= 0) return null;
	    float[] matrix = new float[size];
	    for(int x = -size / 2; x <= size / 2; x++){
	    	double rsq = x * x;
	    	double gauss = (1.0 / (Math.sqrt(2 * Math.PI) * sigma)) * Math.exp(-rsq/(2 * sigma*sigma));
	    	sum += gauss;
	    	matrix[index++] = (float)gauss;
	    }
	    // The weights are made to sum to 1, so the overall level of the image is preserved.
	    for(int i = 0; i < matrix.length; i++) //normalisation
	    	matrix[i] /= (float)sum;
	    return matrix;
	}

}
