package com.alipay.alipaysecuritysdk.common.encode;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Utility class for converting HexEncode data to strings.
 */
public class HexEncode {
    /**
     * One shared Codec serves every static method; it keeps no per-call state, so calls do not
     * interfere with each other.
     */
    private static final Codec encoder;

    static {
        encoder = new Codec();
    }

    /**
     * Encode the input data producing a Hex encoded byte array.
     * 
     * @return a byte array containing the Hex encoded data.
     */
    public static byte[] encode(byte[] data) {
        // A null array throws NullPointerException here, before any encoding starts.
        return encode(data, 0, data.length);
    }

    /**
     * Encode the input data producing a Hex encoded byte array.
     * 
     * @return a byte array containing the Hex encoded data.
     */
    public static byte[] encode(byte[] data, int off, int length) {
        // Each input byte becomes two output bytes, e.g. {0x1F, 0xA0} encodes to "1fa0". The
        // output is always lowercase.
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        try {
            encoder.encodeBytes(data, off, length, bOut);
        } catch (IOException e) {
            // A ByteArrayOutputStream does not raise IOException, so this wrapper exists only
            // because encodeBytes declares it.
            throw new RuntimeException("exception encoding HexEncode string: "
                    + e);
        }
        return bOut.toByteArray();
    }

    /**
     * Hex encode the byte data writing it to the given output stream.
     * 
     * @return the number of bytes produced.
     */
    public static int encode(byte[] data, OutputStream out) throws IOException {
        return encoder.encodeBytes(data, 0, data.length, out);
    }

    /**
     * Hex encode the byte data writing it to the given output stream.
     * 
     * @return the number of bytes produced.
     */
    public static int encode(byte[] data, int off, int length, OutputStream out)
            throws IOException {
        return encoder.encodeBytes(data, off, length, out);
    }

    /**
     * decode the Hex encoded byte data - whitespace characters will be ignored.
     * 
     * @return a byte array representing the decoded data.
     */
    public static byte[] decode(byte[] data) {
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        try {
            // The whole array is decoded. Whitespace between digits and at the end is skipped, but
            // every remaining character must pair up with another.
            encoder.decodeBytes(data, data.length, bOut);
        } catch (IOException e) {
            throw new RuntimeException("exception decoding HexEncode string: "
                    + e);
        }
        return bOut.toByteArray();
    }

    /**
     * decode the Hex encoded String data - whitespace will be ignored.
     * 
     * @return a byte array representing the decoded data.
     */
    public static byte[] decode(String data) {
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();

        try {
            encoder.decodeString(data, bOut);
        } catch (IOException e) {
            throw new RuntimeException("exception decoding HexEncode string: "
                    + e);
        }

        return bOut.toByteArray();
    }

    /**
     * decode the Hex encoded string data writing it to the given output stream,
     * whitespace characters will be ignored.
     * 
     * @return the number of bytes produced.
     */
    public static int decode(String data, OutputStream out) throws IOException {
        return encoder.decodeString(data, out);
    }

    public static String toHex(String data) {
        // This uses the platform default charset, so the same text can give different hex on
        // different platforms.
        return toHex(data.getBytes());
    }

    /**
     * Unlike encode, this returns uppercase hex, and a null array gives an empty string instead of
     * an exception.
     */
    public static String toHex(byte[] bytes) {
        if (bytes == null)
            return "";

        StringBuffer buf = new StringBuffer(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            appendHex(buf, bytes[i]);
        }
        return buf.toString();
    }

    private static void appendHex(StringBuffer buf, byte b) {
        String HEX = "0123456789ABCDEF";
        // The & 0xf mask drops the sign bits that b >> 4 copies in from a negative byte, e.g.
        // (byte)0xA5 becomes "A5".
        buf.append(HEX.charAt((b >> 4) & 0xf)).append(HEX.charAt(b & 0x0f));
    }

    /**
     * A hex encoder.
     */
    static final class Codec {
        protected final byte[] alphabet = { (byte) '0', (byte) '1', (byte) '2',
                (byte) '3', (byte) '4', (byte) '5', (byte) '6', (byte) '7',
                (byte) '8', (byte) '9', (byte) 'a', (byte) 'b', (byte) 'c',
                (byte) 'd', (byte) 'e', (byte) 'f' };
        /**
         * Only 7-bit characters index this table. Any char of 128 or above throws
         * ArrayIndexOutOfBoundsException, and a non-hex ASCII char decodes as 0.
         */
        protected final byte[] decodeTable = new byte[128];

        public Codec() {
            initTables();
        }

        private void initTables() {
            for (int i = 0; i < alphabet.length; i++)
                decodeTable[alphabet[i]] = (byte) i;

            // Uppercase digits reuse the lowercase values, so "AB" and "ab" both decode to 0xAB.
            decodeTable['A'] = decodeTable['a'];
            decodeTable['B'] = decodeTable['b'];
            decodeTable['C'] = decodeTable['c'];
            decodeTable['D'] = decodeTable['d'];
            decodeTable['E'] = decodeTable['e'];
            decodeTable['F'] = decodeTable['f'];
        }

        public final int encodeBytes(byte[] in, int inOff, int length,
                OutputStream out) throws IOException {
            for (int i = inOff; i < (inOff + length); i++) {
                // The & 0xff mask turns the signed byte into 0..255, so that v >>> 4 stays within
                // 0..15.
                int v = in[i] & 0xff;

                out.write(alphabet[(v >>> 4)]);
                out.write(alphabet[v & 0xf]);
            }

            // This count is computed, not measured, e.g. length 3 returns 6.
            return length * 2;
        }

        /**
         * decode the Hex encoded byte data writing it to the given output
         * stream, whitespace characters will be ignored.
         * 
         * @return the number of bytes produced.
         */
        public final int decodeBytes(byte[] in, int length, OutputStream out)
                throws IOException {
            byte b2;
            int outLen = 0;

            int end = length;

            // Trailing whitespace is trimmed first, so a final separator does not start another
            // pair.
            while (end > 0) {
                if (!(isWhitespace((char) in[end - 1]))) {
                    break;
                }

                end--;
            }

            int i = 0;
            int finish = end;

            while (i < finish) {
                while ((i < finish) && (isWhitespace((char) in[i])))
                    i++;

                // There is no bounds check before the read. An odd digit count makes the second
                // read go past finish.
                byte b3 = decodeTable[in[i++]];

                while ((i < finish) && (isWhitespace((char) in[i])))
                    i++;

                b2 = decodeTable[in[i++]];

                // The high nibble comes first, e.g. '1','f' gives 0x1F. The stream keeps only the
                // low 8 bits of the int.
                out.write((b3 << 4) | b2);

                outLen++;
            }

            return outLen;
        }

        /**
         * decode the Hex string outputting the result to out.
         * 
         * @return the number of bytes produced.
         */
        public final int decodeString(String in, OutputStream out)
                throws IOException {
            byte b2;
            int outLen = 0;

            int length = in.length();

            // This does the same trailing trim as decodeBytes, but works on chars, so characters
            // outside ASCII reach the table index unchanged.
            while (length > 0) {
                if (!(isWhitespace(in.charAt(length - 1)))) {
                    break;
                }

                length--;
            }

            int i = 0;
            int finish = length;

            while (i < finish) {
                while ((i < finish) && (isWhitespace(in.charAt(i))))
                    i++;

                byte b3 = decodeTable[in.charAt(i++)];

                while ((i < finish) && (isWhitespace(in.charAt(i))))
                    i++;

                b2 = decodeTable[in.charAt(i++)];

                out.write((b3 << 4) | b2);

                outLen++;
            }

            return outLen;
        }

        /**
         * true if the passed in character is whitespace.
         * 
         * @param c
         *            the character to test.
         * @return true if the character is whitespace, false otherwise.
         */
        private static boolean isWhitespace(char c) {
            // Only these four characters count as separators. Other whitespace, such as form feed,
            // is treated as a digit.
            return (c == '\n' || c == '\r' || c == '\t' || c == ' ');
        }
    }
}
