/*
 * Holds only a two-value enum, CROP or FIT.
 */
package com.welroza.stylish.name.maker;

public class ScalingUtilities {


    public enum ScalingLogic {
        CROP, FIT
    }


}
