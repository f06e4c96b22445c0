package unnamed;

/**
 * MurmurHash3, the 32-bit x86 variant: hashes a byte range with a seed.
 */
public final class MurmurHash3 {

    private static final int C1 = 0xcc9e2d51;
    private static final int C2 = 0x1b873593;

    private MurmurHash3() {
    }

    public static int hash32(byte[] data, int offset, int length, int seed) {
        int h = seed;
        // There are length/4 full blocks: 7 bytes give 1 block and a 3-byte tail. offset + length
        // must stay within data.
        int blocks = length >> 2;
        for (int i = 0; i < blocks; i++) {
            int p = offset + (i << 2);
            // Bytes are read little-endian: 01 02 03 04 form 0x04030201. The int multiplications
            // wrap, as the hash expects.
            int k = (data[p] & 0xff) | (data[p + 1] & 0xff) << 8 | (data[p + 2] & 0xff) << 16 | (data[p + 3] & 0xff) << 24;
            h ^= mixK(k);
            h = Integer.rotateLeft(h, 13) * 5 + 0xe6546b64;
        }
        int tail = offset + (blocks << 2);
        int k = 0;
        switch (length & 3) {
            // Cases fall through, so a 3-byte tail folds in all three bytes and mixK runs once for
            // the whole tail.
            case 3:
                k ^= (data[tail + 2] & 0xff) << 16;
            case 2:
                k ^= (data[tail + 1] & 0xff) << 8;
            case 1:
                k ^= data[tail] & 0xff;
                h ^= mixK(k);
            default:
                break;
        }
        // The length is folded in before the final mixing spreads every bit, so the same bytes
        // with another length or seed hash differently.
        h ^= length;
        h ^= h >>> 16;
        h *= 0x85ebca6b;
        h ^= h >>> 13;
        h *= 0xc2b2ae35;
        h ^= h >>> 16;
        return h;
    }

    private static int mixK(int k) {
        k *= C1;
        k = Integer.rotateLeft(k, 15);
        return k * C2;
    }
}
