/*
 * Declares an empty class with no fields or methods.
 */
package com.km.crazymirror;

class EmptyHolder {
}
