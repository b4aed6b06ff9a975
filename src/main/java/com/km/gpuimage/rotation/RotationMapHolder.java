/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.km.gpuimage.rotation;

class RotationMapHolder {
}
