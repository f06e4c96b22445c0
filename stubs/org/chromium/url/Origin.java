// Stand-in for Chromium's org.chromium.url.Origin as the UC kernel ships it: the origin of the page
// that starts a navigation.
package org.chromium.url;

public class Origin {
}
