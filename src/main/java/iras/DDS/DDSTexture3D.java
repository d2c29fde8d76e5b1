/*
 * Holds a stack of images as a volume texture and writes it to a file as the header followed by
 * each image's bytes in array order. setImages fills the header's width and height from the first
 * image and its depth from the image count, so it should run before write. write reports a missing
 * image array or any I/O failure through ErrorHandler instead of throwing.
 */
package iras.DDS;

import iras.error.ErrorHandler;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;

public class DDSTexture3D implements Serializable
{
	private static final long serialVersionUID = 1L;
	private DDSHeader header = new DDSHeader();
	private BufferedImage[] images;
	//--------------------------------------------------------------------------------
	public DDSTexture3D()
	{
		initialize();
	}
	//--------------------------------------------------------------------------------
	private void initialize()
	{
		 
	}
	//--------------------------------------------------------------------------------
	public void dispose()
	{
	    images = null;
	}
    //--------------------------------------------------------------------------------
	public void write(String filename)
	{
		if(images == null)
		{
			ErrorHandler.writeError("No images in DDS file to write");
			return;
		}
	    File file = new File(filename);
	    // Try-with-resources closes the stream even if writing stops partway through the images.
	    try(FileOutputStream out = new FileOutputStream(file))	
	    {	    	
            header.write(out);

            for(int i = 0; i < images.length; i++)
            {      
            	BufferedImage image = images[i];
            	byte[] byteArray = DDSUtils.toByteArray(image);     
                out.write(byteArray);          
            }

            out.flush();
	    }	
	    catch(Exception e)
	    {
	    	ErrorHandler.writeError(e);
	    }
	}		
	//--------------------------------------------------------------------------------
	public DDSHeader getHeader()
	{
		return header;
	}
    //--------------------------------------------------------------------------------
	public void setImages(BufferedImage[] images)
	{
		this.images = images;
		if(this.images == null)
			return;		
		// An empty array throws ArrayIndexOutOfBoundsException here; size comes from index 0 only,
		// e.g. ten 64x32 images give width 64, height 32, depth 10.
		BufferedImage image = images[0];
		header.setHeight(image.getHeight());
		header.setWidth(image.getWidth());
		header.setDepth(images.length);
	}
	//--------------------------------------------------------------------------------

}
