/*
 * Draws the player's control icons as white vector shapes into ARGB_8888 bitmaps and caches them
 * by name. getIcon looks a name up in a shared static map. On a miss it calls drawIcon, which
 * picks the canvas size, stroke width and paint style from the name and then draws the shapes.
 * createPolyline and addPolyline turn flat coordinate arrays into Path segments, with a sentinel
 * value splitting one array into several subpaths. Coordinates are mostly fixed pixel values; only
 * the close icon is sized through MediaUtils.dpToPx.
 */
package com.uc.media.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.SweepGradient;

import com.uc.media.util.MediaUtils;

import java.util.HashMap;

public abstract class BitmapLoader {
    // Marker inside a point list: the following pair starts a new subpath
    private static final float MOVE_TO = -2.1474836E09F;

    /**
     * Shared by all callers; it is read and written only inside getIcon while holding this map's
     * lock. Names that draw nothing are never stored.
     */
    private static final HashMap bitmapCache = new HashMap<>();

    /**
     * Returns a new bitmap for a known name, or null for any other name, after that bitmap has
     * already been allocated. A null name gets past the size and style checks but throws
     * NullPointerException at the string switch.
     */
    private static Bitmap drawIcon(Context context, String iconName) {
        // Defaults are a 128x128 canvas with a 9 px STROKE; the branches below override them by
        // name.
        int w = 128;
        int h = 128;
        int strokeWidth = 9;
        Paint.Style style;
        // The overlay buttons and the loading ring get 192x192, room for a radius-80 circle
        // centered at 96; seekbarThumb is 26x53; close is 16 dp plus 10 dp on each side.
        if (!"overlayPlay".equals(iconName) && !"overlayPause".equals(iconName) && !"loading".equals(iconName)) {
            if ("seekbarThumb".equals(iconName)) {
                w = 26;
                h = 53;
            } else if ("close".equals(iconName)) {
                w = MediaUtils.dpToPx(context, 16.0f) + (MediaUtils.dpToPx(context, 10.0f) * 2);
                h = MediaUtils.dpToPx(context, 16.0f) + (MediaUtils.dpToPx(context, 10.0f) * 2);
            }
        } else {
            w = 192;
            h = 192;
        }
        // Names not listed here, such as back or the full-screen icons, keep the 9 px stroke with
        // STROKE.
        if ("pause".equals(iconName) || "start".equals(iconName) || "seekbarThumb".equals(iconName)) {
            strokeWidth = 1;
            style = Paint.Style.FILL_AND_STROKE;
        } else if ("bn".equals(iconName) || "ff".equals(iconName) || "fb".equals(iconName)) {
            strokeWidth = 5;
            style = Paint.Style.STROKE;
        } else if ("lk".equals(iconName) || "ulk".equals(iconName)) {
            strokeWidth = 4;
            style = Paint.Style.STROKE;
        } else if ("volumeOff".equals(iconName) || "volumeOn".equals(iconName)) {
            strokeWidth = 5;
            style = Paint.Style.FILL_AND_STROKE;
        } else if ("rotateScreenHtoP".equals(iconName) || "rotateScreen".equals(iconName)) {
            strokeWidth = 6;
            style = Paint.Style.STROKE;
        } else if ("close".equals(iconName)) {
            strokeWidth = 5;
            style = Paint.Style.STROKE;
        } else {
            style = Paint.Style.STROKE;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setStrokeWidth((float) strokeWidth);
        paint.setStyle(style);
        paint.setAntiAlias(true);
        paint.setColor(-1);
        paint.setAntiAlias(true);
        Path path = null;
        float[] points;
        // Each case either draws straight onto the canvas or leaves an outline in path, which is
        // drawn once after the switch; the overlay cases fall through and reuse that final draw.
        switch (iconName) {
            case "volumeOff":
            case "volumeOn": {
                // With w=128: arcSpan=76, so the outer sound arc has radius 38 and the inner arc
                // 19, both centered on (64, 64), the wide edge of the speaker polygon.
                int arcSpan = w - 52;
                Path speaker = createPolyline(new float[]{26.0f, 51.0f, 42.0f, 51.0f, 64.0f, 26.0f, 64.0f,
                        102.0f, 42.0f, 77.0f, 26.0f, 77.0f, 26.0f, 51.0f});
                int y = h / 2;
                int outerRadius = arcSpan / 2;
                int innerRadius = outerRadius / 2;
                speaker.close();
                canvas.drawPath(speaker, paint);
                paint.setStyle(Paint.Style.STROKE);
                float outerLeft = 64 - outerRadius;
                float outerTop = y - outerRadius;
                float outerRight = outerRadius + 64;
                float outerBottom = outerRadius + y;
                // A 0..70 arc and a -70..0 arc together form one 140-degree arc that opens to the
                // right; the inner pair does the same with 47 degrees.
                canvas.drawArc(new RectF(outerLeft, outerTop, outerRight, outerBottom), 0.0f, 70.0f, false, paint);
                canvas.drawArc(new RectF(outerLeft, outerTop, outerRight, outerBottom), -70.0f, 70.0f, false, paint);
                float innerLeft = 64 - innerRadius;
                float innerTop = y - innerRadius;
                float innerRight = innerRadius + 64;
                float innerBottom = y + innerRadius;
                canvas.drawArc(new RectF(innerLeft, innerTop, innerRight, innerBottom), 0.0f, 47.0f, false, paint);
                canvas.drawArc(new RectF(innerLeft, innerTop, innerRight, innerBottom), -47.0f, 47.0f, false, paint);
                // Only volumeOff adds the 10 px slash, from (26,26) to (102,102) at 128 px.
                if (!"volumeOn".equals(iconName)) {
                    paint.setStrokeWidth(10.0f);
                    canvas.drawLine(26.0f, 26.0f, (float) (w - 26), (float) (h - 26), paint);
                }
                break;
            }
            case "rotateScreenHtoP":
            case "rotateScreen": {
                // With w=128 and stroke 6: rh=21 and ry=29 put a 43x70 portrait outline at x
                // 21..64, y 29..99. The landscape outline shares its bottom at y=99 and spans y
                // 72..99 out to x=107.
                int halfStroke = strokeWidth / 2;
                int rh = (w - 86) / 2;
                int ry = (w - 70) / 2;
                float rw = (float) strokeWidth;
                path = new Path();
                int phoneRight = rh + 43;
                int phoneBottom = ry + 70;
                float phoneBottomF = phoneBottom;
                path.addRoundRect(new RectF(rh, ry, phoneRight, phoneBottomF), rw, rw, Path.Direction.CW);
                float buttonY = phoneBottom - strokeWidth * 2;
                addPolyline(path, new float[]{rh + 10, buttonY, rh + 28, buttonY});
                float barStart = phoneRight + strokeWidth;
                int landscapeTop = ry + 43;
                float landscapeTopF = landscapeTop;
                int landscapeRight = rh + 86;
                int lineEnd = landscapeRight - halfStroke;
                float lineEndF = lineEnd;
                addPolyline(path, new float[]{barStart, landscapeTopF, lineEndF, landscapeTopF});
                float cornerLeft = landscapeRight - strokeWidth;
                float landscapeRightF = landscapeRight;
                // forceMoveTo true starts each rounded corner as its own contour, not joined to
                // the previous segment.
                path.arcTo(new RectF(cornerLeft, landscapeTopF, landscapeRightF, landscapeTop + strokeWidth), 0.0f, -90.0f, true);
                float sideEnd = phoneBottom - halfStroke;
                addPolyline(path, new float[]{landscapeRightF, landscapeTop + halfStroke, landscapeRightF, sideEnd});
                path.arcTo(new RectF(cornerLeft, phoneBottom - strokeWidth, landscapeRightF, phoneBottomF), 0.0f, 90.0f, true);
                addPolyline(path, new float[]{lineEndF, phoneBottomF, barStart, phoneBottomF});
                // A 60-degree arc from -13 degrees sweeping counter-clockwise; the branch below
                // adds a three-point arrowhead whose place and direction depend on the name.
                path.arcTo(new RectF(rh + halfStroke, ry + halfStroke, lineEndF, sideEnd), -13.0f, -60.0f, true);
                if ("rotateScreen".equals(iconName)) {
                    int arrowX = lineEnd - 11;
                    int arrowY = landscapeTop - halfStroke - 14;
                    addPolyline(path, new float[]{arrowX, arrowY, arrowX + 12, arrowY + 2, arrowX + 11, arrowY - 10});
                } else {
                    int arrowX = phoneRight + halfStroke + 21;
                    int arrowY = ry + 2;
                    addPolyline(path, new float[]{arrowX, arrowY, arrowX - 12, arrowY + 2, arrowX - 6, arrowY + 14});
                }
                break;
            }
            case "exitFullScreen": {
                // Four corner brackets whose corners sit on the inner square. At w=128, len=29
                // gives edge=29, inner=50, outerInner=78 and outer=99, so the first bracket runs
                // (50,29) to (50,50) to (29,50).
                int len = (w - 70) / 2;
                float inner = len + 21;
                float edge = len;
                int farEdge = len + 70;
                float outer = farEdge;
                float outerInner = farEdge - 21;
                points = new float[]{inner, edge, inner, inner, edge, inner, MOVE_TO, inner, outer, inner,
                        outerInner, edge, outerInner, MOVE_TO, outerInner, edge, outerInner, inner, outer, inner,
                        MOVE_TO, outerInner, outer, outerInner, outerInner, outer, outerInner};
                path = createPolyline(points);
                break;
            }
            case "enterFullScreen": {
                // The same four brackets, but with their corners on the outer square: at w=128 the
                // first runs (52,34) to (34,34) to (34,52).
                int len = (w - 60) / 2;
                float inner = len + 18;
                float edge = len;
                int farEdge = len + 60;
                float outer = farEdge;
                float outerInner = farEdge - 18;
                points = new float[]{inner, edge, edge, edge, edge, inner, MOVE_TO, inner, outer, edge,
                        outer, edge, outerInner, MOVE_TO, outerInner, edge, outer, edge, outer, inner,
                        MOVE_TO, outerInner, outer, outer, outer, outer, outerInner};
                path = createPolyline(points);
                break;
            }
            case "bn": {
                // A circle with eight rays. At w=128, radius=21, and each ray is r0=14 px long and
                // starts 8 px outside the circle.
                int x = w / 2;
                int y = h / 2;
                int radius = w / 6;
                float r0 = radius * 2 / 3.0f;
                float cy = y;
                float rightStart = x + radius + 8.0f;
                path = createPolyline(new float[]{rightStart, cy, rightStart + r0, cy});
                float leftStart = x - radius - 8.0f;
                addPolyline(path, new float[]{leftStart, cy, leftStart - r0, cy});
                float cx = x;
                float bottomStart = y + radius + 8.0f;
                addPolyline(path, new float[]{cx, bottomStart, cx, bottomStart + r0});
                float topStart = y - radius - 8.0f;
                addPolyline(path, new float[]{cx, topStart, cx, topStart - r0});
                float r = radius;
                // Diagonal offsets divide both the distance and the length by 1.4: at radius 21,
                // cr≈20.7 and diagonal=10, so the 45-degree rays start about 29 px from the
                // center, like the straight ones.
                float cr = (r + 8.0f) / 1.4f;
                float diagonal = r0 / 1.4f;
                float right = cx + cr;
                float lower = cy + cr;
                float rightEnd = right + diagonal;
                float lowerEnd = lower + diagonal;
                addPolyline(path, new float[]{right, lower, rightEnd, lowerEnd});
                float left = cx - cr;
                float upper = cy - cr;
                float leftEnd = left - diagonal;
                float upperEnd = upper - diagonal;
                addPolyline(path, new float[]{left, upper, leftEnd, upperEnd});
                addPolyline(path, new float[]{right, upper, rightEnd, upperEnd});
                addPolyline(path, new float[]{left, lower, leftEnd, lowerEnd});
                canvas.drawPath(path, paint);
                canvas.drawCircle(cx, cy, r, paint);
                break;
            }
            case "fb": {
                int x = w / 2;
                int y = h / 2;
                // side=w/3 uses integer division (42 at 128), and x0 is the height of an
                // equilateral triangle with that side (≈36.4). The first tip is at cx-x0 with its
                // base on cx; the second tip is at cx with its base at cx+x0.
                float side = w / 3;
                float x0 = 1.732f * side / 2.0f;
                float cx = x;
                float firstX = cx - x0;
                float cy = y;
                float tipX = firstX + x0;
                float top = cy - side / 2.0f;
                float bottom = side + top;
                path = createPolyline(new float[]{firstX, cy, tipX, top, tipX, bottom, firstX, cy});
                float secondTipX = x0 + cx;
                addPolyline(path, new float[]{cx, cy, secondTipX, top, secondTipX, bottom, cx, cy});
                canvas.drawPath(path, paint);
                break;
            }
            case "ff": {
                int x = w / 2;
                int y = h / 2;
                float side = w / 3;
                float x0 = 1.732f * side / 2.0f;
                float cx = x;
                float firstX = cx - x0;
                float halfSide = side / 2.0f;
                float top = y - halfSide;
                float bottom = side + top;
                float tipY = bottom - halfSide;
                // Mirror of fb: the vertical bases sit at firstX and cx, and each tip lies x0 to
                // the right at tipY, the mid-height.
                path = createPolyline(new float[]{firstX, top, firstX, bottom, firstX + x0, tipY, firstX, top});
                addPolyline(path, new float[]{cx, top, cx, bottom, x0 + cx, tipY, cx, top});
                canvas.drawPath(path, paint);
                break;
            }
            case "lk":
            case "ulk": {
                // At 128 px: rr=38.4 is both the lock's center x and the backdrop radius, r1=9.6
                // is the shackle radius, r2=2.4 is the corner and keyhole radius, and h2=60.8 is
                // the top edge of the body.
                float rr = w / 4.0f * 1.2f;
                float r = rr / 2.0f;
                float r1 = r / 2.0f;
                float r2 = r / 8.0f;
                float h2 = h / 3.0f * 1.2f + r1;
                Paint.Style paintsrouseStyle = Paint.Style.FILL_AND_STROKE;
                Paint paintsrouse = new Paint();
                paintsrouse.setStrokeWidth((float) 1);
                paintsrouse.setStyle(paintsrouseStyle);
                paintsrouse.setAntiAlias(true);
                paintsrouse.setColor(1073741824);
                paintsrouse.setAntiAlias(true);
                // A second paint with its own color fills the backdrop circle first, so the
                // keyhole dot, the body and the shackle are drawn over it.
                canvas.drawCircle(rr, 1.6f * rr, rr, paintsrouse);
                canvas.drawCircle(rr, h2 + r1, r2, paint);
                canvas.drawRoundRect(new RectF(rr - r + r2, h2, rr + r - r2, h2 + r), r2, r2, paint);
                float shackleLeft = rr - r1;
                float shackleTop = h2 - r1;
                points = new float[]{shackleLeft, h2, shackleLeft, shackleTop};
                path = createPolyline(points);
                float shackleRight = rr + r1;
                // addArc starts a new contour: the top half of a circle that joins the two shackle
                // legs.
                path.addArc(new RectF(shackleLeft, h2 - r, shackleRight, h2), -180.0f, 180.0f);
                // lk brings the right leg back down to the body at h2; ulk stops it r2 below the
                // end of the arc, which leaves a gap.
                if (iconName.equals("lk")) {
                    points = new float[]{shackleRight, shackleTop, shackleRight, h2};
                    addPolyline(path, points);
                } else {
                    points = new float[]{shackleRight, shackleTop, shackleRight, shackleTop + r2};
                    addPolyline(path, points);
                }
                canvas.drawPath(path, paint);
                break;
            }
            case "back": {
                // A left-pointing chevron 26 px wide and 60 px tall, centered: at 128 it runs
                // (77,34) to (51,64) to (77,94).
                int marginX = (w - 26) / 2;
                int marginY = (h - 60) / 2;
                float right = w - marginX;
                points = new float[]{right, marginY, marginX, h / 2, right, h - marginY};
                path = createPolyline(points);
                break;
            }
            case "close": {
                // This padding equals the 10 dp added on each side of the bitmap, so the two
                // diagonals span only the inner 16 dp.
                int padding = MediaUtils.dpToPx(context, 10.0f);
                // Set after the color, so the strokes stay white but are partly transparent (150
                // of 255).
                paint.setAlpha(150);
                canvas.drawLine((float) padding, (float) padding, (float) (w - padding), (float) (h - padding), paint);
                canvas.drawLine((float) padding, (float) (h - padding), (float) (w - padding), (float) padding, paint);
                break;
            }
            // A white disc of radius 80 fills most of the 192 px canvas; the paint then turns to
            // black fill for the triangle that the start case draws.
            case "overlayPlay":
                paint.setColor(Color.WHITE);
                paint.setStyle(Paint.Style.FILL);
                paint.setAntiAlias(true);
                canvas.drawCircle(96.0f, 96.0f, 80.0f, paint);
                paint.setColor(Color.BLACK);
                paint.setStyle(Paint.Style.FILL);
                // fall through: the play triangle is drawn on top of the circle
            case "start": {
                // A 52x60 triangle pointing right: at w=128 its points are (43,34), (43,94) and
                // (95,64); at 192 they are (75,66), (75,126) and (127,96).
                int left = (w - 42) / 2;
                int top = (h - 60) / 2;
                paint.setStrokeWidth(3.0f);
                points = new float[]{left, top, left, top + 60, left + 52, top + 30};
                path = createPolyline(points);
                path.close();
                break;
            }
            case "overlayPause":
                paint.setColor(Color.WHITE);
                paint.setStyle(Paint.Style.FILL);
                paint.setAntiAlias(true);
                canvas.drawCircle(96.0f, 96.0f, 80.0f, paint);
                paint.setColor(Color.BLACK);
                paint.setStyle(Paint.Style.FILL);
                // fall through: the pause bars are drawn on top of the circle
            case "pause": {
                // Plain "pause" keeps the white FILL_AND_STROKE paint.
                int left = (w - 42) / 2;
                // Two 8x50 bars whose outer edges are 42 px apart: at w=128 they cover x 43..51
                // and 77..85.
                int top = (h - 50) / 2;
                points = new float[]{left, top, left, top + 50, left + 8, top + 50, left + 8, top};
                Path leftBar = createPolyline(points);
                leftBar.close();
                // The left bar is drawn now because the loop below rewrites the same array; only
                // the even indices, the x values, move, by 34 px.
                canvas.drawPath(leftBar, paint);
                // move the bar to the right side
                for (int i = 0; i < 8; i += 2) {
                    points[i] = points[i] + 42.0f - 8.0f;
                }
                path = createPolyline(points);
                path.close();
                break;
            }
            case "loading": {
                float center = 96;
                paint.setStrokeWidth(5.0f);
                paint.setStyle(Paint.Style.STROKE);
                // A stroked ring whose color sweeps around the center through the three listed
                // colors; null positions space them evenly.
                paint.setShader(new SweepGradient(center, center, new int[]{Color.WHITE, -11579569, -1}, null));
                canvas.drawCircle(center, center, 80.0f, paint);
                break;
            }
            case "seekbarThumb":
                // Radius 13 centered at (13, 26), so the circle touches the left and right edges.
                canvas.drawCircle((float) (w / 2), (float) (h / 2), (float) (w / 2), paint);
                break;
            default:
                return null;
        }
        if (path != null) {
            canvas.drawPath(path, paint);
        }
        return bitmap;
    }

    private static Path addPolyline(Path path, float... points) {
        path.moveTo(points[0], points[1]);
        for (int i = 2; i < points.length - 1; i += 2) {
            // The marker takes one slot, so i++ moves onto the pair's x and i += 2 then reaches
            // the next pair. For {a,b,M,c,d,e,f}, moveTo(c,d) reads indices 3 and 4, and i=5 gives
            // lineTo(e,f). A marker must be followed by a full pair.
            if (points[i] == MOVE_TO) {
                i++;
                path.moveTo(points[i], points[i + 1]);
            } else {
                path.lineTo(points[i], points[i + 1]);
            }
        }
        return path;
    }

    private static Path createPolyline(float... points) {
        return addPolyline(new Path(), points);
    }

    /**
     * The lookup and the drawing both run under the map's lock, so concurrent calls for one name
     * draw it once, and every caller gets the same Bitmap instance. Unknown names return null and
     * are drawn again on every call.
     */
    public static Bitmap getIcon(Context c, String iconName) {
        synchronized (bitmapCache) {
            Bitmap bitmap;
            if (bitmapCache.containsKey(iconName)) {
                bitmap = (Bitmap) bitmapCache.get(iconName);
            } else {
                bitmap = drawIcon(c, iconName);
                if (bitmap != null) {
                    bitmapCache.put(iconName, bitmap);
                }
            }
            return bitmap;
        }
    }
}
