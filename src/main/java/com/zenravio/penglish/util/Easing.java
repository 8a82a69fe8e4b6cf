/*
 * Holds one cubic ease-out curve that rises from 0 to c over duration d, fast at first and slowing
 * to a stop.
 */
package com.zenravio.penglish.util;

/**
 * Static methods for different easing functions.
 * 
 * Note: the starting value is always 0.
 * 
 */


public final class Easing {
	 
    /**
     * Easing equation function for a cubic (t^3) easing out:
     * decelerating from zero velocity.
     *
     * @param t
     *		  Current time (in frames or seconds).
     * @param c
     *		  Final value.
     * @param d
     *		  Expected easing duration (in frames or seconds).
     * @return The eased value.
     */
 
    public static float easeOutCubic(float t,
    		float c, float d) {
        // Worked case: t = d/2 gives (-0.5)^3 + 1 = 0.875, so the result is 0.875c; t = 0 gives 0
        // and t = d gives c.
        return c * ((t = t / d - 1) * t * t + 1);
    }
}
