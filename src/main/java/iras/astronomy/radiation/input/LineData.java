package iras.astronomy.radiation.input;

import iras.chemistry.elements.Element;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Line data of one element: whether it is in LTE, its energy levels (E in joules) and its lines
 *
 */
public class LineData<T> implements Serializable {
	private static final long serialVersionUID = 1L;

	private Element element	= null;
	private boolean lte	= false;
	private ArrayList<EnergyLevel> energyLevels	= new ArrayList<EnergyLevel>();
	private ArrayList<T> lines	= new ArrayList<T>();

	public LineData()
	{
	}

	public Element getElement() {		return element;	}

	public boolean isLTE() {		return lte;	}

	public ArrayList<EnergyLevel> getEnergyLevels() {		return energyLevels;	}

	public ArrayList<T> getLines() {		return lines;	}


	public void setElement(Element element) {		this.element = element;	}

	public void setLTE(boolean lte) {		this.lte = lte;	}
}
