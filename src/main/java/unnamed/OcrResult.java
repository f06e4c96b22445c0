/*
 * Plain holder for one OCR result: its label, its confidence and its outline points.
 */
package unnamed;

import android.graphics.PointF;

public class OcrResult {

    public String label;
    public float conf;
    public PointF[] points;

}
