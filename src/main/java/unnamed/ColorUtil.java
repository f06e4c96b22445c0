package unnamed;

/** Writes a colour as the "#AARRGGBB" text that colour attributes and Color.parseColor read. */
public class ColorUtil {
    public static String toHexString(int color) {
        // %08X prints the int's 32 bits unsigned and zero-padded: 0xFFFF0000 gives "#FFFF0000",
        // 0x80 gives "#00000080".
        return String.format("#%08X", color);
    }
}
