/*
 * Parses a JSON response string into public fields: a success flag, reason and status, and, only
 * when the call succeeded, link, session_id and app_list. Missing keys become empty strings. If
 * parsing fails, the error is printed and the defaults remain, so isSuccess stays false and link,
 * sessionId and appList stay null.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ApiResult {
	public boolean isSuccess = false;
	public String reason, status, link, sessionId;
	public ArrayList<String> appList;

	public ApiResult(String jsonString) {
		try {
			JSONObject json = new JSONObject(jsonString);
			// Success needs the key to be present and its integer value to be exactly 1; for
			// example, is_success 0 or 2 gives false.
			this.isSuccess = (json.has("is_success") && json.getInt("is_success") == 1);
			this.reason = (json.has("reason")) ? json.getString("reason") : "";
			this.status = (json.has("status")) ? json.getString("status") : "";

			// On failure these three fields are never assigned and stay null, so toString prints
			// null for them.
			if (this.isSuccess) {
				this.link = (json.has("link")) ? json.getString("link") : "";
			}
			if (this.isSuccess) {
				this.sessionId = (json.has("session_id")) ? json.getString("session_id") : "";
			}
			if (this.isSuccess) {
				this.appList = parseAppList(json);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

		/**
		 * Returns an empty list when app_list is absent. If reading an element throws, the
		 * elements already added are kept and returned.
		 */
		private static ArrayList<String> parseAppList(JSONObject json) {
			ArrayList<String> appList = new ArrayList<String>();
			try {

				if (json.has("app_list")) {
					JSONArray array = json.getJSONArray("app_list");
					if (array != null) {
						for (int i = 0; i < array.length(); i++) {
							appList.add(array.getString(i));
						}
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return appList;
		}

	public final String toString() {
		return String.format("{isSuccess: %s, reason: %s, link: %s, session_id: %s, status: %s, app_list: %s}", 
			this.isSuccess, this.reason, this.link, this.sessionId, this.status, this.appList);
	}
}
