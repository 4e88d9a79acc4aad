// Stand-in for the custom QR generator library (not served): a Drawable of the QR matrix that
// zxing encodes for the data, black modules on white.
package com.github.alexzhirkevich.customqrgenerator.vector

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import com.github.alexzhirkevich.customqrgenerator.QrData
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter

class QrVectorOptions {
    class Builder {
        fun build() = QrVectorOptions()
    }
}

/**
 * Options are ignored here: this stub always paints plain black square modules on white, while the
 * library styles the code from its QrVectorOptions.
 */
class QrCodeDrawable(val data: QrData, val options: QrVectorOptions) : Drawable() {
    private val matrix = QRCodeWriter().encode(data.encode(), BarcodeFormat.QR_CODE, 0, 0)

    private val paint = Paint()

    override fun draw(canvas: Canvas) {
        val cell = minOf(bounds.width(), bounds.height()).toFloat() / matrix.width
        paint.color = Color.WHITE
        canvas.drawRect(bounds, paint)
        paint.color = Color.BLACK
        for (x in 0 until matrix.width) for (y in 0 until matrix.height) {
            if (matrix[x, y]) {
                val left = bounds.left + x * cell
                val top = bounds.top + y * cell
                canvas.drawRect(left, top, left + cell, top + cell, paint)
            }
        }
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
