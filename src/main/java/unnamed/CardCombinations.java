package unnamed;

import java.math.BigInteger;
import java.util.Vector;

class CardCombinations {

    private static final String TAG = "ds";

    /**
     * length is the parameter specifying the size of the subset,
     * also known simply as the length of the combinations that
     * will be returned.
     *
     * Given the array cardSet={1,2,3,4} and length 2 the method will return:
     *
     * AB,AC,AD,BC,BD,CD with A=1, B=2, C=3, D=4
     *
     * @param cardSet is the set of elements from which combinations are created
     * @param length is the amount of elements chosen in one combination
     * @return a Vector of Strings, each String is the string representation of a combination
     */
    private static Vector<String> combinationsOf(Vector<?> cardSet, int length) {

        // initialize combinations object and Vector to return.
        Combinations comboObj = new Combinations(cardSet.size(), length);
        Vector<String> combos = new Vector<String>();

        // combinations loop
        while(comboObj.remaining.compareTo(BigInteger.ZERO) == 1) {

            // generating string representing the combination
            StringBuffer output = new StringBuffer();
            // This is the shared indices array, so it is read at once and not kept.
            int[] combination = comboObj.nextCombination();

            for (int i = 0; i < combination.length; i++) {
                // Elements are joined with no separator, so a combination can be split back (as
                // digitsOf does) only when each element prints as one character.
                output.append(cardSet.get(combination[i]));
            }
            // add the generated combination to vector
            combos.add(output.toString());
        }
        return combos;
    }

    public static Vector<?> allCombinations(Vector<?> cardSet) {
		 /*
		  * uses lengths 2 through cardSet.size() to generate the combinations
		  */
        Vector<String> innerCombos; // container for combinations of the current length
        Vector<String> combinations = new Vector<String>(); // container for combinations returned by this method

        // Lengths run from 2 to size. A set of 4 gives 6 + 4 + 1 = 11 strings; fewer than 2
        // elements gives an empty result.
        for (int length = 2; length < cardSet.size() + 1; length++) {
            innerCombos = combinationsOf(cardSet, length);
            for (int i = 0; i < innerCombos.size(); i++) {
                combinations.add(innerCombos.get(i));
            }
        }

        return combinations;
    }

    public static Vector<Integer> digitsOf(String num) {
        Vector<Integer> digits = new Vector<Integer>(num.length(), 1);
        for (int i = 0; i < num.length(); i++) {
            // One integer per character, e.g. "1010" gives [1, 0, 1, 0]. A non-digit character
            // throws NumberFormatException.
            digits.add(Integer.parseInt(num.substring(i, i + 1)));
        }
        return digits;
    }

    /**
     * For stop ≥ 0 this returns 0..stop inclusive, e.g. range(3) gives {0, 1, 2, 3}.
     */
    public static int[] range (int stop) {
        int step = 1;
        int start = 0;
        int i = start;
        int[] r = new int[Math.abs((stop - i) / step) + 1];
        boolean isDown = stop < 0;
        int cnt = 0;
        while( !isDown ? i <= stop : i >= stop ) {
            r[cnt] = i;
            i = i + step;
            cnt += 1;
        }
        return r;
    }
}
