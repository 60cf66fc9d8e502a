/*
 * Holds one score entry and serializes it as a comma-separated line that ScoreList can read back.
 * The line ends with a constant 0 column.
 */
package unnamed;

public class ScoreRecord {
	private static final String TAG = "cj";
	public static int DEFAULT_COUNT = 3;

	public String appName = "";
	public ProductCode key = null;
	
	public String  title = "", tag = "";
	String  rankA = "0", rankB = "0";
	
	long timestamp = 0L;
	int count = 3;
	
	String[] primaryScores = new String[] { "", "", "" };
	String[] secondaryScores = new String[] { "", "", "" };
	String[] encodedScores = new String[] { "0", "0", "0" };
	
	String note = "";
	boolean debug = false;

	@Override
	public String toString() {
		String line = title + "," + appName + "," + count + ",";
		for (int k = 0; k < count; k++) { line += primaryScores[k]  + ","; };
		for (int k = 0; k < count; k++) { line += secondaryScores[k]  + ","; };
		line += note + ",";
		line += tag + ",";
		line += key.toString() + ",";
		for (int k = 0; k < count; k++) { line += Base64Util.encode(encodedScores[k].getBytes()) + ","; };
		line += timestamp + ",";
		line += rankA + ",";
		line += rankB + ",";
		line += "0";
		return line;
	}
}
