/*
 * Maps the integer codes 0 to 4 to named statuses. fromCode checks the values in declaration order
 * and returns DEFAULT for any code without a match, so 7 or -1 both give DEFAULT.
 */
package unnamed;

public enum StatusCode
{

    DEFAULT(0),
    UNKNOWN_CERT(1),
    TEST_KEYS_REJECTED(2),
    PACKAGE_NOT_FOUND(3),
    GENERIC_ERROR(4);

    public static StatusCode fromCode(int i)
    {
        for(StatusCode code : values()) {
            if(code.code == i)
                return code;
        }

        return DEFAULT;
    }

    public final int code;

    private StatusCode(int i)
    {
        code = i;
    }
}
