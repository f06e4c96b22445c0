// Stand-in for the UC kernel's (obfuscated) org.chromium.content_public.common.a: the parameters of a
// navigation the renderer asks the client about.
package org.chromium.content_public.common;

public class a_2 {
}
