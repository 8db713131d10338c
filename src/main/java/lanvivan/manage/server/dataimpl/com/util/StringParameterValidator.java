/*
 * Checks user-supplied strings for the user ID, password, DKC name, description and serial number.
 * On a failed check, each method calls throwDKCManServerException with its own code, 005005 to
 * 005009. The pattern checks combine \A and \z anchors with matches(), so the whole string must
 * fit, and a null value makes every check throw NullPointerException.
 */
package lanvivan.manage.server.dataimpl.com.util;

import java.util.regex.Pattern;

import lanvivan.manage.server.data.DKCManServerException;

public class StringParameterValidator {

    private static final int MAX_USER_LENGTH = 256;
    private static final int MIN_USER_LENGTH = 1;

    /**
     * The nested [a-z][A-Z][0-9] classes inside the outer brackets form a union with the listed
     * symbols, and \\- makes the hyphen literal. So "user.name@x" passes, while a space fails, and
     * so does an empty string because the length range is 1 to 256.
     */
    private static final Pattern USER_PATTERN = Pattern
            .compile("\\A[[a-z][A-Z][0-9]#$%&'*+\\-./=?@^_`{|}~]{"
                    + MIN_USER_LENGTH + "," + MAX_USER_LENGTH + "}\\z");

    // パスワードは文字種をチェックしない(長さのみ)
    private static final int MAX_PASS_LENGTH = 256;

    private static final int MAX_DKC_NAME_LENGTH = 180;
    private static final int MIN_DKC_NAME_LENGTH = 0;

    /**
     * Uses the same character set as user IDs but allows 0 to 180 characters, so an empty name
     * passes.
     */
    private static final Pattern DKC_NAME_PATTERN = Pattern
            .compile("\\A[[a-z][A-Z][0-9]#$%&'*+\\-./=?@^_`{|}~]{"
                    + MIN_DKC_NAME_LENGTH + "," + MAX_DKC_NAME_LENGTH + "}\\z");

    private static final int MAX_DESCRIPTION_LENGTH = 180;
    private static final int MIN_DESCRIPTION_LENGTH = 0;

    private static final int SERIAL_NUM_LENGTH = 6;
    /**
     * Requires exactly six ASCII digits, so "012345" passes, while "12345" or "12345a" fails.
     */
    private static final Pattern SERIAL_NUM_PATTERN = Pattern.compile("\\A[0-9]{"
            + SERIAL_NUM_LENGTH + "}\\z");

    public static void validateUser(final String value)
            throws DKCManServerException {
        if (!USER_PATTERN.matcher(value).matches())
            DKCManServerUtility.throwDKCManServerException("005005");
    }

    /**
     * @param value
     *            0〜MAX_PASS_LENGTHまでの文字列であるかを検証する
     * @throws DKCManServerException
     *             文字列長がMAX_PASS_LENGTHを超えている場合
     */
    public static void validatePassword(final String value)
            throws DKCManServerException {
        // Only the length is checked: 256 characters pass and 257 fail.
        if (value.length() > MAX_PASS_LENGTH)
            DKCManServerUtility.throwDKCManServerException("005006");
    }

    public static void validateDKCName(final String value)
            throws DKCManServerException {
        if (!DKC_NAME_PATTERN.matcher(value).matches())
            DKCManServerUtility.throwDKCManServerException("005007");
    }

    public static void validateDescription(final String value)
            throws DKCManServerException {
        // The minimum is 0 and a length is never negative, so only the upper bound of 180 can
        // fail.
        if ((value.length() > MAX_DESCRIPTION_LENGTH)
                || (value.length() < MIN_DESCRIPTION_LENGTH))
            DKCManServerUtility.throwDKCManServerException("005008");
    }

    public static void validateSerialNum(final String value)
            throws DKCManServerException {
        if (!SERIAL_NUM_PATTERN.matcher(value).matches())
            DKCManServerUtility.throwDKCManServerException("005009");
    }

}
