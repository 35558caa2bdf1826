/*
 * Defines the name of a custom permission as a compile-time string constant.
 */
package com.welroza.stylish.name.maker;

public final class Manifest {
    public static final class permission {
        public static final String READ = "com.welroza.stylish.name.maker.provider.READ";
    }
}
