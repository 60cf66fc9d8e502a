package unnamed;

class GcmAddresses {

	private static final String TAG = "aes";

	/**
	 * A null addr is not rejected; it is concatenated as the text "null".
	 */
	public static String toGcmAddress(String addr) {
		String s = addr + "@gcm.googleapis.com";
		return s;
	}
}
