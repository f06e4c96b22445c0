/*
 * Carries response data as a 112-byte mojom struct that is read and written at fixed offsets:
 * cookies 8, loadTiming 16, sslInfo 32, proxyInfo 40, cacheMode 48, priority 52, policies 56,
 * allowedTypes 64, redirects 72, origin 80, fromCache 96 and metadata 104. Decode walks these
 * slots in order inside try and rejects out-of-range enum values with DeserializationException.
 * The encoder writes the same slots, so any offset change must be made on both sides. Nested
 * structs are handed to their own decode methods, while the metadata map travels as two parallel
 * string arrays.
 */
package org.chromium.network.mojom;

public final class URLResponseHead extends org.chromium.mojo.bindings.Struct {

    private static final int STRUCT_SIZE = 112;
    private static final org.chromium.mojo.bindings.DataHeader[] STRUCT_HEADERS = { new org.chromium.mojo.bindings.DataHeader(STRUCT_SIZE, 0) };
    private static final org.chromium.mojo.bindings.DataHeader STRUCT_HEADER = STRUCT_HEADERS[0];
    
    public Cookie[] cookies;

    public LoadTiming loadTiming;

    public SSLInfo sslInfo;

    public ProxyInfo proxyInfo;

    public int cacheMode;

    public int priority;

    public int[] policies;

    public int[] allowedTypes;

    public Redirect[] redirects;

    public HeaderUnion origin;

    public boolean fromCache;

    public java.util.HashMap metadata;

    private URLResponseHead(int version) {
        // The version argument is unused; priority and fromCache start at 0 and false, and decode
        // then overwrites them.
        super(112);
        this.priority = 0;
        this.fromCache = false;
    }

    public static URLResponseHead decode(org.chromium.mojo.bindings.Decoder decoder0) {
        if (decoder0 == null) {
            return null;
        }
        decoder0.b();
        try {
            URLResponseHead result = new URLResponseHead(decoder0.a(STRUCT_HEADERS).b);
            {
                org.chromium.mojo.bindings.Decoder decoder1 = decoder0.a(8, false);
                {
                    org.chromium.mojo.bindings.DataHeader si1 = decoder1.b(-1);
                    result.cookies = new Cookie[si1.b];
                    for (int i1 = 0; i1 < si1.b; ++i1) {
                        
                        // Each cookie has its own slot at 8 + 8*i within the array, so the fourth
                        // cookie is at 32, and each is handed to Cookie.decode.
                        org.chromium.mojo.bindings.Decoder decoder2 = decoder1.a(8 + 8 * i1, false);
                        
                        result.cookies[i1] = Cookie.decode(decoder2);
                    }
                }
            }
            {
                
                // loadTiming passes true where sslInfo and proxyInfo pass false. The encoder
                // passes the same flags, so keep both sides in step.
                result.loadTiming = LoadTiming.decode(decoder0.a(16, true));
            }
            {
                
                result.sslInfo = SSLInfo.decode(decoder0.a(32, false));
            }
            {
                
                result.proxyInfo = ProxyInfo.decode(decoder0.a(40, false));
            }
            {
                
                result.cacheMode = decoder0.e(48);
                // Only 0 to 2 pass, so a cacheMode of 3 throws, and the finally block still runs.
                if (result.cacheMode < 0 || result.cacheMode > 2) {
                    throw new org.chromium.mojo.bindings.DeserializationException("Invalid enum value.");
                }
            }
            {
                
                result.priority = decoder0.e(52);
                // priority accepts 0 to 5; together with cacheMode it fills the 8 bytes from 48 to
                // 55.
                if (result.priority < 0 || result.priority > 5) {
                    throw new org.chromium.mojo.bindings.DeserializationException("Invalid enum value.");
                }
            }
            {
                
                result.policies = decoder0.d(56, 1);
                // A null array skips validation and stays null. Otherwise one bad element rejects
                // the whole struct, so [3, 7] fails on the 7.
                if (result.policies != null) {
                    for (int i0 = 0; i0 < result.policies.length; ++i0) {
                        int value = result.policies[i0];
                        // Valid values run from 0 to 26, 7 excluded.
                        if (value < 0 || value > 26 || value == 7) {
                            throw new org.chromium.mojo.bindings.DeserializationException("Invalid enum value.");
                        }
                    }
                }
            }
            {
                
                // The same range rule as policies applies, checked element by element.
                result.allowedTypes = decoder0.d(64, 1);
                if (result.allowedTypes != null) {
                    for (int i0 = 0; i0 < result.allowedTypes.length; ++i0) {
                        int value = result.allowedTypes[i0];
                        // Valid values run from 0 to 26, 7 excluded.
                        if (value < 0 || value > 26 || value == 7) {
                            throw new org.chromium.mojo.bindings.DeserializationException("Invalid enum value.");
                        }
                    }
                }
            }
            {
                org.chromium.mojo.bindings.Decoder decoder1 = decoder0.a(72, false);
                {
                    org.chromium.mojo.bindings.DataHeader si1 = decoder1.b(-1);
                    result.redirects = new Redirect[si1.b];
                    for (int i1 = 0; i1 < si1.b; ++i1) {
                        
                        // Redirects follow the same per-element layout as cookies, and each is
                        // decoded by Redirect.decode.
                        org.chromium.mojo.bindings.Decoder decoder2 = decoder1.a(8 + 8 * i1, false);
                        
                        result.redirects[i1] = Redirect.decode(decoder2);
                    }
                }
            }
            {
                
                // HeaderUnion.decode gets the outer decoder and reads offsets 80 and 88 itself, so
                // origin must stay at offset 80. Its 16 bytes end at 95, just before fromCache.
                result.origin = HeaderUnion.decode(decoder0);
            }
            {
                
                // The trailing 0 matches the encoder's call at offset 96.
                result.fromCache = decoder0.a(96, 0);
            }
            {
                org.chromium.mojo.bindings.Decoder decoder1 = decoder0.a(104, true);
                // When no nested decoder comes back for offset 104, metadata is null, not an empty
                // map.
                if (decoder1 == null) {
                    result.metadata = null;
                } else {
                    decoder1.d();
                    {
                        // Inside the map block, keys come from offset 8 and values from offset 16,
                        // matching the encoder.
                        org.chromium.mojo.bindings.Decoder decoder2 = decoder1.a(8, false);
                        {
                            org.chromium.mojo.bindings.DataHeader si2 = decoder2.b(-1);
                            java.lang.String[] mapKeys0 = new java.lang.String[si2.b];
                            for (int i2 = 0; i2 < si2.b; ++i2) {
                                
                                mapKeys0[i2] = decoder2.b(8 + 8 * i2, false);
                            }
                            org.chromium.mojo.bindings.Decoder decoder3 = decoder1.a(16, false);
                            // The key count is passed when reading the values header.
                            org.chromium.mojo.bindings.DataHeader si3 = decoder3.b(mapKeys0.length);
                            java.lang.String[] mapValues0 = new java.lang.String[si3.b];
                            for (int i3 = 0; i3 < si3.b; ++i3) {
                                
                                mapValues0[i3] = decoder3.b(8 + 8 * i3, false);
                            }
                            result.metadata = new java.util.HashMap();
                            // Keys and values pair up by index. With duplicate keys, HashMap.put
                            // keeps the later value, so keys [a, a] with values [1, 2] yield
                            // {a=2}.
                            for (int i4 = 0; i4 < mapKeys0.length; ++i4) {
                                result.metadata.put(
                                        mapKeys0[i4],
                                        mapValues0[i4]);
                            }
                        }
                    }
                }
            }
            
            return result;
        } finally {
            decoder0.a();
        }
    }

    @Override
    protected final void a(org.chromium.mojo.bindings.Encoder encoder) {
        org.chromium.mojo.bindings.Encoder encoder0 = encoder.b(STRUCT_HEADER);
        // A null cookies array takes a separate call at offset 8 in place of the array block.
        if (cookies == null) {
            encoder0.a(8, false);
        } else {
            org.chromium.mojo.bindings.Encoder encoder1 = encoder0.b(cookies.length, 8);
            for (int i0 = 0; i0 < cookies.length; ++i0) {
                encoder1.a(cookies[i0], 8 + 8 * i0, false);
            }
        }
        
        encoder0.a(loadTiming, 16, true);
        
        encoder0.a(sslInfo, 32, false);
        
        encoder0.a(proxyInfo, 40, false);
        
        // Enums are written without range checks; only decode enforces them.
        encoder0.a(cacheMode, 48);
        
        encoder0.a(priority, 52);
        
        encoder0.a(policies, 56, 1);
        
        encoder0.a(allowedTypes, 64, 1);
        
        if (redirects == null) {
            encoder0.a(72, false);
        } else {
            org.chromium.mojo.bindings.Encoder encoder1 = encoder0.b(redirects.length, 72);
            for (int i0 = 0; i0 < redirects.length; ++i0) {
                encoder1.a(redirects[i0], 8 + 8 * i0, false);
            }
        }
        
        // The union is written at 80 with true, matching HeaderUnion's 16-byte layout of branch
        // value at 84 and payload at 88.
        encoder0.a(origin, 80, true);
        
        encoder0.a(fromCache, 96, 0);
        
        if (metadata == null) {
            encoder0.a(104, true);
        } else {
            // The map is flattened into parallel arrays in the HashMap's iteration order, which is
            // unspecified. Filling keys[i] and values[i] in the same step keeps each pair aligned.
            org.chromium.mojo.bindings.Encoder encoder1 = encoder0.a(104);
            int size0 = metadata.size();
            java.lang.String[] mapKeys0 = new java.lang.String[size0];
            java.lang.String[] mapValues0 = new java.lang.String[size0];
            int i0 = 0;
            for (java.util.Iterator it = metadata.entrySet().iterator();
                it.hasNext();) {
                java.util.Map.Entry entry = (java.util.Map.Entry)it.next();
                mapKeys0[i0] = (java.lang.String) entry.getKey();
                mapValues0[i0] = (java.lang.String) entry.getValue();
                ++i0;
            }
            {
                // Keys go at offset 8 of the map block and values at 16, with each string at 8 +
                // 8*i.
                org.chromium.mojo.bindings.Encoder encoder2 = encoder1.b(mapKeys0.length, 8);
                
                for (int i1 = 0; i1 < mapKeys0.length; ++i1) {
                    
                    encoder2.a(mapKeys0[i1], 8 + 8 * i1, false);
                }
            }
            {
                org.chromium.mojo.bindings.Encoder encoder2 = encoder1.b(mapValues0.length, 16);
                
                for (int i1 = 0; i1 < mapValues0.length; ++i1) {
                    
                    encoder2.a(mapValues0[i1], 8 + 8 * i1, false);
                }
            }
        }
    }
}
