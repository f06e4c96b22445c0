// Stand-in for the UC SDK's external image decoder registration: a decoder library for one image
// format, loaded by the kernel.
package com.uc.webview.export.extension;

public class ExtImageDecoder {
    public static class ExtImageDecoderParam {
        public String format;
        public String version;
        public String decoderPath;
        public String dependedPath;
        public String filenameExtension;
        public int headerLength;
        public boolean progressiveDecode;
        public String mime;
        public int sniffOffset;
    }
}
