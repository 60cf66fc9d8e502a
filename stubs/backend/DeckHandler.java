// Stand-in for the backend's deck download (ddeck.php, a=dd): serves the card asked for ("value",
// e.g. "7c", of the deck "dname") as the stored card format that Card.getIcon reads, a PNG without
// its first 19 bytes, in Base64. Each card is a plain placeholder: a card of the deck's colour with
// a band whose shade tells the suit and whose length tells the value. A test may make it refuse.
package backend;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class DeckHandler implements BackendServer.Handler {
    /** When set, every card is refused with this text. */
    public volatile String refusal = "";

    @Override
    public BackendServer.Response handle(BackendServer.Request request) {
        Map<String, String> tags = new LinkedHashMap<>();
        String value = request.param("value");
        String suits = "dcbs";
        int number = value.length() < 2 ? 0 : Integer.parseInt(value.substring(0, value.length() - 1));
        int suit = value.isEmpty() ? -1 : suits.indexOf(value.charAt(value.length() - 1));
        if (!refusal.isEmpty() || !"dd".equals(request.param("a")) || number < 1 || number > 10 || suit < 0) {
            tags.put("status", "KO");
            tags.put("text", refusal.isEmpty() ? "no such card: " + value : refusal);
            return BackendServer.Response.ok(BackendServer.xml(tags));
        }
        byte[] png = card(request.param("dname").hashCode(), suit, number);
        byte[] stored = new byte[png.length - 19];
        System.arraycopy(png, 19, stored, 0, stored.length);
        tags.put("status", "OK");
        tags.put("data", Base64.getEncoder().encodeToString(stored));
        return BackendServer.Response.ok(BackendServer.xml(tags));
    }

    /** A 64x98 RGB PNG: the deck's colour, with a band of the suit's shade, value tenths long. */
    private static byte[] card(int deck, int suit, int number) {
        int w = 64, h = 98;
        int[] back = {96 + (deck & 0x7f), 96 + ((deck >> 8) & 0x7f), 96 + ((deck >> 16) & 0x7f)};
        int shade = 255 - suit * 70;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                boolean band = y >= 40 && y < 58 && x >= 4 && x < 4 + number * 56 / 10;
                for (int c = 0; c < 3; c++) raw.write(band ? (c == suit % 3 ? shade : 30) : back[c]);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        byte[] buf = new byte[raw.size() + 64];
        byte[] idat = Arrays.copyOf(buf, deflater.deflate(buf));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", idat);
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) {
        CRC32 crc = new CRC32();
        byte[] t = type.getBytes();
        crc.update(t);
        crc.update(data);
        png.writeBytes(int32(data.length));
        png.writeBytes(t);
        png.writeBytes(data);
        png.writeBytes(int32((int) crc.getValue()));
    }

    private static byte[] int32(int v) {
        return new byte[]{(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v};
    }
}
