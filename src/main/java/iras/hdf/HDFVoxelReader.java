/*
 * Presents a list of HDF files as one volume stacked along z, mapping a global z to a file and a
 * local z within it. init must run first, since it builds zIndex, the starting global z of each
 * file. Before each access, switchCurrentFile opens the files near the target and clears those
 * further away, so only a small window stays loaded.
 */
package iras.hdf;

import iras.hdf.v2.HDFDirectory;
import iras.hdf.v2.HDFFile;
import iras.misc.Dimension3d;

import java.util.ArrayList;

public class HDFVoxelReader {

    ArrayList<HDFFile> files;
    int[] zIndex;
    public int zTotal;
    boolean[] fileStatus;

    private Dimension3d dims;

    public HDFVoxelReader(HDFDirectory reader) {
        files = reader.getFiles();
        fileStatus = new boolean[files.size()];
    }

    public Dimension3d getDims() {
        return this.dims;
    }

    public HDFVoxel getVoxel(int x, int y, int z) {
        switchCurrentFile( getFileIndex(z) );



        HDFVoxel v = files.get(getFileIndex(z)).getVoxel(x, y, getFileZ(z));
        if (v != null)
            v.getIdx().z = z;
        return v;
    }

    public static int cached_file_limit = 3;

    public void switchCurrentFile(int index) {
        // lim = (3 − 1) / 2 = 1 by default, so for index 4 files 3 to 5 are opened and any other
        // open file is cleared; an even limit rounds down.
        int lim = (cached_file_limit - 1) / 2;
        for (int i = Math.max(0, index - lim);
             i <= Math.min(index + lim, (fileStatus.length - 1)); i++) {

            if (!fileStatus[i]) {
                files.get(i).open();
                fileStatus[i] = true;
            }

        }

        for (int i = 0; i < fileStatus.length; i++) {
            if (fileStatus[i] && Math.abs(index - i) > lim ) {
                files.get(i).clear();
                fileStatus[i] = false;
            }
        }
    }

    public int getFileIndex(int z) {
        int index = 0;
        while (index < zIndex.length && zIndex[index] <= z) index++;
        // E.g. zIndex [0, 10, 25] and z = 12: the loop stops at 2, so index becomes 1 and getFileZ
        // gives 12 − 10 = 2; z past the end maps to the last file, z below 0 to file 0.
        index--;
        return Math.max(0, index);
    }

    public int getFileZ(int z) {
        return z - zIndex[getFileIndex(z)];
    }

    public void init() {
        zIndex = new int[files.size()];
        zTotal = 0;

        //Cache file sizes and calculate global index
        for (int i = 0; i < files.size(); i++) {

            HDFFile file = files.get(i);
            int zSize = (int) file.getSize().getDepth();
            // dims ends up as the size of the last file.
            this.dims = file.getSize();

            zIndex[i] = zTotal;
            zTotal += zSize;
        }
    }

    public double calculateOutwardVelocity(int z) {
        switchCurrentFile(getFileIndex(z));
        HDFFile f = files.get(getFileIndex(z));
        return f.calculateOutwardVelocity(getFileZ(z)  );
    }


}
