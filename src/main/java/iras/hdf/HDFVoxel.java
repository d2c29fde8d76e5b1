/*
 * Holds one grid cell's position, velocity, field vectors, density and temperature, and derives
 * three emission values from them. setDensity keeps density and number density in step, and the
 * path length is fixed from the cell depth at construction. The static constants are combined once
 * at class load into scale factors (ndim, rdim, critical densities) that every instance shares;
 * write formats position, velocity and the three emissions as one tab-separated line.
 */
package iras.hdf;

import iras.error.ErrorHandler;
import iras.misc.Dimension3d;
import iras.units.Cgs;

import java.io.BufferedWriter;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

public class HDFVoxel {

    protected Point3d idx = new Point3d();
    protected Point3d pos = new Point3d();
    protected Vector3d vel = new Vector3d();
    protected Vector3d mag = new Vector3d();
    protected Vector3d cur = new Vector3d();
    protected float rho = 0;
    private double n;
    protected Dimension3d dim = new Dimension3d();

    static double h = Cgs.h;
    static double c = Cgs.c;
    static double k = Cgs.k;

    static double betai = 1;
    static double Tdim = 1.5E4;
    static double deltai = 100.0;
    static double M = 1.0;
    static double mu = 1.2;
    static double mu_b = 5.5E35;
    /**
     * With the defaults ri = 0.21 × 1 × 1 × 1 × (100000 / 15000) ≈ 1.4; static initializers run
     * once in declaration order, so changing Tdim, deltai, mu or M later does not update ri, ndim
     * or rdim.
     */
    static double ri = 0.21 * (100.0 / deltai) * (mu / 1.2) * M * (100000.0 / Tdim);

    static double ne_criticSII = 3e4;
    static double ne_criticOI = 1.3E6;
    static double ne_criticNII = 6.5e4;

    static double cm_A = 1e-8;
    static double gamaSII = -0.093;
    static double gamaNII = 0.026;
    static double gamaOI = 0.95;
    static double gma = 5.0 / 3.0;

    static double lambdaSII = 6731 * cm_A;
    static double lambdaNII = 6583 * cm_A;
    static double lambdaOI = 6300 * cm_A;

    static double xe = 0.1;

    static double EijSII = h * c / lambdaSII;
    static double EijNII = h * c / lambdaNII;
    static double EijOI = h * c / lambdaOI;
    /**
     * With the defaults every factor is 1 except (15000 / 100000)^5 ≈ 7.59e-5, so ndim ≈ 6.68e9.
     */
    static double ndim = (8.8E13 * betai * Math.pow(deltai / 100.0, 6) * Math.pow(1.0 / M, 6) *
            Math.pow(mu_b / 5.5E35, 2) * Math.pow(Tdim / 100000.0, 5) * Math.pow(1.2 / mu, 5));
    /**
     * With ri ≈ 1.4 this gives rdim ≈ 1.4 × 0.05 × 1.49598e13 ≈ 1.05e12.
     */
    static double rdim = ri * 0.05 * 1.49598E13;


    /**
     * Each critical density is divided by xe, e.g. 3e4 / 0.1 = 3e5.
     */
    static double n_critSII = ne_criticSII / xe;
    static double n_critNII = ne_criticNII / xe;
    static double n_critOI = ne_criticOI / xe;

    private double dl; //Path Length
    private double T;

    public HDFVoxel(Dimension3d dim) {
        this.dim.setSize(dim);
        // The path length used by every emission value is fixed here; later changes to dim do not
        // alter it.
        this.dl = dim.getDepth() * rdim;
    }

    public Vector3d getCurrent() {
        return cur;
    }

    public void dispose() {
        idx = null;
        pos = null;
        vel = null;
        mag = null;
        dim = null;
    }

    public Point3d getPos() {
        return pos;
    }

    public void setPos(Point3d pos) {
        this.pos.set(pos);

    }

    public Vector3d getVel() {
        return vel;
    }

    public void setVel(Vector3d vel) {
        this.vel.set(vel);
    }

    public void setDensity(float dens) {
        this.rho = dens;
        // n changes only here, so number-density and emission results always follow the last
        // density set.
        this.n = dens * ndim;
    }

    public float getDensity() {
        return rho;
    }

    public void setTemperature(double T) {
        this.T = T;
    }

    public double getTemperature() {
        return T;
    }

    public double getDensityInSIUnits() {
        // rho_i is in g/cm^3; 1 g/cm^3 is 1e3 kg/m^3, so rho is scaled by 2.8e-14 * 1e3 = 2.8e-11.
        double rho_i = 2.8e-14;
        double si_rho_i = rho_i * 1.0e3;
        return rho * si_rho_i;
    }

    public double getNumberDensityInSIUnits() {
        return n * 1.0e6;
    }

    public double getIonNumberDensityInSIUnits() {
        return  getNumberDensityInSIUnits() * xe;
    }

    public void write(BufferedWriter out) {
        try {
            double SIIemission = getSIIEmission();
            double NIIemission = getNIIEmission();
            double OIemission  = getOIEmission();

            // Nine tab-separated fields: position, velocity, then SII, NII and OI emission. Write
            // errors go to the ErrorHandler.
            String buffer = "" + pos.x + "\t" + pos.y + "\t" + pos.z +
                    "\t" + vel.x + "\t" + vel.y + "\t" + vel.z +
                    "\t" + SIIemission + "\t" + NIIemission + "\t" + OIemission;

            out.write(buffer);
            out.newLine();
        } catch (Exception e) {
            ErrorHandler.writeError(e);
        }
    }

    /**
     * Emission is dl · e^(−n/n_crit) · e^(−Eij/(kT)) · xe · n² · (T/1e4)^gamma · T^−0.5; with T
     * still 0 the exponential factor is 0 and T^−0.5 is infinite, giving NaN.
     */
    private double getEmission(double n_crit, double Eij, double gamma) {

        double v = dl * Math.exp(-n/n_crit) * Math.exp(-Eij / (k * T)) * xe
                * n*n*Math.pow(T/10000.0, gamma)*Math.pow(T, -0.5);

        return v;

    }

    public double getSIIEmission() {
        return getEmission(n_critSII, EijSII, gamaSII);
    }

    public double getNIIEmission() {
        return getEmission(n_critNII, EijNII, gamaNII);
    }

    public double getOIEmission() {
        return getEmission(n_critOI, EijOI, gamaOI);
    }

    public Dimension3d getDim() {
        return dim;
    }

    public Vector3d getMag() {
        return mag;
    }

    public void setMag(Vector3d mag) {
        this.mag = mag;
    }

    public Point3d getIdx() {
        return idx;
    }
}
