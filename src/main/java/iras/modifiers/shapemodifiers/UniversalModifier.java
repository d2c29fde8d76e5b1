package iras.modifiers.shapemodifiers;

import iras.j3d.shapes.geometry.J3DGeometry;
import iras.mathparser.events.FunctionChangedEvent;
import iras.mathparser.events.FunctionChangedListener;
import iras.mathparser.functions.VectorFunction;
import iras.modifiers.Modifier;
import iras.units.coordinatesystem.CartesianUnits;
import iras.units.coordinatesystem.CoordinateSystemUnits;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.ArrayList;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/*--------------------------------------------------------------------------------
 * Generic JavaBean Modifier for performing a universal function over the vertices.
 * This modifier uses a VectorFunction to implement the universal functional
 * interactions.  Operations performed use a units distribution based on the
 * UniversalModifier and bounds is provided.
 *--------------------------------------------------------------------------------*/
public class UniversalModifier extends ShapeModifier implements Serializable, FunctionChangedListener {
    private static final long serialVersionUID = 1L;

    //Operation string types
    public static final String ADD_OPERATION = "Add";
    /**
     * These strings are compared directly in modify(), so they must stay equal to the literals
     * used there.
     */
    public static final String SCALE_OPERATION = "Scale";
    public static final String SCALE1M_OPERATION = "Scale (1-value)";
    public static final String REPLACE_OPERATION = "Replace";
    public static final String SCALEAXIS_OPERATION = "Scale Axis";
    public static final String SCALEAXIS1M_OPERATION = "Scale Axis (1-value)";

    //Default units for the function to operate in
    private static CoordinateSystemUnits cartesianUnits = new CartesianUnits();

    //Data
    private CoordinateSystemUnits axisUnits = new CartesianUnits();

    //Constructors
    //---------------------------------------------------------------------------------
    public UniversalModifier() {
        this.setTypeName("Universal");
        initialize();
  }

    //Initialize the modifier for functional operations
    private void initialize() {
        // Function edits are forwarded as change events of this modifier.
        function.addChangedListener(this);
  }

  //Dispose the modifier
  public void dispose() { }

  //-----------------------------------------------------------------------------------
  //Copy data to the alternate ShapeModifier
  @Override
  public void copy(Modifier m) {
    super.copy(m);
    if (!(m instanceof UniversalModifier)) return;
    UniversalModifier cm = (UniversalModifier)m;

    // The axis values are copied; the axis units object is shared by reference.
    this.setAxis(cm.getAxis());	//Copy the requisite data about the axis vector
    this.setAxisUnits(cm.getAxisUnits());
    this.setOperation(cm.getOperation());
    this.setUnits(cm.getUnits());

      function.copy(cm.getFunction());
  }

    //Get String list of modified operation types
    public static ArrayList<String> getOperationTypes() {
        // A new list on each call, in a fixed order.
        ArrayList<String> types = new ArrayList<String>();
        types.add(ADD_OPERATION);
        types.add(SCALE_OPERATION);
        types.add(SCALE1M_OPERATION);
        types.add(REPLACE_OPERATION);

        types.add(SCALEAXIS_OPERATION);
        types.add(SCALEAXIS1M_OPERATION);
        return types;
    }

  //Fundemantal Methods for returning an altered point.
  //The x,y,z of the point is used as the parameters of the three-axis function
  //Then it is equivalent to firing off three MathFunctions in a vector
  //Modify is typically the override method of interest.
  //Most concrete Modifiers will override "modify" thus specifying how to change the geo
  //----------------------------------------------------------------------------------
  @Override
  protected void modify(J3DGeometry geo) {
    // A zero axis leaves the geometry unchanged.
    if (axis.lengthSquared() <= 0) return;
    // Normalizes the stored axis in place, so getAxis() returns the unit vector afterwards. Only
    // which components are nonzero is used below.
    axis.normalize();
    for (int i = 0; i < geo.getNumVertices(); i++) {
      Point3d p = geo.getCoordinate(i);
      // Uses the bounds test directly rather than a shape-function range.
      if (this.getBounds().inRange(p)) {
        //Convert the coordinate from cartesian to the function units
        Point3d mP = CoordinateSystemUnits.convert(p, cartesianUnits, function.getUnits());
        Point3d aP = CoordinateSystemUnits.convert(p, cartesianUnits, axisUnits);	//Point to affect

        Vector3d nAxis = new Vector3d(axis);
        double uValue = function.getFunction(0).getY(mP.x);
        double vValue = function.getFunction(1).getY(mP.y);
        double wValue = function.getFunction(2).getY(mP.z);
        // Product of the three axis functions, e.g. 2 * 0.5 * 3 = 3.
        double value = uValue*vValue*wValue;	//the combined mathfunction value
        Vector3d scaleVector = new Vector3d(value,value,value);

        //Perform the appropriate function based on the type
        if (this.getOperation().equals("Add")) {
          // Add ignores the axis. With uValue 2 and value 3, x grows by 6.
          aP.x += uValue*scaleVector.x;
          aP.y += vValue*scaleVector.y;
          aP.z += wValue*scaleVector.z;
        }
        // Scale ignores the axis and multiplies all three coordinates by value.
        if (this.getOperation().equals("Scale")) aP.scale(value);
        if (this.getOperation().equals("Scale (1-value)")) {
          aP.scale(1.0-value);
        }
        //Do the scale axis, if the axis has magnitude in any single direction
        if (this.getOperation().equals("Scale Axis")) {
        	if (nAxis.x != 0) aP.x *= value;
        	if (nAxis.y != 0) aP.y *= value;
        	if (nAxis.z != 0) aP.z *= value;
        }
        //Do the scale axis (1-value), if the axis has magnitude in any single direction
        if (this.getOperation().equals("Scale Axis (1-value)")) {
        	if (nAxis.x != 0) aP.x *= (1.0-value);
        	if (nAxis.y != 0) aP.y *= (1.0-value);
        	if (nAxis.z != 0) aP.z *= (1.0-value);
        }
        if (this.getOperation().equals("Replace")) {
          // Replace sets each selected coordinate to value itself.
          if (nAxis.x != 0) aP.x = value;
          if (nAxis.y != 0) aP.y = value;
          if (nAxis.z != 0) aP.z = value;
        }

        //Convert the position point back to cartesian and reset the geometry based on it
        p = CoordinateSystemUnits.convert(aP, axisUnits, cartesianUnits);
        this.getTransform().transform(p);
        geo.setCoordinate(i,p);
      }
    }
  }

    //Get/Set the units to be used by the function
    public CoordinateSystemUnits getUnits() { return function.getUnits(); }
    public void setUnits(CoordinateSystemUnits units) {
        // The function is refreshed after its units change.
        function.setUnits(units);
        function.update();
    }

    //Operational methods
    public Vector3d getAxis() { return axis; }		//Get the axis of operation
    /**
     * Copies the values; a later normalize in modify() acts on this modifier's own vector.
     */
    public void setAxis(Vector3d axis) { this.axis.set(axis); }	//Set the axis of operation
    public VectorFunction getFunction() { return function; }	//Get a function specific to the UniversalModifier
    public CoordinateSystemUnits getAxisUnits() { return axisUnits; }	// Get the axis units
    /**
     * Stores the reference, so the units object can be shared with other modifiers.
     */
    public void setAxisUnits(CoordinateSystemUnits axisUnits) { this.axisUnits = axisUnits; }	//Set the axis units

    //Set/Get the operation type
    public String getOperation() { return operation; }
    public void setOperation(String operation) { this.operation = operation; }

    //Read Resolve method re-registers this modifier as a function listener
    @Override
    protected Object readResolve() throws ObjectStreamException {
        super.readResolve();
        // Removing before adding keeps this modifier registered once after deserialization.
        function.removeChangedListener(this);
        function.addChangedListener(this);
        return this;
    }

    //FunctionChangedListener interface
    //------------------------------------------------------------------------
    @Override
    public void functionChanged(FunctionChangedEvent evt) {
        // Forwards function edits to this modifier's own listeners.
        this.fireChangedEvent();
    }

    //Member data
    //Modification distribution data based on a universal function
    //---------------------------------------------------------------------------------
    private String operation = ADD_OPERATION;	//Defines the axis modification operation must be a valid type
    private VectorFunction function = new VectorFunction();	//Defines the function used to compute the values
    private Vector3d axis = new Vector3d(1.0,0.0,0.0);	//Defines the axis of modification
}
