package com.quaberio.util;

/**
 * 滚轮: only the type that OnWheelChangedListener and OnWheelScrollListener name; the wheel view
 * itself is not in this code.
 */
public class WheelView {
}
