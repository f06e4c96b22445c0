package com.taobao.android.abilitykit.ability.pop.render;

import android.support.annotation.NonNull;
import android.view.View;

import com.taobao.android.abilitykit.RenderError;

/**
 * Receives the outcome of a pop render; exactly one of the two methods reports each result.
 */
public interface IAKPopRenderCallback {

    /**
     * 渲染成功以后回调
     *
     * @param view {@code IAKPopRender} 渲染完成的视图
     * */
    void onRenderSuccess(@NonNull View view);

    /**
     * 渲染失败以后回调
     *
     * @param error {@link RenderError} 错误对象
     * */
    void onRenderFailed(@NonNull RenderError error);

}
