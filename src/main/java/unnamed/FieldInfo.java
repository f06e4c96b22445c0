/*
 * Holds the settings for one field as plain public fields that callers fill in directly, plus a
 * way to build the reader those settings name. createReader turns readerClass into a live
 * ObjectReader by reflection, and init puts the settings it lists back to null, zero or false.
 */
package unnamed;

import com.alibaba.fastjson2.reader.ObjectReader;

import java.lang.reflect.Constructor;
import java.util.Locale;

public class FieldInfo {
    /**
     * Each constant has exactly one bit set, at the position its name gives:
     * 0x0001_0000_0000_0000L is 1L << 48 and 0x0100_0000_0000_0000L is 1L << 56, so several can be
     * combined with | into one long.
     */
    public static final long FLAG_BIT_48 = 0x0001_0000_0000_0000L;
    public static final long FLAG_BIT_49 = 0x0002_0000_0000_0000L;
    public static final long FLAG_BIT_50 = 0x0004_0000_0000_0000L;
    public static final long FLAG_BIT_51 = 0x0008_0000_0000_0000L;
    public static final long FLAG_BIT_52 = 0x0010_0000_0000_0000L;
    public static final long FLAG_BIT_55 = 0x0080_0000_0000_0000L;
    public static final long FLAG_BIT_56 = 0x0100_0000_0000_0000L;

    public String fieldName;
    public String format;
    public String label;
    public int ordinal;
    public long featureFlags;
    public boolean nullable;
    public boolean trimmed;
    public String[] alternateNames;
    public Class<?> writerClass;
    public Class<?> deserializerClass;
    public Class<?> builderClass;
    public Class<?> readerClass;
    public boolean ignored;
    public boolean unescaped;
    public String defaultValue;
    public Locale locale;
    public String sourceName;

    public ObjectReader createReader() {
        // Returns null unless readerClass is set and is ObjectReader or a subtype of it, so a
        // class that is not a reader is never instantiated.
        if (null != this.readerClass && ObjectReader.class.isAssignableFrom(this.readerClass)) {
            try {
                Constructor constructor = this.readerClass.getDeclaredConstructor();
                // setAccessible lets a private or package-private no-arg constructor be called. A
                // class without a no-arg constructor, or one whose constructor throws, falls into
                // the catch and yields null.
                constructor.setAccessible(true);
                return (ObjectReader) constructor.newInstance();
            } catch (Exception e) {
                // ignore
            }
        }
        return null;
    }

    public void init(){
        this.fieldName = null;
        this.format = null;
        this.label = null;
        this.ordinal = 0;
        this.featureFlags = 0;
        this.nullable = false;
        this.trimmed = false;
        this.alternateNames = null;
        this.writerClass = null;
        this.deserializerClass = null;
        this.builderClass = null;
        this.readerClass = null;
        this.ignored = false;
        this.unescaped = false;
        this.defaultValue = null;
        this.locale = null;
    }
}
