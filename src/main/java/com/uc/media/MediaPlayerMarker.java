/*
 * Declares no members, so implementing it adds only the type itself.
 */
package com.uc.media;

public interface MediaPlayerMarker {
}
