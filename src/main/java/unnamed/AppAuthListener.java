/*
 * Receives the outcome of an auth request and copies it into the owning AppAuthClient, then runs
 * an optional follow-up action. Both paths record the status code first and run the action last,
 * so the action sees the updated client fields.
 */
package unnamed;

import java.util.Locale;
import java.util.Map;

final class AppAuthListener implements AuthListener {

	final AppAuthClient client;
	final Map params;
	final Action action;

	AppAuthListener(AppAuthClient client1, Map map, Action action1) {
		client = client1;
		params = map;
		action = action1;
	}

	@Override
	public final void onSuccess(int i, String s) {
		client.lastStatus = i;
		if (s == null || s.isEmpty())
			String.format("getAppAuth: request params: %s", new Object[]{
					params
			});
		// Parsing must happen before the reads below. authorized is true only when the parsed
		// status is exactly 200, and each tag counts as enabled only when it reads "1".
		client.response.parseResponse(s);
		client.authorized = client.response.status == 200;
		client.fbShareEnabled = client.response.readTag("fb_share").equals("1");
		client.c2dmEnabled = client.response.readTag("c2dm_status")
				.equals("1");
		if (action != null)
			action.run();
	}

	@Override
	public final void onFailure(int i) {
		client.lastStatus = i;
		String.format(Locale.getDefault(),
				"getAppAuth::onFailure: status=%d, %s", new Object[]{
						Integer.valueOf(i), client.appId
				});
		if (action != null)
			action.run();
	}
}
