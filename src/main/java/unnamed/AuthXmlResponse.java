/*
 * Parses an XML response string into a DOM document and copies tag text into public fields.
 * parseResponse stores the document, converts the status tag to an int, and then fills the other
 * fields through readTag. readTag returns empty strings until a document has been stored. Failures
 * are logged or printed, and parseResponse then returns false.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class AuthXmlResponse {
    private static final String TAG = "ac";

    public int status = 0;
    public String message = "";
    public boolean useAdv = true;
    public String userId = "";

    private Document document = null;

    public String type = "";
    public String title = "";
    public String text = "";
    public String okButtonText = "";
    public String koButtonText = "";
    public String okUrl = "";
    public String koUrl = "";

    public int unusedCount = 0;

    private static InputStream toInputStream(String data) {
        try {
            return new ByteArrayInputStream(data.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    public final boolean parseResponse(final String rawResponse) {

        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // never resolve external entities from the response
            try {
                // Rejecting any DOCTYPE makes such a response fail to parse; parsers that lack
                // this feature instead leave entity references unexpanded.
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException e) {
                factory.setExpandEntityReferences(false);
            }
            document = factory.newDocumentBuilder().parse(toInputStream(rawResponse));
            document.getDocumentElement().normalize();
            // Reads the first status element's first child text, so <status>200</status> gives
            // 200. A missing element or non-numeric text throws instead, so the method returns
            // false and the later fields keep their old values.
            status = Integer.parseInt(document.getElementsByTagName("status").item(0).getChildNodes().item(0).getNodeValue());
            message = readTag("message");
            // Only the exact text 1 turns this on; a missing tag reads as an empty string and so
            // sets it false, despite the field's default of true.
            useAdv = readTag("use_adv").equals("1");

            this.userId = readTag("user_id");
            this.type = readTag("type");
            this.title = readTag("title");
            this.text = readTag("text");
            this.okButtonText = readTag("ok_button_text");
            this.koButtonText = readTag("ko_button_text");
            this.okUrl = readTag("ok_url");
            this.koUrl = readTag("ko_url");

            String.format(Locale.getDefault(), "parse_auth:: xml tag status=[%d]", status);
            return true;
        } catch (SAXParseException err) {
            Log.logError(TAG, String.format(Locale.getDefault(), "Parsing error, line %d, uri %s", err.getLineNumber(), err.getSystemId()));
            Log.logError(TAG, String.format("ERR: %s", err.getMessage()));
        } catch (SAXException e) {
            Exception x = e.getException();
            ((x == null) ? e : x).printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public final String readTag(String tagName) {
        if (document == null)
            return "";
        try {
            // <title>Hi</title> yields Hi; an absent or empty element leads to an exception here,
            // which is turned into an empty string.
            return document.getElementsByTagName(tagName).item(0).getChildNodes().item(0).getNodeValue();
        } catch (Exception e) {
            String.format("ReadTag WARN: %s", tagName);
            return "";
        }
    }
}
