/*
 * Keeps a list of active session ids in the NetMultiplay preferences file, stored as one Base64
 * string of the comma-joined ids. trackBegin adds an id and keeps at most ten, trackEnd removes
 * one, and getEncodedData returns the stored list encoded again. Each change loads the whole list,
 * edits it and writes it back synchronously with commit.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

class SessionTracker extends ContextHolder {
	private static final String TAG = "cg";
	enum PrefKey { LIST_OF_ACTIVE_SESSIONS };

	public SessionTracker(Context _context) {
		super(_context);
	}

	final void trackBegin(String sessionId) {
		// Returns without doing anything when the context is gone or the id is null or empty.
		if (isContextGone()) { return; }
		if (sessionId == null || sessionId.isEmpty()) { return; }

		List<String> list = loadSessions();
		boolean res = false;

		// An id already in the list is not added again and keeps its position, and no write
		// happens.
		if (!list.contains(sessionId)) {
			// Adding an eleventh id drops index 0, the oldest, so at most ten are stored. For
			// example, with ids a to j stored, adding k leaves b to k.
			list.add(sessionId);

			// limit max number of tracked active sesions:
			if (list.size() > 10) { list.remove(0); }

			// Store on disk:
			res = saveSessions(list);
		}

		String message = String.format("trackBegin: %s, ret: %s", sessionId, res);
	}

	final void trackEnd(String sessionId) {
		if (isContextGone()) { return; }
		if (sessionId == null || sessionId.isEmpty()) { return; }

		List<String> list = loadSessions();
		boolean res = false;

		// Only an id that is present causes a write; a missing id leaves storage untouched and res
		// false.
		if (list.contains(sessionId)) {
			list.remove(sessionId);
			res = saveSessions(list);
		}
		
		String message = String.format("trackEnd: %s, ret: %s", sessionId, res);
	}

	/**
	 * When nothing is stored or the context is gone, this encodes the joined text of an empty
	 * list.
	 */
	final String getEncodedData() {
		List<String> list = loadSessions();

		String list_data = joinList(list, ",");
		String encoded = Base64Util.encode(list_data.getBytes());

		String message = String.format("getEncodedData: size: %d list={%s} encoded: %s", list.size(), list_data, encoded);
		return encoded;
	}

	/**
	 * Returns null when the context is gone; callers treat null as an empty list or as a failed
	 * save.
	 */
	private SharedPreferences getPrefs() {
		if (isContextGone()) {
			Log.logError(TAG, "invalid context");
			return null;
		}
		Context context = getContext();
		return context.getSharedPreferences("NetMultiplay", android.content.Context.MODE_PRIVATE);
	}

	private SharedPreferences.Editor getEditor() {
		SharedPreferences prefs = getPrefs();
		if (prefs == null) { return null; }

		return prefs.edit();
	}

	/**
	 * Decodes the stored Base64, splits it on commas, trims each item and drops empty and repeated
	 * ids, so the result is unique and in stored order. For example, a stored text of "a, b,,a"
	 * gives [a, b].
	 */
	private List<String> loadSessions() {
		List<String> list = new ArrayList<String>();
		

		SharedPreferences prefs = getPrefs();
		if (prefs == null) { return list; }

		String list_data = prefs.getString(PrefKey.LIST_OF_ACTIVE_SESSIONS.toString(), "");

		if (list_data != null && !list_data.isEmpty()) {
			// create unique list with no empty items:
			String[] items = AppUtils.decodeToString(list_data).split(",");
			
			for (String item : items) {
				String item_trimed = item.trim();
				if (!item_trimed.isEmpty() && !list.contains(item_trimed)) {
					list.add(item_trimed);
				}
			}
		}

		return list;
	}

	/**
	 * commit writes synchronously and its result is returned, so trackBegin and trackEnd learn
	 * whether the write succeeded.
	 */
	private boolean saveSessions(List<String> list) {
		SharedPreferences.Editor editor = getEditor();
		if (editor == null) { return false; }

		String list_data = joinList(list, ",");
		String encoded = Base64Util.encode(list_data.getBytes());

		editor.putString(PrefKey.LIST_OF_ACTIVE_SESSIONS.toString(), encoded);

		boolean res = editor.commit();
		String message = String.format("storeOnDisk: ret: %s, data: %s", res, list);
		return res;
	}

	/**
	 * Joins the trimmed, non-empty items with delim. A blank last item leaves a trailing
	 * delimiter, for example [a, b, " "] gives "a,b,"; loadSessions drops the resulting empty item
	 * when reading.
	 */
	private static String joinList(List<String> list, String delim) {
		String list_out = "";

		for (int i = 0; i < list.size(); ++i) {
			String item = list.get(i).trim();
			boolean is_last = (i == (list.size() - 1));

			if (!item.isEmpty()) {
				if (is_last) {
					list_out += item;
				} else {
					list_out += String.format("%s%s", item, delim);
				}
			}
		}

		String message = String.format("listToString: delimiter=%s, list=%s", delim, list);
		return list_out;
	}

}
