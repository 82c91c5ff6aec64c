/*
 * Declares an empty public class that has no fields, no methods and no behaviour of its own.
 */
package com.example.vista3d.loader;

public class GlideImageLoader {
}
