/*
 * Splits an underscore-separated product string into an id, a suffix and a decoded payload, and
 * toString rebuilds the string with the payload Base64-encoded again.
 */
package unnamed;

public final class ProductCode {
	public static final class Kind {
		public static final int ONE = 1;
		public static final int TWO = 2;
		public static final int THREE = 3;
		
		private static final int[] VALUES = { ONE, TWO, THREE };
		protected Kind() { }  // Prevent instantiation!
	}
	
	String productId = null;
	public String suffix = null;
	
	private boolean flagged = false;
	public String payload = null;
	
	private String separator = "_";
	private int type = Kind.ONE;

	public ProductCode(String productId) {
		// split takes a regex, so the underscore is escaped. With no underscore the whole string
		// stays the id and suffix stays null. For example, "gold_x_abc" gives id gold, suffix x
		// and a payload decoded from abc; any parts after the third are dropped.
		String[] parts = productId.split("\\_");
		this.productId = productId;
		
		if (parts.length > 1) {
			this.productId = parts[0];
			this.suffix = parts[1];
		}
		if (parts.length > 2) {
			this.payload = AppUtils.decodeToString(parts[2]);
		}
	}

	public String toString() {
		// A null suffix prints as "null", and a null payload leaves a trailing separator; for
		// example, id gold with nothing else gives "gold_null_".
		return new StringBuilder()
			.append(this.productId)
			.append(separator)
			.append(this.suffix)
			.append(separator)
			.append((this.payload == null) ? "" : Base64Util.encode(this.payload.getBytes()))
			.toString();
	}

}
