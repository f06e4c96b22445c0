// Stand-in for the Pexode image decoder's options (com.taobao.pexode.PexodeOptions): the decode
// settings handed along beside Android's bitmap options; the decoder itself is not rebuilt.
package com.taobao.pexode;

public class PexodeOptions {
}
