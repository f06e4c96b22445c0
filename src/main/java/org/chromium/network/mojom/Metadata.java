/*
 * Maps a 16-byte mojom struct that holds an int count at offset 8 and a boolean enabled at offset
 * 12, with a trailing 0 argument. Decode and encode use identical offsets, so moving a field means
 * editing both.
 */
package org.chromium.network.mojom;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Struct;

public final class Metadata extends Struct {
	private static final DataHeader[] DATA_HEADERS = { new DataHeader(16, 0) };
	private static final DataHeader DATA_HEADER = DATA_HEADERS[0];
	public int count;
	public boolean enabled;

	private Metadata(int version) {
		super(16);
		this.enabled = false;
	}

	public static Metadata decode(Decoder decoder0) {
		if (decoder0 == null) {
			return null;
		}
		decoder0.b();
		try {
			// The constructor ignores the version read from the header.
			Metadata result = new Metadata(decoder0.a(DATA_HEADERS).b);
			result.count = decoder0.e(8);
			result.enabled = decoder0.a(12, 0);
			return result;
		} finally {
			decoder0.a();
		}
	}

	@Override
	protected final void a(Encoder encoder) {
		{
			Encoder encoder0 = encoder.b(DATA_HEADER);
			encoder0.a(count, 8);
			encoder0.a(enabled, 12, 0);
		}
	}
}
