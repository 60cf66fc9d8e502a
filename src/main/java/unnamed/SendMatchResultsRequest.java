/*
 * Builds the POST parameters for sending one match result. They combine device parameters, the
 * user and app identity, the match values, and a check value c derived from the scores, the user
 * id and d.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

public class SendMatchResultsRequest extends ContextHolder {
	static final String TAG = "ce";
	public String apiKey = "";
	private String appId = "0";

	public SendMatchResultsRequest(Context context, String appId, String apiKey) {
		super(context);
		this.appId = appId;
		this.apiKey = apiKey;
	}

	public final Map<String, String> prepareParams(String opponent, int user_score, int pc_score, long d, int mc, int game_level, int gm) {
		String fb_id = UserSession.getInstance(getContext()).getUserId();
		long cval = 0L;
		try {
			// c is (user_score * (userId + pc_score) + d) mod 123, plus 1. For example, scores 10
			// and 5, user id 100 and d 7 give 10*105+7 = 1057; 1057 mod 123 is 73, so c is 74. A
			// non-numeric user id makes parseLong throw, and c stays 0.
			cval = user_score * (Long.parseLong(fb_id) + pc_score) + d;
			cval = (cval % 123) + 1;
		} catch (Exception ex) {
			String message = String.format("prepare_params: error=%s", ex.getMessage());
		}

		Context context = getContext();
		// The map from collectDeviceParams is extended in place, so the puts below override any
		// keys of the same name it already holds.
		Map<String, String> params = AppAuthClient.collectDeviceParams(context);
		params.put("user_id", UserSession.getInstance(context).getUserId());
		params.put("v", AppUtils.getAppVersion(context));
		params.put("fb_id_my", SharedPreferencesStore.getInstance(context).getMyFacebookId());

		params.put("a", "sscore");
		params.put("c", String.valueOf(cval));
		params.put("appid", appId);
		params.put("u", opponent);
		params.put("user_score", String.valueOf(user_score));
		params.put("pc_score", String.valueOf(pc_score));
		params.put("d", String.valueOf(d));
		params.put("mc", String.valueOf(mc));
		params.put("game_level", String.valueOf(game_level));
		params.put("gm", String.valueOf(gm));

		return params;
	}
}
