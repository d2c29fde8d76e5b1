package iras.statistics;

import java.awt.geom.Point2D;
import java.util.Comparator;

/**
 * XPoint2DSorter.java
 * <p>
 * Sorter for Point2D lists based on their X value.
 */
public class XPoint2DSorter implements Comparator {

	private static final long serialVersionUID = 1L;

	/**
	 * Class Constructor
	 */
	public XPoint2DSorter() {
		
		initialize();

	}
	
	//	*** Class Methods ***
	
	/**
	 * Method: initialize<br>
	 */
	private void initialize() {
		
	}
	
	/**
	 * Method: dispose<br>
	 */
	public void dispose() {
		
	}

	/**
	 * Orders points by ascending x. Ties, NaN coordinates, and arguments that are null or not
	 * Point2D all compare as equal instead of throwing.
	 */
	@Override
	public int compare(Object o1, Object o2) {
		try {
			Point2D p1 = (Point2D) o1;
			Point2D p2 = (Point2D) o2;
			if (p1.getX() < p2.getX()) {
				return -1;
			} else if (p1.getX() > p2.getX()){
				return 1;
			} else {
				return 0;
			}
		} catch (Exception e) {
			return 0;
		}
	}

}
