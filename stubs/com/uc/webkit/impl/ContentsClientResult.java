// Stand-in for the UC kernel's result that a contents client gives back for a renderer request
// (the renderer, which reads it, is not rebuilt).
package com.uc.webkit.impl;

public class ContentsClientResult {
}
