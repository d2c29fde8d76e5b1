package iras.statistics;

import flanagan.interpolation.CubicSpline;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collections;

/**
 * StatisticsCalculator.java
 * <p>
 * This Class is very useful in comparing a data set to modeled data to determine the chi-squared value
 */
public class StatisticsCalculator {

	private static final long serialVersionUID = 1L;

	/**
	 * Class Constructor
	 */
	public StatisticsCalculator() {
		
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
	 * Method: chiSquare<br>
	 * This method calculates the chi-squared value between a given data set and 
	 * a set of modeled data using error propogation. The obs list is sorted
	 * by x from low to high values in place before the comparison.
	 * 
	 * @param model is the modeled list of points
	 * @param obs is the list of observed points
	 * @param error as a percentage (value from 0 to 1)
	 * @return double value for the chi-squared statistic
	 */
	public double chiSquare(ArrayList<Point2D> model, ArrayList<Point2D> obs, double error) { 
		//First thing - sort the obs
		Collections.sort(obs, new XPoint2DSorter());
		//Match the points to the model value so that a selected observed point
		//has a corresponding model value
		ArrayList<Point2D> nModel = match(model, obs);
		//Prepare the value
		double value = 0;
		
		//Run through the lists of values and add to the value
		for (int i = 0; i < nModel.size(); i++) {
			// obs was sorted and nModel was built from it in the same order, so index i pairs
			// points at the same x.
			Point2D mP = nModel.get(i); //model point i
			Point2D oP = obs.get(i); //obs point i
			// Each term is ((obs - model) / (error * model))^2. For example, obs 11, model 10 and
			// error 0.1 give (1 / 1)^2 = 1. A model y of 0 gives Infinity, or NaN if obs is also
			// 0.
			value += Math.pow(oP.getY()-mP.getY(), 2)/Math.pow(error*mP.getY(), 2);
		}
		return value;
	}
	
	/**
	 * Method: match<br>
	 * Here we get a new list of points for the model on the same coords as the obs
	 * 
	 * @param model
	 * @param obs
	 */
	public ArrayList<Point2D> match(ArrayList<Point2D> model, ArrayList<Point2D> obs) {
		// The model is handed to the spline in its given list order; it is not sorted here.
		double[][] arrays = getArrays(model);
		double[] xArray = arrays[0];
		double[] yArray = arrays[1];
		//Prepare the list
		ArrayList<Point2D> nList = new ArrayList<Point2D>();
		
		//Interpolate the model so we can get a good representation of the
		//data points in the obs point's coordinates
		CubicSpline interpolator = new CubicSpline(xArray, yArray);
		// Returns one model point per observed point, at the same x and in the same order, so its
		// size equals obs.size().
		for (int i = 0; i < obs.size(); i++) {
			Point2D p = obs.get(i);
			double y = interpolator.interpolate(p.getX());
			nList.add(new Point2D.Double(p.getX(), y));
		}
		return nList;
	}
	
	//	*** Data Arrays ***

	/**
	 * Method: getArrays<br>
	 * The hope is that this points list is already sorted. We're creating an xArray of the
	 * xvalues from the lowest to the highest so that we can interpolate between the points
	 * for value purposes
	 * 
	 * @param data 
	 * @return double[][] value where value[0] is xArray and value[1] is yArray
	 */
	private double[][] getArrays(ArrayList<Point2D> data) {
		double[] xArray = new double[data.size()];
		double[] yArray = new double[data.size()];
		for (int i = 0; i < data.size(); i++) {
			Point2D p = data.get(i);
			xArray[i] = p.getX();
			yArray[i] = p.getY();
		}
		return new double[][] {xArray, yArray};
	}

}
