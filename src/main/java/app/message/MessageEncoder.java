package app.message;

/**
 * Makes chat text safe for the form POST and the server's storage: every char outside printable
 * ASCII (0x20-0x7E), and the backslash itself, is written as a six-char escape backslash, 'u' and
 * four hex digits (so an emoji becomes its two UTF-16 halves). decode reverses encode exactly; a
 * backslash not followed by 'u' and four hex digits is kept as it is, so plain text from older
 * messages shows unchanged. Both return null for null.
 */
public class MessageEncoder {
    private static final String HEX_DIGITS = "0123456789abcdef";
    private static final char[] HEX = HEX_DIGITS.toCharArray();

    public static String encode(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < 0x20 || c > 0x7E || c == '\\') {
                sb.append('\\').append('u')
                        .append(HEX[(c >> 12) & 0xF]).append(HEX[(c >> 8) & 0xF])
                        .append(HEX[(c >> 4) & 0xF]).append(HEX[c & 0xF]);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public static String decode(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(text.length());
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            if (c == '\\' && i + 6 <= text.length() && text.charAt(i + 1) == 'u'
                    && isHex(text, i + 2, i + 6)) {
                sb.append((char) Integer.parseInt(text.substring(i + 2, i + 6), 16));
                i += 6;
            } else {
                sb.append(c);
                i++;
            }
        }
        return sb.toString();
    }

    private static boolean isHex(String text, int from, int to) {
        for (int i = from; i < to; i++) {
            if (HEX_DIGITS.indexOf(Character.toLowerCase(text.charAt(i))) < 0) {
                return false;
            }
        }
        return true;
    }
}
