package com.km.drawonphotolib;

/**
 * The panel makes one and keeps it; the picked colour itself is stored by the screens.
 */
class ColorStore {
}
