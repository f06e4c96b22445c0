// Stand-in for the UC kernel's media-player handle type (org.chromium.content_public.browser.h0)
// that a media controller container hands out; the kernel is not rebuilt.
package org.chromium.content_public.browser;

public interface h0 {
}
