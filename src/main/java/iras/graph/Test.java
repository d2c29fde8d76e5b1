/*
 * Times an interpolation of velocities. It makes 500000 random points and 15 random position and
 * velocity samples. For each point it sorts the samples by distance with ClosestComparator, then
 * interpolates each velocity component linearly between the two nearest. It prints the counts and
 * the elapsed time.
 */
package iras.graph;

import iras.misc.ProcessTimer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

public class Test
{

  public void run()
  {
    ProcessTimer timer = new ProcessTimer();
    timer.start();

    int n = 500000;
    int v = 15;
    ArrayList<Point3d> points = createPoints(n);
    ArrayList<VectorHelper> vectors = createVectors(v);

    for (int i = 0; i < points.size(); i++)
    {
      // The sort puts the nearest sample at index 0 and the next at index 1; get(1) needs at least
      // two samples.
      Collections.sort(vectors, new ClosestComparator(points.get(i)));
      VectorHelper h1 = vectors.get(0);
      VectorHelper h2 = vectors.get(1);
      Vector3d velVector = new Vector3d();

      // Each axis is interpolated separately. Example: sample positions x = 0 and 10 with
      // velocities x = 2 and 12 give m = 1; a point at x = 5 gets 1 * 5 + 2 = 7. Equal x positions
      // divide by zero, which in double arithmetic gives infinity or NaN rather than an exception.
      double m = (h2.vector.x - h1.vector.x) / (h2.position.x - h1.position.x);
      double y = m * (points.get(i).x - h1.position.x) + h1.vector.x;

      velVector.x = y;

      m = (h2.vector.y - h1.vector.y) / (h2.position.y - h1.position.y);
      y = m * (points.get(i).y - h1.position.y) + h1.vector.y;

      velVector.y = y;

      m = (h2.vector.z - h1.vector.z) / (h2.position.z - h1.position.z);
      y = m * (points.get(i).z - h1.position.z) + h1.vector.z;

      velVector.z = y;
    }

    timer.end();

    System.out.println("Particles: " + n + " Velocities: " + v + "  " + timer.elapsedString());
  }

  public ArrayList<Point3d> createPoints(int n)
  {

    int max = 5000;
    // Seeded with the current nanosecond time, so each run uses different data.
    Random random = new Random(System.nanoTime());

    ArrayList<Point3d> list = new ArrayList<Point3d>();

    for (int i = 0; i < n; i++)
    {
      // Coordinates are whole numbers from 0 to 4999, stored as doubles.
      list.add(new Point3d(random.nextInt(max), random.nextInt(max), random.nextInt(max)));
    }

    return list;
  }

  public ArrayList<VectorHelper> createVectors(int n)
  {

    int max = 5000;
    int maxV = 20;
    Random random = new Random(System.nanoTime());

    ArrayList<VectorHelper> list = new ArrayList<VectorHelper>();

    for (int i = 0; i < n; i++)
    {
      VectorHelper h = new VectorHelper();
      h.position = new Point3d(random.nextInt(max), random.nextInt(max), random.nextInt(max));
      // Velocity components are whole numbers from 0 to 19.
      h.vector = new Vector3d(random.nextInt(maxV), random.nextInt(maxV), random.nextInt(maxV));
      list.add(h);
    }

    return list;
  }

  public class VectorHelper
  {

    public Point3d position = new Point3d();
    public Vector3d vector = new Vector3d();
  }

  public class ClosestComparator implements Comparator
  {

    private Point3d comparePoint = new Point3d();

    public ClosestComparator(Point3d p)
    {
      comparePoint = p;
    }

    public int compare(Object o1, Object o2)
    {

      // Objects that are not VectorHelper compare as equal.
      if (o1 instanceof VectorHelper && o2 instanceof VectorHelper)
      {

        Point3d p1 = ((VectorHelper) o1).position;
        Point3d p2 = ((VectorHelper) o2).position;

        // Euclidean distance from comparePoint; returning 1 when p1 is farther gives ascending
        // order of distance.
        if (comparePoint.distance(p1) > comparePoint.distance(p2))
        {
          return 1;
        }
        else if (comparePoint.distance(p1) < comparePoint.distance(p2))
        {
          return -1;
        }
        else
        {
          return 0;
        }
      }
      else
      {
        return 0;
      }
    }
  }
}
