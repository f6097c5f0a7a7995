/*
 * Splits a number into decimal digits for display, filling a buffer supplied by the caller from
 * its end.
 */
package com.caldaza.game.feedback;

//数字滚动
public final class ScrollMath {

    /**
     * Writes number's decimal digits right-aligned into digits and returns how many slots lead
     * them: 189 gives 7, with the buffer ending 1, 8, 9.
     */
    public static int computeShift(int number, int[] digits) {
        int slot = digits.length;
        // A do-while loop, so 0 still writes one digit: with a 10-slot buffer it returns 9. The
        // buffer must have room for every digit.
        do {
            digits[--slot] = number % 10;
            number /= 10;
        } while (number > 0);
        return slot;
    }
}
