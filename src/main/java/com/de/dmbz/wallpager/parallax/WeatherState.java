/*
 * Lists fifteen weather and scene-effect states, UNKNOWN among them, in a fixed declaration order.
 */
package com.de.dmbz.wallpager.parallax;

public enum WeatherState {
    CLEAR_SKY,
    FEW_CLOUDS,
    SCATTERED_CLOUDS,
    BROKEN_CLOUDS,
    OVERCAST_CLOUDS,
    LIGHT_RAIN,
    SLOW_MOTION_RAIN,
    BUBBLES,
    NORMAL_RAIN,
    THUNDERSTORM,
    SNOW,
    FOG,
    UNKNOWN,
    FALLING_STARS,
    DUST
}
