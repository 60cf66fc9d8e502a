package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * carta da gioco: valore e palo.
 */
public class Card implements Cloneable {
	private static final String TAG = "dq";

	/**
	 * suit constants accepted by {@link #Card(int, int)}.
	 */
	public static final class Suit {
		protected Suit() { }

		/**
		 * Suit constants are 1-based; the constructor maps them to the 0-based indices used in
		 * suitNames.
		 */
		public static final int DENARI = 1;
		public static final int COPPE = 2;
		public static final int BASTONI = 3;
		public static final int SPADE = 4;
	}

	// indici dei pali in suitNames
	public static int [] SUIT_IDS = {
			0,
			1,
			2,
			3
	};

	// valori delle carte
	public static int [] VALUES = {
			1, 2, 3, 4, 5, 6, 7, 8, 9, 10
	};

	// valore e palo della carta
	public int value = 0;
	public int suit = 0;

	public int index = -1;

	@Override
	public Object clone() {
		return this.copy();
	}

	/**
	 * @param valore è il valore della carta
	 * @param palo è il palo della carta: Card.Suit.BASTONI...
	 */
	public Card(int valore, int palo) {
		value = valore;
		// Any palo outside 1..4 leaves suit at 0, so it builds a denari card instead of failing
		// validation.
		switch (palo) {
			case Card.Suit.DENARI:
				suit = SUIT_IDS[0];
				break;
			case Card.Suit.COPPE:
				suit = SUIT_IDS[1];
				break;
			case Card.Suit.BASTONI:
				suit = SUIT_IDS[2];
				break;
			case Card.Suit.SPADE:
				suit = SUIT_IDS[3];
				break;
			default:
				break;
		}

		// test the created Card
		this.validate();
	}

	/**
	 * Instance initializers run before the constructor body, so validate() can already read this
	 * array. Its order must match SUIT_IDS and the Suit constants.
	 */
	private String[] suitNames = {
			"denari",
			"coppe",
			"bastoni",
			"spade"
	};

	// punti della carta, indicizzati per valore
	private int[] valuePoints = {
			0,
			16, 12, 13, 14, 15,
			18,	21,
			10, 10, 10
	};

	/**
	 * @param valore è il valore della carta
	 * @param palo è l'indice del palo in SUIT_IDS
	 */
	public Card(int valore, int palo, byte userfriendly) {
		// Here palo is stored as a suit index with no mapping. The byte argument only selects this
		// overload.
		value = valore;
		suit = palo;

		// test the created Card
		this.validate();
	}

	/**
	 * Throws if the card values are not valid; the empty card (0, 0) is allowed.
	 */
	private void validate() {
		// An out-of-range suit is caught through getSuitName() returning "". A zero value with a
		// nonzero suit, e.g. (0, 2), is rejected.
		if ((0 != value || 0 != suit)
				&& (value < VALUES[0] || value > VALUES[VALUES.length-1] || getSuitName().length() <= 0)) {
			String fatal = String.format(
					Locale.getDefault(),
					"invalid card constructor values! valore=%d, palo=%d",
					value, suit);
			// Callers that expect an invalid card must catch NullPointerException, not
			// IllegalArgumentException.
			throw new NullPointerException(fatal);
		}
	}

	/**
	 * Index 0 of valuePoints exists so the 1-based value indexes it directly, e.g. value 7 gives
	 * 21 and the empty card gives 0. value is public and validate() runs only in constructors, so
	 * a later value outside 0..10 throws here.
	 */
	public final int getPoints() {
		return valuePoints[value];
	}

	public final boolean isDenari() {
		// Suit index 0 is denari, so the empty card (0, 0) also reports true.
		return getSuitName().equals("denari");
	}

	/**
	 * determina il nome del palo
	 */
	private String getSuitName() {
		String s = "";
		try {
			// A suit outside 0..3 throws here; it is logged and "" is returned, which callers
			// treat as an invalid card.
			s = suitNames[suit];
		} catch (Exception e) {
			Log.logError(TAG, "PaloStr: err=" + e.getMessage());
		}
		return s;
	}

	@Override
	public String toString() {
		// For example, value 7 with suit 1 gives "7coppe".
		return String.format(Locale.getDefault(), "%d%s", value, getSuitName());
	}

	/**
	 * loads the card image of the given deck style, scaled down to the requested size
	 * @param activity ctx
	 * @param deckstyle 0,1,2...
	 * @param widthpx requested width, 0 together with heightpx for the original size
	 * @param heightpx requested height
	 */
	public final Drawable getIcon(Context activity, int deckstyle, int widthpx, int heightpx) {
		// This must return before the substring(0,1) calls below, which throw on "".
		if (getSuitName().length() <= 0) {
			String.format("icon: FATAL ERROR: carta=%s", this.toString());
			return PlaceholderImage.createPlaceholderDrawable(activity);
		}

		InputStream istr = null;
		Drawable d = null;
		Bitmap b = null;

		DeckManager dm;
		if (activity instanceof Activity) {
			dm = DeckManager.getInstance((Activity)activity);
		} else {
			dm = DeckManager.getInstance((Activity) null);
		}

		// issigned is read for the requested style before the fallback. Once deckstyle is 0, the
		// image comes from assets whatever issigned says.
		String deckstylename = Deck.suitName(deckstyle);
		boolean issigned = dm.isSigned(deckstylename);
		if (deckstyle != 0) {
			// if the deck has not been downloaded, fall back to the classic one
			if (dm.isDownloadable(deckstylename)) {
				String.format("icon: WARN! want to use '%s' but was not downloaded", deckstylename);
				deckstyle = 0;
			}
		}

		// generate the file path
		final String filepath = Deck.suitName(deckstyle) + "/" + String.valueOf(value) + getSuitName().substring(0,1) + ".png";

		// The asset path is the style name, then value and first suit letter, e.g. 7 of coppe
		// gives "<style>/7c.png".
		try {
			if (deckstyle != 0 && issigned) {
				// the card image is stored Base64 encoded in the preferences
				final String hivekey = deckstylename.toLowerCase(Locale.ITALY) + "-" + value + "-" + getSuitName().substring(0,1);

				// Locale.ITALY keeps the lowercase key independent of the device locale. The key
				// looks like "<style>-7-c".
				byte [] data = Base64.decode(dm.prefs.getString(hivekey, null), Base64.DEFAULT);
				istr = new ByteArrayInputStream(data);
			} else {
				istr = activity.getAssets().open(filepath);
			}

			// prendo le dimensioni del file di icona
			int numdimensioniByte = istr.available();
			byte[] destest = new byte[numdimensioniByte];
			istr.read(destest);
			istr.close();

			// the stored images lack the first 19 bytes of the PNG header
			// (signature, IHDR length and type, start of the width): put them back
			byte [] rif = {(byte)0x89, (byte)0x50, (byte)0x4E, (byte)0x47, (byte)0x0D, (byte)0x0A,(byte)0x1A,(byte)0x0A,
					(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x0D, //lunghezza del IHDR
					(byte)0x49,(byte)0x48,(byte)0x44,(byte)0x52, //tipo IHDR
					(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x4B, //larghezza
					(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x73, //altezza
			};

			// rif holds 24 bytes, but only the first 19 survive: the data copy starting at index
			// 19 overwrites the rest. Data shorter than 5 bytes makes the first loop overrun
			// result, which ends in the catch below.
			byte [] result = new byte[numdimensioniByte + 19];
			for (int i=0; i<rif.length; i++) {
				result[i] = rif[i];
			}
			for (int i=0; i<destest.length; i++) {
				result[i+19] = destest[i];
			}

			ByteArrayInputStream bais = new ByteArrayInputStream(result);

			// Both sizes 0 means no scaling. The bitmap here only feeds the discarded size
			// message.
			if (widthpx == 0 && heightpx == 0) {
				d = Drawable.createFromStream(bais, null);
				d.setCallback(null);
				b = ViewSizeUtils.drawableToBitmap(d);

				// debug
				String.format(Locale.getDefault(),
						"icon: width and height not defined --- drawable size: %dx%d, deck: %s",
						b.getWidth(), b.getHeight(), Deck.suitName(deckstyle));
				return d;
			}

			// carica le dimensioni effettive del file icona
			BitmapFactory.Options op = new BitmapFactory.Options();
			// This first pass reads only the image dimensions, so no pixels are allocated before
			// the sample size is known.
			op.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(result, 0, result.length, op);

			// calcola il rapporto tra la dimensione reale e quella richiesta
			op.inSampleSize = ViewSizeUtils.calculateInSampleSize(op, widthpx, heightpx);

			// Decode bitmap with inSampleSize set
			op.inJustDecodeBounds = false;
			b = BitmapFactory.decodeByteArray(result, 0, result.length, op);

			// A null bitmap is only logged and still handed to bitmapToDrawable.
			if (null == b) {
				Log.logError(TAG, "icon: FATAL ERROR: bitmap is null!");
			} else {
				String.format(Locale.getDefault(),
						"icon: %s bitmap size: %dx%d -- requested: %dx%d",
						toString(), b.getWidth(), b.getHeight(), widthpx, heightpx);
			}

			return ViewSizeUtils.bitmapToDrawable(activity, b);
		} catch (Exception e) {
			Log.logError(TAG, String.format("icon: error: %s", e.getMessage()));
			String.format("icon: ERROR loading card '%s' for deck '%s'", toString(), Deck.suitName(deckstyle));
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			Log.logError(TAG, String.format("icon: OutOfMemoryError: loading card '%s' for deck '%s'", toString(), Deck.suitName(deckstyle)));
		}

		String.format("icon: WARN: ret trasp! %s", "");
		return PlaceholderImage.createPlaceholderDrawable(activity);
	}

	/**
	 *	loads every card of every deck style; throws if one of them cannot be loaded.
	 */
	public static boolean checkDecks(Activity ctx) {
		List<String> deckStyleSizes = new ArrayList<String>();
		Drawable img;
		Bitmap bmp;
		int i, j, k, count=0;
		String sizeStr;

		// Each style loads 4 suits × 10 values = 40 cards at original size. The index constructor
		// takes j as a suit index directly.
		for (i = 0; i<Deck.deckStyleNames.length; i++) {
			for (j=0; j<SUIT_IDS.length; j++) {
				for (k=0; k<VALUES.length; k++) {
					// get the card
					img = (new Card(VALUES[k], j, (byte)0)).getIcon(ctx, i, 0, 0);
					if (img.equals(PlaceholderImage.createPlaceholderDrawable(ctx))) {
						// the card could not be loaded
						throw new NullPointerException();
					}

					count++;
					bmp = ViewSizeUtils.drawableToBitmap(img);

					// collect the distinct sizes per deck style
					sizeStr = String.format(
							Locale.getDefault(),
							"%s-%dx%d",
							Deck.suitName(i),
							bmp.getWidth(), bmp.getHeight()
					);
					if (!deckStyleSizes.contains(sizeStr)) {
						deckStyleSizes.add(sizeStr);
					}
				}
			}
		}

		String.format(Locale.getDefault(), "checkDecks: %d elements hexamined", count);

		for (String s : deckStyleSizes) {
			String.format("checkDecks: %s", s);
		}

		// all right!
		return true;
	}

	/**
	 * se la carta ha stesso numero e stesso palo allora sono identiche!
	 * @param a carta instance
	 * @return true o false
	 */
	public final boolean sameAs(Card a) {
		// Only value and suit are compared; index is ignored. A null argument throws.
		return (this.suit == a.suit
				&& this.value == a.value);
	}

	/**
	 * @return the clone()d card, null if cloning fails
	 */
	private Card copy() {
		Card returnedObj = null;
		try {
			// Card implements Cloneable, so this does not throw. The clone shares the suitNames
			// and valuePoints arrays with the original.
			returnedObj = (Card) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}

		return returnedObj;
	}
}
