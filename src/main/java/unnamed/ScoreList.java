/*
 * Parses newline-separated lines of comma-separated columns into ScoreRecord items, keeping only
 * records with a non-empty app name. It also finds a record by title and moves a record to the
 * front. The fixed column positions match what ScoreRecord.toString writes when count is 3.
 */
package unnamed;

import java.util.ArrayList;

public class ScoreList {
	private static final String TAG = "ck";
	public ArrayList<ScoreRecord> items = null;
	private int maxItems = 15;

	public ScoreList(String in) {
		items = new ArrayList<ScoreRecord>();
		String[] lines = in.split("\n");

		int j = 0;
		// j counts kept records, and the loop stops once j exceeds maxItems. With maxItems 15, the
		// 16th kept record makes j 16 and ends the loop, so at most 16 records are kept.
		for (String line : lines) {
			ScoreRecord item = new ScoreRecord();

			if (item.debug) {
				String message = "fromString: data=[" + line + "]";
			}

			String[] cols = line.split("\\,");
			// A line with no comma never gets an app name, so the empty default keeps it out of
			// items.
			if (cols.length > 1) {
				// Fields are filled in order, so a short line throws at the first missing index
				// and keeps the fields set before it. For example, a line with 10 columns fails at
				// cols[10]; the record is still added because appName was already read.
				try {
					item.title = cols[0];
					item.appName = cols[1];
					item.count = Integer.parseInt(cols[2]); // WARN: item.count is read from the list of scores
					// Splitting on the dot gives three "0_0_0_0" strings as defaults, which
					// columns 3 to 8 then overwrite.
					item.primaryScores = "0_0_0_0.0_0_0_0.0_0_0_0".split("\\."); // fill array with defaults
					item.secondaryScores = "0_0_0_0.0_0_0_0.0_0_0_0".split("\\."); // fill array with defaults
					item.primaryScores[0] = cols[3];
					item.primaryScores[1] = cols[4];
					item.primaryScores[2] = cols[5];
					item.secondaryScores[0] = cols[6];
					item.secondaryScores[1] = cols[7];
					item.secondaryScores[2] = cols[8];
					item.note = cols[9];
					item.tag = cols[10];

					item.key = new ProductCode(cols[11]);

					item.encodedScores[0] = AppUtils.decodeToString(cols[12]);
					item.encodedScores[1] = AppUtils.decodeToString(cols[13]);
					item.encodedScores[2] = AppUtils.decodeToString(cols[14]);

					item.timestamp = Long.parseLong(cols[15]);
					item.rankA = cols[16];
					item.rankB = cols[17];
	
				} catch(Exception ex) {
					String message = String.format("fromString:: ERR: %s", ex.getMessage());
				}

			} else {
				String message = "fromString: WARN data=[" + line + "]";
			}
			if (!item.appName.equals("")) { items.add(item); j += 1; }
			if (j > maxItems) { break; }
		}
	}

	@Override
	public String toString() {
		String out = "";
		for (ScoreRecord item : items) { out += item.toString() + "\n"; }
		return out;
	}

	/**
	 * Returns the first record whose title equals the argument, or null if none matches.
	 */
	public final ScoreRecord findById(String title) {
		for (ScoreRecord item: items) {
			if (item.title.equals(title)) { return item; }
		}
		return null;
	}

	/**
	 * Matches by title, not by identity. If the record is already first, or no title matches,
	 * nothing changes. Otherwise the matching entry is removed and the given item is inserted at
	 * index 0, so a different object with the same title replaces the one in the list.
	 */
	public final void moveToFront(ScoreRecord item) {
		String title = item.title;
		int index = -1;
		for (int k = 0; k < items.size(); k++) {
			if (items.get(k).title.equals(title)) {
				index = k;
				break;
			}
		}
		if (index > 0) {
			items.remove(index);
			items.add(0, item);
		}
	}
}
