/*
 * Converts between byte arrays and uppercase hexadecimal text, two characters per byte with the
 * high nibble first; decoding accepts either letter case.
 */
package unnamed;

public class HexCodec {
    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * Throws on odd length before allocating, so the pair read below never runs past the end.
     */
    private static byte[] hexToBytes(char[] hexChars) {
        if ((hexChars.length & 1) != 0) {
            throw new IllegalArgumentException("Odd number of characters.");
        }
        byte[] bytes = new byte[(hexChars.length >> 1)];
        int byteIndex = 0;
        int charIndex = 0;
        while (charIndex < hexChars.length) {
            int high = Character.digit(hexChars[charIndex], 16);
            if (high == -1) {
                throw new IllegalArgumentException("Illegal hexadecimal character at index " + charIndex);
            }
            charIndex++;
            int low = Character.digit(hexChars[charIndex], 16);
            if (low == -1) {
                throw new IllegalArgumentException("Illegal hexadecimal character at index " + charIndex);
            }
            charIndex++;
            // e.g. 'A','f' gives 10<<4|15 = 0xAF, stored as byte -81.
            bytes[byteIndex] = (byte) ((high << 4 | low) & 0xff);
            byteIndex++;
        }
        return bytes;
    }

    public static String toHex(byte[] data) {
        StringBuilder builder = new StringBuilder(data.length * 2);
        for (byte datum : data) {
            // Masking after the shift drops sign-extension bits of negative bytes: -1 >> 4 is -1,
            // & 15 gives 15, so -1 becomes FF.
            int high = datum >> 4 & 15;
            builder.append(HEX_DIGITS[high]);
            int low = datum & 15;
            builder.append(HEX_DIGITS[low]);
        }
        return builder.toString();
    }

    public static byte[] fromHex(String hex) {
        return hexToBytes(hex.toCharArray());
    }
}
