/*
 * Declares an empty final implementation of FastParser.a typed to BigDecimal.
 */
package unnamed;

import com.google.android.gms.common.server.response.FastParser;

import java.math.BigDecimal;

public final class BigDecimalFieldParser implements FastParser.a<BigDecimal> {}
