package com.km.drawonphotolib;

/** The brush picker keeps one of these (brushState) but never uses it; it holds nothing. */
public class GestureTouchHandler {
}
