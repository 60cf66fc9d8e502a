/*
 * Declares an empty final implementation of FastParser.a typed to BigInteger.
 */
package unnamed;

import com.google.android.gms.common.server.response.FastParser;

import java.math.BigInteger;

public final class BigIntegerFieldParser implements FastParser.a<BigInteger> {}
