/*
 * Contract for producing an array of float degree values from a sector count and a sector width.
 */
package com.quaberio.ext;

public interface IDegreeProvider {

    float[] getDegrees(int numberOfSectors, float sectorWidth);
}
