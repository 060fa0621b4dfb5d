/*
 * Holds one global int that CropFrame.draw compares with 111 and 222.
 */
package collage2;

public  class Mode {
    public static int current = 111;
}
