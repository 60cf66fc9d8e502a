// Stand-in for the backend's web pages that Info and WebViewActivity show: achievements (from the
// stats summary "sv" the app sends), scores, multiplayer help, the rate feedback page, whose
// buttons close the web view through its JCB bridge, and the consent dialog's privacy policy (for
// the country and app id asked). Each page is built from the request.
package backend;

public final class InfoPageHandler implements BackendServer.Handler {
    public static final String[] PAGES = {"/achievements", "/scores", "/mp_info", "/feedback", "/privacy"};

    @Override
    public BackendServer.Response handle(BackendServer.Request request) {
        String page = request.path.substring(1).split("[./]")[0];
        StringBuilder html = new StringBuilder("<html><body><h3>").append(page).append("</h3>");
        if (page.equals("achievements")) {
            // sv: cards type, hands, matches, won, ... (GameStatsStore.getStatsSummary)
            String[] sv = request.param("sv").split("-");
            String[] names = {"Deck", "Hands played", "Matches", "Matches won"};
            for (int i = 1; i < names.length && i < sv.length; i++) {
                html.append("<p>").append(names[i]).append(": ").append(BackendServer.escape(sv[i])).append("</p>");
            }
        } else if (page.equals("feedback")) {
            html.append("<p>You gave ").append(BackendServer.escape(request.param("stars"))).append(" stars. Tell us why:</p>")
                    .append("<textarea></textarea><button onclick=\"JCB.finishActivityEx(1)\">Send</button>")
                    .append("<button onclick=\"JCB.finishActivity()\">Close</button>");
        } else if (page.equals("privacy")) {
            html.append("<p>The privacy policy of the app ").append(BackendServer.escape(request.param("app")))
                    .append(" for the country ").append(BackendServer.escape(request.param("country"))).append("</p>");
        } else {
            html.append("<p>Player ").append(BackendServer.escape(request.param("user_id"))).append(", level ")
                    .append(BackendServer.escape(request.param("level"))).append("</p>");
        }
        return BackendServer.Response.ok(html.append("</body></html>").toString());
    }
}
