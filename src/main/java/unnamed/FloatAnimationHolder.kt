/*
 * Binds one view, its parent and a side pattern to an optional EasyFloat animator, so enter and
 * exit animators are built from the same arguments.
 */
package unnamed

import android.animation.Animator
import android.view.View
import android.view.ViewGroup
import com.lzf.easyfloat.enums.SidePattern
import com.lzf.easyfloat.interfaces.OnFloatAnimator

class FloatAnimationHolder(
    private val animator: OnFloatAnimator?,
    private val view: View,
    private val parentView: ViewGroup,
    private val sidePattern: SidePattern
) {

    /**
     * Null when no animator was supplied.
     */
    fun createEnterAnimator(): Animator? {
        return animator?.enterAnim(view, parentView, sidePattern)
    }

    fun createExitAnimator(): Animator? {
        return animator?.exitAnim(view, parentView, sidePattern)
    }
}
