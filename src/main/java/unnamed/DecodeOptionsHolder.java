/*
 * Carries a PexodeOptions and a BitmapFactory.Options side by side in public mutable fields, so
 * both decode settings travel as one object.
 */
package unnamed;

import android.graphics.BitmapFactory;

import com.taobao.pexode.PexodeOptions;

public class DecodeOptionsHolder {

	public PexodeOptions pexodeOptions;
	public BitmapFactory.Options bitmapOptions;

	public DecodeOptionsHolder(
		PexodeOptions pexodeOptions,
		BitmapFactory.Options bitmapOptions
	) {
		this.pexodeOptions = pexodeOptions;
		this.bitmapOptions = bitmapOptions;
	}
}
