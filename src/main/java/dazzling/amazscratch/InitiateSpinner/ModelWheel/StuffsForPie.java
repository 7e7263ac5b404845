/*
 * Plain data holder pairing an image, a points label and a color.
 */
package dazzling.amazscratch.InitiateSpinner.ModelWheel;

public class StuffsForPie {
    public int img;
    public String points;
    public int color;
}
