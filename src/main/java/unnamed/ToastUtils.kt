/*
 * Shows a short toast by posting a Runnable through AdapterCenter to the UI thread, where it is
 * built with the application context.
 */
package unnamed

import android.widget.Toast
import com.milavan.wireless.adapter.AdapterCenter

class ToastUtils {
    companion object {
        fun showToast(text: String) {
            AdapterCenter.uiHandle().postTaskToUIThread(ToastRunnable(text))
        }

        private class ToastRunnable(private val text: String) : Runnable {
            override fun run() {
                Toast.makeText(AdapterCenter.env().application, text, Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }
}
