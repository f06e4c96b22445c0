// Stand-in for the diagnose SDK's scene engine (com.taobao.android.diagnose.scene.engine.api.SceneEngine):
// an engine a caller registers under a type; the SDK's rule engine is not rebuilt.
package com.taobao.android.diagnose.scene.engine.api;

public interface SceneEngine {
}
