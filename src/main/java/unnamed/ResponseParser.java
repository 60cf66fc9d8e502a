/*
 * Pulls a tag's text out of an answer by plain string search rather than XML parsing, and treats a
 * null answer as empty.
 */
package unnamed;

/**
 * Reads the server's answers, which are flat XML such as "<status>OK</status><data>...</data>".
 */
public class ResponseParser {
    private final String response;

    public ResponseParser(String response) {
        this.response = (response == null) ? "" : response;
    }

    /**
     * Returns the text of the first tag of that name, or "" when the tag is absent.
     */
    public String getValue(String tag) {
        int start = response.indexOf("<" + tag + ">");
        int end = response.indexOf("</" + tag + ">", start + 1);
        if (start < 0 || end < 0) {
            return "";
        }
        // Skips the opening tag, which is tag.length()+2 characters long. For
        // "<status>OK</status>" and "status": start 0, end 10, and substring(8, 10) gives "OK".
        return response.substring(start + tag.length() + 2, end);
    }
}
