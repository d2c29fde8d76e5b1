/*
 * Cuts a rectangle out of the image and stretches it back to the image's full width and height,
 * writing the result into the given image. A copy of the stored rectangle is trimmed at the right
 * and bottom edges, then JAI crop, translate and scale run in turn, each with edge-copying border
 * extension.
 */
package iras.image.precisionimage.filters;

import iras.image.precisionimage.PrecisionImage;

import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.renderable.ParameterBlock;

import javax.media.jai.BorderExtender;
import javax.media.jai.JAI;
import javax.media.jai.ParameterBlockJAI;
import javax.media.jai.PlanarImage;

public class CropFilter extends SingleFilter {

	private static final long serialVersionUID = 1L;
	/**
	 * Kept as the caller's object; filter trims only a local copy of it.
	 */
	Rectangle rect = new Rectangle();
	
	public CropFilter(Rectangle r){
		setRectangle(r);
	}

	public CropFilter(){	
	}
	
	public PrecisionImage filter(PrecisionImage inImage){
		
		if (inImage == null) return null;
		
		Rectangle r = new Rectangle(rect);
		if (r.width <= 0 || r.height <= 0) return inImage;
		if (r.x + r.width > inImage.getWidth()) r.width = inImage.getWidth() - r.x;
		if (r.y + r.height > inImage.getHeight()) r.height = inImage.getHeight() - r.y;
		
		int oW = inImage.getWidth();
		int oH = inImage.getHeight();
		// Example: a 200 by 150 crop of a 400 by 300 image gives ratios of 0.5, so the scale step
		// later enlarges by 2 back to 400 by 300.
		float xScale = (float) r.width / oW;
		float yScale = (float) r.height / oH;

		PlanarImage scaledImg = inImage.getImage();
		ParameterBlock pb = null;
		
		RenderingHints hint = new RenderingHints(JAI.KEY_BORDER_EXTENDER, BorderExtender.createInstance(BorderExtender.BORDER_COPY));

        pb = new ParameterBlock();
        pb.addSource(scaledImg);
        pb.add((float) r.x);
        pb.add((float) r.y);
        pb.add((float) r.width);
        pb.add((float) r.height);
        
        scaledImg = JAI.create("crop", pb, hint);

        pb = new ParameterBlock();
        pb.addSource(scaledImg);
        // Moves the crop's corner to 0,0 before scaling.
        pb.add((float) -r.x);
        pb.add((float) -r.y);
        
        scaledImg = JAI.create("translate", pb, hint);
        
        ParameterBlockJAI param = new ParameterBlockJAI("Scale");
        param.addSource(scaledImg);
        param.setParameter("xScale", 1.0f / xScale);
        param.setParameter("yScale", 1.0f / yScale);
        scaledImg = JAI.create("Scale", param, hint);
        
		inImage.copy(scaledImg);
		return inImage;
	}

	public void setRectangle(Rectangle r) {
		this.rect = r;
	}

	public Rectangle getRectangle() {
		return rect;
	}
}
