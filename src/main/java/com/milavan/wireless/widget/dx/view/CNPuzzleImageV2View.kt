/*
 * Shows up to nine pictures, given as a JSON array of URLs, packed into one bitmap of square cells
 * that is drawn to fill the view. setPuzzle trims the list and computes the cell size. It then
 * posts a task to TaskExecutor that lays out cell positions and requests each picture through
 * ImageLoaderSupport, and each result is drawn into a shared full-size bitmap on the main thread.
 * Once every request has finished with at least one success, the bitmap goes into the companion
 * PuzzleCache, keyed by the list's JSON text, and onDraw reads it from there; until then every
 * cell shows the placeholder resource. The cache is static, shared by all instances, and emptied
 * when the Activity held by the registered LifecycleCallbacks is destroyed.
 */
package com.milavan.wireless.widget.dx.view

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import com.alibaba.fastjson.JSONArray
import com.milavan.wireless.adapter.img.ILoadCallback
import com.milavan.wireless.components.imageloader.ImageLoaderSupport
import com.milavan.wireless.concurrent.TaskExecutor
import com.milavan.wireless.utils.DensityUtil
import com.milavan.wireless.utils.sls.CnintlSLSManager
import java.util.HashMap

/**
 * 拼图图片的自定义view
 * 拼图图片的缓存都放在这里
 */
class CNPuzzleImageV2View(context: Context?) : View(context) {
    private val mPaint = Paint()
    private var pics: JSONArray? = null
    /**
     * Default spacing of 2dp between cells; setPuzzle replaces it only with a non-zero value.
     */
    private var gap = DensityUtil.dp2px(context, 2f)
    private var placeholder: Bitmap? = null
    /**
     * Side length in pixels of every square cell, set by setPuzzle and read by the layout,
     * placeholder and loading code.
     */
    private var cellSize = 0f
    /**
     * viewWidth and viewHeight fix both the cell layout and the size of the composed bitmap, which
     * onDraw later stretches if the view ends up a different size.
     */
    fun setPuzzle(pics: JSONArray, viewWidth: Int, viewHeight: Int, gap: Int, resName: String?) {
        var pics: JSONArray = pics
        pics = limitPics(pics)
        // Reloading is skipped only when the same URL list is shown and its composed bitmap is
        // already cached.
        if (isSamePics(pics) && getBitmap2(pics) != null) {
            return
        }
        // The name is looked up as a drawable in this app's package; getIdentifier yields 0 when
        // nothing matches, which leaves the earlier placeholder in place.
        if (resName != null) {
            val resId: Int = getContext().getResources()
                    .getIdentifier(resName, "drawable", getContext().getPackageName())
            if (resId > 0) {
                placeholder = BitmapFactory.decodeResource(getContext().getResources(), resId)
            }
        }
        // pics is always assigned once placeholder may have been set, so a set placeholder implies
        // a set pics, which the pics!! in createCells and composeBitmap rely on when onDraw falls
        // back to the placeholder.
        this.pics = pics
        if (gap != 0) {
            this.gap = gap
        }
        val count: Int = pics.size
        // The cell size comes from the shorter side, e.g. a 300x400 view with gap 6 and five
        // pictures gives (300 - 12) / 3 = 96.
        cellSize = computeCellSize(Math.min(viewWidth, viewHeight), count).toFloat()
        // Cells are built inside the task, so they use the pics and cellSize just set; the loader
        // callbacks come back to the main thread through post.
        TaskExecutor.getInstance().postTask(Runnable {
            val cells: Array<Cell?> = createCells(viewWidth, viewHeight)
            loadPictures(viewWidth, viewHeight, cells)
        })
    }

    /**
     * Lists match only when their JSON text is identical, so the same URLs in another order count
     * as different.
     */
    private fun isSamePics(pics: JSONArray): Boolean {
        if (this.pics == null) {
            return false
        }
        return pics.toJSONString() == this.pics!!.toJSONString()
    }

    /**
     * Two to four pictures use a 2x2 grid and five to nine a 3x3 grid; for viewSize 300 and gap 6,
     * two to four give 300 / 2 - 6 = 144 and five to nine give 96. Any other count, including 0,
     * yields 0.
     */
    private fun computeCellSize(viewSize: Int, count: Int): Int {
        when (count) {
            1 -> return viewSize
            2 -> return viewSize / 2 - gap
            3 -> return viewSize / 2 - gap
            4 -> return viewSize / 2 - gap
            5, 6, 7, 8, 9 -> return (viewSize - gap * 2) / 3
        }
        return 0
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (getWidth() == 0 || getHeight() == 0) return
        if (pics == null) {
            drawPlaceholder(canvas)
            return
        }
        // The cached bitmap is looked up by list content, so another view showing the same list
        // reuses it.
        val bitmap: Bitmap? = getBitmap2(pics!!)
        if (bitmap == null) {
            drawPlaceholder(canvas)
            return
        }
        if (bitmap.getWidth() == 0 || bitmap.getHeight() == 0) return
        // Only a bitmap composed at exactly the view's size is drawn unscaled; otherwise it is
        // stretched.
        if (bitmap.getWidth() == getWidth() && bitmap.getHeight() == getHeight()) {
            canvas.drawBitmap(bitmap, 0f, 0f, mPaint)
        } else {
            drawScaled(canvas, bitmap)
        }
    }

    /**
     * Builds a new placeholder composite on each draw, positioning cells by the current view size
     * but sizing them by the cellSize from setPuzzle.
     */
    private fun drawPlaceholder(canvas: Canvas) {
        if (placeholder != null) {
            val cells: Array<Cell?> = createCells(getWidth(), getHeight())
            val bitmap: Bitmap? = composeBitmap(getWidth(), getHeight(), cells)
            if (bitmap != null) canvas.drawBitmap(bitmap, 0f, 0f, mPaint)
        }
    }

    /**
     * Scales about the view centre and offsets the bitmap so its centre lands there; e.g. a
     * 300x300 bitmap in a 400x200 view is drawn at (50, -50) with scale 4/3 by 2/3, which maps it
     * exactly onto 0..400 by 0..200.
     */
    private fun drawScaled(canvas: Canvas, bitmap: Bitmap) {
        canvas.save()
        //不管宽高比例是多少，直接拉伸
        canvas.scale(getWidth().toFloat() / bitmap.getWidth(),
                getHeight().toFloat() / bitmap.getHeight(),
                getWidth() / 2f,
                getHeight() / 2f)
        canvas.drawBitmap(bitmap,
                (getWidth() - bitmap.getWidth()) / 2f,
                (getHeight() - bitmap.getHeight()) / 2f,
                mPaint)
        canvas.restore()
    }

    /**
     * 创建组合时的所有cell
     */
    private fun createCells(viewWidth: Int, viewHeight: Int): Array<Cell?> {
        // Returns the top-left corner of each picture in list order; counts outside 1..9 leave
        // every entry null. Rows are centred vertically for two, five and six pictures, while
        // three, four and seven to nine pin cells to the edges.
        val count: Int = pics!!.size
        val cells: Array<Cell?> = arrayOfNulls(count)
        val width = viewWidth.toFloat()
        val height = viewHeight.toFloat()
        when (count) {
            1 -> cells[0] = Cell(0f, 0f)
            2 -> {
                val top = (height - cellSize) / 2f
                cells[0] = Cell(0f, top)
                cells[1] = Cell(width - cellSize, top)
            }
            // One cell is centred on top and two sit in the bottom corners; for a 300x300 view
            // with cellSize 144 the corners are (78, 0), (0, 156) and (156, 156).
            3 -> {
                cells[0] = this.Cell((width - cellSize) / 2f, 0f)
                cells[1] = this.Cell(0f, height - cellSize)
                cells[2] = this.Cell(width - cellSize, height - cellSize)
            }
            4 -> {
                cells[0] = this.Cell(0f, 0f)
                cells[1] = this.Cell(width - cellSize, 0f)
                cells[2] = this.Cell(0f, height - cellSize)
                cells[3] = this.Cell(width - cellSize, height - cellSize)
            }
            // Two centred cells sit above three, split by gap around the vertical centre; with a
            // 300x300 view, cellSize 96 and gap 6, the top row is at y 51 with x 51 and 153, and
            // the bottom row is at y 153 with x 0, 102 and 204.
            5 -> {
                val top = height / 2f - cellSize - gap / 2f
                cells[0] = this.Cell((width - cellSize * 2 - gap) / 2f, top)
                cells[1] = this.Cell((width + gap) / 2f, top)
                val bottom = height / 2f + gap / 2f
                cells[2] = this.Cell(0f, bottom)
                cells[3] = this.Cell(cellSize + gap, bottom)
                cells[4] = this.Cell(width - cellSize, bottom)
            }
            6 -> {
                val top = height / 2 - cellSize - gap / 2f
                val bottom = height / 2 + gap / 2f
                cells[0] = this.Cell(0f, top)
                cells[1] = this.Cell(cellSize + gap, top)
                cells[2] = this.Cell(width - cellSize, top)
                cells[3] = this.Cell(0f, bottom)
                cells[4] = this.Cell(cellSize + gap, bottom)
                cells[5] = this.Cell(width - cellSize, bottom)
            }
            // One cell in the middle column of the top row, then two full rows; with cellSize 96
            // and gap 6 the rows start at y 0, 102 and 204.
            7 -> {
                cells[0] = this.Cell(cellSize + gap, 0f)
                val middle = cellSize + gap
                cells[1] = this.Cell(0f, middle)
                cells[2] = this.Cell(cellSize + gap, middle)
                cells[3] = this.Cell(width - cellSize, middle)
                val bottom = 2 * (cellSize + gap)
                cells[4] = this.Cell(0f, bottom)
                cells[5] = this.Cell(cellSize + gap, bottom)
                cells[6] = this.Cell(width - cellSize, bottom)
            }
            // Like five pictures but with rows starting from the top edge: two centred cells on
            // the first row, then two full rows of three.
            8 -> {
                val middle = cellSize + gap
                val bottom = 2 * (cellSize + gap)
                cells[0] = this.Cell((width - cellSize * 2 - gap) / 2f, 0f)
                cells[1] = this.Cell((width + gap) / 2f, 0f)
                cells[2] = this.Cell(0f, middle)
                cells[3] = this.Cell(cellSize + gap, middle)
                cells[4] = this.Cell(width - cellSize, middle)
                cells[5] = this.Cell(0f, bottom)
                cells[6] = this.Cell(cellSize + gap, bottom)
                cells[7] = this.Cell(width - cellSize, bottom)
            }
            9 -> {
                val middle = cellSize + gap
                val bottom = 2 * (cellSize + gap)
                cells[0] = this.Cell(0f, 0f)
                cells[1] = this.Cell(cellSize + gap, 0f)
                cells[2] = this.Cell(width - cellSize, 0f)
                cells[3] = this.Cell(0f, middle)
                cells[4] = this.Cell(cellSize + gap, middle)
                cells[5] = this.Cell(width - cellSize, middle)
                cells[6] = this.Cell(0f, bottom)
                cells[7] = this.Cell(cellSize + gap, bottom)
                cells[8] = this.Cell(width - cellSize, bottom)
            }
            else -> {
            }
        }
        return cells
    }

    /**
     * Returns null without a placeholder; otherwise allocates a new width x height ARGB_8888
     * bitmap on every call and stretches the placeholder into each cell.
     */
    private fun composeBitmap(width: Int, height: Int, cells: Array<Cell?>): Bitmap? {
        if (placeholder == null) return null
        val bitmap: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val count: Int = pics!!.size
        for (i in 0 until count) {
            val temp: Bitmap = Bitmap.createBitmap(cellSize.toInt(), cellSize.toInt(), Bitmap.Config.ARGB_8888)
            val tempCanvas = Canvas(temp)
            tempCanvas.drawBitmap(placeholder!!, null, Rect(0, 0, temp.getWidth(), temp.getHeight()), null)
            canvas.drawBitmap(temp, cells[i]!!.left, cells[i]!!.top, mPaint)
        }
        return bitmap
    }

    /**
     * All pictures draw into one shared full-size canvas, which is cached once every request has
     * completed.
     */
    private fun loadPictures(width: Int, height: Int, cells: Array<Cell?>) {
        val pics: JSONArray = this.pics!!
        val count: Int = cells.size
        // Stops without loading when the list length no longer matches the cell array, since
        // indices pair URLs with cells.
        if (pics.size != count) return
        // Allocated once per call at width x height in ARGB_8888 and shared by every request.
        val bitmap: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas: Canvas = Canvas(bitmap)

        //canvas draw bitmap
        for (i in 0 until count) {
            val url: String = pics.getString(i)
            // One request per URL in list order; results may return in any order, so each callback
            // keeps its own index.
            ImageLoaderSupport.getInstance().loadImage(url, object : ILoadCallback {
                val index: Int = i
                override fun onCompleted(loadedBitmap: Bitmap?, loadedUrl: String?) {
                    // Drawing and flag updates run through View.post on the main thread, so the
                    // shared canvas and cell flags are only touched there.
                    post(Runnable {
                        // A null bitmap counts as finished but not successful, the same as
                        // onFailed.
                        if (loadedBitmap == null) {
                            CnintlSLSManager.getInstance().commitFailWithModule("CNPicture", "puzz_load_exception", url, "bitmap is null", null)
                            cells[index]!!.isDone = true
                            checkComplete()
                            return@Runnable
                        }
                        val cell: Bitmap = Bitmap.createBitmap(cellSize.toInt(), cellSize.toInt(), Bitmap.Config
                                .ARGB_8888)
                        val cellCanvas = Canvas(cell)
                        // The picture is stretched to the square cell whatever its aspect ratio.
                        cellCanvas.drawBitmap(loadedBitmap, null, Rect(0, 0, cell.getWidth(),
                                cell.getHeight()), null)
                        canvas.drawBitmap(cell, cells[index]!!.left, cells[index]!!.top, mPaint)
                        cells[index]!!.isDone = true
                        cells[index]!!.isSuccess = true
                        checkComplete()
                    })
                }

                override fun onFailed(throwable: Throwable?) {
                    CnintlSLSManager.getInstance().commitFailWithModule("CNPicture", "puzz_load_exception", url, throwable?.message, null)
                    post(Runnable {
                        cells[index]!!.isDone = true
                        checkComplete()
                    })
                }

                // Runs after each result; only the last one to finish sees every cell done, so
                // caching and invalidation happen once per load.
                fun checkComplete() {
                    if (isAllDone(cells)) {
                        // Nothing is cached when every picture failed, so onDraw keeps showing the
                        // placeholder and a later setPuzzle with the same list loads it again.
                        if (!hasNoSuccess(cells)) {
                            PuzzleCache.putBitmap(pics, bitmap)
                        }
                        postInvalidate()
                    }
                }
            })
        }
    }

    /**
     * True when every request has reported back; an empty array counts as done.
     */
    private fun isAllDone(cells: Array<Cell?>): Boolean {
        for (cell in cells) {
            if (!cell!!.isDone) return false
        }
        return true
    }

    /**
     * True when no cell drew a picture; an empty array also returns true.
     */
    private fun hasNoSuccess(cells: Array<Cell?>): Boolean {
        for (cell in cells) {
            if (cell!!.isSuccess) {
                return false
            }
        }
        return true
    }

    /**
     * Top-left position of one picture in the composed bitmap, plus flags set by the loader
     * callbacks: isDone when its request ends either way, and isSuccess only when the picture was
     * drawn.
     */
    inner class Cell {
        var isDone = false
        var isSuccess = false
        val left: Float
        val top: Float

        constructor(left: Float, top: Float) {
            this.left = left
            this.top = top
        }
    }

    /**
     * Holds the context passed to register and reacts only to that Activity being destroyed.
     */
    class LifecycleCallbacks(private val context: Context) : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {
            if (activity == this.context) {
                unregister(activity)
            }
        }
    }

    /**
     * Shared by all instances of the view; bitmaps stay held until unregister clears them.
     */
    companion object PuzzleCache {
        private val bitmapCache = HashMap<Int, Bitmap>()

        private var lifecycleCallbacks: LifecycleCallbacks? = null
        fun getBitmap2(pics: JSONArray): Bitmap? {
            return bitmapCache[cacheKey(pics)]
        }

        fun putBitmap(pics: JSONArray, bitmap: Bitmap) {
            bitmapCache[cacheKey(pics)] = bitmap
        }

        /**
         * The key is the hash of the list's JSON text, so two lists with identical text share one
         * entry.
         */
        private fun cacheKey(array: JSONArray): Int {
            return array.toJSONString().hashCode()
        }

        /**
         * Registers at most once until unregister resets it; a non-Activity context registers
         * nothing, so a later Activity context can still register.
         */
        fun register(context: Context) {
            if (lifecycleCallbacks != null) {
                return
            }
            if (context is Activity) {
                lifecycleCallbacks = LifecycleCallbacks(context)
                context.getApplication()
                        .registerActivityLifecycleCallbacks(lifecycleCallbacks)
            }
        }

        /**
         * Clears the cache and the callback reference even when no callbacks were registered or
         * activity is null.
         */
        fun unregister(activity: Activity?) {
            if (lifecycleCallbacks != null && activity != null) {
                activity.getApplication()
                        ?.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
            }
            lifecycleCallbacks = null
            bitmapCache.clear()
        }

        private const val MAX_PICS = 9
        /**
         * Lists of nine or fewer are returned unchanged; longer ones are copied into a new array
         * holding the first nine elements, which matches the largest layout in createCells.
         */
        fun limitPics(originArray: JSONArray): JSONArray {
            if (originArray.size <= MAX_PICS) {
                return originArray
            }
            val jsonArray = JSONArray()
            for (i in 0 until MAX_PICS) {
                jsonArray.add(originArray[i])
            }
            return jsonArray
        }
    }

    /**
     * Every new view tries to register the cache cleanup, but only the first Activity context
     * succeeds until that Activity is destroyed.
     */
    init {
        mPaint.setAntiAlias(true)
        PuzzleCache.register(getContext())
    }
}
