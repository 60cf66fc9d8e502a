package unnamed;

import java.math.BigInteger;

/**
 * Iterates over the combinations of 'chosen' indices out of a set of
 * 'total' elements, in lexicographic order. nextCombination returns the
 * indices of the next combination; 'remaining' tells how many are left.
 *
 * The total number of combinations is
 *
 * 	total!
 *   chosen! * ( total - chosen )!
 */
final class Combinations {

	/**
	 * For example, total 4 and chosen 2 give 24 / (2 · 2) = 6.
	 */
	private BigInteger totalCount;

	/**
	 * 0..(total - 1) is how many elements are in the set..
     */
	private int total;

	/**
     * the size of the subset..
	 */
	private int chosen;

	/**
     * indices of the current combination..
	 */
	private int[] indices;

	/**
	 * combinations not yet returned
     */
	BigInteger remaining;

	/**
     * @param total elements in the set..
	 * @param chosen elements in the subset..
     */
	public Combinations(int total, int chosen) {

		// chosen 0 gives one empty combination. A negative chosen fails at the array allocation
		// below.
		if (chosen > total) {
            throw new IllegalArgumentException();
        }

		if (total <= 0) {
            throw new IllegalArgumentException();
        }

		this.total = total;
		this.chosen = chosen;

		indices = new int[chosen];

		totalCount = factorial(total).divide(factorial(chosen).multiply(factorial(total - chosen)));

		/* setup the combination */
		this.reset();
	}

	private void reset() {

		for (int i = 0; i < indices.length; i++) {
            indices[i] = i;
        }

		remaining = new BigInteger(totalCount.toString());
	}

	private static BigInteger factorial(int num) {

		BigInteger result = BigInteger.ONE;

		while (num > 1) {
			result = result.multiply(new BigInteger(Integer.toString(num)));
			num--;
		}

		return result;
	}

	/**
	 * @return the indices of the next combination (always the same array)
     */
	public int[] nextCombination() {

		// remaining equals totalCount only before the first call, so the first call returns the
		// initial {0, 1, ...}. Callers must stop when remaining reaches 0; one more call runs
		// count below 0 and throws.
		if (remaining.equals(totalCount)) {
			remaining = remaining.subtract(BigInteger.ONE);
			return indices;
		}

		// start with the last digit in the array..
		int count = chosen - 1;

		// work backwards until we find one that can be incremented..
		while (indices[count] == total - (chosen - count)) {
			count--;
		}

		// Position count may hold at most total - chosen + count. For example, total 4 and chosen
		// 2 turn {1,3} into {2,3}.
		indices[count]++;

		// starting at the next column, set all
		// digits one higher then their previous neighbor..
		for (int i = count + 1; i < chosen; i++) {
			indices[i] = indices[count] + i - count;
		}

		remaining = remaining.subtract(BigInteger.ONE);

		return indices;
	}
}
