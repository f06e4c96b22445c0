/*
 * Holds a mojom struct with no fields, whose encoding is just an 8-byte header at version 0, laid
 * out the same way as EmptyParams.
 */
package org.chromium.network.mojom;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Struct;

public final class EmptyRequest extends Struct {
	private static final DataHeader[] DATA_HEADERS = { new DataHeader(8, 0) };
	private static final DataHeader DATA_HEADER = DATA_HEADERS[0];

	private EmptyRequest(int version) {
		super(8);
	}

	public static EmptyRequest decode(Decoder decoder0) {
		if (decoder0 == null) {
			// A null decoder gives a null result instead of throwing.
			return null;
		}
		decoder0.b();
		try {
			EmptyRequest result = new EmptyRequest(decoder0.a(DATA_HEADERS).b);
			return result;
		} finally {
			// This sits in finally, so it runs even when reading the header throws.
			decoder0.a();
		}
	}

	@Override
	protected final void a(Encoder encoder) {
		encoder.b(DATA_HEADER);
	}
}
