/*
 * processBitmap takes the largest centred square of the bitmap and paints it, through a shader, as
 * a filled circle on a new transparent bitmap of the same side.
 */
package app.image

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader

/**
 * Prepares a cropped profile picture for display: the centre square, cut to a circle.
 */
class BitmapUtils {
    fun processBitmap(bitmap: Bitmap): Bitmap {
        val size = minOf(bitmap.width, bitmap.height)
        // For example, a 300 by 200 bitmap gives size 200 and offsets 50 and 0, keeping the middle
        // 200 by 200.
        val square = Bitmap.createBitmap(bitmap, (bitmap.width - size) / 2, (bitmap.height - size) / 2, size, size)
        val output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val radius = size / 2f
        // The circle touches all four edges, and because ARGB_8888 keeps alpha, the corners stay
        // transparent.
        Canvas(output).drawCircle(radius, radius, radius, paint)
        return output
    }
}
